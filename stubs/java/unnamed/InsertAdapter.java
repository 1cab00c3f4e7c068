/*
 * Stand-in for Room's EntityInsertAdapter: inserts one entity over a connection.
 */
package unnamed;

public interface InsertAdapter {
    void insert(DbConnection connection, Object entity);
}
