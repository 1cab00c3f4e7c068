/*
 * Stand-in for a library object that holds an activity.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
}
