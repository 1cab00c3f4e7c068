/*
 * Self-contained library fragments of the first commit that compute real results: colour
 * conversion between RGB spaces, linear font scaling, line-height adjustment and a fixed path
 * command.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Paint;

import org.junit.Test;

public class ColorAndTextFragmentsTest {
    private static final RgbColorSpace.Transfer SRGB_OETF =
            x -> x >= 0.0031308 ? 1.055 * Math.pow(x, 1 / 2.4) - 0.055 : 12.92 * x;
    private static final RgbColorSpace.Transfer SRGB_EOTF =
            x -> x >= 0.04045 ? Math.pow((x + 0.055) / 1.055, 2.4) : x / 12.92;
    private static final WhitePoint D65 = new WhitePoint(0.31271f, 0.32902f);
    private static final RgbColorSpace SRGB =
            new RgbColorSpace(new float[]{0.64f, 0.33f, 0.30f, 0.60f, 0.15f, 0.06f}, D65, SRGB_OETF, SRGB_EOTF);

    private static long argb(long argb) {
        return argb << 32;
    }

    @Test
    public void convertsBetweenRgbSpaces() {
        // Same white point: the direct matrix path.
        RgbColorSpace displayP3 = new RgbColorSpace(
                new float[]{0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f}, D65, SRGB_OETF, SRGB_EOTF);
        ChromaticAdaptationConverter toP3 = new ChromaticAdaptationConverter(SRGB, displayP3);
        assertEquals(argb(0xFFEA3323L), toP3.convert(argb(0xFFFF0000L)));

        // D65 to D50: the Bradford adaptation path.
        RgbColorSpace proPhoto = new RgbColorSpace(
                new float[]{0.7347f, 0.2653f, 0.1596f, 0.8404f, 0.0366f, 0.0001f}, Bytes.D50,
                x -> x >= 1 / 512.0 ? Math.pow(x, 1 / 1.8) : 16 * x,
                x -> x >= 16 / 512.0 ? Math.pow(x, 1.8) : x / 16);
        ChromaticAdaptationConverter toProPhoto = new ChromaticAdaptationConverter(SRGB, proPhoto);
        assertEquals(argb(0xFFB3461AL), toProPhoto.convert(argb(0xFFFF0000L)));
        assertEquals(argb(0xFF6D6D6DL), toProPhoto.convert(argb(0xFF808080L)));
    }

    @Test
    public void linearFontScaleConverterRoundTrips() {
        LinearFontScaleConverter converter = new LinearFontScaleConverter(1.5f);
        assertEquals(15.0f, converter.convertSpToDp(10.0f), 0.0f);
        assertEquals(10.0f, converter.convertDpToSp(15.0f), 0.0f);
        assertEquals(new LinearFontScaleConverter(1.5f), converter);
        assertNotEquals(new LinearFontScaleConverter(2.0f), converter);
        assertEquals("LinearFontScaleConverter(fontScale=1.5)", converter.toString());
    }

    private static int[] choose(TopRatioLineHeightSpan span, int start, int end) {
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        fm.ascent = -20;
        fm.descent = 5;
        span.chooseHeight("text", start, end, 0, 0, fm);
        return new int[]{fm.ascent, fm.descent};
    }

    @Test
    public void lineHeightSpanSplitsSpaceByTopRatio() {
        // 31 px target for a 25 px font: 6 extra, ceil(6 * 0.2) = 2 below and 4 above.
        TopRatioLineHeightSpan span = new TopRatioLineHeightSpan(30.2f, 10, false, false, 0.8f, 0);
        assertEquals("[-24, 7]", java.util.Arrays.toString(choose(span, 0, 10)));
        assertEquals("[-24, 7]", java.util.Arrays.toString(choose(span, 3, 7)));
        // -1 takes the font's own ratio; alignTop keeps the font's top on the first line.
        assertEquals("[-20, 7]", java.util.Arrays.toString(
                choose(new TopRatioLineHeightSpan(31f, 10, true, false, -1f, 0), 0, 5)));
        // Mode 2 shrinks a line aligned on both sides to the tighter edges.
        assertEquals("[-17, 3]", java.util.Arrays.toString(
                choose(new TopRatioLineHeightSpan(20f, 10, true, true, 0.5f, 2), 0, 10)));
        // Mode 0 shrinks: 5 missing, ceil(-5 * 0.8) = -4 taken from the descent.
        assertEquals("[-19, 1]", java.util.Arrays.toString(
                choose(new TopRatioLineHeightSpan(20f, 10, false, false, 0.8f, 0), 0, 10)));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new TopRatioLineHeightSpan(20f, 10, false, false, 1.5f, 0));
        assertEquals("topRatio should be in [0..1] range or -1", e.getMessage());
    }

    @Test
    public void curveSegmentIsOneFixedCommand() {
        assertEquals(new CurveSegment(0), new CurveSegment(1));
        assertEquals(735605138, new CurveSegment(0).hashCode());
        assertEquals("ReflectiveCurveTo(x1=12.83, y1=15.5, x2=12.0, y2=15.5)", new CurveSegment(0).toString());
    }
}
