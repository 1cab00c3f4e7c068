/*
 * Stand-in for a WorkManager Room DAO implementation: its entity insert adapter.
 */
package unnamed;

public final class Binder6 {
    public InsertAdapter insertAdapter;
}
