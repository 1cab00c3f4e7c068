/*
 * Stand-in for AndroidX's LiveData fields: the value set from another thread while it waits
 * (pendingValue, NOT_SET when none), the delivered value (version), the dispatch flags and the
 * observers.
 */
package unnamed;

public class LiveDataValue {
    public static final Object NOT_SET = new Object();

    public final Object lock = new Object();
    public volatile Object pendingValue = NOT_SET;
    public volatile Object version = NOT_SET;
    public boolean dispatching;
    public boolean dispatchInvalidated;
    public final ObserverSet observers = new ObserverSet();
}
