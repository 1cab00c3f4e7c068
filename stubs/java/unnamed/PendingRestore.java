/*
 * Stand-in for androidx.savedstate's recreator: restores saved state once the owner is created.
 */
package unnamed;

public interface PendingRestore {
    void restore();
}
