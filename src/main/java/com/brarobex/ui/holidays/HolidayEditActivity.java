/*
 * Edits one recurring Hijri-dated holiday, either creating a new one or changing one passed in
 * through the intent. onCreate binds the views, reads the mode and starting date from the intent,
 * shows the date in Hijri and Gregorian form, and asks the injected presenter to validate that
 * date. The presenter answers through the HolidayView callbacks. Validation results set the date
 * error and one of the two flags that enable the save button. A finished insert or update queues
 * SetHolidayService work and closes the screen. A date picked in the picker goes through the same
 * summary and validation path.
 */
package com.brarobex.ui.holidays;

import A6.HijriDatePickerDialog;

import B5.HijriCalendarUtils;

import H6.HolidayPresenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.q0_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarobex.R;
import com.brarobex.notifications.holiday.SetHolidayService;

import D5.AppSettings;

import J5.Holiday;

import R7.InsetsManager;

import a5.HijriDate;

import a7.CalendarUtils;

import i7.HolidayView;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import q8.G_2;

public class HolidayEditActivity extends BaseHolidayActivity implements HolidayView {

    @Inject
    HolidayPresenter presenter;
    /**
     * The holiday being edited, set only in update mode from the "holidays_extra_item" extra;
     * save() writes the screen values into it and buildHoliday copies its id.
     */
    private Holiday holiday;

    private TextInputLayout nameLayout;
    private TextInputLayout descriptionLayout;

    private TextInputEditText nameInput;
    private TextInputEditText descriptionInput;

    private SwitchCompat activeSwitch;
    private TextView dateText;
    private TextView saveButton;
    private TextView titleText;

    /**
     * The save button is enabled only while both flags are true, and both start false. hasName
     * follows the name field, while hasDescription is set only by the validation callbacks, so it
     * tracks whether the chosen date passed validation.
     */
    private boolean hasName;
    private boolean hasDescription;

    private ActionType action;
    /**
     * Twelve Hijri month names in calendar order, read with a one-based month minus one.
     */
    private List monthNames;
    /**
     * Working day and month of the holiday, created one-indexed in initFromIntent; the picker
     * changes it, and the summary, the picker and buildHoliday read it.
     */
    private HijriDate hijriDate;

    public enum ActionType {
        INSERT_ACTION,
        UPDATE_ACTION
    }

