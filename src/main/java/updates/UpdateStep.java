/*
 * Two-argument function that passes both arguments to the wrapped transform and returns its result
 * unchanged.
 */
package updates;

import functions.TwoArgFunction;

public class UpdateStep implements TwoArgFunction {
    private final TwoArgFunction transform;

    public UpdateStep(TwoArgFunction transform, Object continuation) {
        this.transform = transform;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return transform.invoke(first, second);
    }
}
