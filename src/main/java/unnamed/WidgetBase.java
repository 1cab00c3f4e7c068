/*
 * Base of the home-screen widgets that render from the shared widget state. An update builds the
 * subclass's views once and pushes them to every id, then asks WorkManager for one WidgetWorker
 * run (kept if one is already pending or running), so each system widget update also refreshes
 * the state behind the widgets.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import io.github.gardelix.xiaoyuan.widget.WidgetWorker;

public abstract class WidgetBase extends AppWidgetProvider {
    public abstract RemoteViews buildRemoteViews(Context context);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = buildRemoteViews(context);
        for (int id : appWidgetIds) {
            appWidgetManager.updateAppWidget(id, views);
        }
        WorkManager.getInstance(context).enqueueUniqueWork("widgets", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(WidgetWorker.class));
    }
}
