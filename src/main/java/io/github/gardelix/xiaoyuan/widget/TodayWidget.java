/*
 * Fills the schedule widget with up to four items: today's items that have not yet ended, or, if
 * none remain, all items starting tomorrow. The header date and weekday follow the same choice. A
 * note counts the items beyond the four slots, and tapping the widget opens the jw target.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;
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
        for (Object next : AppHelpers.loadWidgetItems(context)) {
            // An item qualifies when its end is still ahead and its start falls on the same dayKey
            // as now, so a class already in progress still shows.
            if (((ScheduleItem) next).end > currentTimeMillis && AppHelpers.dayKey(((ScheduleItem) next).start) == AppHelpers.dayKey(currentTimeMillis)) {
                upcomingToday.add((ScheduleItem) next);
            }
        }

        List<ScheduleItem> day;
        if (upcomingToday.isEmpty()) {
            day = new ArrayList<>();
            for (Object next2 : AppHelpers.loadWidgetItems(context)) {
                // Tomorrow is found by shifting now by exactly 86400000 ms (24 hours) before
                // taking its dayKey; items are not filtered by end time here.
                if (AppHelpers.dayKey(((ScheduleItem) next2).start) == AppHelpers.dayKey(86400000 + currentTimeMillis)) {
                    day.add((ScheduleItem) next2);
                }
            }
        } else {
            day = upcomingToday;
        }

        Calendar tomorrowCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        if (upcomingToday.isEmpty()) {
            // Field 5 is DAY_OF_MONTH, so the calendar moves one day forward only in the tomorrow
            // case, which keeps the header consistent with the list.
            tomorrowCalendar.add(5, 1);
        }

        // DAY_OF_WEEK counts Sunday as 1, hence the minus one to index a list that starts with 周日.
        String weekday = (String) ListUtilsKt.listOf(new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}).get(tomorrowCalendar.get(7) - 1);
        String headerDate = (upcomingToday.isEmpty() ? "明天 " : "") + (tomorrowCalendar.get(2) + 1) + "月" + tomorrowCalendar.get(5) + "日 " + weekday;

        List<List<Integer>> htmlSlots = ListUtilsKt.listOf(new List[]{ListUtilsKt.listOf(new Integer[]{R.id.slot1, R.id.slot1Time, R.id.slot1Title, R.id.slot1Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot2, R.id.slot2Time, R.id.slot2Title, R.id.slot2Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot3, R.id.slot3Time, R.id.slot3Title, R.id.slot3Place}), ListUtilsKt.listOf(new Integer[]{R.id.slot4, R.id.slot4Time, R.id.slot4Title, R.id.slot4Place})});
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131230734);
        remoteViews.setImageViewResource(R.id.widgetIcon, 2131034124);
        remoteViews.setTextViewText(R.id.widgetTitle, headerDate);

        // Only four slots exist, so six items show 还有 2 节, and four or fewer leave the note empty.
        remoteViews.setTextViewText(R.id.widgetNote, day.size() > 4 ? PayCodeUtils.concatIntWithStrings(day.size() - 4, "还有 ", " 节") : "");

        int slotIndex = 0;
        for (List<Integer> slot : htmlSlots) {
            int slotId = ((Number) slot.get(0)).intValue();
            int timeId = ((Number) slot.get(1)).intValue();
            int titleId = ((Number) slot.get(2)).intValue();
            int placeId = ((Number) slot.get(3)).intValue();

            ScheduleItem item = (ScheduleItem) ListUtilsKt.getOrNull(slotIndex, day);
            // 8 and 0 are View.GONE and View.VISIBLE; slots without an item are hidden and their
            // texts are left untouched.
            remoteViews.setViewVisibility(slotId, item == null ? 8 : 0);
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
