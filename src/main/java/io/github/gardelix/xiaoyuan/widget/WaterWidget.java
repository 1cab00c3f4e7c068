/*
 * Renders the hot-water widget from the water entry in widget state, with the balance as the main
 * value and optional today and month lines. Without an entry it shows a zero timestamp and ¥--
 * instead.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.widget.RemoteViews;

import org.json.JSONObject;

import io.github.gardelix.xiaoyuan.R;

import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class WaterWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        JSONObject optJSONObject = WidgetUtils.INSTANCE.readWidgetState(context).optJSONObject("water");
        if (optJSONObject != null) {

            // 今日 / 本月（可能为 NaN，跳过不展示）
            String today = null;
            double d = optJSONObject.optDouble("today", Double.NaN);
            // Missing today or month values default to NaN and are dropped, which leaves an empty
            // line rather than a formatted NaN.
            Double kotlinDouble = Double.isNaN(d) ? null : d;

            if (kotlinDouble != null) {
                today = "今天 ".concat(WidgetUtils.formatYuan(kotlinDouble.doubleValue()));
            }

            String today2 = today == null ? "" : today;

            String month = null;
            double d2 = optJSONObject.optDouble("month", Double.NaN);
            Double kotlinDouble2 = Double.isNaN(d2) ? null : d2;

            if (kotlinDouble2 != null) {
                month = "本月 ".concat(WidgetUtils.formatYuan(kotlinDouble2.doubleValue()));
            }

            String month2 = month == null ? "" : month;

            // The layout id, title, target home and code 1 match the fallback call below, so both
            // branches render the same widget with different data.
            return WidgetUtils.buildRemoteViews(
                    context,
                    R.drawable.ic_water,
                    "热水",
                    WidgetUtils.formatTime(optJSONObject.optLong("at")),
                    WidgetUtils.formatYuan(optJSONObject.optDouble("balance")),
                    today2,
                    month2,
                    "home",
                    1,
                    R.color.ink);
        }

        return WidgetUtils.buildRemoteViews(context, R.drawable.ic_water, "热水", WidgetUtils.formatTime(0L), "¥--", "", "", "home", 1, R.color.ink);
    }
}
