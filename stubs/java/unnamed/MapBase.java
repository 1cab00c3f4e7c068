/*
 * Stand-in for a library base class that MapUtils extends (an R8 merge of unrelated statics); its
 * static initialisation stays cheap because MapUtils runs it.
 */
package unnamed;

public class MapBase {

    // Compose stand-ins merged here: the full-size base modifier, the size modifiers (which change
    // nothing, as nothing is measured), the safe-drawing insets and the cached FlashlightOn icon.
    public static final Modifier baseModifier = new Modifier();
    public static final Insets insets = new Insets(0, 0, 0, 0);
    public static VectorIcon flashlightOnIcon;

    public static Modifier width(float dp) {
        return new Modifier();
    }

    public static Modifier height(float dp) {
        return new Modifier();
    }
}
