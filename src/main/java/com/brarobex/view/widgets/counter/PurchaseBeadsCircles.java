/*
 * Custom view that draws four filled circles in a horizontal row, vertically centred. The colours
 * come from the theme number stored by SettingsManager, read on every draw. Theme 1 uses solid
 * colours; theme 2 and every other theme use top-to-bottom light-to-dark gradients from two
 * different palettes. The circle positions and the shared radius are derived from the view width
 * and a 24 dp size.
 */
package com.brarobex.view.widgets.counter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarobex.R;
import com.brarobex.data.SettingsManager;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class PurchaseBeadsCircles extends View {

    private static final int BEADS_COUNT = 4;

    private SettingsManager mSettingsManager;
    /**
     * One Paint is reused for all four circles. Each drawCircle call sets its colour or shader
     * just before drawing.
     */
    private Paint paint = new Paint();

    /**
     * The style is set once here because onDraw never changes it.
     */
    public PurchaseBeadsCircles(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        this.mSettingsManager = new SettingsManager(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Used only as a spacing term in the centre formulas below; the drawn radius comes from
        // centerHorizontalOffset1 instead.
        int circleSizeInPx = (int) AndroidUtils.dpToPx(24F, getContext());

        // Each later centre is one step of 2·offset1 − circleSize further right. Example: width
        // 400 and circleSize 24 give halfWidth 50 and offset1 59, then 153, 247 and 341. Because
        // the radius is also offset1, the first circle touches the left edge.
        int halfWidth = this.getWidth() / BEADS_COUNT / 2;
        int centerHorizontalOffset1 = halfWidth + 3 * circleSizeInPx / 8;
        int centerHorizontalOffset2 = centerHorizontalOffset1 * 3 - circleSizeInPx;
        int centerHorizontalOffset3 = centerHorizontalOffset1 * 5 - 2 * circleSizeInPx;
        int centerHorizontalOffset4 = centerHorizontalOffset1 * 7 - 3 * circleSizeInPx;

        // Read on every draw, so a theme change appears on the next invalidate without recreating
        // the view.
        int currentTheme = mSettingsManager.getCurrentTheme();

        drawCircle(currentTheme,
                centerHorizontalOffset1,
                centerHorizontalOffset1,
                canvas,
                R.color.bead_2,
                R.color.sahara_tasbih_2_light,
                R.color.sahara_tasbih_2_dark,
                R.color.serenity_tasbih_2_light,
                R.color.serenity_tasbih_2_dark);

        drawCircle(currentTheme,
                centerHorizontalOffset2,
                centerHorizontalOffset1,
                canvas,
                R.color.bead_3,
                R.color.sahara_tasbih_3_light,
                R.color.sahara_tasbih_3_dark,
                R.color.serenity_tasbih_3_light,
                R.color.serenity_tasbih_3_dark);

        drawCircle(currentTheme,
                centerHorizontalOffset3,
                centerHorizontalOffset1,
                canvas,
                R.color.bead_4,
                R.color.sahara_tasbih_4_light,
                R.color.sahara_tasbih_4_dark,
                R.color.serenity_tasbih_4_light,
                R.color.serenity_tasbih_4_dark);

        drawCircle(currentTheme,
                centerHorizontalOffset4,
                centerHorizontalOffset1,
                canvas,
                R.color.bead_5,
                R.color.sahara_tasbih_5_light,
                R.color.sahara_tasbih_5_dark,
                R.color.serenity_tasbih_5_light,
                R.color.serenity_tasbih_5_dark);
    }

    /**
     * startX is the circle's centre x. The gradient runs straight down from the top to the bottom
     * of the circle, so each circle shades from the light colour to the dark colour over its own
     * height.
     */
    private void drawCircle(int currentTheme, int startX, int radius, Canvas canvas, int solidColorId, int saharaLightId, int saharaDarkId, int serenityLightId, int serenityDarkId) {
        int centerY = getHeight() / 2;
        // Theme 1 uses a solid colour, theme 2 the sahara gradient, any other the serenity gradient.
        if (currentTheme == 1) {
            paint.setColor(ContextCompat.getColor(getContext(), solidColorId));
        } else if (currentTheme == 2) {
            paint.setShader(new LinearGradient(startX,
                    centerY - radius,
                    startX,
                    centerY + radius,
                    ContextCompat.getColor(getContext(), saharaLightId),
                    ContextCompat.getColor(getContext(), saharaDarkId), Shader.TileMode.MIRROR));
        } else {
            paint.setShader(new LinearGradient(startX,
                    centerY - radius,
                    startX,
                    centerY + radius,
                    ContextCompat.getColor(getContext(), serenityLightId),
                    ContextCompat.getColor(getContext(), serenityDarkId), Shader.TileMode.MIRROR));
        }
        // Drawn with whichever colour or shader the branch above left on the shared paint.
        canvas.drawCircle(startX, centerY, radius, paint);
    }

}
