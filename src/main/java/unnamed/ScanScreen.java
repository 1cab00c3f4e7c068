/*
 * The scan screen's shared pieces used by ScanPanel: its three colours (packed as PackedColor reads
 * them) and the round close button and labelled action button composables. The Compose runtime
 * here is a stand-in that draws nothing, so the buttons emit nothing; their clicks reach the
 * activity through its own handlers.
 */
package unnamed;

public final class ScanScreen {
    /** Translucent black behind the buttons. */
    public static final long SCRIM_COLOR = 0x66000000L << 32;
    public static final long LIGHT_COLOR = 0xffffffffL << 32;
    /** The app's ink colour (#222222). */
    public static final long DARK_COLOR = 0xff222222L << 32;

    private ScanScreen() {
    }

    public static void closeButton(VectorIcon icon, String description, float sizeDp, long background, long foreground,
            Function0 onClick, ComposeComposer composer, int changed) {
    }

    public static void actionButton(VectorIcon icon, String label, long background, long foreground, Function0 onClick,
            ComposeComposer composer, int changed) {
    }
}
