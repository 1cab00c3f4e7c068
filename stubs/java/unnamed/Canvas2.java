/*
 * Stand-in for Compose's DrawScope: dp to pixel conversion and the fill and line draws used by
 * the callers. The stand-in draws nothing.
 */
package unnamed;

public interface Canvas2 {
    float toPx(float dp);

    static void drawFill(Canvas2 canvas, Paint2 paint, long color) {
    }

    static void drawVerticalLine(Canvas2 canvas, Paint2 paint, float start, float end) {
    }

    static void drawHorizontalLine(Canvas2 canvas, Paint2 paint, float start, float end) {
    }
}
