/*
 * Stand-in for WorkManager's Data: here the serialized bytes only.
 */
package unnamed;

public final class WorkData {
    public static final WorkData EMPTY = new WorkData(new byte[0]);

    public final byte[] bytes;

    public WorkData(byte[] bytes) {
        this.bytes = bytes;
    }
}
