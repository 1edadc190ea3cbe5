/*
 * Screen for adding a new holiday or editing an existing one, keyed to a Hijri day and month.
 * onCreate picks the mode from the intent, fills the form, and shows the chosen date with its
 * Gregorian date in the current or next Hijri year. The title watcher and the two date-validity
 * callbacks each set a flag, and the finish button is enabled only while both flags hold. Saving
 * hands the holiday to the injected presenter; onHolidayInserted and onHolidayUpdated then enqueue
 * SetHolidayService work and close the screen. The presenter is detached while the screen is
 * paused and attached again on resume.
 */
package com.brarobex.page.holidays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarobex.R;
import com.brarobex.notifications.holiday.SetHolidayService;

import app.prefs.AppPreferences;
import db.HolidaysQuery;
import dialogs.HijrahDatePickerDialog;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import kotlin.Unit;
import app.prayer.schedule.DateUtils;
import app.ext.HijrahDateKt;
import dagger.hilt.internal.GeneratedComponent;
import dev.chrisbanes.insetter.Insetter;
import xb.HolidayEditView;
import z8.HijrahDateSelection;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HolidayEditActivity extends InjectableHolidayEditActivity implements HolidayEditView, GeneratedComponent {

	/**
	 * Set from outside by HolidayEditFieldInjector; onCreate uses it right away, so it must be in
	 * place before onCreate runs.
	 */
	HolidaysQuery presenter;

	private List<String>                   hijrahMonthNames;
	/**
	 * Selected Hijri day and month, both one-based (ONE_INDEXATION); created in loadAction and
	 * read by the label, the builder and the save path.
	 */
	private HijrahDateSelection            hijrahDateSelection;
	/**
	 * Chosen once in loadAction from the ordinal in the intent.
	 */
	private HolidayEditActivity.Action     action;
	/**
	 * Set only in UPDATE_ACTION mode, from the intent's parcel; saveHoliday changes this object in
	 * place.
	 */
	private HolidayEntity                  editingHoliday;
	/** Editing: UI */
	private TextInputLayout                nameLayout;
	private TextInputLayout                dateLayout;
	private TextInputEditText              nameInput;
	private TextInputEditText              descriptionInput;
	private SwitchCompat                   notificationSwitch;
	/** Editing: other */
	private TextView                       monthAndDayText;
	private TextView                       finishButton;
	private TextView                       titleText;

	public enum Action {
		INSERT_ACTION, UPDATE_ACTION
	}

	/**
	 * Looks up the form views under root and routes the four clickable views to the handlers
	 * below; it must run before loadAction, which writes to finishButton, titleText and the
	 * inputs.
	 */
	private void bindViews(View root) {
		/** Editing: UI */
		nameLayout = root.findViewById(R.id.tilHolidayName);
		dateLayout = root.findViewById(R.id.tilDate);
		nameInput = root.findViewById(R.id.tietHolidayName);
		descriptionInput = root.findViewById(R.id.tietDescription);
		RelativeLayout dateRow = root.findViewById(R.id.rvHolidayDate);
		RelativeLayout notificationLayout = root.findViewById(R.id.rlHolidayNotification);
		notificationSwitch = root.findViewById(R.id.switchHolidayNotification);
		monthAndDayText = root.findViewById(R.id.tvHolidayMonthAndDay);
		finishButton = root.findViewById(R.id.tvFinishHolidayAction);
		titleText = root.findViewById(R.id.tvHolidaysEditTitle);
		View holidayBack = root.findViewById(R.id.ivHolidayBack);
		dateRow.setOnClickListener(this::onDateClicked);
		notificationLayout.setOnClickListener(this::onNotificationClicked);
		holidayBack.setOnClickListener(this::onBackClicked);
		finishButton.setOnClickListener(this::onFinishClicked);
	}

	/**
	 * Order matters: index i holds month i+1, so callers look up a one-based month as month - 1
	 * (Muharram is index 0).
	 */
	private void loadHijrahMonthNames() {
		hijrahMonthNames = new ArrayList<>();
		hijrahMonthNames.add(getString(R.string.hijrah_month_muharram));          // Muharram 0
		hijrahMonthNames.add(getString(R.string.hijrah_month_safar));             // Safar 1
		hijrahMonthNames.add(getString(R.string.hijrah_month_rabi_al_awwal));     // Rabi Al-Awal 2
		hijrahMonthNames.add(getString(R.string.hijrah_month_rabi_al_thani));     // Rabi Al-Thani 3
		hijrahMonthNames.add(getString(R.string.hijrah_month_jumada_al_awwal));   // Jumada Al-Awal 4
		hijrahMonthNames.add(getString(R.string.hijrah_month_jumada_al_thani));   // Jumada Al-Thani 5
		hijrahMonthNames.add(getString(R.string.hijrah_month_rajab));             // Rajab 6
		hijrahMonthNames.add(getString(R.string.hijrah_month_shaban));            // Sha\'Ban 7
		hijrahMonthNames.add(getString(R.string.hijrah_month_ramadan));           // Ramadan 8
		hijrahMonthNames.add(getString(R.string.hijrah_month_shawwal));           // Shawwal 9
		hijrahMonthNames.add(getString(R.string.hijrah_month_dhu_al_qa_dah));     // Dhu Al-Qidah 10
		hijrahMonthNames.add(getString(R.string.hijrah_month_dhu_al_hijjah));     // Dhu Al-Hijjah 11
	}

	/**
	 * hasTitle is seeded from the current text because the watcher fires only on later edits; in
	 * update mode loadAction has already filled in the name.
	 */
	private void watchTitle() {
		hasTitle = !nameInput.getText().toString().isEmpty();
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit recomputes the flag and the finish button state, so clearing the name
				// disables saving at once.
				hasTitle = s.length() != 0;
				refreshSaveEnabled();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Starts false and changes only in onDateValid and onDateInvalid, so refreshSaveEnabled does
	 * not enable the finish button before a date check has passed.
	 */
	private boolean hasValidDate;
	private boolean hasTitle;

	private void onDateClicked(View view) {
		showDatePicker();
	}

	private void onNotificationClicked(View view) {
		onNotificationChanged();
	}

	private void onBackClicked(View view) {
		goBack();
	}

	private void onFinishClicked(View view) {
		saveHoliday();
	}

	/**
	 * Picker callback: it overwrites the selection, redraws the label and runs the date check
	 * again with a placeholder title, since buildHoliday needs one. It returns Unit because the
	 * dialog takes a Kotlin function.
	 */
	private Unit onDatePicked(@NonNull Integer year, @NonNull Integer month, @NonNull Integer day) {
		int maxDay = DateUtils.maxDaysInHijriMonth(year, month);
		this.hijrahDateSelection.setDay(maxDay - 1);
		this.hijrahDateSelection.setMonth(month - 1);
		updateDateLabel();
		presenter.validateHoliday(buildHoliday("TempDateChecker"));
		return Unit.INSTANCE;
	}

	private void goBack() {
		onBackPressed();
	}

	private void showDatePicker() {
		// The year is today's Hijri year without the user and API offsets. The day is capped at the
		// month's length in that year.
		HijrahDate now = HijrahDate.now();
		int year = HijrahDateKt.getYear(now);
		HijrahDate currentYearHijrahDate = HijrahDate.of(year, hijrahDateSelection.getMonth(),
				DateUtils.maxDaysInHijriMonth(hijrahDateSelection.getDay(), hijrahDateSelection.getMonth()));
		HijrahDatePickerDialog hijrahDatePickerDialog = new HijrahDatePickerDialog(this, currentYearHijrahDate,
				this::onDatePicked);
		hijrahDatePickerDialog.setDate(currentYearHijrahDate);
	}

	private void onNotificationChanged() {

	}

	/**
	 * Both result callbacks enqueue SetHolidayService work and then finish, closing the screen.
	 */
	@Override
	public void onHolidayInserted(@NonNull HolidayEntity holiday) {
		SetHolidayService.SetHolidayStarter.enqueue(this);
		finish();
	}

	@Override
	public void onHolidayUpdated(HolidayEntity holiday) {
		SetHolidayService.SetHolidayStarter.enqueue(this);
		finish();
	}

	/**
	 * The message is a fixed English text, not a string resource.
	 */
	@Override
	public void showError() {
		Toast.makeText(asContext(), "Error operation!", Toast.LENGTH_LONG).show();
	}

	@NonNull
	public Context asContext() {
		return this;
	}

	/**
	 * An empty title only sets the field error and saves nothing. Insert builds a new Holiday.
	 * Update changes the parceled editingHoliday in place, so its id and the fields not set here
	 * (code, duration, isMutable) keep their values.
	 */
	private void saveHoliday() {
		HolidayEntity holiday;
		String inputTitle = nameInput.getText().toString();
		if (inputTitle.isEmpty()) {
			nameLayout.setError(getString(R.string.holidays_editing_error_no_title));
		} else {
			nameLayout.setError(null);
			// Both enum values are handled, so no default branch is reached.
			switch (action) {
				case INSERT_ACTION: {
					holiday = buildHoliday(inputTitle);
					presenter.insertHoliday(holiday);
					break;
				}
				// notificationTitle is not reset on this path either, unlike the value
				// buildHoliday sets for inserts.
				case UPDATE_ACTION:
					editingHoliday.name = inputTitle;
					editingHoliday.description = descriptionInput.getText().toString();
					editingHoliday.islamicDay = hijrahDateSelection.getDay();
					editingHoliday.islamicMonth = hijrahDateSelection.getMonth();
					editingHoliday.isNotificationEnabled = notificationSwitch.isChecked();
					presenter.updateHoliday(editingHoliday);

			}
		}
	}

	/**
	 * Order matters: views are bound before loadAction writes to them, the month names and the
	 * selection exist before updateDateLabel reads them, and watchTitle runs after loadAction so
	 * that it sees a prefilled name.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_holiday);
		applyEdgeToEdge(getWindow().getDecorView());
		presenter.attachView(this);
		bindViews(getWindow().getDecorView());
		loadHijrahMonthNames();
		loadAction();
		updateDateLabel();
		watchTitle();
		presenter.validateHoliday(buildHoliday("TempDateChecker"));
	}

	/**
	 * Paired with onResume: the presenter holds the view only while the screen is in the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	/**
	 * A missing extra gives ordinal 0, which is INSERT_ACTION; a value outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void loadAction() {
		Intent intent = getIntent();
		int ordinal = intent.getIntExtra("holidays_extra_action", 0);
		action = Action.values()[ordinal];
		switch (action) {
			case INSERT_ACTION:
				// A new holiday defaults to today's Hijri date shifted by the user and API day
				// offsets; for example, a combined offset of -1 on 10 Ramadan preselects 9
				// Ramadan.
				HijrahDate now = HijrahDate.now();
				AppPreferences instance = AppPreferences.onStart;
				now = now.plus(instance.getHijriUserOffset() + instance.getHijriApiOffset(),
						ChronoUnit.DAYS);
				hijrahDateSelection = new HijrahDateSelection(now.get(ChronoField.DAY_OF_MONTH), now.get(ChronoField.MONTH_OF_YEAR),
						HijrahDateSelection.IndexationMode.ONE_INDEXATION);
				finishButton.setText(R.string.holidays_add);
				titleText.setText(R.string.holidays_editing_title_default);
				break;
			case UPDATE_ACTION:
				// Fills the form from the parceled holiday; the name set here is what watchTitle
				// later reads to seed hasTitle.
				editingHoliday = intent.getParcelableExtra("holidays_extra_item");
				if (editingHoliday != null) {
					hijrahDateSelection = new HijrahDateSelection(editingHoliday.islamicDay, editingHoliday.islamicMonth,
							HijrahDateSelection.IndexationMode.ONE_INDEXATION);
					nameInput.setText(editingHoliday.name);
					descriptionInput.setText(editingHoliday.description);
					notificationSwitch.setChecked(editingHoliday.isNotificationEnabled);
				}
				finishButton.setText(R.string.holidays_editing_done);
				titleText.setText(R.string.holidays_editing_edit);
				break;
		}
	}

	/**
	 * Precondition: in UPDATE_ACTION mode editingHoliday is set. The id is copied only then, and
	 * new holidays are always the user's own (mutable) and one day long.
	 */
	@NonNull
	private HolidayEntity buildHoliday(String inputTitle) {
		HolidayEntity holiday = new HolidayEntity();
		holiday.name = inputTitle;
		holiday.description = this.descriptionInput.getText().toString();
		holiday.islamicDay = hijrahDateSelection.getDay();
		holiday.islamicMonth = hijrahDateSelection.getMonth();
		holiday.isMutable = true;
		holiday.notificationTitle = getString(R.string.holidays_notification_title);
		holiday.duration = 1;
		holiday.isNotificationEnabled = this.notificationSwitch.isChecked();
		if (action == Action.UPDATE_ACTION) {
			holiday.id = editingHoliday.id;
		}
		return holiday;
	}

	private void applyEdgeToEdge(View root) {
		// Lay out behind the system bars and pad the root view by their insets
		root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		// Only the top gets status-bar padding, without animation; no bottom padding is added
		// here.
		Insetter.builder()
				.paddingTop(WindowInsetsCompat.Type.statusBars(), false)
				.applyToView(root.findViewById(R.id.new_event_root));
	}

	/**
	 * Places the selected day and month in the offset-adjusted current Hijri year, moves the date
	 * a year ahead if it falls before yesterday, then removes the offsets to get the Gregorian
	 * date. For example, if today is 10 Rajab and the selection is 5 Muharram, this year's 5
	 * Muharram is before 9 Rajab, so next year's is shown. The label prints the selected day
	 * without the cap.
	 */
	private void updateDateLabel() {

			HijrahDate now = HijrahDate.now();
			AppPreferences prefs = AppPreferences.onStart;
			now = now.plus(prefs.getHijriUserOffset() + prefs.getHijriApiOffset(), ChronoUnit.DAYS);
			int year = now.get(ChronoField.YEAR);
			int day = hijrahDateSelection.getDay();
			int month = hijrahDateSelection.getMonth();
			HijrahDate selectedDate;
			selectedDate = HijrahDate.of(year, month, 1);
			// Adds day - 1 days to the first of the month; for example, day 30 in a 29-day month
			// lands on day 29.
			selectedDate = selectedDate.plus(Math.min(day, selectedDate.lengthOfMonth()) - 1, ChronoUnit.DAYS);
			// The day is capped at that month's length in the current Hijri year.
			if (selectedDate.isBefore(now.minus(1, ChronoUnit.DAYS))) {
				selectedDate = selectedDate.plus(1, ChronoUnit.YEARS);
			}

			// Subtracting the same offsets that were added to now maps the adjusted Hijri date
			// back to actual days before converting it to ISO.
			LocalDate gregorian =
					LocalDate.from(selectedDate.minus(prefs.getHijriUserOffset() + prefs.getHijriApiOffset(),
							ChronoUnit.DAYS));

			// Locale.ENGLISH keeps the digits Western; the Gregorian month is passed 0-based.
			String hijrahDate = String.format(Locale.ENGLISH,"%d %s (%d %s)",
					day,
					hijrahMonthNames.get(month - 1),
					gregorian.getDayOfMonth(),
					DateUtils.getGregorianShortMonth(asContext(), gregorian.getMonthValue() - 1));

			monthAndDayText.setText(hijrahDate);
	}

	/**
	 * Called by the title watcher and by both date callbacks.
	 */
	public void refreshSaveEnabled() {
		finishButton.setEnabled(hasTitle && hasValidDate);
	}

	/**
	 * These two callbacks are the only code that writes hasValidDate and the date field's error.
	 */
	@Override
	public void onDateValid() {
		dateLayout.setError(null);
		hasValidDate = true;
		refreshSaveEnabled();
	}

	@Override
	public void onDateInvalid() {
		dateLayout.setError(getString(R.string.holidays_editing_error_date));
		hasValidDate = false;
		refreshSaveEnabled();
	}

}
