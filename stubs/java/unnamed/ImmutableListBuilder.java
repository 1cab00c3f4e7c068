/*
 * Stand-in for kotlinx.collections.immutable PersistentList.Builder: collects additions and
 * builds a new list.
 */
package unnamed;

import java.util.Collection;

public interface ImmutableListBuilder {
    boolean addAll(Collection elements);

    ImmutableList build();
}
