/*
 * Stand-in for a WorkManager Room entity row inserted through Binder6; opaque here.
 */
package unnamed;

public class BinderRow6 {
}
