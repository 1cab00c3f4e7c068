/*
 * Stand-in for the Compose snapshot id set: the snapshots a new snapshot treats as invalid.
 */
package unnamed;

public final class IdSet {
}
