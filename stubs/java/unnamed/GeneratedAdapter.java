/*
 * Stand-in for androidx.lifecycle GeneratedAdapter: a generated lifecycle callback adapter.
 */
package unnamed;

public interface GeneratedAdapter {
}
