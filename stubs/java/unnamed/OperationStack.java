/*
 * Stand-in for Compose's operation stack; the stand-in composer applies nothing, so pushes are
 * dropped.
 */
package unnamed;

public final class OperationStack {
    public void push(BaseSpec operation) {
    }
}
