/*
 * Runs one of five small jobs for a GestureView, chosen by the kind byte fixed at construction.
 * The jobs are: registering the view for system property change callbacks, reading its boolean
 * state, building its current locale list, handling the latest mouse event and flushing gestures,
 * and re-laying out children that asked for layout. Every case returns Unit except the state case
 * and the locale case, which return their values.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public final class ViewRefreshTask implements Function0 {
    /**
     * Selects the job run by invoke; any value above 3 falls to the layout case.
     */
    public final byte kind;
    public final GestureView host;

    public ViewRefreshTask(GestureView gestureView, byte kind) {
        this.kind = kind;
        this.host = gestureView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GestureView gestureView = this.host;
                // Runs only above API 28 and only while the view is attached; in any other case
                // the view is not registered.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && gestureView.isAttachedToWindow()) {
                    // The listener and the reflective lookups live in static fields of
                    // GestureView, so they are set up once per process; later views only add
                    // themselves to the shared ChangeSet.
                    if (GestureView.listener == null) {
                        ChangeListener listener = new ChangeListener((byte) 0);
                        GestureView.listener = listener;
                        // The current VM policy is saved here because the lookup below sets it to
                        // LAX; it is restored after the try.
                        StrictMode.VmPolicy vmPolicyOldPolicy = StrictMode.getVmPolicy();
                        try {
                            Class cSystemProperties = GestureView.systemPropertiesClass;
                            if (cSystemProperties == null) {
                                cSystemProperties = Class.forName("android.os.SystemProperties");
                                GestureView.systemPropertiesClass = cSystemProperties;
                            }
                            Method addChangeCallback = GestureView.addCallbackMethod;
                            if (addChangeCallback == null) {
                                // LAX turns off the VM-policy checks while the hidden
                                // SystemProperties method is looked up.
                                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                if (cSystemProperties != null) {
                                    addChangeCallback = cSystemProperties.getDeclaredMethod("addChangeCallback", Runnable.class);
                                } else {
                                    addChangeCallback = null;
                                }
                                GestureView.addCallbackMethod = addChangeCallback;
                            }
                            if (addChangeCallback != null) {
                                // addChangeCallback is static, so the receiver is null; the shared
                                // listener is the Runnable passed in.
                                addChangeCallback.invoke(null, listener);
                            }
                        } catch (Throwable th) {
                            // the hidden API may be unavailable; ignore
                        }
                        // Runs whether or not the reflection failed, because the catch above
                        // swallows every Throwable.
                        StrictMode.setVmPolicy(vmPolicyOldPolicy);
                    }
                    ChangeSet set = GestureView.changeSet;
                    // The view is added to the shared ChangeSet while holding the set's own lock.
                    synchronized (set) {
                        set.register(gestureView);
                    }
                }

                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) this.host.state.getValue();
                // getClass works as a null check: a null state value throws NullPointerException
                // here instead of being returned.
                bool.getClass();
                return bool;
            case 2:
                Configuration configuration = this.host.getConfiguration();
                LocaleList localeList = configuration.getLocales();
                LocaleListCompat compat = new LocaleListCompat(new LocaleListPlatform(localeList));
                // An empty configuration locale list falls back to the system default list, so the
                // result is empty only when the default list is empty too.
                if (localeList.isEmpty()) {
                    LocaleList defaultLocalesList = LocaleList.getDefault();
                    compat = new LocaleListCompat(new LocaleListPlatform(defaultLocalesList));
                }

                localeList = compat.impl.list;
                int iCount = localeList.size();
                ArrayList items = new ArrayList(iCount);
                // Each platform Locale is wrapped in a LocaleItem, keeping the list's order.
                for (int index = 0; index < iCount; index++) {
                    Locale localeItem = localeList.get(index);
                    localeItem.getClass();
                    items.add(new LocaleItem(localeItem));
                }

                return new LocaleListWrapper(items);
            case 3:
                MotionEvent motionEvent = this.host.lastEvent;
                if (motionEvent != null) {
                    Integer[] actions = new Integer[] {MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_SCROLL};
                    boolean isHoverOrScroll = ArrayUtilsKt.asList(actions).contains(motionEvent.getActionMasked());
                    MotionEvent motionEvent2 = this.host.lastEvent;
                    // A button state of 0 means no mouse button is held.
                    boolean noButtonHeld = motionEvent2 != null && motionEvent2.getButtonState() == 0;

                    // When the action matches and no button is held, the time is stamped with
                    // uptimeMillis and pendingRunnable is posted to run later on the view's
                    // thread.
                    if (isHoverOrScroll && noButtonHeld) {
                        GestureView gestureView2 = this.host;
                        gestureView2.lastClickTime = SystemClock.uptimeMillis();
                        gestureView2.post(gestureView2.pendingRunnable);
                    }
                }

                // Flushed in every case, whether or not a last event exists.
                GestureProcessor gestureProcessor = this.host.gestureHelper;
                gestureProcessor.flush();

                return Unit.INSTANCE;
            // Only children that are LayoutAwareView and have a pending layout request are laid
            // out again, at their current bounds, so their position stays the same.
            default:
                ViewGroup viewGroup = this.host.contentGroup;
                if (viewGroup != null) {
                    int childCount = viewGroup.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = viewGroup.getChildAt(index);
                        LayoutAwareView aware = child instanceof LayoutAwareView ? (LayoutAwareView) child : null;
                        if (aware != null && aware.isLayoutRequested()) {
                            aware.layout(aware.getLeft(), aware.getTop(), aware.getRight(), aware.getBottom());
                        }
                    }
                }

                return Unit.INSTANCE;
        }
    }
}
