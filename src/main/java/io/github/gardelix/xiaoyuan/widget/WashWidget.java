/*
 * Renders the laundry widget from the wash entry in widget state. Three lines show the free
 * washer, dryer and shoe-machine counts, and a fourth joins the building name with their sum.
 * Without a wash entry each count shows a dash, and the time and summary lines are empty.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.widget.RemoteViews;

import org.json.JSONObject;

import io.github.gardelix.xiaoyuan.R;

import unnamed.ArrayUtilsKt;
import unnamed.ListUtilsKt;
import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class WashWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        JSONObject optJSONObject = WidgetUtils.INSTANCE.readWidgetState(context).optJSONObject("wash");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_wash);
        remoteViews.setImageViewResource(R.id.widgetIcon, R.drawable.ic_wash);
        remoteViews.setTextViewText(R.id.widgetTitle, "洗衣");
        remoteViews.setTextViewText(R.id.widgetNote, optJSONObject != null ? WidgetUtils.formatTime(optJSONObject.optLong("at")) : "");

        String str = "-";
        // optInt yields 0 for a missing key, so a stored entry always shows a number here, never
        // the dash.
        String str2 = optJSONObject != null ? String.valueOf(optJSONObject.optInt("wash")) : "-";
        if (str2 == null) {
            str2 = "-";
        }

        remoteViews.setTextViewText(R.id.widgetLine1, str2);
        if (optJSONObject != null && (str = String.valueOf(optJSONObject.optInt("dry"))) == null) {
            str = "-";
        }

        remoteViews.setTextViewText(R.id.widgetLine2, str);
        if (optJSONObject != null && (str = String.valueOf(optJSONObject.optInt("shoe"))) == null) {
            str = "-";
        }

        remoteViews.setTextViewText(R.id.widgetLine3, str);

        // The total adds the three free counts: 2, 1 and 0 with building 3栋 give 3栋 · 空着 3 台. An
        // empty building leaves only the count, because null parts are filtered out before
        // joining.
        Integer total = optJSONObject != null ? optJSONObject.optInt("wash") + optJSONObject.optInt("dry") + optJSONObject.optInt("shoe") : null;
        String building = optJSONObject != null ? optJSONObject.optString("building") : null;
        if (building == null || building.length() <= 0) {
            building = null;
        }

        remoteViews.setTextViewText(R.id.widgetLine4, total != null
                ? ListUtilsKt.joinToString(ArrayUtilsKt.filterNotNull(new String[]{building, "空着 " + total + " 台"}), " · ", null, null, null, 62)
                : "");

        remoteViews.setOnClickPendingIntent(R.id.widgetRoot, WidgetUtils.buildPendingIntent(context, "wash", 3));
        return remoteViews;
    }
}
