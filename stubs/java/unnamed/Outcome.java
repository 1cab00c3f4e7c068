/*
 * Stand-in for a library outcome type; only its type is used.
 */
package unnamed;

public final class Outcome {
}
