package click;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The click adapters of the settings bindings: each passes the view's clicks to the bound
 * listener, or clears the listener when the variable is null.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void bindClick(View view, @Nullable View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void bindClickDebounce(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }

    public static void bindDebouncer(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }

    public static void bindPlayerButton(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }

    public static void setClickDebouncer(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }

    public static void setClickHandler(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }

    public static void setClickSound(View view, @Nullable ClickDebouncer listener) {
        bindClick(view, listener);
    }
}
