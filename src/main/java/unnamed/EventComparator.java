/*
 * Orders by kind: 8 sorts ScheduleItems by start, earliest first; 10 sorts JSON events by their
 * "at" stamp, newest first. Both are used with a stable sort, so ties keep their order.
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

public final class EventComparator implements Comparator {
    public final byte kind;

    public EventComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 8) {
            return Long.compare(((ScheduleItem) a).start, ((ScheduleItem) b).start);
        }
        return Long.compare(((JSONObject) b).optLong("at"), ((JSONObject) a).optLong("at"));
    }
}
