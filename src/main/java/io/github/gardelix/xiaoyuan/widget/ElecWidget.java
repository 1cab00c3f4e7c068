/*
 * Renders the electricity widget from the elec section of the shared widget state, and shows a
 * placeholder when that section is missing. Remaining days are estimated from this month's usage
 * divided by the completed days of the month in the Asia/Shanghai calendar. Fewer than three
 * remaining days switches the value colour.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import io.github.gardelix.xiaoyuan.R;

import unnamed.PayCodeUtils;
import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class ElecWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        JSONObject state = WidgetUtils.INSTANCE.readWidgetState(context);
        JSONObject elec = state.optJSONObject("elec");
        String dorm;
        // optString yields an empty string rather than null for a missing key, so the top-level
        // dorm is read only when there is no elec object; an empty name becomes null just below.
        if (elec == null || (dorm = elec.optString("dorm")) == null) {
            dorm = state.optString("dorm");
        }

        if (dorm.length() <= 0) {
            dorm = null;
        }

        if (elec == null) {
            return WidgetUtils.buildRemoteViews(context, R.drawable.ic_elec, "电费", "", "-- 度", dorm == null ? "" : dorm, "", "elec", 2, R.color.ink);
        }

        double kwh = elec.optDouble("kwh");
        double monthKwh = elec.optDouble("month", Double.NaN);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        double avg = Double.NaN;

        // Day-of-month minus one counts only finished days, so no average exists on the 1st; for
        // example, 50 kWh used by the 11th gives 50 / 10 = 5 per day.
        if (!Double.isNaN(monthKwh) && dayOfMonth > 1 && monthKwh > 0) {
            int elapsedDays = dayOfMonth - 1;
            if (elapsedDays < 1) {
                elapsedDays = 1;
            }

            avg = monthKwh / elapsedDays;
        }
        int remainDays = -1;

        // An average of 0.1 or less gives no estimate; with 12 kWh left at 5 per day, 12 / 5
        // truncates to 2 days, which also triggers the accent colour below.
        if (!Double.isNaN(avg) && avg > 0.1) {
            remainDays = (int) (kwh / avg);
        }

        String at = WidgetUtils.formatTime(elec.optLong("at"));
        String kwhLine = String.format(Locale.ROOT, "%.1f 度", kwh);

        String monthLine = Double.isNaN(monthKwh) ? (dorm == null ? "" : dorm) : "本月用了 ".concat(String.format(Locale.ROOT, "%.1f 度", monthKwh));

        String freeLine = "";
        if (remainDays >= 0) {
            freeLine = remainDays == 0 ? "不到 1 天" : PayCodeUtils.concatIntWithStrings(remainDays, "约还能用 ", " 天");
        }

        // 3 天内快用完（按本月日均）→ 强调色
        int valueColor = R.color.ink;
        if (remainDays >= 0 && remainDays < 3) {
            valueColor = R.color.accent_warn;
        }

        return WidgetUtils.buildRemoteViews(context, R.drawable.ic_elec, "电费", at, kwhLine, monthLine, freeLine, "elec", 2, valueColor);
    }
}
