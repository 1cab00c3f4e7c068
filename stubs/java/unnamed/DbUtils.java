/*
 * Stand-in for Room's changed-rows query on a connection; a plain connection reports none.
 */
package unnamed;

public final class DbUtils {
    private DbUtils() {
    }

    public static int getTotalChangedRows(DbConnection connection) {
        return 0;
    }
}
