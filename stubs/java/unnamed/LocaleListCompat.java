/*
 * Stand-in for AndroidX's LocaleListCompat.
 */
package unnamed;

public final class LocaleListCompat {
    public final LocaleListPlatform impl;

    public LocaleListCompat(LocaleListPlatform impl) {
        this.impl = impl;
    }
}
