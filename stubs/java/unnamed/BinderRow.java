/*
 * Stand-in for a WorkManager Room entity row inserted through Binder; opaque here.
 */
package unnamed;

public class BinderRow {
}
