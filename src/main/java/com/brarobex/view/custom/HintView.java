/*
 * Full-screen tutorial overlay that darkens everything except a rounded cut-out around a target
 * point, draws wrapped, centered text, and turns touches into gesture callbacks. The constructor
 * fixes the target rectangle and builds the text layout to the screen width minus 16 dp per side.
 * onDraw rebuilds the cut-out from the current padding on every frame. onTouchEvent reports to an
 * OnHintClickListener, which needs to be set before touches arrive. Tap, long press and swipes
 * fire only for the configured gesture.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.prefs.AppPreferences;

import com.brarobex.R;
import com.brarobex.ui.activity.HintActivity;

import app.ui.insets.InsetsUtils;

import app.model.AlarmTheme;

public class HintView extends View {
    private final Paint strokePaint;
    private final Path path = new Path();
    private RectF targetRect;
    private RectF boxRect;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    private CharSequence text;

    private OnHintClickListener listener;

    private boolean insideTouch = false;
    private boolean outsideTouch = false;
    private float downX, downY;

    private boolean longPressed = false;

    private HintActivity.HintGesture gesture;
    private HintActivity.HintTextAlign position;

    /**
     * False when the target has zero width or height; the whole view is then darkened with no
     * cut-out.
     */
    private boolean clipOverlay = true;

    public HintView(Context context, CharSequence text, Point point, int width, int height, HintActivity.HintGesture gesture, HintActivity.HintTextAlign position) {
        super(context);
        clipOverlay = width != 0 && height != 0;
        // Centered on point with integer halves, so a width of 101 gives left = x - 50 and right =
        // x + 50.
        targetRect = new RectF(point.x - width / 2, point.y - height / 2,
                point.x + width / 2, point.y + height / 2);
        // The target shifted by the left and top padding; onDraw recomputes it the same way on
        // every frame.
        boxRect = new RectF(targetRect.left + getPaddingLeft(), targetRect.top + getPaddingTop(),
                targetRect.right + getPaddingLeft(), targetRect.bottom + getPaddingTop());
        this.text = text;
        strokePaint = new Paint();
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeWidth(10);

        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorSecondaryOrange));
        textPaint.setTextSize(InsetsUtils.spToPx(24, context));
        if (AppPreferences.INSTANCE.getAppTheme() == AlarmTheme.SAHARA) {
            textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.rounded_elegance));
        }
        int padding = (int) InsetsUtils.dpToPx(16, context);

        // Screen width comes from the default display and stays 0 if no window manager or display
        // is available.
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (manager != null) {
            display = manager.getDefaultDisplay();
        }

        Point screenSize = new Point();
        if (display != null) {
            display.getSize(screenSize);
        }
        int screenWidth = screenSize.x;

        // Wraps the text to the screen width minus 16 dp on each side and centers each line.
        textLayout = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), textPaint, screenWidth - padding * 2)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f).build();
        this.gesture = gesture;
        this.position = position;
    }

    /**
     * Draws names at x and values at two thirds of the screen width. Rows start 30 dp below y and
     * step down by y/3, for example 40 px for y = 120. Both arrays are read by the same index, so
     * the values array needs at least as many entries as the names array.
     */
    private void drawVibrationSchemes(Canvas canvas, int x, int y) {
        String[] schemeNames = getResources().getStringArray(R.array.tutorial_vibration_schemes_entries);
        String[] schemeParams = getResources().getStringArray(R.array.tutorial_vibration_schemes_values);
        int textY = (int) (y + InsetsUtils.dpToPx(30, getContext()));

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (manager != null) {
            display = manager.getDefaultDisplay();
        }

        Point screenSize = new Point();
        if (display != null) {
            display.getSize(screenSize);
        }
        int screenWidth = screenSize.x;

        int valuesX = screenWidth * 2 / 3;

        for (int i = 0; i < schemeNames.length; i++) {
            canvas.drawText(schemeNames[i], x, textY, textPaint);
            canvas.drawText(schemeParams[i], valuesX, textY, textPaint);
            textY += y / 3;
        }
    }

    private Handler handler = new Handler();
    /**
     * Runs 500 ms after a press unless the finger has lifted first, and calls onLongPress only for
     * LONG_CLICK hints.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!longPressed && gesture == HintActivity.HintGesture.LONG_CLICK) {
                listener.onLongPress();
            }
        }
    };

    /**
     * Drops any pending long-press callback so a released press cannot fire it, then replaces the
     * Handler.
     */
    private void resetHandler() {
        handler.removeCallbacks(longPressRunnable);
        handler = null;
        handler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();

        // Recomputed every frame so that padding changes after construction move the cut-out.
        boxRect.left = targetRect.left + getPaddingLeft();
        boxRect.top = targetRect.top + getPaddingTop();
        boxRect.right = targetRect.right + getPaddingLeft();
        boxRect.bottom = targetRect.bottom + getPaddingTop();

        float radius = getContext().getResources().getDimension(R.dimen.hint_corner_radius);
        path.addRoundRect(boxRect, radius, radius, Path.Direction.CW);
        // The inverse even-odd fill covers everything outside the rounded box, so clipping to it
        // keeps the dark overlay out of the cut-out.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        int textInset = (int) InsetsUtils.dpToPx(32, getContext());

        if (clipOverlay) {
            canvas.drawPath(path, strokePaint);
            canvas.clipPath(path);
        }
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.semi_transparent_black));

        canvas.save();
        // NORMAL puts the text 56 dp from the top. Otherwise the text goes 32 dp below the box,
        // centered on the box if it fits in the view, else centered on the view. If there is no
        // room below, it goes back to the top. For example, a box from 100 to 300 with text 400
        // wide gives left 0, which fails the check, so the text is centered on the view.
        if (position == HintActivity.HintTextAlign.NORMAL) {
            canvas.translate(getWidth() / 2f - textLayout.getWidth() / 2f,
                    InsetsUtils.dpToPx(56, getContext()));
        } else {
            if (boxRect.bottom + textLayout.getHeight() + textInset < getHeight()) {
                if (boxRect.right - textLayout.getWidth() / 2f - boxRect.width() / 2f > 0
                        && boxRect.right - textLayout.getWidth() / 2f
                        - boxRect.width() / 2f + textLayout.getWidth() <= getWidth()) {
                    canvas.translate(
                            boxRect.right - textLayout.getWidth() / 2f - boxRect.width() / 2f,
                            boxRect.bottom + textInset);
                } else {
                    canvas.translate(getWidth() / 2f - textLayout.getWidth() / 2f,
                            boxRect.bottom + textInset);
                }
            } else {
                canvas.translate(getWidth() / 2f - textLayout.getWidth() / 2f,
                        InsetsUtils.dpToPx(56, getContext()));
            }
        }

        // Only NORMAL hints draw the two-column list, inside the same translation, with x from the
        // view and text widths plus 16 dp and y from the text height.
        if (position == HintActivity.HintTextAlign.NORMAL) {
            int insetX = (int) (getWidth() / 2 - textLayout.getWidth() / 2 + InsetsUtils.dpToPx(16, getContext()));
            drawVibrationSchemes(canvas, insetX, textLayout.getHeight());
        }
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each press schedules the long-press check and records where it started. A press inside
        // the box fires onTap at once for TAP hints.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            handler.postDelayed(longPressRunnable, 500);

            downX = event.getX();
            downY = event.getY();

            if (boxRect.contains(event.getX(), event.getY())) {
                if (gesture == HintActivity.HintGesture.TAP) {
                    listener.onTap();
                }
                insideTouch = true;
                outsideTouch = false;
            } else {
                outsideTouch = true;
                insideTouch = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Marking the press as released and clearing the handler cancels the pending
            // long-press callback.
            longPressed = true;
            resetHandler();
            // A drag of more than 150 px up or left counts as a swipe only for the matching
            // gesture and skips the tap callbacks. For example, going down at y 900 and up at y
            // 700 is a 200 px swipe up.
            if (downY - event.getY() > 150 && gesture == HintActivity.HintGesture.SWIPE_UP) {
                listener.onSwipeUp();
                return true;
            } else if (downX - event.getX() > 150 && gesture == HintActivity.HintGesture.SWIPE_LEFT) {
                listener.onSwipeLeft();
                return true;
            }

            // Otherwise the release reports whether the press began inside or outside the box.
            if (insideTouch) {
                listener.onInsideTap();
            } else if (outsideTouch) {
                listener.onOutsideTap();
            }
        }

        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    public void setOnHintClickListener(OnHintClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the hint's gesture results; onTouchEvent and the long-press runnable decide which
     * method fires.
     */
    public interface OnHintClickListener {
        void onTap();

        void onInsideTap();

        void onOutsideTap();

        void onLongPress();

        void onSwipeUp();

        void onSwipeLeft();
    }
}
