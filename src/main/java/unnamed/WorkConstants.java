/*
 * Holds DEFAULT_MODE as 0, and the static block constructs an Id(0) when the class is first
 * initialized.
 */
package unnamed;

public abstract class WorkConstants {
    public static final int DEFAULT_MODE = 0;

    static {
        new Id(0);
    }
}
