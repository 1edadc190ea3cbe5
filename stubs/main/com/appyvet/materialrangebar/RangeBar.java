/* Stand-in (stubs/) for com.appyvet:materialrangebar, which Maven Central doesn't serve: only the members the app calls. */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range of ticks, tickStart to tickEnd every tickInterval
 * (here the hours of a day). The thumbs snap to ticks and never cross; the listener hears each
 * change of the range and the start and end of each touch.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    /**
     * The ticks are fixed here at 0 to 24 in steps of 1, giving 25 ticks. The constructors ignore
     * the layout attributes. Unlike this stub, the library's RangeBar takes its tick start, end
     * and interval from layout attributes or from setters.
     */
    private final float tickStart = 0f;
    private final float tickEnd = 24f;
    private final float tickInterval = 1f;

    private int leftIndex = 0;
    private int rightIndex = getTickCount() - 1;
    private boolean movingLeft;
    private OnRangeBarChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFF009688);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(0xFF009688);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public String getLeftPinValue() {
        return valueText(leftIndex);
    }

    public String getRightPinValue() {
        return valueText(rightIndex);
    }

    /** Moves the thumbs to the ticks of these values; a value off the bar is refused. */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        if (leftPinValue > rightPinValue || leftPinValue < tickStart || rightPinValue > tickEnd) {
            throw new IllegalArgumentException("Pin values " + leftPinValue + ", " + rightPinValue
                    + " are outside " + tickStart + ".." + tickEnd);
        }
        leftIndex = Math.round((leftPinValue - tickStart) / tickInterval);
        rightIndex = Math.round((rightPinValue - tickStart) / tickInterval);
        notifyRangeChanged();
        invalidate();
    }

    private int getTickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private String valueText(int index) {
        float value = tickStart + index * tickInterval;
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float xOf(int index) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (right - left) * index / (getTickCount() - 1);
    }

    private int indexAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        if (right <= left) return 0;
        int index = Math.round((x - left) / (right - left) * (getTickCount() - 1));
        return Math.max(0, Math.min(getTickCount() - 1, index));
    }

    private void notifyRangeChanged() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(getTickCount() - 1), y, barPaint);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, rangePaint);
        canvas.drawCircle(xOf(leftIndex), y, thumbRadius(), thumbPaint);
        canvas.drawCircle(xOf(rightIndex), y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie the left one, unless both sit at the far right.
                float toLeft = Math.abs(event.getX() - xOf(leftIndex));
                float toRight = Math.abs(event.getX() - xOf(rightIndex));
                movingLeft = toLeft < toRight || (toLeft == toRight && leftIndex < getTickCount() - 1);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onTouchStarted(this);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onTouchEnded(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int index = indexAt(x);
        if (movingLeft) {
            index = Math.min(index, rightIndex);
            if (index == leftIndex) return;
            leftIndex = index;
        } else {
            index = Math.max(index, leftIndex);
            if (index == rightIndex) return;
            rightIndex = index;
        }
        notifyRangeChanged();
        invalidate();
    }
}
