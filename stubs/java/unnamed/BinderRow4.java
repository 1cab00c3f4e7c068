/*
 * Stand-in for a WorkManager Room entity row inserted through Binder4; opaque here.
 */
package unnamed;

public class BinderRow4 {
}
