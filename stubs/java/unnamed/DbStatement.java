/*
 * Stand-in for androidx.sqlite SQLiteStatement: binds and steps; nothing is stored.
 */
package unnamed;

public interface DbStatement {
    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindBlob(int index, byte[] value);

    boolean step();

    void close();
}
