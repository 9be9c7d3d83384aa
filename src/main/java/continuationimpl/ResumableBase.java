/*
 * Empty concrete class with no members; instances carry no state.
 */
package continuationimpl;

public class ResumableBase {
}
