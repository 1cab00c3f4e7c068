/*
 * An empty ConfigMarker implementation carrying no state and no behaviour.
 */
package unnamed;

public final class NoOpConfig implements ConfigMarker {
}
