/*
 * Wraps the favorites snackbar layout, whose root is a card holding a button and a message text.
 * inflate builds the view tree and hands it to bind. bind finds both children by id and fails with
 * the missing id's resource name when either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SnackbarFavoritesBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final MaterialButton buttonSet;
    @NonNull
    public final AppCompatTextView messageText;

    private SnackbarFavoritesBinding(@NonNull CardView rootView,
            @NonNull MaterialButton buttonSet,
            @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.buttonSet = buttonSet;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SnackbarFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnackbarFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it while still returning the root view itself rather than the parent.
        View root = inflater.inflate(R.layout.snackbar_favorites, parent, false);
        // attachToParent true needs a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnackbarFavoritesBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so the error below names the view that was not found. When
        // both views are missing, button_set is the one reported.
        int id;
        missingId: {
            id = R.id.button_set;
            MaterialButton buttonSet = ViewBindings.findChildViewById(rootView, id);
            if (buttonSet == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CardView.
            return new SnackbarFavoritesBinding((CardView) rootView, buttonSet, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
