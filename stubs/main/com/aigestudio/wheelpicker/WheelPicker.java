/* Stand-in (stubs/) for cn.aigestudio.wheelpicker:WheelPicker, which Maven Central doesn't serve: only the members the app calls. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values, one of them selected: the selected value is drawn in the middle with its
 * neighbours above and below; dragging up or down moves the selection one item per item height,
 * stopping at the first and last value.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private int selectedPosition;
    private float lastY;
    private float dragged;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        otherPaint.setTextSize(textSize);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(Color.GRAY);
    }

    /** Replaces the values; the selection stays where it was, or moves to the last value. */
    public void setData(List<?> data) {
        this.data.clear();
        this.data.addAll(data);
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    private float itemHeight() {
        return selectedPaint.getFontSpacing() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f - (selectedPaint.descent() + selectedPaint.ascent()) / 2f;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) continue;
            canvas.drawText(String.valueOf(data.get(position)), x, middle + offset * itemHeight(),
                    offset == 0 ? selectedPaint : otherPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the next values into the middle.
                dragged += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setSelectedItemPosition(selectedPosition + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
