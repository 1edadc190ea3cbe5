/*
 * Draws bead shapes and the interval indicator on a canvas as the visitor that Shape.accept calls
 * back into, with each shape picking the render overload for its own type. setCanvas must come
 * before any render call, otherwise checkInitialized throws. The paints are built once and changed
 * in place, so alpha and text size set by one indicator render stay on them until the next change.
 */
package com.brarobex.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brarobex.R;

public class PrayerBeadsRenderer {

    private static final boolean DEBUG = false;

    private Canvas canvas;

    private Paint defaultBeadPaint;
    private Paint intervalBeadPaint;
    private Paint intervalSelectionPaint;
    private Paint intervalSelectionSubstratePaint;
    private Paint textPaint;
    private Paint debugPaint;
    /**
     * Only reported back by getCurrentColor; drawing uses the colors already written into the
     * paints.
     */
    private int currentColor;

    private Rect intervalStringBoundRect = new Rect();

    public PrayerBeadsRenderer(Context context) {

        defaultBeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultBeadPaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
        defaultBeadPaint.setStyle(Paint.Style.FILL);

        intervalBeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalBeadPaint.setColor(ContextCompat.getColor(context, R.color.purple));
        intervalBeadPaint.setStyle(Paint.Style.FILL);

        intervalSelectionSubstratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalSelectionSubstratePaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
        intervalSelectionSubstratePaint.setStyle(Paint.Style.FILL);

        intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalSelectionPaint.setColor(ContextCompat.getColor(context, R.color.purple));
        intervalSelectionPaint.setStyle(Paint.Style.FILL);
        // The selection sector and the text start fully transparent and show only once an
        // indicator render sets their alpha.
        intervalSelectionPaint.setAlpha(0);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(22);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setAlpha(0);

        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(Color.GREEN);
        debugPaint.setStyle(Paint.Style.FILL);
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Used for plain circles; beads reach the Bead overload because Bead.accept passes itself as a
     * Bead.
     */
    public void render(Circle circle) {
        checkInitialized();
        canvas.drawCircle(circle.getCenter().x, circle.getCenter().y, circle.getRadius(), defaultBeadPaint);
    }

    public void render(Bead bead) {
        checkInitialized();
        Paint paint = defaultBeadPaint;
        if (bead.isIntervalBound()) {
            paint = intervalBeadPaint;
        }
        canvas.drawCircle(bead.getCenter().x, bead.getCenter().y, bead.getRadius(), paint);
    }

    public void render(IntervalSelectionInfo isInfo) {
        checkInitialized();

        intervalSelectionPaint.setAlpha(isInfo.getAlpha());
        RectF circumscribedRectangle = isInfo.getCircumscribedRectangle();

        intervalSelectionSubstratePaint.setAlpha(isInfo.getAlpha());
        // The radius is half the rectangle's height, so a square rectangle gives a disc lying
        // exactly under the sector.
        canvas.drawCircle(
                circumscribedRectangle.centerX(),
                circumscribedRectangle.centerY(),
                circumscribedRectangle.height() / 2,
                intervalSelectionSubstratePaint);

        if (isInfo.getInterval() >= 10) {
            float sweepAngle = isInfo.getSelectionSweepAngle();

            if (isInfo.getInterval() == 100) {
                sweepAngle = 360;
            }

            // Android measures angles clockwise from three o'clock, so -90 starts the sector at
            // twelve o'clock, and useCenter true fills a pie slice rather than an arc outline.
            canvas.drawArc(circumscribedRectangle, -90, sweepAngle, true, intervalSelectionPaint);
        }

        String intervalString = String.valueOf(isInfo.getInterval());

        textPaint.setTextSize(isInfo.getTextSize());
        textPaint.setAlpha(isInfo.getAlpha());
        // The bounds are relative to the text origin on the baseline, so top is negative for
        // glyphs above it.
        textPaint.getTextBounds(intervalString, 0, intervalString.length(), intervalStringBoundRect);

        // Centres the glyph box. With centerY 50 and a box of height 16 and top -16, y becomes 42,
        // and drawText puts the baseline at 42 + 16 = 58, so the box spans 42 to 58.
        drawText(canvas,
                intervalString,
                intervalStringBoundRect,
                0, intervalString.length(), circumscribedRectangle.centerX() - intervalStringBoundRect.width() / 2.0f,
                circumscribedRectangle.centerY() - intervalStringBoundRect.height() / 2.0f,
                textPaint,
                DEBUG);
    }

    /**
     * textPaint is passed in its current state, so any text size an earlier indicator render left
     * on it is what the helper receives.
     */
    public float calcMaxIntervalCounterTextSize(int targetHeight) {

        int someBigValue = 1000;
        String sampleTextForMeasuring = "00";

        return Utils.calcTextSizeToMatch(someBigValue, targetHeight, sampleTextForMeasuring, textPaint);
    }

    /**
     * Draws text so that the top-left of its glyph bounds, not its baseline origin, lands at (x,
     * y); the optional green rectangle marks that same box.
     */
    private void drawText(Canvas canvas,
                          @NonNull String text,
                          Rect boundingRect,
                          int start,
                          int end,
                          float x,
                          float y,
                          @NonNull Paint paint,
                          boolean drawDebugRect) {

        if (drawDebugRect) {
            Rect debugBoundingRect = new Rect(boundingRect);
            debugBoundingRect.offsetTo((int) x, (int) y);
            canvas.drawRect(debugBoundingRect, debugPaint);
        }

        // Subtracting left and top turns the wanted top-left corner back into the baseline origin
        // that Canvas.drawText expects.
        canvas.drawText(text, start, end, x - boundingRect.left, y - boundingRect.top, paint);
    }

    /**
     * The constructor assigns every paint checked here, so in practice only a missing canvas
     * triggers a throw.
     */
    private void checkInitialized() {
        if (canvas == null) throw new IllegalStateException("Canvas is null");
        if (defaultBeadPaint == null) throw new IllegalStateException("Default bead Paint is null");
        if (intervalBeadPaint == null)
            throw new IllegalStateException("Interval bead Paint is null");
        if (intervalSelectionPaint == null)
            throw new IllegalStateException("Interval selection Paint is null");
        if (textPaint == null) throw new IllegalStateException("Text Paint is null");
        if (debugPaint == null) throw new IllegalStateException("Debug Paint is null");
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Replaces the whole ARGB value of the two paints, overwriting any alpha they carried;
     * indicator renders set the substrate alpha again before drawing.
     */
    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        if (intervalSelectionPaint != null) {
            intervalSelectionSubstratePaint.setColor(currentColor);
        }
        if (defaultBeadPaint != null) {
            defaultBeadPaint.setColor(currentColor);
        }
    }
}
