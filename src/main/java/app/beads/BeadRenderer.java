/*
 * Paints beads and progress rings onto a Canvas that must be supplied through setCanvas before any
 * draw call, or checkPaints throws. The constructor picks ring, selection and text styles from the
 * app theme read once, while drawBead and drawProgress re-read the theme on each call for
 * theme-specific extras. Color setters switch paints to flat colors and turn gradients off;
 * gradient setters only record colors and turn gradients on, and shaders are rebuilt per bead or
 * ring at draw time. Paints are shared and mutated on each draw.
 */
package app.beads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.model.AlarmTheme;
import app.prefs.AppPreferences;
import app.settings.AzanPreferences;
import app.ui.insets.InsetsUtils;

import com.brarobex.R;

public class BeadRenderer {
    private final Context context;
    private final Paint beadPaint;
    private final Paint intervalPaint;
    private final Paint ringPaint;
    private final Paint intervalSelectionPaint;
    private final Paint highlightPaint;
    private final Paint dotPaint;
    private final Paint textPaint;
    private final Paint debugPaint;
    /**
     * Null until setCanvas is called; checkPaints rejects draws while it is null.
     */
    @Nullable private Canvas canvas;
    private final Rect textBounds = new Rect();
    private AzanPreferences settings;
    private int defaultColor;
    private int defaultGradientStart;
    private int defaultGradientEnd;
    private int intervalColor;
    private int intervalGradientStart;
    private int intervalGradientEnd;
    /**
     * One flag serves both bead and interval gradients: every color setter clears it and every
     * gradient setter sets it, so the last setter called decides for both.
     */
    private boolean gradientEnabled;

