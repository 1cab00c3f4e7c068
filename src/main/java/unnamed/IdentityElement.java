/*
 * Singleton context element that is its own key, handing combining and key-based operations to
 * AppHelpers and folding through a single folder call.
 */
package unnamed;

public final class IdentityElement implements Element, Key2 {
    public static final IdentityElement INSTANCE = new IdentityElement();

    @Override
    public final Key2 getKey() {
        // The element acts as its own key, so key matches compare against this instance.
        return this;
    }

    @Override
    public final Context2 plus(final Context2 context) {
        return AppHelpers.plusElement(this, context);
    }

    @Override
    public final Element get(final Key2 key) {
        return AppHelpers.getIfKey(this, key);
    }

    @Override
    public final Object fold(final Folder folder, final Object initial) {
        return folder.invoke(initial, this);
    }

    @Override
    public final Context2 minusKey(final Key2 key) {
        return AppHelpers.minusKey(this, key);
    }
}
