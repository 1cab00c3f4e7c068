/*
 * Shared helpers for the home-screen widgets. They keep a JSON state object in the "widgets"
 * preferences, fetch JSON over HTTP with a bearer token, format times and amounts, build the
 * common RemoteViews layout with a tap intent into WebActivity, and redraw every placed widget.
 * saveWidgetState merges keys into the stored state and then calls refreshAllWidgets. That method
 * builds each widget class's views once and pushes them to all instances of that class.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import io.github.gardelix.xiaoyuan.R;
import io.github.gardelix.xiaoyuan.web.WebActivity;
import io.github.gardelix.xiaoyuan.widget.ElecWidget;
import io.github.gardelix.xiaoyuan.widget.NetWidget;
import io.github.gardelix.xiaoyuan.widget.TodayWidget;
import io.github.gardelix.xiaoyuan.widget.WashWidget;
import io.github.gardelix.xiaoyuan.widget.WaterWidget;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class WidgetUtils {
    public static final WidgetUtils INSTANCE = new WidgetUtils();
    /**
     * Times are always shown in this fixed zone, whatever zone the device is set to.
     */
    public static final TimeZone SHANGHAI_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * The providers that refreshAllWidgets walks. Each class needs a no-argument constructor and
     * must be a WidgetBase, or the reflection and the cast there fail.
     */
    public static final List WIDGET_CLASSES = ArrayUtilsKt.asList(new Class[] {
            WaterWidget.class,
            ElecWidget.class,
            WashWidget.class,
            NetWidget.class,
            TodayWidget.class
    });

    /**
     * The merge is shallow: each top-level key in the argument overwrites a stored key of the same
     * name, and the other stored keys stay. Being synchronized keeps two saves on this instance
     * from interleaving their read, merge and write.
     */
    public final synchronized void saveWidgetState(Context context, JSONObject jsonObject) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        JSONObject jsonObject2 = readWidgetState(context);
        Iterator<String> iter = jsonObject.keys();
        iter.getClass();
        while (iter.hasNext()) {
            String string = iter.next();
            jsonObject2.put(string, jsonObject.get(string));
        }

        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString("v", jsonObject2.toString()).apply();
        refreshAllWidgets(context);
    }

    /**
     * Never throws and never returns null: a missing key, a null string or text that is not a JSON
     * object all give an empty object.
     */
    public static JSONObject readWidgetState(Context context) {
        Object result;
        try {
            SharedPreferences preferences = context.getSharedPreferences("widgets", Context.MODE_PRIVATE);
            String jsonString = preferences.getString("v", "{}");
            if (jsonString == null) {
                jsonString = "{}";
            }

            result = new JSONObject(jsonString);
        } catch (Throwable failure) {
            result = new FailureResult(failure);
        }

        JSONObject jSONObjectWrap = new JSONObject();
        if (result instanceof FailureResult) {
            result = jSONObjectWrap;
        }
        return (JSONObject) result;
    }

    /**
     * Returns null on any Exception: a malformed URL, a connection that is not HTTP (the cast
     * fails), a response other than 200, a read error, a null token or a body that is not a JSON
     * object.
     */
    public static JSONObject fetchJson(String url, String token) {
        Object urlResult;
        try {
            URL url2 = new URL(url);
            URLConnection conn = url2.openConnection();
            conn.getClass();
            HttpURLConnection conn2 = (HttpURLConnection) conn;
            urlResult = conn2;
        } catch (Throwable th2) {
            urlResult = new FailureResult(th2);
        }

        Object localObj = urlResult;
        if (localObj instanceof FailureResult) {
            localObj = null;
        }

        HttpURLConnection connection = (HttpURLConnection) localObj;
        if (connection == null) {
            return null;
        }
        try {
            // Timeouts are in milliseconds: 10 s to connect and 20 s to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Authorization", "Bearer ".concat(token));
            connection.setRequestProperty("Accept", "application/json");
            HttpConfigurer.configure(connection);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            inputStream.getClass();
            InputStreamReader streamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
            BufferedReader reader = new BufferedReader(streamReader, 8192);
            String contents;
            // If reading fails, the reader is handed to closeFinally with the failure and the
            // failure is rethrown; an Exception then ends as null in the outer catch.
            try {
                contents = FileIo.readText(reader);
            } catch (Throwable th) {
                Closeables.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            return new JSONObject(contents);
        } catch (Exception e1) {
            return null;
        } finally {
            // Runs on every path once the connection exists, including the early null return for a
            // status other than 200.
            connection.disconnect();
        }
    }

    public static String formatTime(long value) {
        // Zero and negative values give an empty string; without this check, 0 would show as 08:00
        // in the Shanghai zone.
        if (value <= 0) {
            return "";
        }
        // Locale.ROOT keeps ASCII digits whatever the device locale; a new formatter is made on
        // each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ROOT);
        format.setTimeZone(SHANGHAI_ZONE);
        String formatted = format.format(Long.valueOf(value));
        formatted.getClass();
        return formatted;
    }

    /**
     * Fills the shared widget layout: the icon resource, the title, tag, value, primary and
     * secondary texts, and the colour resource of the value text; a tap opens url through a
     * PendingIntent made from code.
     */
    public static RemoteViews buildRemoteViews(final Context context, final int iconRes, final String title, final String tag, final String value, final String primary, final String secondary, final String url, final int code, final int valueColor) {
        context.getClass();
        // Only context and value are null-checked here.
        value.getClass();
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_base);
        remoteView.setImageViewResource(R.id.widget_icon, iconRes);
        remoteView.setTextViewText(R.id.widget_title, title);
        remoteView.setTextViewText(R.id.widget_tag, tag);
        remoteView.setTextViewText(R.id.widget_value, value);
        remoteView.setTextColor(R.id.widget_value, context.getColor(valueColor));
        remoteView.setTextViewText(R.id.widget_primary, primary);
        remoteView.setTextViewText(R.id.widget_secondary, secondary);
        remoteView.setOnClickPendingIntent(R.id.widget_root, buildPendingIntent(context, url, code));
        return remoteView;
    }

    public static PendingIntent buildPendingIntent(Context context, String url, int code) {
        context.getClass();
        // The request code is code + 100, so intents built with different codes get
        // separate PendingIntents and do not share one "go" extra; for example, code 3 gives
        // request code 103.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code + 100, new Intent(context, WebActivity.class).putExtra("go", url), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pendingIntent.getClass();
        return pendingIntent;
    }

    /**
     * Always two decimals with a dot, whatever the locale; for example, 3.5 becomes ¥3.50.
     */
    public static String formatYuan(double value) {
        return "¥".concat(String.format(Locale.ROOT, "%.2f", new Object[] {Double.valueOf(value)}));
    }

    /**
     * A widget class with no placed instances is skipped and never instantiated. For each other
     * class one RemoteViews is built and sent to every id of that class, so all its instances show
     * the same content. Reflection failures go to the caller.
     */
    public static void refreshAllWidgets(Context context) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Iterator classIterator = WIDGET_CLASSES.iterator();
        while (true) {
            if (classIterator.hasNext()) {
                Class widgetClass = (Class) classIterator.next();
                ComponentName cn = new ComponentName(context, widgetClass);
                int[] ids = manager.getAppWidgetIds(cn);
                ids.getClass();
                if (ids.length == 0) {
                    continue;
                }
                Constructor constructor = widgetClass.getDeclaredConstructor(null);
                Object instance = constructor.newInstance(null);
                instance.getClass();
                RemoteViews views = ((WidgetBase) instance).buildRemoteViews(context);
                int index = 0;
                int count = ids.length;

                while (index < count) {
                    int id = ids[index];
                    manager.updateAppWidget(id, views);
                    index++;
                }
                continue;
            }

            return;
        }
    }

    /**
     * Counts the JSON devices whose "kind" equals the argument and whose "state" is "free"; a
     * missing field reads as an empty string. The list must hold only JSONObjects, or the cast
     * throws. The overflow check fires only if the count wraps past Integer.MAX_VALUE.
     */
    public static final int countFreeByKind(List devices, String kind) {
        boolean isEmpty = devices.isEmpty();
        int count = 0;
        if (isEmpty) {
            return 0;
        }
        int index = 0;
        int size = devices.size();

        while (index < size) {
            Object device = devices.get(index);
            index += 1;
            JSONObject obj = (JSONObject) device;
            if (Objects2.areEqual(obj.optString("kind"), kind) && Objects2.areEqual(obj.optString("state"), "free") && ++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return count;
    }
}