    public BeadRenderer(Context context) {
        settings = new AzanPreferences(context);
        beadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beadPaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
        beadPaint.setStyle(Paint.Style.FILL);
        settings = new AzanPreferences(context);
        intervalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervalPaint.setColor(intervalColor);
        intervalPaint.setStyle(Paint.Style.FILL);
        // Default theme: filled ring, and a filled selection paint that starts fully transparent
        // until drawProgress gives it the ring's alpha.
        if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.DEFAULT) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setColor(ContextCompat.getColor(context, R.color.bead_1));
            ringPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context, R.color.purple));
            intervalSelectionPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint.setAlpha(0);
        } else if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SAHARA) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setColor(ContextCompat.getColor(context, R.color.white));
            ringPaint.setStrokeWidth(InsetsUtils.dpToPx(2f, context));
            ringPaint.setStyle(Paint.Style.STROKE);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context, R.color.white));
            intervalSelectionPaint.setStrokeWidth(InsetsUtils.dpToPx(8f, context));
            intervalSelectionPaint.setStyle(Paint.Style.STROKE);
        } else {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setColor(ContextCompat.getColor(context, R.color.white));
            ringPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            intervalSelectionPaint.setColor(ContextCompat.getColor(context, R.color.serenity_interval_selection));
            intervalSelectionPaint.setStyle(Paint.Style.FILL);
            intervalSelectionPaint.setAlpha(0);
        }

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.white));
        highlightPaint.setStyle(Paint.Style.FILL);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.white));
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(
            AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SAHARA ? ResourcesCompat.getFont(context, R.font.rounded_elegance) :
                  AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SERENITY ? ResourcesCompat.getFont(context, R.font.avenir_medium) :
                        Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(22);
        // Text starts invisible; drawProgress sets its real size and alpha before each draw.
        textPaint.setAlpha(0);
        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(Color.GREEN);
        debugPaint.setStyle(Paint.Style.FILL);
        this.context = context;
    }

    /**
     * Runs at the start of each draw method and throws IllegalStateException when no canvas has
     * been set or a listed paint is missing.
     */
    private void checkPaints() {
        if (canvas == null) {
            throw new IllegalStateException("Canvas is null");
        }
        if (beadPaint == null) {
            throw new IllegalStateException("Default bead Paint is null");
        }
        if (intervalPaint == null) {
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

    /**
     * Places text by its measured glyph box rather than its baseline: subtracting bounds.left and
     * bounds.top makes (x, y) the box's top-left. For example bounds.top of -16 with y 100 puts
     * the baseline at 116.
     */
    private void drawTextWithBounds(Canvas canvas, String text, Rect bounds, int start, int end, float x, float y, Paint paint, boolean showBounds) {
        if (showBounds) {
            Rect paddedBounds = new Rect(bounds);
            paddedBounds.offsetTo((int) x, (int) y);
            canvas.drawRect(paddedBounds, debugPaint);
        }
        canvas.drawText(text, start, end, x - bounds.left, y - bounds.top, paint);
    }

    /**
     * Fits the sample "00" into a box 1000 wide and beadSize high on a copy of textPaint, so the
     * typeface applies but textPaint's own size is left alone.
     */
    public float measureTextSize(int beadSize) {
        return TextFitter.fitTextSize(1000, beadSize, "00", textPaint);
    }

    public void drawBead(Bead bead) {
        checkPaints();
        // The shader is rebuilt for each bead so the gradient spans that bead's own vertical
        // diameter, top to bottom.
        if (gradientEnabled) {
            beadPaint.setShader(new LinearGradient(bead.getCenter().x, bead.getCenter().y - bead.getRadius(), bead.getCenter().x, bead.getCenter().y + bead.getRadius(), defaultGradientStart, defaultGradientEnd, Shader.TileMode.MIRROR));
        }
        Paint paint = beadPaint;
        // Selected beads switch to the interval paint and interval gradient.
        if (bead.isSelected()) {
            paint = intervalPaint;
            if (gradientEnabled) {
                intervalPaint.setShader(new LinearGradient(bead.getCenter().x, bead.getCenter().y - bead.getRadius(), bead.getCenter().x, bead.getCenter().y + bead.getRadius(), intervalGradientStart, intervalGradientEnd, Shader.TileMode.MIRROR));
            }
        }
        paint.setAlpha(bead.getAlpha());
        highlightPaint.setAlpha(bead.getAlpha());
        canvas.drawCircle(bead.getCenter().x, bead.getCenter().y, bead.getRadius(), paint);
        // Sahara adds two 3 dp highlight dots above and below the bead, each half a gap beyond its
        // edge.
        if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SAHARA) {
            // For example a tasbih height of 650 gives 650 / 6.5 * 0.2 = 20, placing each dot 10
            // units past the bead edge.
            float height = settings.getTasbihHeight() / 6.5f * 0.2f;
            float highlightRadius = InsetsUtils.dpToPx(3f, context);
            canvas.drawCircle(bead.getCenter().x, bead.getCenter().y + bead.getRadius() + height / 2, highlightRadius, highlightPaint);
            canvas.drawCircle(bead.getCenter().x, bead.getCenter().y - bead.getRadius() - height / 2, highlightRadius, highlightPaint);
        }
    }

    public void drawProgress(ProgressRing progressRing) {
        checkPaints();
        // Selection, dots, ring and text all take the ring's alpha so the whole ring fades
        // together.
        intervalSelectionPaint.setAlpha(progressRing.getAlpha());
        dotPaint.setAlpha(progressRing.getAlpha());
        RectF bounds = progressRing.getBounds();
        ringPaint.setAlpha(progressRing.getAlpha());
        if (gradientEnabled && AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SERENITY) {
            ringPaint.setShader(new LinearGradient(bounds.centerX(), bounds.centerY() - bounds.height() / 2, bounds.centerX(), bounds.centerY() + bounds.height() / 2, defaultGradientStart, defaultGradientEnd, Shader.TileMode.MIRROR));
        }
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2.0F, ringPaint);
        // Below 10 only the ring and number are drawn; from 10 up the arc appears, and value 100
        // forces a full circle whatever the stored sweep.
        if (progressRing.getValue() >= 10) {
            // useCenter is false only in Sahara, where the stroked paint then draws an open arc
            // line; other themes draw a filled wedge.
            boolean useArc = AppPreferences.INSTANCE.getAppTheme() != AlarmTheme.SAHARA;
            float sweep = progressRing.getSweep();
            if (progressRing.getValue() == 100) {
                sweep = 360;
            }
            // Serenity widens the arc box by 12 dp on each side, so the wedge reaches past the
            // ring; the -90 start puts the arc's start at the top.
            if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SERENITY) {
                int paddingDps = (int) InsetsUtils.dpToPx(12f, context);
                RectF paddedBounds = new RectF(bounds.left - paddingDps, bounds.top - paddingDps, bounds.right + paddingDps, bounds.bottom + paddingDps);
                canvas.drawArc(paddedBounds, -90, sweep, useArc, intervalSelectionPaint);
            } else {
                canvas.drawArc(bounds, -90, sweep, useArc, intervalSelectionPaint);
            }
            // Sahara puts a 20 dp dot at the arc's end point on the ring outline and a 4 dp dot at
            // the top; for sweep 90 the angle is 0, giving (centerX + width/2, centerY).
            if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SAHARA) {
                int dotRadius = (int) InsetsUtils.dpToPx(20f, context);
                canvas.drawCircle((int) (bounds.centerX() + (bounds.width() / 2) * Math.cos(Math.toRadians(sweep - 90))), (int) (bounds.centerY() + (bounds.width() / 2) * Math.sin(Math.toRadians(sweep - 90))), dotRadius, dotPaint);
                dotRadius = (int) InsetsUtils.dpToPx(4f, context);
                canvas.drawCircle((int) bounds.centerX(), (int) (bounds.centerY() - bounds.width() / 2), dotRadius, dotPaint);
            }
        }
        String text = String.valueOf(progressRing.getValue());
        textPaint.setTextSize(progressRing.getTextSize());
        textPaint.setAlpha(progressRing.getAlpha());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centers the number by putting its glyph box's top-left half its width and height before
        // the ring's center.
        drawTextWithBounds(canvas, text, textBounds, 0, text.length(), bounds.centerX() - textBounds.width() / 2.0F, bounds.centerY() - textBounds.height() / 2.0F, textPaint, false);
    }

    public void setCanvas(@androidx.annotation.Nullable Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Drops any shader from ring and bead paints; because the gradient flag is shared, interval
     * gradients stop too.
     */
    public void setDefaultColor(int defaultColor) {
        gradientEnabled = false;
        this.defaultColor = defaultColor;
        if (intervalSelectionPaint != null) {
            ringPaint.setShader(null);
            ringPaint.setColor(defaultColor);
        }
        if (beadPaint != null) {
            beadPaint.setShader(null);
            beadPaint.setColor(defaultColor);
        }
    }

    public void setDefaultGradient(int defaultGradientStart, int defaultGradientEnd) {
        gradientEnabled = true;
        this.defaultGradientStart = defaultGradientStart;
        this.defaultGradientEnd = defaultGradientEnd;
    }

    /**
     * Clears the shared flag, so bead and ring gradients also stop until a gradient setter runs
     * again.
     */
    public void setIntervalColor(int intervalColor) {
        gradientEnabled = false;
        this.intervalColor = intervalColor;
        if (intervalPaint != null) {
            intervalPaint.setShader(null);
            intervalPaint.setColor(intervalColor);
        }
    }

    public void setIntervalGradient(int intervalGradientStart, int intervalGradientEnd) {
        gradientEnabled = true;
        this.intervalGradientStart = intervalGradientStart;
        this.intervalGradientEnd = intervalGradientEnd;
    }

    /**
     * Only drawBead's Sahara highlight dots use this paint.
     */
    public void setHighlightColor(int highlightColor) {
        highlightPaint.setColor(highlightColor);
    }
}
