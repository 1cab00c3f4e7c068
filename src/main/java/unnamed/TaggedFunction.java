/*
 * Packs many small one-argument callbacks into one class: the constructor stores two captured
 * objects and a tag, and invoke casts those two and its argument to the types that the tag's
 * branch expects. The branches cover removing completion handles from registries, merging compose
 * contexts, drawing fills and lines, building a text summary of a network, inserting or updating
 * database rows over a supplied connection, routing motion events, recording a service shutdown
 * and installing composition content. A tag must always be paired with captured objects of the
 * types its branch casts to, or invoke fails with a ClassCastException. Every branch returns
 * Unit.INSTANCE except tag 3 (a String), tag 7 (a Subscription) and tag 19 (a changed-row count).
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class TaggedFunction implements Callback {
    /**
     * Selects the branch in invoke; any value outside 0 to 22 falls through to the default
     * composition branch.
     */
    public final byte tag;
    public final Object first, second;

    public TaggedFunction(Object first, Object second, byte tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (tag) {
                case 0: {
                    HandleRegistry registry = (HandleRegistry) first;
                    Scope scope = (Scope) second;
                    Throwable exception = (Throwable) value;
                    // Removes the captured scope from the registry whenever this handler is
                    // invoked with a completion cause.
                    registry.remove(scope);
                    return Unit.INSTANCE;
                }
                case 1: {
                    DeactivatableNode node = (DeactivatableNode) first;
                    Modifier action = (Modifier) second;
                    Modifier context = (Modifier) value;
                    // The new context is the incoming context combined with the captured one
                    // through then, with the incoming context on the left.
                    node.setContext(context.then(action));
                    return Unit.INSTANCE;
                }
                case 2: {
                    Paint2 paint = (Paint2) first;
                    Style style = (Style) second;
                    Canvas2 canvas = (Canvas2) value;
                    Canvas2.drawFill(canvas, paint, style.color);
                    return Unit.INSTANCE;
                }
                case 3: {
                    // One-line summary of a network: transports, id, interface, IPv4 addresses, gateway and state
                    ConnectivityManager connectivityManager = (ConnectivityManager) first;
                    Map labelByTransport = (Map) second;
                    Network network = (Network) value;
                    // Both lookups can return null, for example for a network the system no longer
                    // knows, so every later use checks caps and lp for null.
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                    LinkProperties lp = connectivityManager.getLinkProperties(network);
                    LinkedHashMap matching = new LinkedHashMap<>();
                    // Keeps the labels of every transport the network has, in the label map's
                    // iteration order, and joins them with "+"; a network with transports 0 and 1,
                    // both present in the map, yields label0+label1.
                    for (Map.Entry entry : (Set<Map.Entry>) labelByTransport.entrySet()) {
                        if (caps != null && caps.hasTransport(((Number) entry.getKey()).intValue())) {
                            matching.put(entry.getKey(), entry.getValue());
                        }
                    }
                    String transport = ListUtilsKt.joinToString((Iterable) matching.values(), "+", null, null, null, 62);
                    // No matching transport, or null capabilities, leaves the joined string empty,
                    // so a fixed fallback label is used instead.
                    if (transport.length() == 0) {
                        transport = "\u522b\u7684";
                    }
                    String ip;
                    Iterable linkAddresses;
                    // Only the IPv4 addresses of the link are listed, comma separated, each one
                    // rendered by the kind-10 ActionDispatcher; with no link properties ip ends up
                    // empty.
                    if (lp != null && (linkAddresses = lp.getLinkAddresses()) != null) {
                        ArrayList addresses = new ArrayList<>(ListUtilsKt.sizeOrDefault(linkAddresses));
                        for (LinkAddress linkAddress : (Iterable<LinkAddress>) linkAddresses) {
                            addresses.add(linkAddress.getAddress());
                        }
                        ArrayList ipv4Addresses = new ArrayList<>();
                        for (Object address : addresses) {
                            if (address instanceof Inet4Address) {
                                ipv4Addresses.add(address);
                            }
                        }
                        ip = ListUtilsKt.joinToString(ipv4Addresses, ",", null, null, new ActionDispatcher((byte) 10), 30);
                    } else {
                        ip = null;
                    }
                    if (ip == null) {
                        ip = "";
                    }
                    String gw = null;
                    if (lp != null) {
                        Iterable routes = lp.getRoutes();
                        if (routes != null) {
                            RouteInfo defaultRoute = null;
                            // Takes the first default route whose gateway is IPv4; when there is
                            // none, or lp is null, gw stays empty.
                            for (Object route : routes) {
                                RouteInfo info = (RouteInfo) route;
                                if (info.isDefaultRoute() && info.getGateway() instanceof Inet4Address) {
                                    defaultRoute = info;
                                    break;
                                }
                            }
                            if (defaultRoute != null) {
                                InetAddress gateway = defaultRoute.getGateway();
                                if (gateway != null) {
                                    gw = gateway.getHostAddress();
                                }
                            }
                        }
                    }
                    if (gw == null) {
                        gw = "";
                    }
                    // A leading * marks the network that is currently the system's active network.
                    String active = Objects2.areEqual(network, connectivityManager.getActiveNetwork()) ? "*" : "";
                    String name = lp != null ? lp.getInterfaceName() : null;
                    // Capability 16 picks one of two fixed suffixes and capability 17 adds a
                    // second suffix only when present; null caps gives the negative first suffix
                    // and no second one.
                    String internet = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? " \u80fd\u4e0a\u7f51" : " \u4e0a\u4e0d\u4e86\u7f51";
                    String portal = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) ? " \u95e8\u6237\u62e6\u7740" : "";
                    // For an active network with transport labels A and B the text starts *A+B#,
                    // then the Network's string form, a space, the interface name as passed to
                    // appendFour, ip=, gw=, both suffixes and a closing semicolon.
                    StringBuilder stringBuilder = new StringBuilder(active);
                    stringBuilder.append(transport).append("#").append(network).append(" ");
                    PayCodeUtils.appendFour(stringBuilder, name, " ip=", ip, " gw=");
                    stringBuilder.append(gw).append(internet).append(portal).append(";");
                    return stringBuilder.toString();
                }
                case 4: {
                    Binder6 dao = (Binder6) first;
                    BinderRow6 row = (BinderRow6) second;
                    DbConnection connection = (DbConnection) value;
                    // Inserts the captured row through the dao's insert adapter on the connection
                    // the caller supplies; tags 13, 17, 18, 21 and 22 follow the same pattern for
                    // their own row types.
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                case 5: {
                    HandleRegistry registry = (HandleRegistry) first;
                    CompletionHandle handle = (CompletionHandle) second;
                    Throwable exception = (Throwable) value;
                    // Like tag 0, but removes a CompletionHandle instead of a Scope.
                    registry.remove(handle);
                    return Unit.INSTANCE;
                }
                case 6: {
                    MainDispatcher handler = (MainDispatcher) first;
                    PendingTask started = (PendingTask) second;
                    Throwable throwable = (Throwable) value;
                    // Removes the captured task from the handler's target through removeCallbacks
                    // when invoked with a throwable.
                    handler.target.removeCallbacks(started);
                    return Unit.INSTANCE;
                }
                case 7: {
                    InfiniteTransition hub = (InfiniteTransition) first;
                    InfiniteAnimation collector = (InfiniteAnimation) second;
                    Event event = (Event) value;
                    // The collector is registered before the hub's active flag is set to true, and
                    // the returned Subscription holds both the hub and the collector.
                    hub.observers.add(collector);
                    hub.active.setValue(Boolean.TRUE);
                    return new Subscription(hub, collector);
                }
                case 8: {
                    Channel2 channel = (Channel2) first;
                    Request request = (Request) second;
                    Object response = value;
                    // Queues the response together with the request it belongs to as a single
                    // Message2.
                    channel.queue.add(new Message2(response, request));
                    return Unit.INSTANCE;
                }
                case 9: {
                    Cancellable holder = (Holder2) first;
                    Listener listener = (Listener) second;
                    Outcome outcome = (Outcome) value;
                    // The holder is cancelled with a null cause before the listener sees the
                    // outcome.
                    holder.cancel(null);
                    listener.onResult(outcome);
                    return Unit.INSTANCE;
                }
                case 10: {
                    LineSpec line = (LineSpec) first;
                    Paint2 paint = (Paint2) second;
                    Canvas2 canvas = (Canvas2) value;
                    // Draws from 0 to line.length, both converted to pixels by the canvas,
                    // vertically or horizontally depending on line.vertical.
                    if (line.vertical) {
                        Canvas2.drawVerticalLine(canvas, paint, canvas.toPx(0.0F), canvas.toPx(line.length));
                    } else {
                        Canvas2.drawHorizontalLine(canvas, paint, canvas.toPx(0.0F), canvas.toPx(line.length));
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    RangeLineSpec range = (RangeLineSpec) first;
                    Paint2 paint = (Paint2) second;
                    Canvas2 canvas = (Canvas2) value;
                    boolean vertical = range.vertical;
                    float start = range.start;
                    // Unlike tag 10, the line runs from range.start to range.end instead of from
                    // 0.
                    if (vertical) {
                        Canvas2.drawVerticalLine(canvas, paint, canvas.toPx(start), canvas.toPx(range.end));
                    } else {
                        Canvas2.drawHorizontalLine(canvas, paint, canvas.toPx(start), canvas.toPx(range.end));
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    Dispatcher dispatcher = (Dispatcher) first;
                    ValueState callbackState = (ValueState) second;
                    MotionEvent motionEvent = (MotionEvent) value;
                    // Only masked action ACTION_DOWN sets the dispatcher state: a
                    // true result from the callback means Dispatching, false means NotDispatching.
                    // Later events of the gesture still reach the callback, but its result is
                    // ignored and the state stays as set on the down event. The callback is read
                    // from callbackState on every event, so a replaced callback takes effect in
                    // the middle of a gesture.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        dispatcher.state = ((Boolean) ((Callback) callbackState.getValue()).invoke(motionEvent)).booleanValue()
                                ? DispatchState.Dispatching : DispatchState.NotDispatching;
                    } else {
                        ((Callback) callbackState.getValue()).invoke(motionEvent);
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    Binder5 dao = (Binder5) first;
                    BinderRow5 row = (BinderRow5) second;
                    DbConnection connection = (DbConnection) value;
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                case 14: {
                    Sink sink = (Sink) first;
                    ValueHolder2 vh = (ValueHolder2) second;
                    // The value always goes to the sink; the holder is optional and also receives
                    // the value when it is present.
                    sink.accept(value);
                    if (vh != null) {
                        vh.set(value);
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    ServiceRunner runner = (ServiceRunner) first;
                    Throwable selfCause = (Throwable) second;
                    Throwable cause = (Throwable) value;
                    // Runs under runner.lock so that the failure and the ShutDown transition are
                    // recorded together.
                    synchronized (runner.lock) {
                        // A cause is added to selfCause as suppressed only when both exist and
                        // cause is not a CancellationException. For example, selfCause E1 with an
                        // IOException E2 leaves E1 carrying E2 as suppressed, while a cancellation
                        // cause is dropped. A null selfCause still records null as the failure.
                        if (selfCause != null && cause != null) {
                            if (cause instanceof CancellationException) {
                                cause = null;
                            }
                            if (cause != null) {
                                CommonUtils.addSuppressed(selfCause, cause);
                            }
                        }
                        runner.failure = selfCause;
                        runner.state.updateState(null, RunState.ShutDown);
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    Paint2 paint = (Paint2) first;
                    Spec spec = (Spec) second;
                    Canvas2 canvas = (Canvas2) value;
                    // Same fill as tag 2, with the colour taken from a Spec instead of a Style.
                    Canvas2.drawFill(canvas, paint, spec.color);
                    return Unit.INSTANCE;
                }
                case 17: {
                    Binder2 dao = (Binder2) first;
                    BinderRow2 row = (BinderRow2) second;
                    DbConnection connection = (DbConnection) value;
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                case 18: {
                    Binder dao = (Binder) first;
                    BinderRow row = (BinderRow) second;
                    DbConnection connection = (DbConnection) value;
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                case 19: {
                    WorkState state = (WorkState) first;
                    String id = (String) second;
                    DbConnection connection = (DbConnection) value;
                    // Sets the state column of the workspec row with this id, storing the state as
                    // the integer that StateConverters produces.
                    DbStatement statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?");
                    try {
                        statement.bindLong(1, StateConverters.stateToInt(state));
                        statement.bindText(2, id);
                        statement.step();
                        // Returns the count that DbUtils.getTotalChangedRows reports for this
                        // connection right after the update, boxed as an Integer.
                        int changedRows = DbUtils.getTotalChangedRows(connection);
                        return changedRows;
                    }
                    finally {
                        // The statement is closed even when binding or stepping throws.
                        statement.close();
                    }
                }
                case 20: {
                    WorkData data = (WorkData) first;
                    String id = (String) second;
                    DbConnection connection = (DbConnection) value;
                    DbStatement statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        WorkData empty = WorkData.EMPTY;
                        // The output column receives the bytes produced by CommonUtils.toByteArray
                        // for the work data.
                        statement.bindBlob(1, CommonUtils.toByteArray(data));
                        statement.bindText(2, id);
                        statement.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 21: {
                    Binder3 dao = (Binder3) first;
                    BinderRow3 row = (BinderRow3) second;
                    DbConnection connection = (DbConnection) value;
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                case 22: {
                    Binder4 dao = (Binder4) first;
                    BinderRow4 row = (BinderRow4) second;
                    DbConnection connection = (DbConnection) value;
                    dao.insertAdapter.insert(connection, row);
                    return Unit.INSTANCE;
                }
                default: {
                    CompositionHolder holder = (CompositionHolder) first;
                    ComposeScope content = (ComposeScope) second;
                    ComposeEffect composeEffect = (ComposeEffect) value;
                    // A disposed holder ignores every effect.
                    if (holder.disposed) return Unit.INSTANCE;
                    LifecycleOwner lifecycleOwner = composeEffect.getLifecycleOwner();
                    View view = composeEffect.view;
                    Owner owner = lifecycleOwner.getLifecycle();
                    // The content is recorded before any early return, so it is kept even when
                    // this call ends early.
                    holder.lastContent = content;
                    // With no lifecycle yet, the observer has to be added on the looper of the
                    // view's handler; from any other thread the work is posted to the view as a
                    // Runnable2 with tag 12 and this call ends there.
                    if (holder.lifecycle == null) {
                        if (!Objects2.areEqual(Looper.myLooper(), view.getHandler().getLooper())) {
                            view.post(new Runnable2(holder, owner, (byte) 12));
                            return Unit.INSTANCE;
                        }
                        holder.lifecycle = owner;
                        // Attaching the lifecycle ends this call without setting any content.
                        owner.addObserver(holder);
                        return Unit.INSTANCE;
                    }
                    // Content is set only once the owner's state is at least CREATED.
                    if (owner.currentState.compareTo(OwnerState.CREATED) < 0) return Unit.INSTANCE;
                    Sink sink = holder.composition;
                    ComposeLambdaBinder binder = new ComposeLambdaBinder(holder, composeEffect, content);
                    // The content is wrapped in a ComposeScope whose lambda binder captures the
                    // holder, the effect and the content.
                    sink.setContent(new ComposeScope(-1723985096, true, binder));
                    return Unit.INSTANCE;
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so checked exceptions pass out of invoke
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets the compiler accept throwing any throwable; the
     * RuntimeException return type only allows callers to write throw sneakyThrow(...) and is
     * never actually returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
