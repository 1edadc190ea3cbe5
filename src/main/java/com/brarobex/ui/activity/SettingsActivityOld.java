/*
 * Settings screen that reads and writes preferences through one SettingsManager and reacts to taps
 * on its views. Several screen actions write through SettingsManager: the azan choice, the forced
 * data refresh, the salawat reminder toggle and the language choice. onCreate wires the views and
 * then calls loadData, which is called again after each azan choice so the label and the
 * database-update controls match the stored values. The salawat checkbox and its text are kept in
 * step by changeSalawatText and by the public checkSalawat and resetSalawat methods, which other
 * code can call to resync the screen.
 */
package com.brarobex.ui.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.brarobex.R;
import com.brarobex.SettingsManager;
import com.brarobex.page.calendar.CalendarActivity;
import com.brarobex.db.Db;
import com.brarobex.notifications.AlarmHelper;
import com.brarobex.ui.fragments.SalawatPickerDialogFragment;

import java.util.concurrent.TimeUnit;

public class SettingsActivityOld extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SettingsActivityOld.class.getSimpleName();
    private Button azan1;
    private Button azan2;
    private TextView textView;
    private Button btnCalendar;
    private TextView tvSalawat;
    private CheckBox chbSalawat;
    private Button lang;
    private SettingsManager sm;
    private Switch rakaatSwitcher;
    private Switch alKahfSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before any view is wired, because the switches and checkbox read
        // their starting state from it.
        sm = new SettingsManager(this);

        setContentView(R.layout.settings_activity);

        findViewById(R.id.bUpdateDbNow).setOnClickListener(this);
        azan1 = (Button) findViewById(R.id.azan1);
        azan1.setOnClickListener(this);
        azan2 = (Button) findViewById(R.id.azan2);
        azan2.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.tvNotificationSound);
        lang = (Button) findViewById(R.id.change_lang);
        lang.setOnClickListener(changeLanguage);
        rakaatSwitcher = (Switch) findViewById(R.id.rakaat_switcher);
        rakaatSwitcher.setChecked(sm.isNotificationRakaatMsgEnabled());
        alKahfSwitcher = (Switch) findViewById(R.id.al_kahf_switcher);
        alKahfSwitcher.setChecked(sm.isAlKahfEnabled());
        btnCalendar = (Button) findViewById(R.id.btnMonthCalendar);
        btnCalendar.setOnClickListener(this);

        chbSalawat = (CheckBox) findViewById(R.id.chbSalawat);
        chbSalawat.setOnClickListener(this);
        // The box is only ever set checked here, so when salawat is off it keeps its layout
        // default.
        if (sm.isSalawatEnabled()) {
            chbSalawat.setChecked(true);
        }

        tvSalawat = (TextView) findViewById(R.id.tvSalawat);
        tvSalawat.setOnClickListener(this);
        changeSalawatText(sm);

        findViewById(R.id.bSelectNotificationSound).setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        TextView tvDbUpdateDescription = (TextView) findViewById(R.id.tvDbUpdateDescription);
        Button bUpdateDbNow = (Button) findViewById(R.id.bUpdateDbNow);

        if (sm.getIsCalculatedTimeEnabled()) {
            //для расчёта времени не нужно обновлять базу данных
            tvDbUpdateDescription.setVisibility(View.GONE);
            bUpdateDbNow.setVisibility(View.GONE);
        } else {
            tvDbUpdateDescription.setVisibility(View.VISIBLE);
            bUpdateDbNow.setVisibility(View.VISIBLE);
        }

        // Index 0 is the custom sound and shows its stored path, while 1 and 2 show fixed labels;
        // any other value leaves the label unchanged.
        switch (sm.getNamazAzanIndex()) {
            case 0:
                String path = sm.getPathToCustomAzan();
                textView.setText(path);
                // The custom sound maps to FAB slot 2, while azan 1 uses slot 0 and azan 2 uses
                // slot 1, so the FAB slot is not the same as the azan index.
                setEnabledFab(2);
                break;
            case 1:
                textView.setText(R.string.text_choose_azan_1);
                break;
            case 2:
                textView.setText(R.string.text_choose_azan_2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bUpdateDbNow) {
            // Both timestamps are set to null, covering the cities list and the prayer days of the
            // current city only, and then the screen closes.
            sm.setCitiesTimestamp(null);
            sm.setPrayerDaysTimestamp(sm.getCityId(), null);
            finish();
        } else if (v.getId() == R.id.azan1) {
            sm.setNamazAzanIndex(1);
            setEnabledFab(0);
            loadData();
        } else if (v.getId() == R.id.bSelectNotificationSound) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, R.string.notification_sound_browser_activity_title);
            // With no existing URI, the picker opens with no current sound selected; request code
            // 1000 tags this picker's result.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
            startActivityForResult(intent, 1000);

        } else if (v.getId() == R.id.azan2) {
            sm.setNamazAzanIndex(2);
            setEnabledFab(1);
            loadData();
        } else if (v.getId() == R.id.btnMonthCalendar) {
            Intent i = new Intent(this, CalendarActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.chbSalawat){
            // The click has already toggled the box, so isChecked is the new state: checked opens
            // the interval picker, unchecked turns the reminder off.
            if (chbSalawat.isChecked()) {
                SalawatPickerDialogFragment dialogFragment = new SalawatPickerDialogFragment();
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                dialogFragment.show(getFragmentManager(), getString(R.string.salawat_dialog_fragment));
            } else {
                //выключить
                AlarmHelper alarmHelper = new AlarmHelper(this);
                // The alarm is cancelled before the flag is stored as off, and the text is then
                // rebuilt so it shows the plain reminder label.
                alarmHelper.cancelSalawatIfExists();
                sm.setSalawatEnabled(false);
                changeSalawatText(sm);
            }
        } else if (v.getId() == R.id.tvSalawat){
            // Tapping the text acts like turning the reminder on, so the box is checked before the
            // picker opens.
            if (!chbSalawat.isChecked()) {
                chbSalawat.setChecked(true);
            }
            SalawatPickerDialogFragment dialogFragment = new SalawatPickerDialogFragment();
            dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            dialogFragment.show(getFragmentManager(), getString(R.string.salawat_dialog_fragment));
        }
    }

    /**
     * Gives exactly one of the three slots mode 1 and the other two mode 0; for index 1, slots 0
     * and 2 get 0 and slot 1 gets 1.
     */
    private void setEnabledFab(int index) {
        for (int azanIndex = 0; azanIndex < 3; azanIndex++) {
            if (index == azanIndex) {
                sm.setBackgroundModeFABs(index, 1);
                continue;
            }
            sm.setBackgroundModeFABs(azanIndex, 0);
        }
    }

    /**
     * The three radio buttons map in order to the first three entries of languages_codes: default,
     * Russian, then English.
     */
    View.OnClickListener changeLanguage = view -> {
        View languageContent = getLayoutInflater().inflate(R.layout.language_content, null);
        RadioButton rDefault = (RadioButton) languageContent.findViewById(R.id.rDefault);
        RadioButton rRu = (RadioButton) languageContent.findViewById(R.id.rRu);
        RadioButton rEn = (RadioButton) languageContent.findViewById(R.id.rEn);

        final String[] codes = getResources().getStringArray(R.array.languages_codes);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(languageContent)
                .setTitle(R.string.choose_language)
                .setPositiveButton(R.string.action_choose, (dialog, which) -> {
                    if (rDefault.isChecked()) {
                        // Picking the language that is already stored returns before the restart
                        // prompt, so nothing changes.
                        if (sm.getLocale().equals(codes[0])) return;
                        sm.setLocale(codes[0]);
                    } else if (rRu.isChecked()) {
                        if (sm.getLocale().equals(codes[1])) return;
                        sm.setLocale(codes[1]);
                    } else if (rEn.isChecked()) {
                        if (sm.getLocale().equals(codes[2])) return;
                        sm.setLocale(codes[2]);
                    }

                    new AlertDialog.Builder(this)
                        .setTitle(R.string.need_restart)
                        .setMessage(R.string.restart_app_info)
                        .setPositiveButton(R.string.restart, (dialogInterface, i) -> {

                            // Stored cities are cleared, and System.exit ends the process so the
                            // new locale applies on the next start; choosing later keeps the saved
                            // locale without restarting.
                            Db db = new Db(this);
                            db.clearCities();

                            System.exit(0);
                        })
                        .setNegativeButton(R.string.later, null)
                        .show();
                }).setNegativeButton(R.string.action_cancel, null).show();

    };

    public void checkSalawat() {
        chbSalawat.setChecked(true);
    }

    public void changeSalawatText(SettingsManager sm){
        if (sm.isSalawatEnabled()) {
            String prefix = getString(R.string.salawat_remind_every);
            String suffix;
            Spannable spannable;

            // The interval is stored in milliseconds; in minutes it picks the wording, for example
            // 1,800,000 ms gives 30 and the minute form.
            long time = TimeUnit.MILLISECONDS.toMinutes(sm.getSalawatInterval());

            suffix = prefix;
            // Hours come from truncating division, so a 90-minute interval (5,400,000 ms) is shown
            // as 1 hour.
            if (time > 60) {
                suffix = suffix + " " + getString(R.string.salawat_every_hours, TimeUnit.MILLISECONDS.toHours(sm.getSalawatInterval()));
            } else if (time == 60){
                // An interval of exactly 60 minutes starts with a separate hourly phrase instead
                // of the usual prefix.
                suffix = getString(R.string.salawat_remind_every_hour) + " " + getString(R.string.salawat_every_hour, 1);
            } else {
                suffix = suffix + " " + getString(R.string.salawat_every_minute, time);
            }

            // The Fridays note is appended after the interval text in each of the three cases.
            if (sm.isSalawatOnFridaysEnabled()){
                suffix = suffix + " " + getString(R.string.salawat_on_fridays);
            }

            spannable = new SpannableString(suffix);
            // The link colour covers everything after the length of the usual prefix, so the
            // prefix keeps the default colour.
            spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.salawat_settings_link, null)), prefix.length(), suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSalawat.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            tvSalawat.setText(getString(R.string.salawat_remind));
        }
    }

    public void resetSalawat() {
        // A new manager is used here so the checkbox and the text reflect whatever settings are
        // stored right now.
        SettingsManager sm = new SettingsManager(this);
        chbSalawat.setChecked(sm.isSalawatEnabled());
        changeSalawatText(sm);
    }

}
