/*
 * Draws four overlapping filled circles in one row, a third of the way down the view, each in its
 * own bead colour.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brarobex.R;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class PurchaseBeadsCircles extends View {

    private static final int BEADS_COUNT = 4;
    private Paint paint;

    public PurchaseBeadsCircles(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int spaceBetweenCircles = (int) AndroidUtils.convertDpToPixel(24, getContext());
        // The radius is width/8 plus 3/8 of the gap s, and centres step by 2r - s, so neighbours
        // overlap by s and the last right edge, 8r - 3s, lands on the view width. With width 800
        // and s 48 px: r = 118, centres 118, 306, 494, 682, right edge 800.
        int radius = (getWidth() / BEADS_COUNT / 2) + (spaceBetweenCircles * 3 / 8);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.bead_2));
        canvas.drawCircle(radius * (2 - 1), getHeight() / 3, radius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.bead_3));
        canvas.drawCircle(radius * (4 - 1) - spaceBetweenCircles, getHeight() / 3, radius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.bead_4));
        canvas.drawCircle(radius * (6 - 1) - 2 * spaceBetweenCircles, getHeight() / 3, radius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.bead_5));
        canvas.drawCircle((radius * (8 - 1)) - (3 * spaceBetweenCircles), getHeight() / 3, radius, paint);
    }
}
