/*
 * Stand-in for a kotlinx.coroutines continuation resumed with a value.
 */
package unnamed;

public interface CancelChannel {
    void resume(Object value);
}
