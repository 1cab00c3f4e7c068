/*
 * Stand-in for a Compose mutable snapshot: its id, invalid set and read/write observers.
 */
package unnamed;

public final class TrackedEntry {
    public final long id;
    public final IdSet invalid;
    public final Callback readObserver, writeObserver;

    public TrackedEntry(long id, IdSet invalid, Callback readObserver, Callback writeObserver) {
        this.id = id;
        this.invalid = invalid;
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }
}
