/*
 * Stand-in for Compose's Composer. It keeps no slot table: every change check answers changed,
 * remembered slots always read as empty (Sentinels.EMPTY), groups and nodes are not recorded, and
 * a local gives its default value. Calling code therefore takes its first-composition path on
 * every pass and nothing is drawn.
 */
package unnamed;

public final class ComposeComposer {
    /** Hash of the current group path; always 0 here. */
    public long compoundKeyHash;
    /** Every pass counts as a first composition, so nodes are always being inserted. */
    public boolean inserting = true;
    /** Where side effects are queued: changes.pending.operations. */
    public final Changes changes = new Changes();

    public static final class Changes {
        public final Pending pending = new Pending();
    }

    public static final class Pending {
        public final OperationStack operations = new OperationStack();
    }

    public void startRestartGroup(int key) {
    }

    /** Returns null: there is no scope to restart. */
    public RestartScope endRestartGroup() {
        return null;
    }

    public void startGroup(int key) {
    }

    public void endGroup(boolean isNode) {
    }

    public void startNode() {
    }

    public void createNode(Function0 factory) {
    }

    public void useNode() {
    }

    public boolean changed(Object value) {
        return true;
    }

    public boolean changedInstance(Object value) {
        return true;
    }

    public boolean changedInt(int value) {
        return true;
    }

    public boolean changedFlag(boolean value) {
        return true;
    }

    public boolean shouldExecute(int parametersChanged, boolean shouldExecute) {
        return shouldExecute;
    }

    public void skipToGroupEnd() {
    }

    public Object rememberedValue() {
        return Sentinels.EMPTY;
    }

    public void updateRememberedValue(Object value) {
    }

    public Object nextSlot() {
        return Sentinels.EMPTY;
    }

    public void updateValue(Object value) {
    }

    public Object consume(Object local) {
        return ((CompositionLocal) local).defaultValue;
    }

    public LocalMap currentLocals() {
        return null;
    }
}
