/*
 * Stand-in for a library value type that may be absent; opaque here.
 */
package unnamed;

public class NullableValue {
}
