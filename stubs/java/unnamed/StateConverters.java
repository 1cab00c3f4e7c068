/*
 * Stand-in for WorkManager's type converter that stores a work state as its ordinal.
 */
package unnamed;

public final class StateConverters {
    private StateConverters() {
    }

    public static int stateToInt(WorkState state) {
        return state.ordinal();
    }
}
