/*
 * Stand-in for Compose statics merged into one class: writing an argument of the top operation
 * (dropped here, as the stand-in stack keeps none) and the cached FlashlightOff icon.
 */
package unnamed;

public final class EffectHelper {
    public static VectorIcon flashlightOffIcon;

    private EffectHelper() {
    }

    public static void setArgument(OperationStack operations, int index, Object value) {
    }
}
