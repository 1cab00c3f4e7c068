/*
 * Builds the campus-network widget by picking whichever status is newer: the worker's net entry in
 * widget state, or the guard JSON in the net preferences. The chosen state string maps to a label
 * and a resource id. Online time and traffic come only from the worker's entry. When no online
 * time is shown, the line holds the note of the account named by the portal prefs' last field.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import io.github.gardelix.xiaoyuan.R;

import unnamed.FailureResult;
import unnamed.KeyValue;
import unnamed.Objects2;
import unnamed.PortalManager;
import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class NetWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        Object parsed;
        JSONObject jSONObject;
        JSONObject optJSONObject = WidgetUtils.INSTANCE.readWidgetState(context).optJSONObject("net");
        try {

            String string = context.getSharedPreferences("net", Context.MODE_PRIVATE).getString("guard", "{}");
            parsed = new JSONObject(string != null ? string : "{}");
        }
        catch (Throwable th) {
            parsed = new FailureResult(th);
        }
        JSONObject jSONObject2 = new JSONObject();
        if (parsed instanceof FailureResult) {
            parsed = jSONObject2;
        }

        JSONObject guard = (JSONObject) parsed;
        // The guard's at is scaled by 1000 to compare it against the worker's millisecond at; on a
        // tie the worker's entry wins because the comparison is strict.
        long optLong = guard.optLong("at") * 1000;
        long optLong2 = optJSONObject != null ? optJSONObject.optLong("at") : 0L;

        KeyValue latest = optLong > optLong2 ? new KeyValue(guard.optString("state"), Long.valueOf(optLong)) : new KeyValue(optJSONObject != null ? optJSONObject.optString("state") : "", Long.valueOf(optLong2));
        String state = (String) latest.key;
        long at = ((Number) latest.value).longValue();

        KeyValue display = null;

        if (state != null) {
            final int hashCode = state.hashCode();
            // The code switches on the hash first, then equals confirms the string; an unknown or
            // null state falls through to the placeholder below.
            if (hashCode != -1548612125) {
                if (hashCode != -1012222381) {
                    if (hashCode == 3007214 && state.equals("away")) {
                        display = new KeyValue("没连上校园网", R.color.net_away);
                    }
                }
                else {
                    if (state.equals("online")) {
                        display = new KeyValue("已连接", R.color.net_online);
                    }
                }
            }
            else {
                if (state.equals("offline")) {
                    display = new KeyValue("没在线", R.color.accent_warn);
                }
            }
        }
        if (display == null) {
            display = new KeyValue("--", R.color.ink);
        }
        String text = (String) display.key;
        int valueColor = ((Number) display.value).intValue();

        // Online details require both the newer state and the worker's own state to be online,
        // since seconds and flowKb exist only in the worker's entry.
        boolean online = Objects2.areEqual(state, "online") && optJSONObject != null && Objects2.areEqual(optJSONObject.optString("state"), "online");
        long seconds = online ? optJSONObject.optLong("seconds") : 0;
        long flowKb = online ? optJSONObject.optLong("flowKb") : 0;

        JSONObject prefs = PortalManager.readPrefsJson(context);
        Iterator it = PortalManager.getAccounts(prefs).iterator();

        while (true) {
            if (!it.hasNext()) {
                jSONObject = null;
                break;
            }
            Object next2 = it.next();
            JSONObject jSONObject3 = (JSONObject) next2;
            if (Objects2.areEqual(jSONObject3.optString("account"), prefs.optString("last"))) {
                jSONObject = jSONObject3;
                break;
            }
        }
        JSONObject current = jSONObject;

        String note = current != null ? current.optString("note") : null;
        String accountLine = (note == null || note.length() <= 0) ? null : note;

        String safeAccountLine = accountLine == null ? "" : accountLine;

        String timeString = WidgetUtils.formatTime(at); // 最新状态的时间

        String trafficLine = safeAccountLine;
        if (seconds > 0) {
            // Online seconds replace the account note: 5400 becomes 1 小时 30 分, while 600 becomes
            // 10 分钟.
            trafficLine = "在线 ".concat(seconds >= 3600 ? seconds / 3600 + " 小时 " + (seconds % 3600) / 60 + " 分" : (seconds / 60) + " 分钟");
        }

        String trafficInfo = "";
        if (flowKb > 0) {
            double d = flowKb / 1048576.0;
            // Below 1048576 KB the value is shown in MB, otherwise in GB: 524288 KB gives 512 MB,
            // and 2097152 KB gives 2.0 GB.
            trafficInfo = "已用流量 " + ((flowKb < 1048576 ? String.format(Locale.ROOT, "%.0f MB", flowKb / 1024.0) : String.format(Locale.ROOT, "%.1f GB", d)));
        }

        return WidgetUtils.buildRemoteViews(
                context,
                R.drawable.ic_wifi,
                "校园网",
                timeString,
                text,//当前状态
                trafficLine,
                trafficInfo,
                "net",
                4,
                valueColor
        );
    }
}
