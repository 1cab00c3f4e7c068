/*
 * Stand-in for a WorkManager Room entity row inserted through Binder3; opaque here.
 */
package unnamed;

public class BinderRow3 {
}
