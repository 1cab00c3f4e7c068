/*
 * Stand-in for Kotlin's CoroutineContext: an indexed set of elements, looked up by key.
 */
package unnamed;

public interface Context2 {
    Element get(Key2 key);

    /** Folds the elements into initial, left to right, with op(accumulated, element). */
    Object fold(Folder op, Object initial);

    Context2 plus(Context2 context);

    Context2 minusKey(Key2 key);
}
