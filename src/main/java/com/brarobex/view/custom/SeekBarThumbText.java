/*
 * Draws a horizontal slider and turns horizontal drags into a progress between 0 and 1. The slider
 * has a rounded track, a thicker progress segment, and a label on a drawable background that rides
 * on the thumb. The constructor reads the styled attributes and reserves side padding wide enough
 * for a sample label. onMeasure then fixes the track geometry, and onDraw paints from it plus
 * cached label bounds. A drag or setProgress updates progress and the label, refreshes the caches
 * keyed by label length, and invalidates.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarobex.R;

public class SeekBarThumbText extends View {
    private float progress = 0.5f;
    private static final int FORMAT_NUMBER = 3;
    private OnValueChangedListener onValueChangedListener;
    private float y;
    private String thumbText;

    /**
     * Text bounds are cached by label length, so each new length is measured once and every later
     * label of that length reuses those bounds.
     */
    private SparseArray<Rect> thumbTextRect = new SparseArray<>(FORMAT_NUMBER);
    private SparseArray<Rect> thumbTextBackgroundRect = new SparseArray<>(FORMAT_NUMBER);

    private Paint mainLinePaint;
    private Paint progressLinePaint;
    private Paint textPaint;
    private Drawable thumbTextBackground;

    /**
     * Half the background width of a sample label, left free at both ends so a label at progress 0
     * or 1 stays inside the view.
     */
    private float linePadding;
    private float lineLength;
    private float lineStart;
    private float lineEnd;

    /**
     * The returned string becomes the label and must not be null, since its length is the cache
     * key.
     */
    public interface OnValueChangedListener {
        String onValueChanged(float progress);
    }

    public SeekBarThumbText(Context context) {
        this(context, null);
    }

    public SeekBarThumbText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        // Indexes are read by position: 0 is the background drawable, 1 the track color, 2 the
        // progress color, 3 the text color and 4 the text size, each with a resource default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThumbTextSeekBar);

        mainLinePaint = new Paint();
        mainLinePaint.setStrokeWidth(6);
        mainLinePaint.setStrokeCap(Paint.Cap.ROUND);
        progressLinePaint = new Paint();
        progressLinePaint.setStrokeWidth(12);
        progressLinePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        try {
            int thumbDefaultBackground = typedArray.getResourceId(0, R.drawable.seek_thumb_default_background);
            thumbTextBackground = ContextCompat.getDrawable(context, thumbDefaultBackground);
            textPaint.setTextSize(typedArray.getDimension(4, res.getDimension(R.dimen.default_text_size_seek_thumb)));
            textPaint.setColor(typedArray.getColor(3, ContextCompat.getColor(context, android.R.color.white)));
            mainLinePaint.setColor(typedArray.getColor(1, ContextCompat.getColor(context, R.color.dim_gray)));
            progressLinePaint.setColor(typedArray.getColor(2, ContextCompat.getColor(context, R.color.dark_blue)));
        } finally {
            typedArray.recycle();
        }
        thumbText = " ";
        Rect theBiggestRect = new Rect();
        // Measures "A" over the one-character range of the blank default label, so the length-1
        // entry gets a real glyph height rather than the bounds of a space.
        textPaint.getTextBounds("A", 0, thumbText.length(), theBiggestRect);
        thumbTextRect.put(thumbText.length(), theBiggestRect);
        linePadding = countPadding("12:12a", textPaint);
        lineStart = linePadding;
        onValueChangedListener = new NullOnValueChangedListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 500px wide view with 50px padding gives a 400px track running from 50 to 450.
        lineLength = getMeasuredWidth() - linePadding * 2;
        lineEnd = lineStart + lineLength;
        y = (getMeasuredHeight()) / 2;
        // No background bounds exist until y and the track are known, so the entry for the current
        // label is built here for onDraw to find.
        Rect thumbTextBackgroundBounds = buildBackgroundRect(thumbTextRect.get(thumbText.length()));
        thumbTextBackgroundRect.put(thumbText.length(), thumbTextBackgroundBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pointerX = (lineStart + (progress * lineLength));
        // The full track is drawn first so the thicker progress segment covers it from the start
        // up to the thumb.
        canvas.drawLine(lineStart, y, lineStart + lineLength, y, mainLinePaint);
        canvas.drawLine(lineStart, y, pointerX, y, progressLinePaint);
        thumbTextBackground.setBounds(thumbTextBackgroundRect.get(thumbText.length()));
        thumbTextBackground.draw(canvas);
        Rect textBounds = thumbTextRect.get(thumbText.length());
        canvas.drawText(thumbText, pointerX - textBounds.width() / 2.0f, y + textBounds.height() / 2.0f, textPaint);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Resources res = getResources();

        float delta_y = res.getDimension(R.dimen.clickable_area_top_thumb);
        float delta_y2 = res.getDimension(R.dimen.clickable_area_bottom_thumb);
        float delta_x = res.getDimension(R.dimen.clickable_area_start_thumb);
        float delta_x2 = res.getDimension(R.dimen.clickable_area_end_thumb);

        return (y < this.y - delta_y || y > this.y + delta_y2 || x < -delta_x || x > getMeasuredWidth() + delta_x2)
                ? false : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (x < lineStart) {
            x = lineStart;
        }
        if (x > lineEnd) {
            x = lineEnd;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with lineStart 50 and lineLength 400, a clamped x of 250 gives progress
                // 0.5.
                progress = (x - lineStart) / lineLength;
                thumbText = onValueChangedListener.onValueChanged(progress);
                if (thumbTextRect.indexOfKey(thumbText.length()) < 0) {
                    Rect bounds = determineTextBounds(thumbText, textPaint);
                    thumbTextRect.put(thumbText.length(), bounds);
                }
                thumbTextBackgroundRect.put(thumbText.length(), buildBackgroundRect(thumbTextRect.get(thumbText.length())));
                invalidate();
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    private float countPadding(String text, Paint paint) {
        return buildBackgroundRect(determineTextBounds(text, paint)).width() / 2;
    }

    private Rect determineTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Centers the background on the current thumb x and on y, adding padding_side_thumb and
     * padding_edges_thumb around half the text size. It reads progress, lineLength and y, so these
     * must be current before the call.
     */
    private Rect buildBackgroundRect(Rect bounds) {
        Resources res = getResources();
        int extraSize_x = (int) res.getDimension(R.dimen.padding_side_thumb);
        int extraSize_y = (int) res.getDimension(R.dimen.padding_edges_thumb);
        int left = (int) (lineStart + (progress * lineLength));
        int xDiff = bounds.width() / 2 + extraSize_x;
        int yDiff = bounds.height() / 2 + extraSize_y;
        return new Rect(left - xDiff, (int) (y - yDiff), left + xDiff, (int) (y + yDiff));
    }

    public void setProgress(float progress, String thumbText) {
        this.progress = progress;
        this.thumbText = thumbText;
        if(thumbTextRect.indexOfKey(thumbText.length()) < 0) {
            Rect bounds = determineTextBounds(thumbText, textPaint);
            thumbTextRect.put(thumbText.length(), bounds);
        }
        // The background follows the thumb, so it is rebuilt for the new progress
        thumbTextBackgroundRect.put(thumbText.length(), buildBackgroundRect(thumbTextRect.get(thumbText.length())));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener changedListener) {
        onValueChangedListener = changedListener;
    }

    /**
     * Keeps the label a single space, so the length-1 entry measured in the constructor serves
     * every drag.
     */
    private class NullOnValueChangedListener implements OnValueChangedListener {
        @Override
        public String onValueChanged(float progress) {
            return " ";
        }
    }

}
