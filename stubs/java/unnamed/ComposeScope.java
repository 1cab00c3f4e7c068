/*
 * Stand-in for Compose's ComposableLambda: wraps a composable function object and calls it with
 * the composer and the changed flags (two arguments) or with a receiver as well (three).
 */
package unnamed;

public final class ComposeScope implements Folder, TriFunction {
    public final Object block;

    public ComposeScope(int key, boolean tracked, Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Folder) block).invoke(composer, changed);
    }

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        return ((TriFunction) block).invoke(receiver, composer, changed);
    }
}
