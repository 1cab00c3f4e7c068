/*
 * Stand-in for small one-argument draw callbacks; the tag picks which. Nothing is drawn here.
 */
package unnamed;

public final class TaggedCallback implements Callback {
    public TaggedCallback(byte tag) {
    }

    @Override
    public Object invoke(Object scope) {
        return Unit.INSTANCE;
    }
}
