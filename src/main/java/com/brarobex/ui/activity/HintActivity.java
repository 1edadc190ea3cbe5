/*
 * Shows a tutorial hint overlay described by intent extras and reports how the user dismissed it.
 * onCreate reads the extras first, because the hint view, the skip button and the gesture image
 * all depend on them. It then adds a HintView and a skip button to the container, animates a swipe
 * image for swipe gestures, and fits the button to the system insets. Each HintView callback
 * stores RESULT_OK with the hint text and an outcome code, then finishes with a fade. The skip
 * button instead sets thirteen tutorial flags to true and finishes without setting a result.
 */
package com.brarobex.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.brarobex.R;
import com.brarobex.view.custom.HintView;

import java.io.Serializable;

import app.model.AlarmTheme;
import app.prefs.AppPreferences;
import app.ui.insets.InsetsUtils;

public class HintActivity
        extends HintActivityBase
        implements HintView.OnHintClickListener {

    private static final String TAG = HintActivity.class.getName();

    /**
     * Arrives as a serializable intent extra under tutorial_bundle_gesture; only SWIPE_UP and
     * SWIPE_LEFT get an animated image.
     */
    public enum HintGesture implements Serializable {
        CLICK,
        LONG_CLICK,
        SWIPE_UP,
        SWIPE_LEFT,
        TAP
    }

    public enum HintTextAlign implements Serializable {
        CENTER,
        NORMAL
    }

    /**
     * Hint geometry and content, all filled by readIntentData; width and height default to 0.
     */
    private Point center;
    private String text;
    private int width;
    private int height;
    private HintGesture gesture;
    private HintTextAlign textAlign;

    private HintView hintView;

    private AppCompatButton skipButton;

    private void setupHintView() {
        hintView = new HintView(this, this.text, this.center, this.width, this.height, this.gesture, this.textAlign);
        hintView.setOnHintClickListener(this);

        FrameLayout container = findViewById(R.id.flHintContainer);
        container.addView(hintView);
    }

    /** if returns true button is on top of the screen */
    @SuppressLint("RtlHardcoded")
    private boolean setupSkipButton() {
        skipButton = new AppCompatButton(this);

        skipButton.setText(getString(R.string.tutorial_action_skip));
        Point screenSize = InsetsUtils.getDisplaySize(this);
        // Rect.contains excludes the right and bottom edges, so a point exactly on a midline
        // counts as being in the right or lower half.
        Rect upperScreenPart = new Rect(0, 0, screenSize.x, (int) (0.5 * screenSize.y));
        Rect leftScreenPart = new Rect(0, 0, (int) (0.5 * screenSize.x), screenSize.y);

        // The button goes to the corner opposite the hint. On a 1080x1920 screen, a center at
        // (200, 1500) is in the left and lower halves, which gives RIGHT and TOP. center must be
        // present in the intent, because it is read here.
        int horizontalGravity = leftScreenPart.contains(center.x,center.y) ? Gravity.RIGHT : Gravity.LEFT;
        int verticalGravity = !upperScreenPart.contains(center.x,center.y) ? Gravity.TOP : Gravity.BOTTOM;

        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, horizontalGravity|verticalGravity);
        int margin = (int)InsetsUtils.dpToPx(24,this);
        buttonLayoutParams.setMargins(margin,margin,margin,margin);
        skipButton.setLayoutParams(buttonLayoutParams);
        skipButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        skipButton.setTextColor(ContextCompat.getColor(this, R.color.textRed));
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        if(AppPreferences.INSTANCE.getAppTheme()==AlarmTheme.SERENITY)
            skipButton.setTypeface(ResourcesCompat.getFont(this,R.font.rounded_elegance));
        skipButton.setOnClickListener(this::onSkipClicked);

        FrameLayout container = findViewById(R.id.flHintContainer);
        container.addView(skipButton);

        // True means TOP, which applySystemUi uses to choose the top inset margin over the bottom
        // one.
        return verticalGravity == Gravity.TOP;
    }

    private void setupGestureView() {
        ImageView gestureView;
        if (gesture == HintGesture.SWIPE_UP) {
            gestureView = findViewById(R.id.ivSwipeUp);
            Glide.with(this).load(R.drawable.ic_swipe_up).into(gestureView);
        }
        else if (gesture == HintGesture.SWIPE_LEFT) {
            gestureView = findViewById(R.id.ivSwipeLeft);
            Glide.with(this).load(R.drawable.ic_swipe_left).into(gestureView);
        } else {
            // Any other gesture, including a null one from a missing extra, shows no image.
            return;
        }
        gestureView.setVisibility(View.VISIBLE);
        // bringToFront raises the image above its siblings in the same parent.
        gestureView.bringToFront();

        // Both animations move the image 100 dp, up or to the left, over 2000 ms.
        int gestureTravel = (int)InsetsUtils.dpToPx(100, this);

        if (gesture == HintGesture.SWIPE_UP) {
            gestureView.animate()
                    .setDuration(2000)
                    .translationY(-gestureTravel);
        } else if (gesture == HintGesture.SWIPE_LEFT) {
            gestureView.animate()
                    .setDuration(2000)
                    .translationX(-gestureTravel);
        }
    }

    private void readIntentData() {
        // With no intent, every field stays at its default of null or 0.
        if (getIntent() != null) {
            this.center = getIntent().getParcelableExtra("tutorial_bundle_center");
            this.width = getIntent().getIntExtra("tutorial_bundle_width", 0);
            this.height = getIntent().getIntExtra("tutorial_bundle_height", 0);
            this.text = getIntent().getStringExtra("tutorial_bundle_text");
            this.gesture = (HintGesture) getIntent().getSerializableExtra("tutorial_bundle_gesture");
            this.textAlign = (HintTextAlign) getIntent().getSerializableExtra("tutorial_bundle_text_align");

            Log.d(TAG, "getIntentData: " +
                    "\n" + "center: " + this.center +
                    "\n" + "width: " + this.width +
                    "\n" + "height: " + this.height +
                    "\n" + "text: " + this.text);
        }
    }

    private void onSkipClicked(View view) {
        // settings is the AzanPreferences field inherited from BaseActivity. Nothing here calls
        // setResult, so the caller gets the activity's default result, RESULT_CANCELED, with no
        // data.
        settings.setTutorialAlarmWidget(true);
        settings.setTutorialSwipeToSeeNextDay(true);
        settings.setTutorialChangeLocation(true);
        settings.setTutorialFinetuneTiming(true);
        settings.setTutorialShowFavorites(true);
        settings.setTutorialMute(true);
        settings.setTutorialPopupFab(true);
        settings.setTutorialVibro(true);
        settings.setTutorialBeadsInterval(true);
        settings.setTutorialBeadsName(true);
        settings.setTutorialShowMap(true);
        settings.setTutorialTahajjudAlarm(true);
        settings.setTutorialReturnCurrentDate(true);
        finish();
    }

    // MARK: - HintViewClickListener

    @Override
    public void onTap() {
        // Outcome codes are tap 3, inside tap 1, long press 2, outside tap 6, swipe up 5 and swipe
        // left 4; a back press also sends 1.
        setResultAndFinish(3);
        finish();
    }

    @Override
    public void onInsideTap() {
        setResultAndFinish(1);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the activity closes with fade animations; every callback
        // and the skip button finish through this method.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onLongPress() {
        setResultAndFinish(2);
        finish();
    }

    @Override
    public void onOutsideTap() {
        setResultAndFinish(6);
        finish();
    }

    @Override
    public void onSwipeUp() {
        setResultAndFinish(5);
        finish();
    }

    @Override
    public void onSwipeLeft() {
        setResultAndFinish(4);
        finish();
    }

    // Hands the hint text and the outcome code back to the caller.
    private void setResultAndFinish(int result) {
        // Only stores the result, and each caller finishes the activity itself. A fresh Intent
        // carries the hint text back alongside the code.
        Intent data = new Intent();
        data.putExtra("tutorial_bundle_text", text);
        data.putExtra("tutorial_bundle_result", result);
        setResult(Activity.RESULT_OK, data);
    }

    private void applySystemUi(View rootView, boolean skipTop){
        // These flags let content extend under the navigation bar, so the skip button needs an
        // inset margin on the edge it sits at.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        if(skipTop)
            InsetsUtils.applyTopInsetMargins(skipButton);
        else
            InsetsUtils.applyBottomInsetMargins(skipButton);
    }

    @Override
    public void onBackPressed() {
        // Reports code 1, the same as an inside tap, before the default back handling finishes the
        // activity.
        setResultAndFinish(1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests the fade transition for entry before the base onCreate runs.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint);

        readIntentData();
        setupHintView();
        // The skip button is added to the FrameLayout after the hint view, so it is drawn on top
        // of it.
        boolean buttonTop = setupSkipButton();
        setupGestureView();
        // Uses the edge returned by setupSkipButton, so that call must come first.
        applySystemUi(getWindow().getDecorView(),buttonTop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
