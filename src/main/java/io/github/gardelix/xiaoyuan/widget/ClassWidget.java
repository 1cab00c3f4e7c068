/*
 * Drives the class widget: a custom tick broadcast refreshes every widget through AppHelpers,
 * while system update calls push updates for the given widget ids.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

import unnamed.AppHelpers;
import unnamed.Objects2;

public final class ClassWidget extends AppWidgetProvider {
    public static final TimeZone shanghaiZone = TimeZone.getTimeZone("Asia/Shanghai");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The tick action is handled here and returns early, so it never reaches the default
        // provider dispatch.
        if (Objects2.areEqual(intent.getAction(), "io.github.sampledev.campus.WIDGET_TICK")) {
            AppHelpers.updateAllWidgets(context);
            return;
        }

        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppHelpers.pushWidgetUpdate(context, appWidgetManager, appWidgetIds);
    }
}
