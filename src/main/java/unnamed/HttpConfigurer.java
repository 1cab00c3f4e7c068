/*
 * Notification side of the bridge and the common setting of the app's api connections.
 * scheduleItems sets one alarm per future item (each a broadcast to NotifyReceiver, which posts
 * it) after cancelling the ones set before; null items only cancel. checkToken accepts the api base
 * and token under the rule WidgetWorker uses for the app's server: an https base and a non-empty
 * token. configure is applied to every api connection after its headers are set.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.github.gardelix.xiaoyuan.web.NotifyReceiver;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpConfigurer {
    public static final HttpConfigurer INSTANCE = new HttpConfigurer();

    private HttpConfigurer() {
    }

    public static void configure(HttpURLConnection connection) {
        // The Bearer token must not follow a redirect to another server, and answers are not
        // cached.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
    }

    public final void scheduleItems(Context context, JSONArray items) {
        SharedPreferences prefs = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Alarms use request codes 0 to n-1; "n" remembers how many were set last time.
        int old = prefs.getInt("n", 0);
        for (int i = 0; i < old; i++) {
            PendingIntent pending = PendingIntent.getBroadcast(context, i, new Intent(context, NotifyReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
            if (pending != null) {
                alarms.cancel(pending);
                pending.cancel();
            }
        }
        int n = 0;
        long now = System.currentTimeMillis();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // An item is {"id","at" (epoch ms),"title","body"}; past or malformed ones are skipped.
            if (item == null || item.optLong("at") <= now) continue;
            Intent intent = new Intent(context, NotifyReceiver.class)
                    .putExtra("id", item.optInt("id", i))
                    .putExtra("title", item.optString("title"))
                    .putExtra("body", item.optString("body"));
            alarms.set(AlarmManager.RTC_WAKEUP, item.optLong("at"), PendingIntent.getBroadcast(context, n++, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        prefs.edit().putInt("n", n).apply();
    }

    public final boolean checkToken(Context context, String api, String token) {
        return StringTrimKt.startsWith(api, "https://") && token.length() > 0;
    }
}
