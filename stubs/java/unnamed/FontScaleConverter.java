/*
 * Stand-in for Android's FontScaleConverter: b converts a size in dp to sp, a converts back.
 */
package unnamed;

public interface FontScaleConverter {
    float a(float sp);

    float b(float dp);
}
