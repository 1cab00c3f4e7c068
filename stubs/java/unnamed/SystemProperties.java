/*
 * Stand-in for kotlinx.coroutines' system-property defaults read before service loading.
 */
package unnamed;

public final class SystemProperties {
    public static int flag;

    private SystemProperties() {
    }
}
