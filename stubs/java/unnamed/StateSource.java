/*
 * Stand-in for kotlinx.coroutines' state flow: collect delivers the values stored under a key.
 */
package unnamed;

public interface StateSource {
    Object collect(String key, Wrapper wrapper, Collector collector);
}
