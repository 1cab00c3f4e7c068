/*
 * Stand-in for Android's FontScaleConverter: convertSpToDp scales a text size up to dp,
 * convertDpToSp scales it back.
 */
package unnamed;

public interface FontScaleConverter {
    float convertDpToSp(float dp);

    float convertSpToDp(float sp);
}
