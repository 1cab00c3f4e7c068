/*
 * Stand-in for a WorkManager Room entity row inserted through Binder2; opaque here.
 */
package unnamed;

public class BinderRow2 {
}