    private void bindViews(View view) {
        nameLayout = view.findViewById(R.id.name_wrapper);
        descriptionLayout = view.findViewById(R.id.description_wrapper);
        nameInput = view.findViewById(R.id.name_edit_text);
        descriptionInput = view.findViewById(R.id.descr_edit_text);

        RelativeLayout dateButton = view.findViewById(R.id.date_layout);
        RelativeLayout descriptionButton = view.findViewById(R.id.descr_layout);
        activeSwitch = view.findViewById(R.id.active_switch);
        dateText = view.findViewById(R.id.date_text);
        saveButton = view.findViewById(R.id.save_text);
        titleText = view.findViewById(R.id.title_text);
        View backBtn = view.findViewById(R.id.activity_back);

        dateButton.setOnClickListener(this::onDateClick);
        descriptionButton.setOnClickListener(this::onNoOpClick);
        backBtn.setOnClickListener(this::onBackClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void loadMonthNames() {
        monthNames = new ArrayList<>();
        monthNames.add(getString(R.string.muharram));
        monthNames.add(getString(R.string.safar));
        monthNames.add(getString(R.string.rabi_al_awal));
        monthNames.add(getString(R.string.rabi_al_thani));
        monthNames.add(getString(R.string.jumada_al_awal));
        monthNames.add(getString(R.string.jumada_al_thani));
        monthNames.add(getString(R.string.rajab));
        monthNames.add(getString(R.string.sha_ban));
        monthNames.add(getString(R.string.ramadhan));
        monthNames.add(getString(R.string.shawwal));
        monthNames.add(getString(R.string.dhu_al_idhah));
        monthNames.add(getString(R.string.dhu_al_hijjah));
    }

    private void setupNameWatcher() {
        // Reads the text already placed by initFromIntent, because setText there runs before this
        // listener exists and so never reaches onTextChanged.
        hasName = !nameInput.getText().toString().isEmpty();
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as a name, even if it is only spaces.
                hasName = s.length() != 0;
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    ////////////////////////////////////////////
    // region On Views Actions

    private void onDateClick(View view) {
        showDatePicker();
    }
    private void onNoOpClick(View view) {
        noOp();
    }
    private void onBackClick(View view) {
        navigateBack();
    }
    private void onSaveClick(View view) {
        save();
    }

    // On Could Pick Date
    private G_2 onDatePicked(Integer year, Integer month, Integer day) {
        // The picked year and month are stored, each lowered by one. The summary is then redrawn
        // and the new date is validated through a holiday with a placeholder name, whose answer
        // arrives in onValidationPassed or onValidationFailed.
        hijriDate.setYear (CalendarUtils.toYearIndex(year, month) - 1);
        hijriDate.setMonth(month.intValue()                        - 1);

        updateDateSummary();

        presenter.validate(buildHoliday("TempDateChecker"));

        return G_2.a;
    }

    // endregion
    ////////////////////////////////////////////

    private void updateDateSummary() {
        // Today's Hijri date, shifted by the Hijri offset plus the day offset; the same sum is
        // subtracted below to get back to the Gregorian day.
        HijrahDate now = HijrahDate.now()
                .plus(AppSettings.instance.getHijriOffset() + AppSettings.instance.getDayOffset(), ChronoUnit.DAYS);
        int year = now.get(ChronoField.YEAR);
        int day = hijriDate.getDay();
        int month = hijriDate.getMonth();
        // A day that does not exist in that month of the current year falls back to the month's
        // last day.
        HijrahDate holidayDate = HijrahDate.of(year, month, 1);
        holidayDate = holidayDate.with(ChronoField.DAY_OF_MONTH, Math.min(day, holidayDate.lengthOfMonth()));
        // Moves the holiday to next year only once it is more than a day past. For example, if
        // today is 12 Muharram, a holiday on 10 Muharram is before 11 Muharram, so next year's 10
        // Muharram is shown. A holiday on 11 Muharram is not before 11 and stays in this year.
        if (holidayDate.isBefore(now.minus(1, ChronoUnit.DAYS))) {
            holidayDate = holidayDate.plus(1, ChronoUnit.YEARS);
        }
        String date;
        {
            // Undoing the offsets makes the bracketed part show the Gregorian day of the resolved
            // occurrence, while the leading day and month name come straight from hijriDate;
            // getMonthName gets a zero-based month, hence the minus one.
            LocalDate localDate = LocalDate.from(holidayDate.minus(AppSettings.instance.getHijriOffset() + AppSettings.instance.getDayOffset(), ChronoUnit.DAYS));
            date = String.format(Locale.ENGLISH, "%d %s (%d %s)", day, monthNames.get(month - 1), localDate.getDayOfMonth(), CalendarUtils.getMonthName(getThisContext(), localDate.getMonthValue() - 1));
        }
        dateText.setText(date);
    }
    private void save() {
        String name = nameInput.getText().toString();
        // An empty name marks the name field with an error and stops here, so nothing reaches the
        // presenter.
        if (name.isEmpty()) {
            nameLayout.setError(getString(R.string.empty_field));
            //noinspection UnnecessaryReturnStatement
            return;
        } else {
            nameLayout.setError(null);
        }

        // Insert builds a new holiday from the screen. Update writes the screen values into the
        // holiday from the intent and leaves its other fields, such as id, label and kind, as they
        // were.
        switch (action) {
            case INSERT_ACTION:
                presenter.insert(buildHoliday(name));
                break;
            case UPDATE_ACTION:
                holiday.name = name;
                holiday.description = descriptionInput.getText().toString();
                holiday.day = hijriDate.getDay();
                holiday.month = hijriDate.getMonth();
                holiday.active = activeSwitch.isChecked();
                presenter.update(holiday);
                break;
        }
    }
    private void initFromIntent() {
        // The mode is the ActionType ordinal sent as an int extra, with 0 (INSERT_ACTION) as the
        // default; any value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        action = ActionType.values()[getIntent().getIntExtra("holidays_extra_action", 0)];
        switch (action) {
            case INSERT_ACTION:
                // A new holiday starts on today's offset-adjusted Hijri day and month.
                HijrahDate date = HijrahDate.now().plus(AppSettings.instance.getHijriOffset() + AppSettings.instance.getDayOffset(), ChronoUnit.DAYS);
                hijriDate = new HijriDate(date.get(ChronoField.DAY_OF_MONTH), date.get(ChronoField.MONTH_OF_YEAR), HijriDate.Indexation.ONE_INDEXATION);
                saveButton.setText(R.string.add_lowercase);
                titleText.setText(R.string.create_holiday_title);
                break;
            case UPDATE_ACTION:
                holiday = getIntent().getParcelableExtra("holidays_extra_item");
                // Without the parcel extra, the fields keep their empty defaults and hijriDate
                // stays unset.
                if (holiday != null) {
                    hijriDate = new HijriDate(holiday.day, holiday.month, HijriDate.Indexation.ONE_INDEXATION);
                    nameInput.setText(holiday.name);
                    descriptionInput.setText(holiday.description);
                    activeSwitch.setChecked(holiday.active);
                }
                saveButton.setText(R.string.save_action);
                titleText.setText(R.string.edit_holiday_title);
                break;
        }
    }
    /**
     * Assembles a holiday from the current screen state, with fixed values for a user-made entry:
     * recurring, kind 1, not default, and a fixed label string. insert() receives it with the
     * typed name, and validate() receives it with a placeholder name.
     */
    private Holiday buildHoliday(String name){
        Holiday holiday = new Holiday();
        holiday.name = name;
        holiday.description = descriptionInput.getText().toString();
        holiday.day = hijriDate.getDay();
        holiday.month = hijriDate.getMonth();
        holiday.recurring = true;
        holiday.label = getString(R.string.others_holidays_c);
        holiday.kind = 1;
        holiday.isDefault = false;
        holiday.active = activeSwitch.isChecked();
        // In update mode the built holiday carries the edited holiday's id; in insert mode the id
        // keeps its default.
        if (action == ActionType.UPDATE_ACTION)
            holiday.id = this.holiday.id;
        return holiday;
    }

    private void setupEdgeToEdge(View decorView) {
        View root = decorView.findViewById(R.id.activity_root);
        InsetsManager configurator = InsetsManager.create();
        configurator.withInsets(q0_2.m_2.g(), false)
                .applyTo(root);
    }

    public void updateSaveButton() {
        saveButton.setEnabled(hasName && hasDescription);
    }

	////////////////////////////////////////////////////////
    // region Override.

    public Context getThisContext() {
        return this;
    }
	@Override
    public void onValidationFailed() {
        // A rejected date shows an error under the description field and disables saving.
        descriptionLayout.setError(getString(R.string.holiday_date_already_exists));
        hasDescription = false;
        updateSaveButton();
    }
    @Override
    public void onValidationPassed() {
        descriptionLayout.setError(null);
        hasDescription = true;
        updateSaveButton();
    }
    @Override
    public void showError() {
        Toast.makeText(getThisContext(), "Error operation!", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_edit);

        setupEdgeToEdge(getWindow().getDecorView());

        // The presenter is attached here and again in each onResume; onPause detaches it.
        presenter.attach(this);

        // These calls depend on their order. Views must be bound before the intent fills them.
        // Month names and hijriDate must exist before the summary is drawn. The name watcher reads
        // the name that the intent set.
        bindViews(getWindow().getDecorView());
        loadMonthNames();
        initFromIntent();
        updateDateSummary();
        setupNameWatcher();
        // Validates the starting date so the save button reflects it before any edit.
        presenter.validate(buildHoliday("TempDateChecker"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.detach();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.attach(this);
    }
	@Override
    public void onInserted(Holiday item) {
        // After a successful insert or update, SetHolidayService work is queued before the screen
        // closes.
        SetHolidayService.SetHolidayStarter.enqueue(this);
        finish();
    }
    @Override
    public void onUpdated(Holiday item) {
        SetHolidayService.SetHolidayStarter.enqueue(this);
        finish();
    }

    /**
	 * No operation
     */
    private void noOp() {}

    /**
	 * Navigate back
     */
    private void navigateBack() {
        onBackPressed();
    }

    /**
     * Show Date Picker.
     */
    private void showDatePicker() {
        // The picker opens on the current Hijri year from HijriCalendarUtils with the chosen month
        // and day, capped at that month's last day.
        HijrahDate current = HijrahDate.of(
                HijriCalendarUtils.getYear(HijrahDate.now()), hijriDate.getMonth(), 1);
        current = current.with(ChronoField.DAY_OF_MONTH, Math.min(hijriDate.getDay(), current.lengthOfMonth()));
        // The picker reports the chosen date back through onDatePicked.
        HijriDatePickerDialog datePicker = new HijriDatePickerDialog(this, current, this::onDatePicked);
        datePicker.show(current);
    }
    // endregion
	////////////////////////////////////////////////////////

}
