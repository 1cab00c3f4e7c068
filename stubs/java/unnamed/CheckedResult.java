/*
 * Stand-in for a library result object; it carries nothing.
 */
package unnamed;

public final class CheckedResult {
}
