/*
 * Stand-in for Compose's default chromatic adaptation, Bradford: its 3x3 matrix, column-major.
 */
package unnamed;

public final class ColorSpaces {
    public static final Adaptation defaultAdaptation = new Adaptation(new float[]{
            0.8951f, -0.7502f, 0.0389f,
            0.2664f, 1.7135f, -0.0685f,
            -0.1614f, 0.0367f, 1.0296f});

    private ColorSpaces() {
    }

    public static final class Adaptation {
        public final float[] matrix;

        Adaptation(float[] matrix) {
            this.matrix = matrix;
        }
    }
}
