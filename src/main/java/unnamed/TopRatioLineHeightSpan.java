/*
 * A LineHeightSpan that brings each line it covers to a target height by splitting the extra or
 * missing space between ascent and descent, with topRatio as the share placed above. The first
 * call works out the adjusted metrics and caches them in the fields, and later lines reuse them.
 * The text's first line and the span's last line may keep the font's own top or bottom edge. mode
 * changes how lines taller than the target are treated.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class TopRatioLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;
    /**
     * A line whose end equals this index counts as the last spanned line.
     */
    public final int endIndex;
    public final boolean alignTop;
    public final boolean alignBottom;
    /**
     * The share of extra space placed above the text, from 0 to 1, or -1 to take the share from
     * the font's ascent-to-height proportion.
     */
    public final float topRatio;
    public final int mode;
    public int computedAscent;
    public int computedDescent;
    public int fixedAscent;
    public int fixedDescent;
    public int extraAscent;
    public int extraDescent;

    public TopRatioLineHeightSpan(float lineHeight, int endIndex, boolean alignTop, boolean alignBottom, float topRatio, int mode) {
        this.lineHeight = lineHeight;
        this.endIndex = endIndex;
        this.alignTop = alignTop;
        this.alignBottom = alignBottom;
        this.topRatio = topRatio;
        this.mode = mode;
        // Integer.MIN_VALUE marks the metrics as not yet computed; the first chooseHeight call
        // fills them in.
        this.fixedAscent = Integer.MIN_VALUE;
        this.computedAscent = Integer.MIN_VALUE;
        this.computedDescent = Integer.MIN_VALUE;
        this.fixedDescent = Integer.MIN_VALUE;
        boolean inRange = false;
        if (0.0F <= topRatio) {
            inRange = topRatio <= 1.0F;
        }

        // Any value outside [0, 1] other than exactly -1 is rejected; for example, 1.5 and -0.5
        // both fail.
        if (!inRange && topRatio != -1.0F) {
            String message = "topRatio should be in [0..1] range or -1";
            ArgumentChecks.throwIllegalArgument(message);
        }
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartVertical, int lineTop, Paint.FontMetricsInt metricsInt) {
        // Lines with a zero or negative font height are left as they are.
        int existingHeight = metricsInt.descent - metricsInt.ascent;
        if (existingHeight <= 0) {
            return;
        }

        // start == 0 tests for the start of the whole text, not the start of the span.
        boolean isFirstSpannedLine = start == 0;
        boolean isLastSpannedLine = end == this.endIndex;
        int overrideMode = this.mode;
        boolean overrideAlignTop = this.alignTop;
        boolean overrideAlignBottom = this.alignBottom;
        // a single line aligned on both sides keeps its own metrics
        if (isFirstSpannedLine && isLastSpannedLine && overrideAlignTop && overrideAlignBottom && overrideMode != 2) {
            return;
        }

        // Computed only once, so every later line gets values derived from the first line's font
        // metrics.
        if (this.fixedAscent == Integer.MIN_VALUE) {
            // For example, lineHeight 30.2 gives 31; with ascent -20 and descent 5 the font is 25
            // high, so extraSpace is 6.
            int expectedHeight = (int) Math.ceil(this.lineHeight);
            int extraSpace = expectedHeight - existingHeight;
            // Mode 1 never shrinks a line: when the font is already at least the target height,
            // its metrics are kept unchanged.
            if (overrideMode == 1 && extraSpace <= 0) {
                this.computedAscent = metricsInt.ascent;
                this.computedDescent = metricsInt.descent;
                this.fixedAscent = this.computedAscent;
                this.fixedDescent = this.computedDescent;
                this.extraAscent = 0;
                this.extraDescent = 0;
            } else {
                float portion = this.topRatio;
                // With -1 the share comes from the font: ascent -20 and descent 5 give 20 / 25 =
                // 0.8.
                if (portion == -1.0F) {
                    portion = (float) Math.abs(metricsInt.ascent) / (float) (metricsInt.descent - metricsInt.ascent);
                }

                float topExtra = 0;
                if (extraSpace <= 0) {
                    // When space is missing, the portion's share is removed from the descent; for
                    // example, -5 at 0.8 gives ceil(-4.0) = -4.
                    topExtra = (float) Math.ceil((double) ((float) extraSpace * portion));
                } else {
                    topExtra = (float) Math.ceil((double) ((float) extraSpace * (1.0F - portion)));
                }

                // In the example, extraSpace 6 at 0.8 gives ceil(1.2) = 2 below, so descent
                // becomes 7 and ascent becomes 7 - 31 = -24, putting 4 above.
                this.computedDescent = metricsInt.descent + (int) topExtra;
                this.computedAscent = this.computedDescent - expectedHeight;
                // Mode 0, or any line that is not taller than the target, uses the computed
                // metrics, except where alignTop or alignBottom keeps the font's own edge.
                // extraAscent and extraDescent record how far each edge moved.
                if (overrideMode == 0 || extraSpace >= 0) {
                    this.fixedAscent = overrideAlignTop ? metricsInt.ascent : this.computedAscent;
                    this.fixedDescent = overrideAlignBottom ? metricsInt.descent : this.computedDescent;
                    this.extraAscent = metricsInt.ascent - this.fixedAscent;
                    this.extraDescent = this.fixedDescent - metricsInt.descent;
                } else if (overrideMode == 2) {
                    // In mode 2, when a line is taller than the target, an aligned edge takes the
                    // tighter of the font edge and the computed edge, and an unaligned edge takes
                    // the looser one.
                    this.fixedAscent = overrideAlignTop ? Math.max(metricsInt.ascent, this.computedAscent) : Math.min(metricsInt.ascent, this.computedAscent);
                    this.fixedDescent = overrideAlignBottom ? Math.min(metricsInt.descent, this.computedDescent) : Math.max(metricsInt.descent, this.computedDescent);
                    this.extraAscent = 0;
                    this.extraDescent = 0;
                }
            }
        }

        // Only the text's first line can take the fixed ascent and only the span's last line the
        // fixed descent; inner lines always get the computed metrics, which give exactly the
        // target height.
        metricsInt.ascent = isFirstSpannedLine ? this.fixedAscent : this.computedAscent;
        metricsInt.descent = isLastSpannedLine ? this.fixedDescent : this.computedDescent;
    }
}
