/*
 * Stand-in for Compose's change-list Operation, sized by its int and object argument counts; the
 * base flush does nothing.
 */
package unnamed;

public class BaseSpec {
    public BaseSpec(int ints, int objects, int mask) {
    }

    public void flush(SpecContext context, SpecInput input, SpecPool pool, SpecTarget target, SpecLog log) {
    }
}
