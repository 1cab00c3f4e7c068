/*
 * Stand-in for Compose UI's AndroidComposeView: the view hosting a composition. It keeps the last
 * motion event and the replay of hover events (pendingRunnable, stamped with lastClickTime), the
 * system-property callback shared by all such views, and its state, gesture processor and content
 * group. dispatch sends nothing here, as no composition receives input.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class GestureView extends View {
    public static ChangeListener listener;
    public static Class systemPropertiesClass;
    public static Method addCallbackMethod;
    public static final ChangeSet changeSet = new ChangeSet();

    public final ValueState state = new ValueState();
    public MotionEvent lastEvent;
    /** Uptime of the last hover event queued for replay. */
    public long lastClickTime;
    public final Runnable pendingRunnable = new DispatchRunnable2(this, (byte) 0);
    public final GestureProcessor gestureHelper = new GestureProcessor();
    public ViewGroup contentGroup;

    public GestureView(Context context) {
        super(context);
    }

    public Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    public void dispatch(MotionEvent event, int action, long eventTime, boolean forceHover) {
    }
}
