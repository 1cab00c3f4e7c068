/*
 * Stand-in for Kotlin's EmptyCoroutineContext: the context with no elements.
 */
package unnamed;

/**
 * Not Serializable and without a named toString, unlike Kotlin's EmptyCoroutineContext.
 */
public final class Context2Impl implements Context2 {
    public static final Context2Impl EMPTY = new Context2Impl();

    private Context2Impl() {
    }

    @Override
    public Element get(Key2 key) {
        return null;
    }

    @Override
    public Object fold(Folder op, Object initial) {
        return initial;
    }

    @Override
    public Context2 plus(Context2 context) {
        return context;
    }

    @Override
    public Context2 minusKey(Key2 key) {
        return this;
    }
}
