/*
 * Stand-in for Compose UI's AndroidViewHolder: a view group hosting an Android view, with the
 * task (a Function0) that runs its pending update. Its children keep the bounds they are given.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class LayoutAwareView extends ViewGroup {
    public Object task;

    public LayoutAwareView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
