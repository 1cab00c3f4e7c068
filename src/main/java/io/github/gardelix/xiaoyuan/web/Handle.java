/*
 * The accent colour of the page theme for the app's native screens; WebActivity loads it from the
 * "theme" preferences (key acc) and /native/theme sets it.
 */
package io.github.gardelix.xiaoyuan.web;

public final class Handle {
    public static int accentColor;
}
