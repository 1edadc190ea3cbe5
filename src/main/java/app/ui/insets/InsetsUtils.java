/*
 * Helpers for Android views: applying window insets to margins or padding, converting dp and sp to
 * pixels, finding the display size and a view's screen center, and showing or hiding the soft
 * keyboard. Each inset helper reads the view's current margins or padding once and registers a
 * ViewCompat insets listener that adds the system window inset to that saved base on every pass.
 * It then requests an insets pass, right away or on first attach. Because the base is fixed at
 * registration, repeated passes replace the inset instead of adding it again. Each listener
 * returns the insets it received, so they go on unconsumed.
 */
package app.ui.insets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetsUtils {

    /**
     * Keeps the margins saved at registration and adds the bottom system window inset to the
     * bottom one; the view's layout params must be MarginLayoutParams, or the cast throws
     * ClassCastException.
     */
    public static void applyBottomInsetMargins(final View v) {
        applyInsetsToMargins(v, (view, insets, initialPadding) -> setMarginsWithBottomInset(v,
                view, insets, initialPadding));
    }

    /**
     * Same scheme on padding: bottom padding becomes the initial bottom plus the inset, so 16 with
     * a 48 inset gives 64, and a later pass with inset 0 restores 16.
     */
    public static void applyBottomInsetPadding(final View v) {
        applyInsetsToPadding(v, (view, insets, initialPadding) ->
                setPaddingWithBottomInset(view, insets, initialPadding));
    }

    /**
     * Top counterpart: adds the top system window inset to the saved top margin and leaves the
     * other three margins at their registration values.
     */
    public static void applyTopInsetMargins(final View v) {
        applyInsetsToMargins(v, (view, insets, initialPadding) -> setMarginsWithTopInset(v,
                view, insets, initialPadding));
    }

    /**
     * Scales by densityDpi over the 160 baseline, so 8 dp at densityDpi 480 gives 8 * 3 = 24 px;
     * the float result is not rounded.
     */
    public static float dpToPx(float dp, final Context context) {
        float density = (float) context.getResources().getDisplayMetrics().densityDpi;
        return dp * (density / 160f);
    }

    /**
     * Fills a new Point with the pixel size of the window manager's default display.
     */
    public static Point getDisplaySize(final Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Adds half the view's size to the screen position of its top-left corner; integer division
     * drops the remainder, so a 51 px wide view at x 100 gives a center x of 125.
     */
    public static Point getCenterOnScreen(View v) {
        final int[] position = new int[2];
        v.getLocationOnScreen(position);
        int x = position[0] + (v.getWidth() / 2);
        int y = position[1] + (v.getHeight() / 2);
        return new Point(x, y);
    }

    /**
     * Uses the view's window token, so from must be attached to the window whose keyboard should
     * close; flags 0 sets no condition on hiding.
     */
    public static void hideKeyboard(View from) {
        InputMethodManager imm =
                (InputMethodManager) from.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
        // Hide the keyboard
        imm.hideSoftInputFromWindow(from.getWindowToken(), 0);
    }

    /**
     * SHOW_IMPLICIT marks the request as not explicitly made by the user.
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * TypedValue.applyDimension does the sp scaling, including the user's font scale; the int cast
     * then truncates, so 10.7 px becomes 10.
     */
    public static int spToPx(float sp, final Context context) {
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue
                .COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private static WindowInsetsCompat setMarginsWithBottomInset(
            final View v,
            final View view,
            final WindowInsetsCompat insets,
            final Rect initialPadding) {
        // v is the view captured at registration and view the one the listener receives; the
        // listener is set on v, so both are the same view.
        ViewGroup.MarginLayoutParams lpMenuItemsLayout = (ViewGroup.MarginLayoutParams) v
                .getLayoutParams();
        lpMenuItemsLayout.setMargins(
                initialPadding.left,
                initialPadding.top,
                initialPadding.right,
                initialPadding.bottom + insets.getSystemWindowInsetBottom()
        );
        // Setting the layout params again makes the parent lay the view out with the new margins.
        view.setLayoutParams(lpMenuItemsLayout);
        return insets;
    }

    private static WindowInsetsCompat setPaddingWithBottomInset(
            final View view,
            final WindowInsetsCompat insets,
            final Rect initialPadding) {
        view.setPadding(
                initialPadding.left,
                initialPadding.top,
                initialPadding.right,
                initialPadding.bottom + insets.getSystemWindowInsetBottom()
        );
        // Returned unchanged, so the insets continue to the view's children.
        return insets;
    }

    private static WindowInsetsCompat setMarginsWithTopInset(
            final View v,
            final View view,
            final WindowInsetsCompat insets,
            final Rect initialPadding) {
        ViewGroup.MarginLayoutParams lpMenuItemsLayout = (ViewGroup.MarginLayoutParams) v
                .getLayoutParams();
        lpMenuItemsLayout.setMargins(
                initialPadding.left,
                initialPadding.top + insets.getSystemWindowInsetTop(),
                initialPadding.right,
                initialPadding.bottom
        );
        view.setLayoutParams(lpMenuItemsLayout);
        return insets;
    }

    /**
     * Reorders the arguments into the transform's order: view, insets, then the saved rect.
     */
    private static WindowInsetsCompat invokePaddingListener(final InsetsTransform<View, WindowInsetsCompat, Rect,
            WindowInsetsCompat> block, final Rect initialState, final View v, final WindowInsetsCompat i) {
        return block.apply(v, i, initialState);
    }

    /**
     * Same reordering as invokePaddingListener, used for the margin transforms.
     */
    private static WindowInsetsCompat invokeMarginListener(final InsetsTransform<View, WindowInsetsCompat, Rect,
            WindowInsetsCompat> block, final Rect initialState, final View v, final WindowInsetsCompat i) {
        return block.apply(v, i, initialState);
    }

    private static void applyInsetsToMargins(
            final View view,
            final InsetsTransform<View, WindowInsetsCompat, Rect, WindowInsetsCompat> block) {
        // Margins are read once, before the listener exists; the lambda closes over this Rect, so
        // every pass starts from the same base.
        final Rect margins = getMarginRect(view);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, i) ->
                invokeMarginListener(block, margins, v, i)
        );
        // Requests a pass so the listener runs without waiting for some other insets change.
        requestInsetsWhenAttached(view);
    }

    private static void applyInsetsToPadding(final View view,
                                             final InsetsTransform<View, WindowInsetsCompat, Rect, WindowInsetsCompat> block) {
        // Same capture as for margins, but of the four padding values.
        final Rect paddings = getPaddingRect(view);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, i) ->
                invokePaddingListener(block, paddings, v, i)
        );
        requestInsetsWhenAttached(view);
    }

    /**
     * Hands the system-bar insets to listener on every insets pass; the insets go on unconsumed.
     */
    public static void applyInsets(final View view, final InsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, i) -> {
            listener.onInsets(v, i.getInsets(WindowInsetsCompat.Type.systemBars()));
            return i;
        });
        requestInsetsWhenAttached(view);
    }

    @FunctionalInterface
    public interface InsetsListener {
        void onInsets(View view, androidx.core.graphics.Insets insets);
    }

    /**
     * The cast needs MarginLayoutParams, and null layout params fail at the field read, so both
     * errors surface at registration time.
     */
    private static Rect getMarginRect(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
    }

    private static Rect getPaddingRect(View v) {
        return new Rect(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v
                .getPaddingBottom());
    }

    /**
     * An attached view asks for insets at once; an unattached one defers the request to its first
     * attach, when insets can reach the listener.
     */
    private static void requestInsetsWhenAttached(View v) {
        if (v.isAttachedToWindow()) {
            v.requestApplyInsets();
        } else {
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removes itself first, so the request is made on the first attach only and
                    // not again on later re-attaches.
                    v.removeOnAttachStateChangeListener(this);
                    v.requestApplyInsets();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Three-argument function type; the inset helpers use it as (view, insets, saved rect) to the
     * insets they return.
     */
    @FunctionalInterface
    public interface InsetsTransform<A, B, C, D> {
        D apply(A t, B u, C v);
    }
}
