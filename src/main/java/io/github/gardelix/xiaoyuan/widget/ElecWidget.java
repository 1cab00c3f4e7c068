/*
 * Renders the electricity widget from the elec section of the shared widget state, and shows a
 * placeholder when that section is missing. Remaining days are estimated from this month's usage
 * divided by the completed days of the month in the Asia/Shanghai calendar. Fewer than three
 * remaining days switches the background resource.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.PayCodeUtils;
import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class ElecWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        JSONObject state = WidgetUtils.INSTANCE.readWidgetState(context);
        JSONObject optJSONObject = state.optJSONObject("elec");
        String str;
        // optString yields an empty string rather than null for a missing key, so the top-level
        // dorm is read only when there is no elec object; an empty name becomes null just below.
        if (optJSONObject == null || (str = optJSONObject.optString("dorm")) == null) {
            str = state.optString("dorm");
        }

        if (str.length() <= 0) {
            str = null;
        }

        if (optJSONObject == null) {
            return WidgetUtils.buildRemoteViews(context, 2131034123, "电费", "", "-- 度", str == null ? "" : str, "", "elec", 2, 2130903055);
        }

        double optDouble = optJSONObject.optDouble("kwh");
        double optDouble2 = optJSONObject.optDouble("month", Double.NaN);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar calendar2 = calendar;
        int i = calendar2.get(5);

        double avg = Double.NaN;

        // Day-of-month minus one counts only finished days, so no average exists on the 1st; for
        // example, 50 kWh used by the 11th gives 50 / 10 = 5 per day.
        if (!Double.isNaN(optDouble2) && i > 1 && optDouble2 > 0) {
            double d = i - 1;
            int elapsedDays = (int) d;
            if (elapsedDays < 1) {
                elapsedDays = 1;
            }

            avg = optDouble2 / elapsedDays;
        }
        int remainDays = -1;

        // An average of 0.1 or less gives no estimate; with 12 kWh left at 5 per day, 12 / 5
        // truncates to 2 days, which also triggers the accent background below.
        if (!Double.isNaN(avg) && avg > 0.1) {
            double remain = optDouble;
            int remainDays2 = (int) (remain / avg);
            remainDays = remainDays2;
        }

        String at = WidgetUtils.formatTime(optJSONObject.optLong("at"));
        String kwhLine = String.format(Locale.ROOT, "%.1f 度", optDouble);

        String monthLine = Double.isNaN(optDouble2) ? (str == null ? "" : str) : "本月用了 ".concat(String.format(Locale.ROOT, "%.1f 度", optDouble2));

        String freeLine = "";
        if (remainDays >= 0) {
            freeLine = remainDays == 0 ? "不到 1 天" : PayCodeUtils.concatIntWithStrings(remainDays, "约还能用 ", " 天");
        }
        String str2 = freeLine;

        // 3 天内快用完（按本月日均）→ 强调底色
        int bg = 2130903055;
        if (remainDays >= 0 && remainDays < 3) {
            bg = 2130903051;
        }

        return WidgetUtils.buildRemoteViews(context, 2131034123, "电费", at, kwhLine, monthLine, str2, "elec", 2, bg);
    }
}
