/*
 * One observer type serves three owners, chosen by kind. On stop it cancels pending input on an
 * activity's decor view. On destroy it drops the activity's context link, its view models and its
 * draw reporter. Otherwise it keeps a started flag in step with start and stop events.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;
    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        switch (kind) {
            case 0: {
                HostActivity host = (HostActivity) target;
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = host.getWindow();
                    if (window != null) {
                        // peekDecorView returns null rather than creating a decor view, so a
                        // window that has none yet is left alone.
                        View decor = window.peekDecorView();
                        if (decor != null) {
                            decor.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            }
            case 1: {
                HostActivity activity = (HostActivity) target;
                if (event == LifecycleEvent.ON_DESTROY) {
                    activity.contextHelper.context = null;
                    // View models are kept across a configuration change so the recreated activity
                    // can reuse them; only a real destroy clears each one and then empties the
                    // store.
                    if (!activity.isChangingConfigurations()) {
                        LinkedHashMap store = activity.getViewModelStore().map;
                        for (ViewModel entry : (Collection<ViewModel>) store.values()) {
                            entry.clear();
                        }
                        store.clear();
                    }
                    DrawReporter task = activity.drawReporter;
                    Activity host = task.activity;
                    View decor = host.getWindow().getDecorView();
                    // Both the posted runnable and the draw listener are removed, so the reporter
                    // holds no callbacks into the destroyed window.
                    decor.removeCallbacks(task);
                    host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(task);
                }
                return;
            }
            default: {
                StartTracker tracker = (StartTracker) target;
                if (event == LifecycleEvent.ON_START) {
                    tracker.started = true;
                } else if (event == LifecycleEvent.ON_STOP) {
                    tracker.started = false;
                }
                return;
            }
        }
    }

public ActivityLifecycleObserver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;

    }
}
