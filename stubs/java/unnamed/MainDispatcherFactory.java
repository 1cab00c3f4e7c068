/*
 * Stand-in for kotlinx.coroutines' Android main-dispatcher factory.
 */
package unnamed;

public final class MainDispatcherFactory {
}
