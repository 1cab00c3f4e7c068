/*
 * Stand-in for Compose's draw-cache modifier node built around a callback; nothing is drawn here.
 */
package unnamed;

public final class CallbackWrapper {
    public CallbackWrapper(Callback onBuildDrawCache) {
    }
}
