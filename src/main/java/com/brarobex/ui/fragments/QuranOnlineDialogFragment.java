/*
 * Dialog with Quran online settings. On confirmation it copies five summaries and the autoscroll
 * flag from a preference fragment into AzanPreferences. Each time the view is created, the
 * preference fragment is looked up by id in the host activity's platform FragmentManager, then its
 * listeners are registered and its preferences populated. A host may set a DialogCallback to hear
 * about confirmation; cancel only dismisses.
 */
package com.brarobex.ui.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.brarobex.R;

import app.settings.AzanPreferences;

public class QuranOnlineDialogFragment extends DialogFragment {

    /**
     * The view of this instance's last onCreateView, which may still be attached to its parent.
     */
    private View dialogView;

    /**
     * Found again in every onCreateView. onSetClicked reads from it, so the set button works only
     * after a view has been created.
     */
    private QuranOnlinePreferenceFragment preferenceFragment;
    private DialogCallback dialogCallback;

    public interface DialogCallback {
        void onDialogConfirmed();
    }

    protected void onCancelClicked() {
        dismiss();
    }

    /**
     * Writes all six values before notifying the callback, and only then calls dismiss().
     * A dialog the system recreated (e.g. on rotation) has no callback unless the host sets it again.
     */
    protected void onSetClicked() {
        AzanPreferences prefs = new AzanPreferences(getActivity());
        prefs.setQuranTranslation(preferenceFragment.getTranslationSummary());
        prefs.setQuranReader(preferenceFragment.getReaderSummary());
        prefs.setQuranLocation(preferenceFragment.getLocationSummary());
        prefs.setQuranBackground(preferenceFragment.getBackgroundSummary());
        prefs.setQuranFont(preferenceFragment.getFontSummary());
        prefs.setQuranAutoscrollEnabled(preferenceFragment.isAutoScrollEnabled());
        if (dialogCallback != null)
            dialogCallback.onDialogConfirmed();
        dismiss();
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the previous view from its old parent before a new one is inflated, because a
        // View can have only one parent.
        if (dialogView != null) {
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null)
                parent.removeView(dialogView);
        }

        try {
            dialogView = inflater.inflate(R.layout.russian_preferences_quran_online_dialog, container, false);
        } catch (InflateException e) {
        }


        dialogView.findViewById(R.id.btnQuranCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        dialogView.findViewById(R.id.btnQuranSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetClicked();
            }
        });


        // Searches the activity's platform FragmentManager, not this dialog's child manager. The
        // cast throws if a fragment of another type holds that id.
        preferenceFragment = (QuranOnlinePreferenceFragment) getActivity().getFragmentManager().findFragmentById(R.id.russianPreferencesFragment);
        preferenceFragment.registerListeners();

        preferenceFragment.populatePreferences();

        return dialogView;
    }

}
