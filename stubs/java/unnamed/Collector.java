/*
 * Stand-in for kotlinx.coroutines' FlowCollector; only its type is used.
 */
package unnamed;

public interface Collector {
}
