/*
 * Groups an owner with a list of items that starts out empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingBatch {
    public final Owner owner;
    public final ArrayList items;

    public PendingBatch(Owner owner) {
        this.owner = owner;
        this.items = new ArrayList<>();
    }
}
