/*
 * Finds a text size that makes a string fill a target box, plus a point-distance helper.
 * calcTextSizeToMatch measures the text at a starting size and picks width or height as the side
 * that limits it. A rough pass then rescales proportionally until the text is within 5 px, and a
 * precise pass steps by 0.2 until it is within 1 px. The rough and precise passes share one static
 * Rect of measured bounds. The precise pass starts from the bounds the rough pass left there, so
 * the two must run back to back.
 */
package com.brarobex.view.graphics;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;

public class Utils {

    /**
     * Sends each message to Log.d, tagged with the simple name of Utils.
     */
    public static class Logger {

        public void debug(String text) {
            Log.d(Utils.class.getSimpleName(), text);
        }

    }

    private static final Logger log = new Logger();

    private final static float INITIAL_TEXT_SIZE = 22F;

    /**
     * Shared by every measuring method and overwritten on each getTextBounds call, so its contents
     * are only meaningful right after the latest measurement.
     */
    private static final Rect textBounds = new Rect();

    /**
     * The caller's paint is copied into a TextPaint, so its own text size is left unchanged. The
     * side whose measured-to-target ratio is larger is fitted. Example: text measuring 100×20 at
     * size 22 with a 200×20 target gives width 0.5 against height 1.0, so the height path is used.
     */
    public static float calcTextSizeToMatch(int targetWidth, int targetHeight, String text, Paint paint) {
        Paint textPaint = new TextPaint(paint);
        textPaint.setTextSize(INITIAL_TEXT_SIZE);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        double ratio = (double) textBounds.width() / targetWidth;
        double ratio2 = (double) textBounds.height() / targetHeight;
        if (ratio > ratio2) {
            return getPreciseTextSize(targetWidth, textPaint, text, getRoughTextSize(targetWidth, textPaint, text, INITIAL_TEXT_SIZE));
        } else {
            return getPreciseTextSizeHeight(targetHeight, textPaint, text, getRoughTextSizeHeight(targetHeight, textPaint, text, INITIAL_TEXT_SIZE));
        }
    }

