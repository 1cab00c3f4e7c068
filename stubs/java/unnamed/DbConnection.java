/*
 * Stand-in for androidx.sqlite SQLiteConnection: prepares statements.
 */
package unnamed;

public interface DbConnection {
    DbStatement prepare(String sql);
}
