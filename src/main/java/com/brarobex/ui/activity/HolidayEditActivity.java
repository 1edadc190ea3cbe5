/*
 * Screen for creating or editing a user holiday that is fixed to an Islamic calendar day and
 * month. onCreate injects and binds both presenters, binds the views, builds the month names and
 * reads the intent extras to pick insert or update mode and a starting date. It then draws the
 * date label, watches the title field and asks the edit presenter whether the date is free, using
 * a placeholder entity. The save action is enabled only while the title is non-empty and the
 * presenter has reported the date as free. After a successful insert or update, the service
 * presenter schedules the next holiday time, and the screen closes once the service view reports
 * updatedTime.
 */
package com.brarobex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarobex.R;
import com.brarobex.adapters.holder.DatePickerHolder;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.presenter.HolidaysEditPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.ui.dialogs.DatePickerDialogLegacy;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.views.HolidaysEditView;
import com.brarobex.views.HolidaysServiceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class HolidayEditActivity extends BaseActivity implements HolidaysEditView, HolidaysServiceView {
    @Override
    public void errorHoliday() {

    }

    /**
     * This enum specifies what type of actions should be done with holiday entity
     */
    public enum EditAction {
        INSERT_ACTION, UPDATE_ACTION
    }

    /**
     * Placeholder name for the entity used only to check whether the selected date is free
     */
    private static final String EMPTY_NAME = "TempDateChecker";

    private static final String TAG = "HolidayEditActivity";

    /**
     * Both flags must be true for validateSaveButton to enable saving; dateValid stays false until
     * the presenter reports a free date.
     */
    private boolean titleValide, dateValid;

    /**
     * Twelve localized Islamic month names, indexed by the zero-based month held in
     * datePickerHolder.
     */
    private List<String> months;

    /**
     * Chosen from the intent in processExtras; it decides between insert and update on save and
     * whether provideHolidayEntity carries an id.
     */
    private EditAction editAction;

    @BindView(R.id.tilHolidayName)
    TextInputLayout tilHolidayName;

    @BindView(R.id.tilDate)
    TextInputLayout tilDate;

    @BindView(R.id.tietHolidayName)
    TextInputEditText tietHolidayName;

    @BindView(R.id.tietDescription)
    TextInputEditText tietDescription;

    @BindView(R.id.rvHolidayDate)
    RelativeLayout rvHolidayDate;

    @BindView(R.id.rlHolidayNotification)
    RelativeLayout rlHolidayNotification;

    @BindView(R.id.switchHolidayNotification)
    SwitchCompat switchHolidayNotification;

    @BindView(R.id.tvHolidayMonthAndDay)
    TextView tvHolidayMonthAndDay;

    @BindView(R.id.tvFinishHolidayAction)
    TextView tvFinishHolidayAction;

    @BindView(R.id.tvHolidaysEditTitle)
    TextView tvHolidaysEditTitle;

    @Inject
    HolidaysEditPresenter holidaysEditPresenter;

    @Inject
    HolidaysServicePresenter holidaysServicePresenter;

    /**
     * Set only in update mode, from the parcelable intent extra; onSaveClick changes this instance
     * in place.
     */
    private HolidayEntity editableHolidayEntity;

    /**
     * The currently selected Islamic day and month, shared by the picker dialog, the date label
     * and every entity built for saving or for the availability check.
     */
    private DatePickerHolder datePickerHolder;

    /**
     * The order of steps matters: views must be bound before processExtras fills them, and months
     * and datePickerHolder must exist before updateIslamicDate formats the label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_holiday);
        setupSystemBars(getWindow().getDecorView());
        getPresentersComponent().inject(this);

        holidaysEditPresenter.bindView(this);
        holidaysServicePresenter.bindView(this);
        ButterKnife.bind(this);

        initIslamicMonths();

        processExtras();

        updateIslamicDate();

        initTitleInputListener();

        // The first availability check runs before the user has typed a title, so it uses the
        // placeholder name.
        holidaysEditPresenter.checkHolidayDateAvailable(provideHolidayEntity(EMPTY_NAME));
    }

    private void setupSystemBars(View rootView) {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View holidayRoot = rootView.findViewById(R.id.new_event_root);
        AndroidUtils.addSystemTopPadding(holidayRoot);
    }

    /**
     * Seeds titleValide from any text processExtras has already put in the field, then refreshes
     * the save button on every edit.
     */
    private void initTitleInputListener() {
        titleValide = !tietHolidayName.getText().toString().isEmpty();
        tietHolidayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleValide = s.length() != 0;
                validateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void processExtras() {
        // The int extra is used as an enum ordinal and defaults to 0 (INSERT_ACTION); a value
        // outside 0..1 throws ArrayIndexOutOfBoundsException.
        editAction = EditAction.values()[this.getIntent().getIntExtra(getString(R.string.holidays_extra_action), 0)];
        switch (editAction) {
            case INSERT_ACTION:
                LocalDate currentDate = LocalDate.now();
                // Today's Gregorian date is converted to an Islamic date, then moved forward by
                // the midnight offset plus the total correction. For example, with offsets summing
                // to 2, Islamic day 10 becomes day 12.
                currentDate = DateUtils.provideIslamicDate(currentDate.getDayOfMonth(), currentDate.getMonthOfYear(), currentDate.getYear());
                currentDate = currentDate.plusDays(settingsManager.getHijriMidnightOffset() + getTotalDateOffset());
                datePickerHolder = new DatePickerHolder(currentDate.getDayOfMonth(), currentDate.getMonthOfYear(), DatePickerHolder.Indexation.ONE_INDEXATION);
                tvFinishHolidayAction.setText(R.string.holidays_add);
                tvHolidaysEditTitle.setText(R.string.holidays_editing_title_default);
                break;
            case UPDATE_ACTION:
                editableHolidayEntity = this.getIntent().getParcelableExtra(getString(R.string.holidays_extra_item));
                if (editableHolidayEntity != null) {
                    // The stored day and month are already one-based, which matches
                    // ONE_INDEXATION.
                    datePickerHolder = new DatePickerHolder(editableHolidayEntity.islamicDay, editableHolidayEntity.islamicMonth, DatePickerHolder.Indexation.ONE_INDEXATION);
                    tietHolidayName.setText(editableHolidayEntity.name);
                    tietDescription.setText(editableHolidayEntity.description);
                    switchHolidayNotification.setChecked(editableHolidayEntity.isNotificationEnabled);
                }
                tvFinishHolidayAction.setText(R.string.holidays_editing_done);
                tvHolidaysEditTitle.setText(R.string.holidays_editing_edit);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rvHolidayDate)
    public void onHolidayDateClick() {
        // The dialog callback gives zero-based day and month. The day is made one-based for
        // DateUtils.getAvailableDayOfIslamicMonth and its result is turned back to zero-based. For
        // example, picking index 29 in month index 1 passes 30 and 2.
        DatePickerDialogLegacy datePickerDialog = new DatePickerDialogLegacy(this, months, datePickerHolder, (day, month) -> {
            datePickerHolder.setDay(DateUtils.getAvailableDayOfIslamicMonth(day + 1, month + 1) - 1);
            datePickerHolder.setMonth(month);
            updateIslamicDate();
            // Each new date is checked again, so dateValid and the date error follow the latest
            // choice.
            holidaysEditPresenter.checkHolidayDateAvailable(provideHolidayEntity(EMPTY_NAME));
        });
        datePickerDialog.show();
    }

    /**
     * The switch state is read only when an entity is built or updated, so toggling needs no work
     * here.
     */
    @OnCheckedChanged(R.id.switchHolidayNotification)
    public void onCheckChanged() { }

    @OnClick(R.id.rlHolidayNotification)
    public void onHolidayNotificationClick() { }

    /**
     * Presenters are detached while paused and reattached in onResume; the null checks cover a
     * pause before injection has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (holidaysEditPresenter != null)
            holidaysEditPresenter.unbindView();
        if (holidaysServicePresenter != null)
            holidaysServicePresenter.unbindView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (holidaysEditPresenter != null)
            holidaysEditPresenter.bindView(this);
        if (holidaysServicePresenter != null)
            holidaysServicePresenter.bindView(this);
    }

    @OnClick(R.id.ivHolidayBack)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * The title is checked again here even though the button is disabled for an empty title, and
     * an empty title shows an inline error.
     */
    @OnClick(R.id.tvFinishHolidayAction)
    public void onSaveClick() {
        String title = tietHolidayName.getText().toString();
        if (title.isEmpty()) {
            tilHolidayName.setError(getString(R.string.holidays_editing_error_no_title));
        } else {
            tilHolidayName.setError(null);
            switch (editAction) {
                case INSERT_ACTION:
                    holidaysEditPresenter.insertHoliday(provideHolidayEntity(title));
                    break;
                case UPDATE_ACTION:
                    // Update mode writes the form values onto the existing entity, so the id and
                    // the fields this form does not show are kept.
                    editableHolidayEntity.name = title;
                    editableHolidayEntity.description = tietDescription.getText().toString();
                    editableHolidayEntity.islamicDay = datePickerHolder.getDayOneIndexation();
                    editableHolidayEntity.islamicMonth = datePickerHolder.getMonthOneIndexation();
                    editableHolidayEntity.isNotificationEnabled = switchHolidayNotification.isChecked();
                    holidaysEditPresenter.updateHoliday(editableHolidayEntity);
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fresh entity from the form. In update mode it copies the existing id so it refers
     * to the same record. The fixed values are a one-day duration, mutable and non-default. The
     * title also becomes the notification title.
     */
    private HolidayEntity provideHolidayEntity(String title) {
        HolidayEntity holidayEntity = new HolidayEntity();
        if (editAction == EditAction.UPDATE_ACTION)
            holidayEntity.id = editableHolidayEntity.id;
        holidayEntity.name = title;
        holidayEntity.description = tietDescription.getText().toString();
        holidayEntity.islamicDay = datePickerHolder.getDayOneIndexation();
        holidayEntity.islamicMonth = datePickerHolder.getMonthOneIndexation();
        holidayEntity.notificationTitle = title;
        holidayEntity.notificationText = getString(R.string.holidays_notification_title);
        holidayEntity.duration = 1;
        holidayEntity.isMutable = true;
        holidayEntity.isDefault = false;
        holidayEntity.isNotificationEnabled = switchHolidayNotification.isChecked();
        return holidayEntity;
    }

    /**
     * Works out the Gregorian date of the chosen Islamic day in this year, shifted back by the
     * correction plus one day. If that date is before yesterday, next year's occurrence is used
     * instead. For example, with today the 10th, a result on the 8th rolls over to next year,
     * while the 9th is kept.
     */
    private void updateIslamicDate() {
        LocalDate selectedGregorianDate = DateUtils.provideGregorianDateForCurrentYear(datePickerHolder.getDayOneIndexation(), datePickerHolder.getMonthOneIndexation());
        selectedGregorianDate = selectedGregorianDate.minusDays(getTotalDateOffset() + 1);
        if (LocalDate.now().minusDays(1).isAfter(selectedGregorianDate)) {
            selectedGregorianDate = DateUtils.provideGregorianDateForCurrentYearPlusYears(datePickerHolder.getDayOneIndexation(), datePickerHolder.getMonthOneIndexation(), 1).minusDays(getTotalDateOffset() + 1);
        }
        DateUtils.getShortGregorianMonthByNumber(getContext(), selectedGregorianDate.getMonthOfYear());
        // The label reads as the Islamic day, the month name, then the Gregorian day and short
        // month in brackets; the Gregorian month is passed zero-based.
        String holidayMonthAndDay = String.format(Locale.ENGLISH, "%d %s (%d %s)",
                datePickerHolder.getDayOneIndexation(),
                months.get(datePickerHolder.getMonthZeroIndexation()),
                selectedGregorianDate.getDayOfMonth(),
                DateUtils.getShortGregorianMonthByNumber(getContext(), selectedGregorianDate.getMonthOfYear() - 1));
        tvHolidayMonthAndDay.setText(holidayMonthAndDay);
    }

    /**
     * Order matters: entry i must be the name for zero-based month i.
     */
    private void initIslamicMonths() {
        months = new ArrayList<>();
        months.add(getString(R.string.islamic_month_0));
        months.add(getString(R.string.islamic_month_1));
        months.add(getString(R.string.islamic_month_2));
        months.add(getString(R.string.islamic_month_3));
        months.add(getString(R.string.islamic_month_4));
        months.add(getString(R.string.islamic_month_5));
        months.add(getString(R.string.islamic_month_6));
        months.add(getString(R.string.islamic_month_7));
        months.add(getString(R.string.islamic_month_8));
        months.add(getString(R.string.islamic_month_9));
        months.add(getString(R.string.islamic_month_10));
        months.add(getString(R.string.islamic_month_11));
    }

    /**
     * Presenter callback for a free date: it clears the date error and may enable saving.
     */
    @Override
    public void onDateIsFree() {
        tilDate.setError(null);
        dateValid = true;
        validateSaveButton();
    }

    /**
     * Both success paths hand off to the service presenter; the screen closes later, in
     * updatedTime.
     */
    @Override
    public void onSuccessInserted(HolidayEntity holidayEntity) {
        holidaysServicePresenter.setNextHolidayTime(getContext());
    }

    @Override
    public void onSuccessUpdated(HolidayEntity holidayEntity) {
        holidaysServicePresenter.setNextHolidayTime(getContext());
    }

    /**
     * Presenter callback for a taken date: it shows an inline error and disables saving until
     * another date proves free.
     */
    @Override
    public void onErrorDateOccupied() {
        String error = getString(R.string.holidays_editing_error_date);
        tilDate.setError(error);
        dateValid = false;
        validateSaveButton();
    }

    @Override
    public void onErrorOperation() {
        Toast.makeText(getContext(), "Error operation!", Toast.LENGTH_LONG).show();
    }

    /**
     * The Islamic calendar correction in days, from settings; it is added for the starting date
     * and subtracted when the Gregorian date is computed.
     */
    public int getTotalDateOffset() {
        return settingsManager.getTotalIslamicCalendarCorrection();
    }

    @Override
    public void updatedTime() {
        finish();
    }

    public void validateSaveButton() {
        tvFinishHolidayAction.setEnabled(titleValide && dateValid);
    }

    /**
     * The activity itself serves as the Context for presenters, DateUtils and toasts.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void processHoliday(HolidayEntity holidayEntity) {

    }
}
