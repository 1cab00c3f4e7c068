/*
 * One entry of the class schedule kept in the "widget" preferences: start and end in epoch
 * milliseconds, the class name and its room.
 */
package unnamed;

public final class ScheduleItem {
    public final long start;
    public final long end;
    public final String name;
    public final String room;

    public ScheduleItem(long start, long end, String name, String room) {
        this.start = start;
        this.end = end;
        this.name = name;
        this.room = room;
    }
}
