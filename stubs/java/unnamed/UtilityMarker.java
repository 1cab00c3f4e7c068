/*
 * Stand-in for a library marker interface of static-helper holders; it has no members.
 */
package unnamed;

public interface UtilityMarker {
}
