/*
 * Finds a text size at which a string fills a box along its tighter dimension. fitTextSize
 * measures at size 22 on a copy of the paint, compares the width and height ratios, then runs a
 * proportional rescale pass followed by a 0.2-step refinement on the chosen dimension. All helpers
 * measure into one static Rect, and each refine loop begins from the bounds the rescale pass left
 * there.
 */
package app.beads;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;

public class TextFitter {
    public static class TextFitLogger {
        public void log(String message) {
            Log.d(TextFitter.class.getSimpleName(), message);
        }
    }

    private static final TextFitLogger logger = new TextFitLogger();
    /**
     * Shared scratch Rect: every measurement writes here, and the refine loops' first checks read
     * the last measurement of the preceding approximation.
     */
    private static final Rect bounds = new Rect();

    // Fits the text size to whichever dimension of the rectangle constrains the text more.
    public static float fitTextSize(int rectWidth, int rectHeight, String content, @NonNull Paint textPaint) {
        // Copies the caller's paint so typeface and flags carry over while size changes stay
        // local.
        TextPaint mutableTextPaint = new TextPaint(textPaint);
        float initialTextSize = 22;
        // Size 22 is the probe size from which both the ratio test and the first rescale start.
        mutableTextPaint.setTextSize(initialTextSize);
        mutableTextPaint.getTextBounds(content, 0, content.length(), bounds);
        // The dimension the text fills more of constrains. E.g. bounds 30x16 in a 1000x40 box give
        // 0.03 against 0.4, so the height path runs; zero-width, zero-height text also takes the
        // height path.
        if ((double) bounds.width() / rectWidth > (double) bounds.height() / rectHeight){
            return refineWidthSize(rectWidth, mutableTextPaint, content, initialWidthApproximation(rectWidth, mutableTextPaint, content, initialTextSize));
        } else {
            return refineHeightSize(rectHeight, mutableTextPaint, content, initialHeightApproximation(rectHeight, mutableTextPaint, content, initialTextSize));
        }
    }

    /**
     * Linear rescale: text at 22 measuring 40 wide in a 100 box gives 100 / 40 * 22 = 55.
     */
    private static float scaleWidth(int rectWidth, int textWidth, float currentTextSize) {
        return rectWidth / (float) textWidth * currentTextSize;
    }

    private static float scaleHeight(int rectHeight, int textHeight, float currentTextSize) {
        return rectHeight / (float) textHeight * currentTextSize;
    }

    /**
     * Euclidean distance; for (0,0) and (3,4) the result is 5.
     */
    public static float distance(PointF p1, PointF p2) {
        float x = Math.abs(p1.x - p2.x);
        float y = Math.abs(p1.y - p2.y);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float refineWidthSize(int rectWidth, Paint textPaint, String content, float initialTextSize) {
        float textSize = initialTextSize;
        int iterationCount = 100;
        // Nudges the size by 0.2 until the width is within 1 of the target, for at most 99 steps;
        // no step runs if the rescale pass already landed within 1.
        for (int i = 1; i < iterationCount && Math.abs(bounds.width() - rectWidth) > 1; i++) {
            if (bounds.width() < rectWidth) {
                textSize += 0.2f;
            } else if (bounds.width() > rectWidth) {
                textSize -= 0.2f;
            }
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : Iteration: " + i);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : TextSize: " + textSize);
            logger.log("Precise Approximation : TextBounds: " + bounds);
            logger.log("Precise Approximation : TextWidth: " + bounds.width());
        }
        // Steps down once more when the last measured width still exceeds the box.
        if (bounds.width() > rectWidth) {
            textSize -= 0.2f;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : Iteration: extra");
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : TextSize: " + textSize);
            logger.log("Precise Approximation : TextBounds: " + bounds);
            logger.log("Precise Approximation : TextWidth: " + bounds.width());
        }
        // Returns the last size set, which the shared bounds now describe.
        return textSize;
    }

    private static float refineHeightSize(int rectHeight, Paint textPaint, String content, float initialTextSize) {
        float textSize = initialTextSize;
        int iterationCount = 100;
        // Same 0.2-step refinement as the width version, applied to height.
        for (int i = 1; i < iterationCount && Math.abs(bounds.height() - rectHeight) > 1; i++) {
            if (bounds.height() < rectHeight) {
                textSize += 0.2f;
            } else if (bounds.height() > rectHeight) {
                textSize -= 0.2f;
            }
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : Iteration: " + i);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : TextSize: " + textSize);
            logger.log("Precise Approximation : TextBounds: " + bounds);
            logger.log("Precise Approximation : TextHeight: " + bounds.height());
        }
        // Same single extra step down when the height overflows.
        if (bounds.height() > rectHeight) {
            textSize -= 0.2f;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : Iteration: extra");
            logger.log("-----------------------------------");
            logger.log("Precise Approximation : TextSize: " + textSize);
            logger.log("Precise Approximation : TextBounds: " + bounds);
            logger.log("Precise Approximation : TextHeight: " + bounds.height());
        }
        return textSize;
    }

    /**
     * Measures once at the probe size, then repeatedly rescales in proportion to the width
     * shortfall or overshoot.
     */
    private static float initialWidthApproximation(int rectWidth, Paint textPaint, String content, float initialTextSize) {
        float textSize = initialTextSize;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        logger.log("-----------------------------------");
        logger.log("Initial Approximation : Iteration: 0");
        logger.log("-----------------------------------");
        logger.log("Initial Approximation : TextSize: " + textSize);
        logger.log("Initial Approximation : TextBounds: " + bounds);
        logger.log("Initial Approximation : TextWidth: " + bounds.width());
        int iterationCount = 100;
        // Repeats until within 5 of the target, at most 99 times; bounds are whole pixels, so one
        // rescale may not land close enough.
        for (int i = 1; i < iterationCount && Math.abs(rectWidth - bounds.width()) > 5; i++) {
            textSize = scaleWidth(rectWidth, bounds.width(), textSize);
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Initial Approximation : Iteration: " + i);
            logger.log("-----------------------------------");
            logger.log("Initial Approximation : TextSize: " + textSize);
            logger.log("Initial Approximation : TextBounds: " + bounds);
            logger.log("Initial Approximation : TextWidth: " + bounds.width());
        }
        return textSize;
    }

    private static float initialHeightApproximation(int rectHeight, Paint textPaint, String content, float initialTextSize) {
        float textSize = initialTextSize;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        logger.log("-----------------------------------");
        logger.log("Initial Approximation : Iteration: 0");
        logger.log("-----------------------------------");
        logger.log("Initial Approximation : TextSize: " + textSize);
        logger.log("Initial Approximation : TextBounds: " + bounds);
        logger.log("Initial Approximation : TextHeight: " + bounds.height());
        int iterationCount = 100;
        for (int i = 1; i < iterationCount && Math.abs(rectHeight - bounds.height()) > 5; i++) {
            // Measured height 0, as for empty content, makes the scale factor infinite.
            textSize = scaleHeight(rectHeight, bounds.height(), textSize);
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            logger.log("-----------------------------------");
            logger.log("Initial Approximation : Iteration: " + i);
            logger.log("-----------------------------------");
            logger.log("Initial Approximation : TextSize: " + textSize);
            logger.log("Initial Approximation : TextBounds: " + bounds);
            logger.log("Initial Approximation : TextHeight: " + bounds.height());
        }
        return textSize;
    }
}
