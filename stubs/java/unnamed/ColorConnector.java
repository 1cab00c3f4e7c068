/*
 * Stand-in for Compose's ColorSpace.Connector: converts packed colours from one space to another.
 */
package unnamed;

public abstract class ColorConnector {
    public ColorConnector(RgbColorSpace source, RgbColorSpace destination, RgbColorSpace transformDestination, Object renderIntent) {
    }

    public abstract long convert(long color);
}
