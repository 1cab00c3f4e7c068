/*
 * Stand-in for a WorkManager Room entity row inserted through Binder5; opaque here.
 */
package unnamed;

public class BinderRow5 {
}
