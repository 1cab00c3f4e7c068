/*
 * Stand-in for a WorkManager Room DAO implementation: its entity insert adapter.
 */
package unnamed;

public final class Binder {
    public InsertAdapter insertAdapter;
}
