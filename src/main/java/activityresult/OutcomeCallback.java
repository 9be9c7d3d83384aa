/*
 * Callback that receives an activity's result as an untyped object.
 */
package activityresult;

public interface OutcomeCallback {
    void onActivityResult(Object outcome);
}
