/*
 * Draws a counter that shows three stacked values taken from five rotating bead slots, and lets
 * the user tap it or drag it upward. The constructor reads the theme, the current slot and the
 * slot counts from the app preferences, then builds the theme's paints and measures a "0000"
 * string; that measurement sizes the rows and the view. onGlobalLayout runs once to resize the
 * view, place the first baseline and fade the lower rows. onDraw lays out all three rows from the
 * single textY baseline, so startScrolling animates by lowering textY until one row has passed,
 * then advances the slot modulo 5 and notifies the listener.
 */
package com.brarobex.view.widgets.counter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.brarobex.BooleanConstants;
import com.brarobex.R;

import app.model.AlarmTheme;
import app.prefs.AppPreferences;
import app.settings.AzanPreferences;
import app.ui.insets.InsetsUtils;

import java.util.Locale;

public class BeadsPickerWidget extends View implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    /**
     * True while the scroll animation runs; blocks taps, touch handling and a second
     * startScrolling call.
     */
    boolean scrolling = false;

    private Paint textPaint;
    private Paint secondaryPaint;
    private Paint tertiaryPaint;
    private Paint backgroundPaint;
    private Rect textBounds;
    private int textSize;

    /**
     * Baseline of the top row in parent coordinates, because getLeft and getTop are added in;
     * onDraw translates the canvas back.
     */
    private float textX = 0;
    private float textY = 0;
    private float previousY = 0;
    private float downY = 0;

    private String topText;
    private String middleText;
    private String bottomText;
    /**
     * Slot index from 0 to 4; the rows show the counts of position, position + 1 and position + 2,
     * each taken modulo 5.
     */
    private int position;

    private OnBeadChangedListener listener;
    AzanPreferences resourceHelper;
    private AlarmTheme theme;

    /**
     * Reused on every Serenity draw so onDraw does not allocate a new rectangle each frame.
     */
    private final RectF clipRect = new RectF();

    /**
     * Looks the attribute up in R.style.AppTheme rather than the view's own theme, then converts
     * the resource id it finds into a color int.
     */
    private int resolveThemeColor(int attr) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { attr });
        int resourceId = styledAttributes.getResourceId(0, 0);
        return ContextCompat.getColor(getContext(), resourceId);
    }

    // Values of a million and more wrap around and are shown with at least four digits
    private String formatValue(int value) {
        // The value is reduced modulo one million and padded to four digits, so 1_234_567 shows as
        // "234567" and 1_000_042 shows as "0042".
        if (value >= 1_000_000) return String.format(Locale.US, "%04d", value % 1_000_000);

        // Values under 10_000 are zero-padded, so 7 becomes "0007"; values from 10_000 to 999_999
        // keep their own width, so 12345 shows as five characters.
        if (value < 10_000) return String.format(Locale.US, "%04d", value);

        return String.valueOf(value);

    }

    /**
     * The order matters: the theme chooses the paint set, the paints must exist before textBounds
     * is measured, and updateTextSizes needs both the texts and the paints.
     */
    public BeadsPickerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        resourceHelper = new AzanPreferences(context);

        AppPreferences preferences = AppPreferences.INSTANCE;
        theme = preferences.getAppTheme();
        position = preferences.getCurrentBeads();
        topText = formatValue(preferences.countBeads(position));
        // The modulo keeps the slots in range, so position 4 makes the middle row show slot 0 and
        // the bottom row show slot 1.
        middleText = formatValue(preferences.countBeads((position + 1) % 5));
        bottomText = formatValue(preferences.countBeads((position + 2) % 5));

        switch (theme) {
            case SERENITY -> initSerenityPaints(context);
            case SAHARA -> initSaharaPaints(context);
            default -> initDefaultPaints(context);
        }

        textBounds = new Rect();

        // Builds "0000" and measures it at the full text size; every row height and the view width
        // come from these bounds, whatever the digits on screen.
        String text = new String(new char[4]).replace("\0", "0");
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        updateTextSizes();
        // The listener removes itself on its first call, so the layout work happens once.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setOnClickListener(this);
    }

    /**
     * All three paints are white, bold and sans-serif at 70dp; the middle and bottom rows differ
     * only by the shader added later in onGlobalLayout.
     */
    private void initDefaultPaints(Context context) {
        textSize = (int) InsetsUtils.dpToPx(70f, context);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        secondaryPaint.setTextSize(textSize);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(Color.WHITE);
        secondaryPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));


        tertiaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        tertiaryPaint.setTextSize(textSize);
        tertiaryPaint.setStyle(Paint.Style.FILL);
        tertiaryPaint.setColor(Color.WHITE);
        tertiaryPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.counter_center_element));
    }

    private void initSaharaPaints(Context context) {
        Typeface robotoBlackItalic = ResourcesCompat.getFont(context, R.font.rounded_elegance);
        textSize = (int) InsetsUtils.dpToPx(70f, context);

        // onGlobalLayout later replaces this shader on the secondary and tertiary paints with its
        // own fade gradient.
        LinearGradient textGradient = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(robotoBlackItalic);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        secondaryPaint.setTextSize(textSize);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(Color.WHITE);
        secondaryPaint.setTypeface(robotoBlackItalic);
        secondaryPaint.setShader(textGradient);

        tertiaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        tertiaryPaint.setTextSize(textSize);
        tertiaryPaint.setStyle(Paint.Style.FILL);
        tertiaryPaint.setColor(Color.WHITE);
        tertiaryPaint.setTypeface(robotoBlackItalic);
        tertiaryPaint.setShader(textGradient);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A transparent background means the band drawn behind the top row does not show in this
        // theme.
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
    }

    /**
     * Uses a 64dp size to match the base size in updateTextSizes; onDraw gives this theme a
     * rounded band.
     */
    private void initSerenityPaints(Context context) {
        textSize = (int) InsetsUtils.dpToPx(64f, context);

        Typeface avenirUltralight = ResourcesCompat.getFont(context, R.font.avenir_ultralight);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(avenirUltralight);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        secondaryPaint.setTextSize(textSize);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(Color.WHITE);
        secondaryPaint.setTypeface(avenirUltralight);


        tertiaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        tertiaryPaint.setTextSize(textSize);
        tertiaryPaint.setStyle(Paint.Style.FILL);
        tertiaryPaint.setColor(Color.WHITE);
        tertiaryPaint.setTypeface(avenirUltralight);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.serenity_tasbih_background));
    }

    // Longer values get a smaller text size so they fit the same width
    private void updateTextSizes() {
        // Casting to int rounds the base size down to whole pixels before it is scaled.
        float baseTextSize = (int) InsetsUtils.dpToPx(70f, getContext());
        if (theme == AlarmTheme.SERENITY) {
            baseTextSize = (int) InsetsUtils.dpToPx(64f, getContext());
        }

        int textLength = topText.length();
        // Example with a 210px base: four characters keep 210, five give 168, and any other
        // length, shorter ones included, gives 140.
        switch (textLength) {
            case 4 -> textSize = (int) baseTextSize;
            case 5 -> textSize = (int) ((baseTextSize / 5f) * 4);
            default -> textSize = (int) ((baseTextSize / 6f) * 4);
        }
        textPaint.setTextSize(textSize);

        textLength = middleText.length();
        switch (textLength) {
            case 4 -> textSize = (int) baseTextSize;
            case 5 -> textSize = (int) ((baseTextSize / 5f) * 4);
            default -> textSize = (int) ((baseTextSize / 6f) * 4);
        }
        secondaryPaint.setTextSize(textSize);

        textLength = bottomText.length();
        switch (textLength) {
            case 4 -> textSize = (int) baseTextSize;
            case 5 -> textSize = (int) ((baseTextSize / 5f) * 4);
            default -> textSize = (int) ((baseTextSize / 6f) * 4);
        }

        tertiaryPaint.setTextSize(textSize);

        // Puts the top baseline at top + (bounds height + text size) / 2, so this also cancels any
        // scroll offset in progress.
        textY = getTop() + (textBounds.height() + textPaint.getTextSize()) / 2.0f;
    }

    public int getMarginTopForContainer() {
        return (int) InsetsUtils.dpToPx(16f, getContext());
    }

    public int getPosition() {
        return position;
    }

    public int getTextWidth() {
        // Same width as the one onGlobalLayout gives the view: the "0000" bounds plus 24dp of
        // padding.
        return (int) (textBounds.width() + InsetsUtils.dpToPx(24f, getContext()));
    }

    // Scrolls the values up by one row, then advances the position and notifies the listener
    public void startScrolling() {
        if (!scrolling) {
            // Captured once so the stop threshold stays fixed while textY moves.
            final float startY = textY;
            // create returns null if the sound cannot be prepared; the player releases itself when
            // playback ends.
            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.wheels_of_time);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            scrolling = true;

            final int sleepTime = 16;

            // The first frame runs after 100ms and later frames every 16ms, each lifting the text
            // by 20px. With a 150px bounds height and 48px for 16dp, the threshold is 198px, so
            // the tenth frame (200px) ends the animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textY -= 20f;

                    if (textY < (startY - textBounds.height() - InsetsUtils.dpToPx(16f, getContext()))) {
                        scrolling = false;
                        textX = getLeft() + InsetsUtils.dpToPx(8f, getContext());
                        // The reset baseline includes the 16dp padding, unlike the 0dp offset used
                        // in onGlobalLayout.
                        textY = getTop() + (textBounds.height() + InsetsUtils.dpToPx(16f, getContext()) + textPaint.getTextSize()) / 2.0f;
                        // Slot 4 wraps back to 0.
                        position = (position + 1) % 5;
                        listener.onPositionChanged(position);
                    } else {
                        invalidate();
                        postDelayed(this, sleepTime);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the rows are moving.
        if (scrolling) return;

        listener.onBeadTap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int tasbihBackground = resolveThemeColor(R.attr.tasbih_bg);
        canvas.drawColor(tasbihBackground);
        int saveCount = canvas.save();
        // Cancels the parent offsets stored in textX, textY and the band edges, so the drawing
        // lands in the view's own space.
        canvas.translate(-getLeft(), -getTop());
        if (theme == AlarmTheme.SERENITY) {
            float leftOffset = InsetsUtils.dpToPx(8f, getContext());
            clipRect.set(
                    getLeft(),
                    getTop(),
                    getRight(),
                    getTop() + textBounds.height() + InsetsUtils.dpToPx(16f, getContext())
            );
            // A 36dp corner radius on a band one row high, that is the bounds height plus 16dp.
            int radius = (int) InsetsUtils.dpToPx(36f, getContext());
            canvas.drawRoundRect(clipRect, radius, radius, backgroundPaint);
        } else {
            canvas.drawRect(getLeft(), getTop(),
                    getRight(),
                    getTop() + textBounds.height() + InsetsUtils.dpToPx(16f, getContext()), backgroundPaint);
        }
        canvas.drawText(topText, textX, textY, textPaint);

        // The middle baseline works out to textY + rowHeight + (secondary size − top size) / 2, so
        // with equal sizes it sits exactly one row below the top.
        float y = textY - textPaint.getTextSize() / 2.0f;
        y += ((textBounds.height() + InsetsUtils.dpToPx(16f, getContext())) * 2.0f + secondaryPaint.getTextSize()) / 2.0f;
        canvas.drawText(middleText, textX, y, secondaryPaint);

        y = textY - textPaint.getTextSize() / 2.0f;
        // The same formula with 4.0 places the bottom row two rows below, for example textY + 2 ×
        // rowHeight when the sizes match.
        y += ((textBounds.height() + InsetsUtils.dpToPx(16f, getContext())) * 4.0f + tertiaryPaint.getTextSize()) / 2.0f;
        canvas.drawText(bottomText, textX, y, tertiaryPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because setLayoutParams below triggers another layout pass that would
        // call this method again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float height;
        if (theme != AlarmTheme.SERENITY) {
            // Other themes get two rows of height so the next value peeks below; Serenity shows a
            // single row.
            height = textBounds.height() * 2 + InsetsUtils.dpToPx(32f, getContext());
        } else {
            height = textBounds.height() + InsetsUtils.dpToPx(16f, getContext());
        }
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                (int) (textBounds.width() + InsetsUtils.dpToPx(24f, getContext())),
                (int) (height)
        );

        containerParams.gravity = Gravity.CENTER;

        setLayoutParams(containerParams);

        // A 0dp offset places the baseline at top + (bounds height + text size) / 2.
        textY = getTop() + (textBounds.height() + InsetsUtils.dpToPx(0f, getContext()) + textPaint.getTextSize()) / 2.0f;
        textX = getLeft() + InsetsUtils.dpToPx(8f, getContext());

        // The gradient runs from transparent one row below the top baseline to white one bounds
        // height above it, and CLAMP keeps colors past either end.
        float startY = textY + textBounds.height() + InsetsUtils.dpToPx(16f, getContext());
        float endY = textY - textBounds.height();

        // Fades the lower values out towards the bottom
        LinearGradient textGradient = new LinearGradient(
                (int) (textX + textBounds.width() / 2), startY,
                (int) (textX + textBounds.width() / 2), endY,
                new int[]{Color.TRANSPARENT, Color.WHITE},
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );
        // Only the lower rows get the fade; the top row stays solid.
        secondaryPaint.setShader(textGradient);
        tertiaryPaint.setShader(textGradient);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are read only while idle and only when the constant enables them.
        if (!scrolling && BooleanConstants.beadPickerGesturesEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    previousY = event.getY();
                    downY = previousY;

                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();

                    float deltaY = y - previousY;

                    // A move of more than 20px upward between two events starts the scroll, and
                    // the event is reported as not handled.
                    if (deltaY < -20f) {
                        startScrolling();

                        return false;
                    } else {
                        // previousY follows slower moves, so the check compares each event with
                        // the one before it, not with the press point.
                        previousY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    y = event.getY();
                    if (listener != null) {
                        float dy = y - downY;
                        // A release less than 20px from the press point counts as a tap.
                        if (Math.abs(dy) < 20f) {
                            downY = 0;
                            listener.onBeadTap();
                        }
                    }
                    break;
            }
        }
        // When gestures are enabled the event is consumed without calling super, so onClick does
        // not fire and taps come from the ACTION_UP branch; otherwise View's own click handling
        // reaches onClick.
        return BooleanConstants.beadPickerGesturesEnabled || super.onTouchEvent(event);
    }

    /**
     * New texts may change length, so the sizes and baseline are recomputed before the redraw.
     */
    public void setValues(String topText, String middleText, String bottomText) {
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;

        updateTextSizes();
        invalidate();
    }

    public void setCurrentValue(String topText) {
        this.topText = topText;

        updateTextSizes();
        invalidate();
    }

    public void setOnBeadPickerChangedListener(OnBeadChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the slot; the shown texts and the drawing do not change until new values are
     * set.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * onPositionChanged receives the new slot from 0 to 4 after a scroll finishes; onBeadTap fires
     * on a tap, from either onClick or the touch handler.
     */
    public interface OnBeadChangedListener {
        void onPositionChanged(int position);

        void onBeadTap();
    }
}
