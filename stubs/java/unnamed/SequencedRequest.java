/*
 * Stand-in for a Compose read-only snapshot: its id, invalid set and read observer.
 */
package unnamed;

public final class SequencedRequest {
    public final long id;
    public final IdSet invalid;
    public final Callback readObserver;

    public SequencedRequest(long id, IdSet invalid, Callback readObserver) {
        this.id = id;
        this.invalid = invalid;
        this.readObserver = readObserver;
    }
}
