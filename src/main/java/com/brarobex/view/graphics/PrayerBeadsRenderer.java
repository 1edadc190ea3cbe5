/*
 * Draws the prayer-bead shapes onto a canvas, as the visitor that Circle, Bead and
 * IntervalSelectionInfo call back through accept. The constructor builds every paint, choosing the
 * interval-selection style and the typeface by the SettingsManager theme (1, 2, 3 or other).
 * setCanvas must be called before any render, which checkInitialized enforces. The color and
 * gradient setters change shared paints and one gradient flag, and each render builds gradient
 * shaders from the shape's own position. The last setter called therefore decides the colors of
 * every later draw.
 */
package com.brarobex.view.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class PrayerBeadsRenderer {

    private static final boolean DEBUG = false;

    private Paint defaultBeadPaint;
    private Paint intervalBeadPaint;
    private SettingsManager settingsManager;
    private Context context;
    private Paint intervalSelectionPaint;
    private Paint intervalSelectionSubstratePaint;
    private Paint saharaLittleCirclePaint;
    private Paint saharaThumbCirclePaint;
    private Paint textPaint;
    private Paint debugPaint;

    /**
     * Reused by every interval render; each text measurement overwrites it.
     */
    private Rect intervalStringBoundRect = new Rect();

    private Canvas canvas;
    private int currentColor;
    private int intervalColor;
    private int gradientLightColor;
    private int gradientDarkColor;
    private int gradientIntervalLightColor;
    private int gradientIntervalDarkColor;
    /**
     * One flag covers bead and interval colors alike: any color setter turns gradients off and any
     * gradient setter turns them on for all shapes.
     */
    private boolean isGradient;

    public PrayerBeadsRenderer(Context context) {
        settingsManager = new SettingsManager(context);
        defaultBeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultBeadPaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
        defaultBeadPaint.setStyle(Paint.Style.FILL);
        settingsManager = new SettingsManager(context);
        intervalBeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // intervalColor is still its default 0 here, so this paint's real color comes from
        // setCurrentIntervalColor.
        intervalBeadPaint.setColor(intervalColor);
        intervalBeadPaint.setStyle(Paint.Style.FILL);

        // Theme 1 and the default draw a filled wedge over a filled substrate, starting
        // transparent. Theme 2 draws both as stroked rings, 2dp and 8dp wide.
        if (settingsManager.getCurrentTheme() == 1) {
            intervalSelectionSubstratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionSubstratePaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
            intervalSelectionSubstratePaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context,
                    R.color.purple));
            intervalSelectionPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint.setAlpha(0);
        } else if (settingsManager.getCurrentTheme() == 2) {
            intervalSelectionSubstratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionSubstratePaint.setColor(ContextCompat.getColor(context, R.color.white));
            intervalSelectionSubstratePaint.setStrokeWidth(AndroidUtils.dpToPx(2f, context));
            intervalSelectionSubstratePaint.setStyle(Paint.Style.STROKE);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context, R.color.white));
            intervalSelectionPaint.setStrokeWidth(AndroidUtils.dpToPx(8f, context));
            intervalSelectionPaint.setStyle(Paint.Style.STROKE);
        } else {
            intervalSelectionSubstratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionSubstratePaint.setColor(ContextCompat.getColor(context, R.color.white));
            intervalSelectionSubstratePaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context,
                    R.color.serenity_interval_selection));
            intervalSelectionPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint.setAlpha(0);
        }

        saharaLittleCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        saharaLittleCirclePaint.setColor(ContextCompat.getColor(context, R.color.white));
        saharaLittleCirclePaint.setStyle(Paint.Style.FILL);

        saharaThumbCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        saharaThumbCirclePaint.setColor(ContextCompat.getColor(context, R.color.white));
        saharaThumbCirclePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface;
        if (settingsManager.getCurrentTheme() == 2) {
            typeface = ResourcesCompat.getFont(context, R.font.rounded_elegance);
        } else if (settingsManager.getCurrentTheme() == 3) {
            typeface = ResourcesCompat.getFont(context, R.font.avenir_medium);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        }
        textPaint.setTypeface(typeface);
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(22);
        // Starts transparent; the interval render sets the alpha from each info before drawing.
        textPaint.setAlpha(0);
        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(Color.GREEN);
        debugPaint.setStyle(Paint.Style.FILL);
        this.context = context;
    }

    /**
     * Must be called before any render; every render draws to this canvas until it is replaced.
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void render(Circle circle) {
        checkInitialized();
        if (isGradient) {
            // Vertical gradient across the circle's diameter, light at the top and dark at the
            // bottom, rebuilt per shape because it depends on center and radius.
            defaultBeadPaint.setShader(new LinearGradient(circle.getCenter().x, circle.getCenter().y - circle.getRadius(),
                    circle.getCenter().x, circle.getCenter().y + circle.getRadius(), gradientLightColor, gradientDarkColor,
                    Shader.TileMode.MIRROR));
        }
        canvas.drawCircle(circle.getCenter().x, circle.getCenter().y, circle.getRadius(), defaultBeadPaint);
    }

    public void render(Bead bead) {
        checkInitialized();
        if (isGradient) {
            defaultBeadPaint.setShader(new LinearGradient(bead.getCenter().x, bead.getCenter().y - bead.getRadius(),
                    bead.getCenter().x, bead.getCenter().y + bead.getRadius(), gradientLightColor, gradientDarkColor,
                    Shader.TileMode.MIRROR));
        }
        // Interval-bound beads switch to their own paint and gradient; the bead's alpha then goes
        // onto the chosen paint and the small-dot paint.
        Paint paint = defaultBeadPaint;
        if (bead.isIntervalBound()) {
            paint = intervalBeadPaint;
            if (isGradient) {
                paint.setShader(new LinearGradient(bead.getCenter().x, bead.getCenter().y - bead.getRadius(),
                        bead.getCenter().x, bead.getCenter().y + bead.getRadius(), gradientIntervalLightColor,
                        gradientIntervalDarkColor,
                        Shader.TileMode.MIRROR));
            }
        }
        paint.setAlpha(bead.getAlpha());
        saharaLittleCirclePaint.setAlpha(bead.getAlpha());
        canvas.drawCircle(bead.getCenter().x, bead.getCenter().y, bead.getRadius(), paint);
        // Theme 2 adds two 3dp dots above and below the bead. With a tasbih height of 650, the
        // extra segment is 650 / 6.5 * 0.2 = 20, so each dot center sits 10px beyond the bead's
        // edge.
        if (settingsManager.getCurrentTheme() == 2) {
            float height = settingsManager.getTasbihHeight();
            float sizeFirstSegment = height / 6.5f;
            float r = AndroidUtils.dpToPx(3f, context);
            float sizeAdditionalSegment = sizeFirstSegment * 0.2f;
            canvas.drawCircle(bead.getCenter().x, bead.getCenter().y + bead.getRadius() +
                    sizeAdditionalSegment / 2, r, saharaLittleCirclePaint);
            canvas.drawCircle(bead.getCenter().x, bead.getCenter().y - bead.getRadius() -
                    sizeAdditionalSegment / 2, r, saharaLittleCirclePaint);
        }
    }

    public void render(IntervalSelectionInfo intv) {
        checkInitialized();
        // One alpha drives wedge, thumb dots, substrate and text, so the whole selection fades
        // together.
        intervalSelectionPaint.setAlpha(intv.getAlpha());
        saharaThumbCirclePaint.setAlpha(intv.getAlpha());
        RectF rect = intv.getCircumscribedRectangle();
        intervalSelectionSubstratePaint.setAlpha(intv.getAlpha());
        // Only in theme 3 with gradients on does the substrate get the bead gradient across its
        // own height.
        if (isGradient && settingsManager.getCurrentTheme() == 3) {
            intervalSelectionSubstratePaint.setShader(new LinearGradient(rect.centerX(), rect.centerY() - rect.height() / 2,
                    rect.centerX(), rect.centerY() + rect.height() / 2, gradientLightColor, gradientDarkColor,
                    Shader.TileMode.MIRROR));
        }
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.height() / 2, intervalSelectionSubstratePaint);

        // The arc is drawn only for intervals of 10 or more. It starts at -90 degrees, the top,
        // and sweeps clockwise, and an interval of 100 always shows a full circle.
        if (intv.getInterval() >= 10) {
            boolean useArcCenter = true;
            // Theme 2 strokes the arc without joining its ends to the center, giving a ring
            // segment; the other themes draw a filled wedge.
            if (settingsManager.getCurrentTheme() == 2) {
                useArcCenter = false;
            }
            float sweepAngle = intv.getSelectionSweepAngle();
            if (intv.getInterval() == 100) {
                sweepAngle = 360;
            }
            if (settingsManager.getCurrentTheme() == 3) {
                // Theme 3 draws the arc on a rectangle grown by 12dp on each side, so it reaches
                // 12dp past the substrate.
                int additionalPadding = (int) AndroidUtils.dpToPx(12, context);
                RectF def = new RectF(rect.left - additionalPadding, rect.top - additionalPadding,
                        rect.right + additionalPadding, rect.bottom + additionalPadding);
                canvas.drawArc(def, -90, sweepAngle, useArcCenter, intervalSelectionPaint);
            } else {
                canvas.drawArc(rect, -90, sweepAngle, useArcCenter, intervalSelectionPaint);
            }
            if (settingsManager.getCurrentTheme() == 2) {
                int sweepC = (int) AndroidUtils.dpToPx(20, context);
                // The end dot sits on the circle at the sweep's end angle measured from the top. A
                // sweep of 90 gives angle 0, which is the middle of the rectangle's right edge.
                int cx = (int) (rect.centerX() + (rect.width() / 2) *
                        Math.cos(Math.toRadians(sweepAngle - 90)));
                int cy = (int) (rect.centerY() + (rect.width() / 2) *
                        Math.sin(Math.toRadians(sweepAngle - 90)));
                // Draw ending circle
                canvas.drawCircle(cx, cy, sweepC, saharaThumbCirclePaint);
                // Draw upper circle
                int upperRadius = (int) AndroidUtils.dpToPx(4, context);
                // A 4dp dot marks the top, where every arc starts.
                int cx1 = (int) rect.centerX();  // center X
                cy = (int) (rect.centerY() - (rect.width() / 2));  // up from the center
                canvas.drawCircle(cx1, cy, upperRadius, saharaThumbCirclePaint);
            }
        }
        String text = String.valueOf(intv.getInterval());
        textPaint.setTextSize(intv.getTextSize());
        textPaint.setAlpha(intv.getAlpha());
        textPaint.getTextBounds(text, 0, text.length(), intervalStringBoundRect);
        // The text's top-left is set to the center minus half its measured bounds, so drawText
        // places the inked glyphs centered in the rectangle.
        drawText(canvas, text, intervalStringBoundRect, 0, text.length(), rect.centerX() -
                intervalStringBoundRect.width() / 2f, rect.centerY() - intervalStringBoundRect.height() / 2f,
                textPaint, DEBUG);
    }

    /**
     * The size is fitted to a two-digit sample using this paint, whose typeface the constructor
     * chose by theme.
     */
    public float calcMaxIntervalCounterTextSize(int intervalCounterSquareSideSize) {
        return Utils.calcTextSizeToMatch(1000, intervalCounterSquareSideSize, "00",
                textPaint);
    }

    /**
     * Places the top-left of the measured bounds at x, y. canvas.drawText takes a baseline origin,
     * and bounds.top is negative for glyphs above the baseline, so subtracting it moves the
     * baseline down. Example: bounds left 1 and top -16 at x 40, y 30 draw from 39, 46.
     */
    private void drawText(Canvas canvas, String text, Rect bounds, int start, int end, float x,
            float y, Paint paint, boolean debug) {
        // With debug on, a green rectangle of the text bounds is drawn at x, y before the text.
        if (debug) {
            Rect debugRect = new Rect(bounds);
            debugRect.offsetTo((int) x, (int) y);
            canvas.drawRect(debugRect, debugPaint);
        }
        canvas.drawText(text, start, end, x - bounds.left, y - bounds.top, paint);
    }

    /**
     * All paints are assigned in the constructor, so in practice only a missing setCanvas call
     * makes this throw.
     */
    private void checkInitialized() {
        if (canvas == null) {
            throw new IllegalStateException("Canvas is null");
        }
        if (defaultBeadPaint == null) {
            throw new IllegalStateException("Default bead Paint is null");
        }
        if (intervalBeadPaint == null) {
            throw new IllegalStateException("Interval bead Paint is null");
        }
        if (intervalSelectionPaint == null) {
            throw new IllegalStateException("Interval selection Paint is null");
        }
        if (textPaint == null) {
            throw new IllegalStateException("Text Paint is null");
        }
        if (debugPaint == null) {
            throw new IllegalStateException("Debug Paint is null");
        }
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Clears the shaders on the substrate and bead paints so the solid color shows.
     */
    public void setCurrentColor(int color) {
        isGradient = false;
        this.currentColor = color;
        if (intervalSelectionPaint != null) {
            intervalSelectionSubstratePaint.setShader(null);
            intervalSelectionSubstratePaint.setColor(color);
        }
        if (defaultBeadPaint != null) {
            defaultBeadPaint.setShader(null);
            defaultBeadPaint.setColor(color);
        }
    }

    /**
     * Only stores the colors, color1 as dark and color2 as light; shaders are built per shape
     * during render.
     */
    public void setCurrentGradient(int color1, int color2) {
        isGradient = true;
        this.gradientDarkColor = color1;
        this.gradientLightColor = color2;
    }

    /**
     * Also sets isGradient to false, which stops new gradient shaders for ordinary beads too.
     */
    public void setCurrentIntervalColor(int color) {
        isGradient = false;
        this.intervalColor = color;
        if (intervalBeadPaint != null) {
            intervalBeadPaint.setShader(null);
            intervalBeadPaint.setColor(color);
        }
    }

    /**
     * The alpha from this color is overwritten by each bead render.
     */
    public void setSaharaLittleCircleColor(int color) {
        saharaLittleCirclePaint.setColor(color);
    }

    public void setCurrentIntervalGradient(int color1, int color2) {
        isGradient = true;
        this.gradientIntervalDarkColor = color1;
        this.gradientIntervalLightColor = color2;
    }
}