    /**
     * Repeatedly scales the size by target/measured width until the width is within 5 px, or until
     * 99 rescales have run. It leaves the final bounds in textBounds for the precise pass.
     */
    private static float getRoughTextSize(int targetWidth, Paint paint, String text, float textSize) {
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        {
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : Iteration: " + 0);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : TextSize: " + textSize);
            log.debug("Initial Approximation : TextBounds: " + textBounds);
            log.debug("Initial Approximation : TextWidth: " + textBounds.width());
        }
        int iteration = 1;
        // The iteration cap ends the loop even when proportional scaling keeps overshooting
        // because glyph widths round to whole pixels.
        while (Math.abs(targetWidth - textBounds.width()) > 5 && iteration < 100) {
            textSize = calcTextSizeUsingProportion(targetWidth, textBounds.width(), textSize);
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : Iteration: " + iteration);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : TextSize: " + textSize);
            log.debug("Initial Approximation : TextBounds: " + textBounds);
            log.debug("Initial Approximation : TextWidth: " + textBounds.width());
            iteration++;
        }
        return textSize;
    }

    /**
     * Same loop as getRoughTextSize, but driven by the measured height.
     */
    private static float getRoughTextSizeHeight(int targetHeight, Paint paint, String text, float textSize) {
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        {
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : Iteration: " + 0);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : TextSize: " + textSize);
            log.debug("Initial Approximation : TextBounds: " + textBounds);
            log.debug("Initial Approximation : TextHeight: " + textBounds.height());
        }
        int iteration = 1;
        while (Math.abs(targetHeight - textBounds.height()) > 5 && iteration < 100) {
            textSize = calcTextSizeUsingProportionHeight(targetHeight, textBounds.height(), textSize);
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : Iteration: " + iteration);
            log.debug("-----------------------------------");
            log.debug("Initial Approximation : TextSize: " + textSize);
            log.debug("Initial Approximation : TextBounds: " + textBounds);
            log.debug("Initial Approximation : TextHeight: " + textBounds.height());
            iteration++;
        }
        return textSize;
    }

    /**
     * Does not measure before its first check; it trusts the bounds left by the rough pass for the
     * same paint and text. Each step changes the size by 0.2 until the width is within 1 px, or
     * until 99 steps.
     */
    private static float getPreciseTextSize(int targetWidth, Paint paint, String text, float textSize) {
        float DELTA_TEXT_SIZE = 0.2F;
        int iteration;
        iteration = 1;
        while (Math.abs(textBounds.width() - targetWidth) > 1 && iteration < 100) {
            if (textBounds.width() < targetWidth) {
                textSize += DELTA_TEXT_SIZE;
            } else if (textBounds.width() > targetWidth) {
                textSize -= DELTA_TEXT_SIZE;
            }
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : Iteration: " + iteration);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : TextSize: " + textSize);
            log.debug("Precise Approximation : TextBounds: " + textBounds);
            log.debug("Precise Approximation : TextWidth: " + textBounds.width());
            iteration++;

        }
        // If the text is still wider than targetWidth, shrink it one more step.
        if (textBounds.width() > targetWidth) {
            textSize -= DELTA_TEXT_SIZE;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : Iteration: " +  "extra");
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : TextSize: " + textSize);
            log.debug("Precise Approximation : TextBounds: " + textBounds);
            log.debug("Precise Approximation : TextWidth: " + textBounds.width());
        }
        return textSize;
    }

    /**
     * Height version of getPreciseTextSize, with the same reliance on the bounds left in
     * textBounds.
     */
    private static float getPreciseTextSizeHeight(int targetHeight, Paint paint, String text, float textSize) {
        float DELTA_TEXT_SIZE = 0.2F;
        int iteration;
        iteration = 1;
        while (Math.abs(textBounds.height() - targetHeight) > 1 && iteration < 100) {
            if (textBounds.height() < targetHeight) {
                textSize += DELTA_TEXT_SIZE;
            } else if (textBounds.height() > targetHeight) {
                textSize -= DELTA_TEXT_SIZE;
            }
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : Iteration: " + iteration);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : TextSize: " + textSize);
            log.debug("Precise Approximation : TextBounds: " + textBounds);
            log.debug("Precise Approximation : TextHeight: " + textBounds.height());
            iteration++;

        }
        // If the text is still taller than targetHeight, shrink it one more step.
        if (textBounds.height() > targetHeight) {
            textSize -= DELTA_TEXT_SIZE;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : Iteration: " +  "extra");
            log.debug("-----------------------------------");
            log.debug("Precise Approximation : TextSize: " + textSize);
            log.debug("Precise Approximation : TextBounds: " + textBounds);
            log.debug("Precise Approximation : TextHeight: " + textBounds.height());
        }
        return textSize;
    }

    /**
     * Euclidean distance, computed as the square root of the summed squared axis differences.
     */
    public static float distance(PointF pointA, PointF pointB) {
        float xDiff = Math.abs(pointA.x - pointB.x);
        float yDiff = Math.abs(pointA.y - pointB.y);
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Example: target 100, measured 50, current size 22 gives 44. A measured width of 0 makes the
     * float division yield Infinity.
     */
    private static float calcTextSizeUsingProportion(int targetWidth, int realTextWidth, float curTextSize) {
        // Scales the text size by the ratio of the target width to the measured width.
        return (float) targetWidth / realTextWidth * curTextSize;
    }

    /**
     * Same proportion as the width version; callers pass heights through these width-named
     * parameters.
     */
    private static float calcTextSizeUsingProportionHeight(int targetWidth, int realTextWidth, float curTextSize) {
        return (float) targetWidth / realTextWidth * curTextSize;
    }

}
