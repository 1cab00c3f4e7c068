/*
 * Stand-in for one Compose UI node type in two roles: a placeable that measures and places a
 * child (alignment lines, position, parent flags) and an observer node that receives values from
 * a source (last value and error, callback, cache, listener).
 */
package unnamed;

import java.util.Map;

public abstract class ReactiveNode {
    public interface MeasureResult {
        Map getAlignmentLines();
    }

    public boolean measuredByParent;
    public boolean placedByParent;
    public boolean disposed;
    public Object lastValue;
    public Object lastError;
    public Callback callback;
    public Cache cache;
    public Listener listener;

    public abstract ReactiveNode getChild();

    public abstract MeasureResult getMeasureResult();

    /** The position of the line in this node, or Integer.MIN_VALUE when it has none. */
    public abstract int positionOf(AlignmentKey line);

    public abstract void replace();

    /** The packed position: x in the high 32 bits, y in the low. */
    public abstract long getPosition();

    public abstract void finish();

    public abstract void update(ObserverWrapper wrapper, long from, long to);

    public abstract void publish(ValueHolder2 holder);
}
