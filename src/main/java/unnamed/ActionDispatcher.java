/*
 * Maps a small integer kind, fixed at construction, to one of many unrelated single-argument
 * behaviours run through invoke. The behaviours include formatting values as strings (host
 * addresses, masked parameters, map entries, half-open ranges), setting paused or root flags on a
 * JSONObject, posting a view's task to its handler, checking or refreshing reactive nodes, and
 * fanning an argument out to a shared callback list. Each instance does exactly one of these, so
 * callers pick the behaviour by the byte they construct it with. Any JSONException from the JSON
 * cases is rethrown unchecked, so invoke never declares it.
 */
package unnamed;

import java.net.Inet4Address;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback whose behaviour is selected by {@link #kind}.
 */
public final class ActionDispatcher implements Callback {
    /**
     * Never changes after construction; values 0 to 28 select a case, and any other value falls to
     * the default branch, which sets root to false.
     */
    public final byte kind;

    public ActionDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Only case 12 reads this; it stays true only when the argument is a DeactivatableNode
        // whose deactivated flag is set.
        boolean nodeDeactivated = true;
        try {
            switch (this.kind) {
                case 0:
                    // Kinds 0 and 13 ignore the argument and always return Boolean true.
                    return true;
                case 1:
                    return ResultUtils.unwrap((DataEnvelope) arg);
                case 2:
                    return (Payload) arg;
                case 3:
                    return ResultUtils.unwrap((DataEnvelope) arg);
                case 4:
                    LayoutAwareView layoutAwareView = (LayoutAwareView) arg;
                    // Wraps the view's task in a DispatchRunnable of kind 3 and posts it, so the
                    // work runs later on the handler's thread rather than inside this call.
                    layoutAwareView.getHandler().post(new DispatchRunnable(layoutAwareView.task, (byte) 3));
                    return Unit.INSTANCE;
                case 5:
                    // Kinds 5 to 9, 17, 19 and 20 do nothing and return Unit.INSTANCE.
                    return Unit.INSTANCE;
                case 6:
                    return Unit.INSTANCE;
                case 7:
                    return Unit.INSTANCE;
                case 8:
                    return Unit.INSTANCE;
                case 9:
                    return Unit.INSTANCE;
                case 10:
                    Inet4Address inet4Address = (Inet4Address) arg;
                    // getClass works as a null check: a null argument throws NullPointerException
                    // here before any other use.
                    inet4Address.getClass();
                    String hostAddress = inet4Address.getHostAddress();
                    // A null host address becomes the empty string, so this case always returns a
                    // non-null String.
                    if (hostAddress == null) {
                        return "";
                    }
                    return hostAddress;
                case 11:
                    KeyValue keyValue = (KeyValue) arg;
                    keyValue.getClass();
                    String paramName = (String) keyValue.key;
                    String paramValue = (String) keyValue.value;
                    // The password value is masked
                    if (Objects2.areEqual(paramName, "user_password")) {
                        return " " + paramName + "=***";
                    }
                    // Each pair gets a leading space, e.g. key "id" with value "7" gives " id=7",
                    // so joined results read as space-separated parameters.
                    return " " + paramName + "=" + paramValue;
                case 12:
                    GraphNode graphNode = (GraphNode) arg;
                    DeactivatableNode deactivatableNode = null;
                    if (graphNode instanceof DeactivatableNode) {
                        deactivatableNode = (DeactivatableNode) graphNode;
                    }
                    // Plain GraphNodes and DeactivatableNodes that are not deactivated pass
                    // silently; only a deactivated node is reported.
                    if (deactivatableNode == null || !deactivatableNode.deactivated) {
                        nodeDeactivated = false;
                    }
                    if (nodeDeactivated) {
                        IllegalStateUtils.raise("Apply is called on deactivated node " + graphNode);
                    }
                    return Unit.INSTANCE;
                case 13:
                    return true;
                case 14:
                    Element element = (Element) arg;
                    if (element instanceof ResolvedElement) {
                        // Acts as a filter: ResolvedElement arguments pass through unchanged,
                        // anything else yields null.
                        return element;
                    }
                    return null;
                case 15:
                    Map.Entry entry = (Map.Entry) arg;
                    entry.getClass();
                    String entryKey = (String) entry.getKey();
                    Object value = entry.getValue();
                    // Arrays are expanded with Arrays.toString, e.g. "ids" mapped to {1, 2} prints
                    // "ids : [1, 2]" instead of an array identity string.
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                    }
                    return entryKey + " : " + value;
                case 16:
                    return ObjectFormatter.format(arg);
                case 17:
                    return Unit.INSTANCE;
                case 18:
                    return arg;
                case 19:
                    return Unit.INSTANCE;
                case 20:
                    return Unit.INSTANCE;
                case 21:
                    // Holds Counter.lock for the whole loop, so code taking the same lock cannot
                    // change the list while each registered callback receives arg in list order.
                    synchronized (Counter.lock) {
                        List callbacks = Counter.callbacks;
                        int size = callbacks.size();
                        for (int index = 0; index < size; index++) {
                            ((Callback) callbacks.get(index)).invoke(arg);
                        }
                    }
                    return Unit.INSTANCE;
                case 22:
                    ObserverWrapper observerWrapper = (ObserverWrapper) arg;
                    // Acts only for an active wrapper whose node is not disposed.
                    if (observerWrapper.isActive()) {
                        ReactiveNode reactiveNode = observerWrapper.node;
                        if (!reactiveNode.disposed) {
                            Callback callback = observerWrapper.source.callback();
                            // If the source already has a current value the node just finishes;
                            // with no callback its value, error and callback are cleared before
                            // finishing; otherwise value and error are cleared, the node is
                            // updated, and only then is the source's callback stored on it.
                            if (observerWrapper.source.current() != null) {
                                reactiveNode.finish();
                            } else if (callback == null) {
                                reactiveNode.lastValue = null;
                                reactiveNode.lastError = null;
                                reactiveNode.callback = null;
                                reactiveNode.finish();
                            } else {
                                reactiveNode.lastValue = null;
                                reactiveNode.lastError = null;
                                reactiveNode.update(observerWrapper, 9223372034707292159L, 0L);
                                reactiveNode.callback = callback;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 23:
                    ValueHolder2 holder = null;
                    ObserverWrapper wrapper = (ObserverWrapper) arg;
                    // A missing key, cache or cache entry means nothing is published.
                    if (wrapper.isActive()) {
                        Key key = wrapper.key;
                        if (key != null) {
                            ReactiveNode node = wrapper.node;
                            Cache cache = node.cache;
                            if (cache != null) {
                                holder = (ValueHolder2) cache.get(key);
                            }
                            if (holder != null) {
                                Listener listener = node.listener;
                                if (listener != null) {
                                    // The listener, if any, hears the key before the cached holder
                                    // is published, and the holder is released only after
                                    // publishing.
                                    listener.onKey(key);
                                }
                                node.publish(holder);
                                holder.release();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 24:
                    Range range = (Range) arg;
                    // Renders a half-open interval, e.g. start 2 and end 5 give "[2, 5)".
                    return "[" + range.start + ", " + range.end + ")";
                case 25:
                    JSONObject resumedJson = (JSONObject) arg;
                    resumedJson.getClass();
                    // Kinds 25 and 26 set paused to false and true, 27 sets root to true, and 28
                    // and the default set it to false; each changes the passed object in place.
                    resumedJson.put("paused", false);
                    return Unit.INSTANCE;
                case 26:
                    JSONObject pausedJson = (JSONObject) arg;
                    pausedJson.getClass();
                    pausedJson.put("paused", true);
                    return Unit.INSTANCE;
                case 27:
                    JSONObject rootJson = (JSONObject) arg;
                    rootJson.getClass();
                    rootJson.put("root", true);
                    return Unit.INSTANCE;
                case 28:
                    ((JSONObject) arg).put("root", false);
                    return Unit.INSTANCE;
                default:
                    JSONObject nonRootJson = (JSONObject) arg;
                    nonRootJson.getClass();
                    nonRootJson.put("root", false);
                    return Unit.INSTANCE;
            }
        } catch (JSONException e) {
            // sneakyThrow always throws, so this throw never runs; it only marks the path as
            // ending.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception reaches the
        // caller unchanged.
        throw (T) thrown;
    }
}
