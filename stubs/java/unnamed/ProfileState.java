/*
 * Stand-in for a library settings singleton: whether its value cache is used.
 */
package unnamed;

public final class ProfileState {
    private static final ProfileState INSTANCE = new ProfileState();

    public boolean cacheEnabled;

    public static ProfileState getInstance() {
        return INSTANCE;
    }
}
