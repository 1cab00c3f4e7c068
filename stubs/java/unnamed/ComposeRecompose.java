/*
 * Stand-in for the effect block a composition wrapper launches for its view (the kind byte picks
 * which of two). The stand-in runtime never launches effects, so invoking it does nothing.
 */
package unnamed;

public final class ComposeRecompose implements Folder {
    public ComposeRecompose(CompositionHolder holder, Object continuation, byte kind) {
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
