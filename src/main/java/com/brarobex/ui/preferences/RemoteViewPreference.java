/*
 * Provides a settings row that starts and stops a notification widget service and picks its theme.
 * Check changes on the switch save the enabled flag and send a start or stop action to
 * NotificationWidgetService; enabling also turns on the unlock-screen option. The theme icon opens
 * a single-choice dialog, and the position confirmed there is stored as a
 * NotificationWidgetService.RemoteWidgetTheme. While the widget is enabled, that theme is also
 * sent to the service as an apply-theme action. All state lives in settingsManager, and the
 * service learns of changes only through intents.
 */
package com.brarobex.ui.preferences;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.notifications.notification_widget.NotificationWidgetService;

public class RemoteViewPreference extends BasePreference {

    @BindView(R.id.set_remote_widget_switch)
    SwitchCompat mSwitch;
    @BindView(R.id.tv_remote_view_title)
    TextView title;

    public RemoteViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.preference_remote_widget, parent, false);
        ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    private void setupViews() {
        // Runs after binding, so when the stored value differs from the switch's current state,
        // this call fires onCheckRemoteViewEnabled and sends a start or stop action.
        mSwitch.setChecked(settingsManager.isRemoteViewEnabled());
    }

    @OnClick(R.id.iv_set_remote_view_theme)
    public void onChangeRemoteViewClick() {
        // The item order must match the RemoteWidgetTheme constants, since the stored theme's
        // ordinal preselects an item and OK maps the checked position back through values().
        final CharSequence[] items = getContext().getResources().getStringArray(R.array.remote_widget_themes);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.remote_widget_dialog_title)
                .setSingleChoiceItems(items, settingsManager.getRemoteViewTheme().ordinal(), null)
                .setPositiveButton(R.string.action_ok, (dialog, whichButton) ->
                {
                    // The choice is read only on OK; with a null item listener, tapping a theme
                    // just moves the check, and the preselection ensures one is checked.
                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    settingsManager.setRemoteViewTheme(NotificationWidgetService.RemoteWidgetTheme.values()[selectedPosition]);
                    applyTheme();
                    dialog.dismiss();
                })
                .show();
    }

    @OnCheckedChanged(R.id.set_remote_widget_switch)
    public void onCheckRemoteViewEnabled(CompoundButton buttonView, boolean isChecked) {
        // Called for every check change, including ones made from code, not only user taps.
        settingsManager.setRemoteViewEnabled(isChecked);
        mSwitch.setChecked(isChecked);
        if (isChecked) {
            // Enabling always turns the unlock-screen option on as well; disabling leaves that
            // option unchanged.
            settingsManager.setRemoteViewUnlockScreenEnabled(true);
            startRemoteWidget();
        } else {
            stopRemoteWidget();
        }
    }

    private void applyTheme() {
        // When the widget is off the new theme is only stored, and no intent is sent.
        if (settingsManager.isRemoteViewEnabled()) {
            final Intent intent = new Intent(getContext(), NotificationWidgetService.class);
            intent.setAction("ACTION_APPLY_THEME");
            getContext().startService(intent);
        }
    }

    private void startRemoteWidget() {
        Intent intent = new Intent(getContext(), NotificationWidgetService.class);
        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
        getContext().startService(intent);
    }

    private void stopRemoteWidget() {
        Intent intent = new Intent(getContext(), NotificationWidgetService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        // Stopping is also sent through startService, carrying the stop action rather than calling
        // stopService.
        getContext().startService(intent);
    }

    public enum RemoteWidgetTheme {
        DARK,
        DYNAMIC,
    }
}
