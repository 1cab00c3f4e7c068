/*
 * Fills the schedule widget with up to four items: today's items that have not yet ended, or, if
 * none remain, all items starting tomorrow. The header date and weekday follow the same choice. A
 * note counts the items beyond the four slots, and tapping the widget opens the jw target.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import io.github.gardelix.xiaoyuan.R;

import unnamed.AppHelpers;
import unnamed.ListUtilsKt;
import unnamed.PayCodeUtils;
import unnamed.ScheduleItem;
import unnamed.WidgetBase;
import unnamed.WidgetUtils;

public final class TodayWidget extends WidgetBase {
    @Override
    public final RemoteViews buildRemoteViews(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        List<ScheduleItem> upcomingToday = new ArrayList<>();
        for (ScheduleItem item : AppHelpers.loadWidgetItems(context)) {
            // An item qualifies when its end is still ahead and its start falls on the same dayKey
            // as now, so a class already in progress still shows.
            if (item.end > currentTimeMillis && AppHelpers.dayKey(item.start) == AppHelpers.dayKey(currentTimeMillis)) {
                upcomingToday.add(item);
            }
        }

        List<ScheduleItem> day;
        if (upcomingToday.isEmpty()) {
            day = new ArrayList<>();
            for (ScheduleItem item : AppHelpers.loadWidgetItems(context)) {
                // Tomorrow is found by shifting now by exactly 24 hours before
                // taking its dayKey; items are not filtered by end time here.
                if (AppHelpers.dayKey(item.start) == AppHelpers.dayKey(DateUtils.DAY_IN_MILLIS + currentTimeMillis)) {
                    day.add(item);
                }
            }
        } else {
            day = upcomingToday;
        }

        Calendar tomorrowCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        if (upcomingToday.isEmpty()) {
            // The calendar moves one day forward only in the tomorrow
            // case, which keeps the header consistent with the list.
            tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // DAY_OF_WEEK counts Sunday as 1, hence the minus one to index a list that starts with 周日.
        String weekday = (String) ListUtilsKt.listOf(new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}).get(tomorrowCalendar.get(Calendar.DAY_OF_WEEK) - 1);
        String headerDate = (upcomingToday.isEmpty() ? "明天 " : "") + (tomorrowCalendar.get(Calendar.MONTH) + 1) + "月" + tomorrowCalendar.get(Calendar.DAY_OF_MONTH) + "日 " + weekday;

        List<List<Integer>> slots = ListUtilsKt.listOf(new List[]{ListUtilsKt.listOf(new Integer[]{R.id.slot1, R.id.slot1Time, R.id.slot1Title, R.id.slot1Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot2, R.id.slot2Time, R.id.slot2Title, R.id.slot2Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot3, R.id.slot3Time, R.id.slot3Title, R.id.slot3Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot4, R.id.slot4Time, R.id.slot4Title, R.id.slot4Place})});
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_today);
        remoteViews.setImageViewResource(R.id.widgetIcon, R.drawable.ic_today);
        remoteViews.setTextViewText(R.id.widgetTitle, headerDate);

        // Only four slots exist, so six items show 还有 2 节, and four or fewer leave the note empty.
        remoteViews.setTextViewText(R.id.widgetNote, day.size() > 4 ? PayCodeUtils.concatIntWithStrings(day.size() - 4, "还有 ", " 节") : "");

        int slotIndex = 0;
        for (List<Integer> slot : slots) {
            int slotId = ((Number) slot.get(0)).intValue();
            int timeId = ((Number) slot.get(1)).intValue();
            int titleId = ((Number) slot.get(2)).intValue();
            int placeId = ((Number) slot.get(3)).intValue();

            ScheduleItem item = (ScheduleItem) ListUtilsKt.getOrNull(slotIndex, day);
            // Slots without an item are hidden and their
            // texts are left untouched.
            remoteViews.setViewVisibility(slotId, item == null ? View.GONE : View.VISIBLE);
            if (item != null) {
                remoteViews.setTextViewText(timeId, WidgetUtils.formatTime(item.start));
                remoteViews.setTextViewText(titleId, item.name);
                remoteViews.setTextViewText(placeId, item.room);
            }

            slotIndex++;
        }

        remoteViews.setOnClickPendingIntent(R.id.widgetRoot, WidgetUtils.buildPendingIntent(context, "jw", 5));
        return remoteViews;
    }
}
