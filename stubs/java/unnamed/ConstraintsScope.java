/*
 * Stand-in for Compose's BoxWithConstraints scope: the density and the packed constraints (see
 * ConstraintBits).
 */
package unnamed;

public final class ConstraintsScope {
    public PixelDensity density;
    public long constraints;
}
