/*
 * Stand-in for Compose's InfiniteTransition: the animations registered on it and whether it runs.
 * run drives no frames here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InfiniteTransition {
    public final List observers = new ArrayList();
    public final ValueState active = new ValueState();

    public void run(ComposeComposer composer, int changed) {
    }
}
