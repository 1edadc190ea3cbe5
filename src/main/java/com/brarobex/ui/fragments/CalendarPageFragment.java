/*
 * Shows one month of prayer times as a table with one row per day and optional Hijri day numbers,
 * holiday markers and a today arrow. The month index comes from the fragment arguments. Once the
 * table is first laid out, that month's prayer days are read for the current city and passed to
 * fillTable. fillTable marks holidays, then builds each row on the main thread through
 * initializeTextViews, getIslamicDay and the holiday helpers. Row heights are derived from the
 * table's measured height, so loading waits for layout. Touches on the Hijri first-of-month cell
 * and on holiday cells go to the OnIslamicDateTouchListener, which the host must register together
 * with the HolidaysObtainer.
 */
package com.brarobex.ui.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.brarobex.R;
import com.brarobex.data.database.DbNew;
import com.brarobex.entity.City;
import com.brarobex.entity.preyerDay.PrayerDay;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.page.calendar.CalendarRamadanFragment;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.PrayerDayUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;

import androidx.core.view.WindowInsetsCompat;

import dev.chrisbanes.insetter.Insetter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public class CalendarPageFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Width weight of the today-arrow cell; together with the 0.82 day-number weight in
     * initializeTextViews it adds up to 1, the same width as one prayer-time column.
     */
    public static final float TODAY_SIGN_VIEW_WEIGHT = 0.18f;
    public static final int TEXT_SIZE = 12;
    public static final int MONTH_QUANTITY = 12;
    private static final String MONTH_ARGUMENT_KEY = "month_key";
    private static final int PADDING_CORRECTION = 0;
    private static final String TAG_HIJRI = CalendarPageFragment.class.getSimpleName() + "Hijri";

    /**
     * Receives popup and hide events; onTouch ignores touches while it is null, and the holiday
     * cell listener calls it directly.
     */
    private OnIslamicDateTouchListener onIslamicDateTouchListener;
    /**
     * Read in fillTable, so it must be set before the prayer days arrive.
     */
    private HolidaysObtainer holidaysObtainer;

    private ViewConfiguration viewConfiguration;
    /**
     * Set on ACTION_DOWN when the touch misses the first-Hijri-day cell; read on ACTION_UP to
     * decide whether onClickOutside fires.
     */
    private boolean isTouchedOutsideOfFirstIslamic;

    /**
     * One-based Gregorian month shown by this page; onCreate turns the value 13 into 1.
     */
    private int month;
    /**
     * Added to the current year when reading the database and forming the Hijri year label; 1 only
     * for the "month 13" page.
     */
    private int additionalYears;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to measure drag distance on
     * ACTION_MOVE.
     */
    private int startX = 0;
    private int startY = 0;

    private TableLayout tableLayout;
    private ProgressBar pbLoading;
    private CompositeDisposable compositeDisposable;
    private TextView islamicFirstDayTv;
    private MaterialButton tvFooter;

    /**
     * Never assigned in the code shown here.
     */
    private Handler handler;

    /**
     * Valid months are 1 to 12, plus 13, which stands for January of the next year; see onCreate.
     */
    public static CalendarPageFragment newInstance(int month) {
        CalendarPageFragment calendarPageFragment = new CalendarPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MONTH_ARGUMENT_KEY, month);
        calendarPageFragment.setArguments(bundle);
        return calendarPageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the fragment is expected to be created through
        // newInstance.
        month = getArguments().getInt(MONTH_ARGUMENT_KEY);
        additionalYears = 0;
        // Example: an argument of 13 gives month 1 and additionalYears 1, so the page reads
        // January of next year.
        if (month == MONTH_QUANTITY + 1) {
            month = 1;
            additionalYears = 1;
        }
        viewConfiguration = ViewConfiguration.get(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_page_fragment, container, false);
        tableLayout = view.findViewById(R.id.calendar_table);
        tvFooter = view.findViewById(R.id.footer);
        // The footer opens the Ramadan timetable only while its text is the Ramadan string set in
        // getIslamicDay; the deltas or default text do nothing on click.
        tvFooter.setOnClickListener((v) -> {
            if (requireContext().getString(R.string.calendar_footer_ramadan).contentEquals(tvFooter.getText())) {
                CalendarRamadanFragment dialog = new CalendarRamadanFragment();
                dialog.show(getChildFragmentManager(), "ramadan_timetable");
            }
        });
        // Adds the bottom system-bar inset as padding so the footer is not drawn under the
        // navigation bar.
        Insetter.builder().paddingBottom(WindowInsetsCompat.Type.systemBars(), false).applyToView(view);
        pbLoading = view.findViewById(R.id.progressBarLoadingCalendar);
        compositeDisposable = new CompositeDisposable();
        City city = settingsManager.getCurrentCity();
        // Loading waits for the first layout pass, because row heights are
        // tableLayout.getMeasuredHeight() / 31, which is 0 before measuring.
        tableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away, so the table is filled once per created view, not on every
                // relayout.
                tableLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // toList collects the emitted day list into a single list; fillTable then runs on
                // the main thread. The subscription is kept in compositeDisposable so onPause can
                // cancel it.
                compositeDisposable.add(Observable
                        .fromArray(DbNew.readPrayerDaysForMonth(city, month, Calendar.getInstance().get(Calendar.YEAR) + additionalYears))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .doOnSuccess(CalendarPageFragment.this::fillTable)
                        .subscribe());
            }
        });
        // The page-wide touch handler matters only when Hijri numbers are shown, because it looks
        // for the first-Hijri-day cell.
        if (settingsManager.isIslamicCalendarEnabled()) {
            view.setOnTouchListener(this);
        }
        return view;
    }

    /**
     * Applies the current city deltas to the database times of the PrayerDay object.
     *
     * @param prayerDay returned PrayerDay object from database
     */
    private void applyDeltas(PrayerDay prayerDay) {
        // The city is read again for every day, so deltas use the current city id from settings.
        City city = DbNew.readCityWithId(settingsManager.getCityId());
        Long[] deltas = DateUtils.getCityDeltas(city);
        // Indices 0 to 5 cover the six daily times; each database time is shifted by the city's
        // delta at the same index.
        for (int i = 0; i < 6; i++) {
            prayerDay.setTime(i, DateUtils.applyDelta(prayerDay.getDatabaseTimeById(i), deltas[i]));
            // Any non-zero delta switches the footer to the "with deltas" text. This runs before
            // getIslamicDay, so on a Ramadan day the Ramadan text set there replaces it.
            if (deltas[i] != 0) {
                tvFooter.setText(getString(R.string.calendar_footer_with_deltas));
            }
        }
    }

    /**
     * Fills the table with current month information
     * <p>
     * If loaded prayerDays doesn't have any info about month, it will show an empty month message
     *
     * @param prayerDays which should be provided to table
     */
    private void fillTable(List<PrayerDay> prayerDays) {
        // If no loaded day has this page's month, only the empty-month message is shown and the
        // row pipeline never starts.
        if (!hasMonth(prayerDays)) {
            handleEmptyPrayerDays();
        } else {
            // get holidays per month
            List<HolidayEntity> holidaysPerMonth = holidaysObtainer.getHolidays().get(prayerDays.get(0).month);
            if (holidaysPerMonth != null) {
                applyHolidaysToPrayerDays(prayerDays, holidaysPerMonth);
            }
            Calendar calendar = Calendar.getInstance();
            // Only the year is used from this calendar, to count the days in each month of the
            // current year.
            calendar.set(calendar.get(Calendar.YEAR), month - 1, calendar.get(Calendar.DATE));
            HashMap<Integer, Integer> monthDays = DateUtils.getDaysQuantityForMonths(calendar.get(Calendar.YEAR));
            // Clears rows left from an earlier fill before the new ones are added.
            tableLayout.removeAllViews();
            tableLayout.invalidate();
            // Rows are emitted in list order, so the table follows the order of the database rows.
            // Days past the month's length are dropped by the filter, e.g. day 31 when the month
            // has 30 days.
            compositeDisposable.add(Observable.fromIterable(prayerDays)
                    .filter(prayerDay -> monthDays.get(month) >= prayerDay.day)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(prayerDay -> {
                        applyDeltas(prayerDay);
                        LinearLayout dayLayout = new LinearLayout(getActivity());
                        dayLayout.setOrientation(LinearLayout.HORIZONTAL);
                        dayLayout.setGravity(Gravity.CENTER);

                        LinearLayout timeAndNumberLayout = new LinearLayout(getActivity());
                        LinearLayout numberWrapper = new LinearLayout(getActivity());
                        TextView dayNumberView = new TextView(getActivity());
                        ImageView todayLabel = new ImageView(getActivity());
                        TextView sabahTv = new TextView(getActivity());
                        TextView sunriseTv = new TextView(getActivity());
                        TextView zuhurTv = new TextView(getActivity());
                        TextView asrTv = new TextView(getActivity());
                        TextView maghribTv = new TextView(getActivity());
                        TextView ishaTv = new TextView(getActivity());

                        initializeTextViews(prayerDay, numberWrapper, timeAndNumberLayout, dayNumberView, todayLabel, sabahTv,
                                sunriseTv, zuhurTv, asrTv, maghribTv, ishaTv);

                        timeAndNumberLayout.addView(dayNumberView);

                        View islamicDayNumberView = getIslamicDay(prayerDay);
                        if (islamicDayNumberView != null) {
                            timeAndNumberLayout.addView(islamicDayNumberView);
                        }

                        numberWrapper.addView(timeAndNumberLayout);
                        dayLayout.addView(numberWrapper);
                        dayLayout.addView(todayLabel);
                        dayLayout.addView(sabahTv);
                        dayLayout.addView(sunriseTv);
                        dayLayout.addView(zuhurTv);
                        dayLayout.addView(asrTv);
                        dayLayout.addView(maghribTv);
                        dayLayout.addView(ishaTv);

                        if (prayerDay.day % 2 != 0) {
                            // Odd day numbers get the striped background, which alternates row
                            // shading.
                            dayLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.calendar_odd_background));
                        }
                        tableLayout.addView(dayLayout);
                    }, throwable -> {
                        // One failing row ends the stream, so later days are not added and
                        // onComplete does not run.
                        Log.e("LOG_TAG", "Error while setting calendar up. Message : " + throwable.getMessage());
                    }, () -> {
                        // onComplete swaps the progress bar for the finished table.
                        pbLoading.setVisibility(View.GONE);
                        tableLayout.setVisibility(View.VISIBLE);
                    }, disposable -> {
                        // onSubscribe shows the progress bar and hides the table while rows are
                        // being built.
                        if (!disposable.isDisposed()) {
                            pbLoading.setVisibility(View.VISIBLE);
                            tableLayout.setVisibility(View.GONE);
                        }
                    }));
        }
    }

    /**
     * Converts each holiday's Hijri start to Gregorian days, shifted back by the user's Hijri
     * correction, and marks the matching PrayerDay. Example: a 3-day holiday starting 30 April,
     * shown on the May page, skips day 0 (April), marks 1 May START because it is the first of the
     * month, and marks 2 May END because i equals duration - 1.
     */
    private void applyHolidaysToPrayerDays(List<PrayerDay> prayerDays, List<HolidayEntity> holidays) {
        // iterate over holidays
        for (HolidayEntity entity : holidays) {
            // get duration of holiday
            // for one day duration will be 1

            for (int i = 0; i < entity.duration; i++) {
                // so for each day start date of holiday + i (how much day, first, second, etc..)
                LocalDate gregorianHolidayDate = DateUtils
                        .provideGregorianDate(entity.islamicDay, entity.islamicMonth, entity.year)
                        .plusDays(i)
                        .minusDays(settingsManager.getTotalIslamicCorrectionWithOffset());
                // Only days inside the page's month are marked; holiday days in the months around
                // it are ignored.
                if (gregorianHolidayDate.getMonthOfYear() == prayerDays.get(0).month) {
                    //obtain current prayer day
                    PrayerDay currentPrayerDay = prayerDays.get(gregorianHolidayDate.getDayOfMonth() - 1);

                    // skip holiday days that belong to another year than the current prayer day
                    if (gregorianHolidayDate.getYear() != currentPrayerDay.getYear()) continue;

                    // For multi-day holidays an entity already set on the day is kept, so the
                    // first holiday in the list wins a shared day. Single-day holidays overwrite
                    // it.
                    if (entity.duration > 1) {
                        if (currentPrayerDay.getHolidayEntity() == null) {
                            currentPrayerDay.setHolidayEntity(entity);
                        }
                        // Clipped holidays get a START cap on the 1st and an END cap on the
                        // month's last day, so the band looks closed inside each page.
                        if (i == 0 || gregorianHolidayDate.getDayOfMonth() == 1) {
                            currentPrayerDay.setMultiDayHoliday(PrayerDayUtils.MultiDayHoliday.START);
                        } else if (i == entity.duration - 1 || isLastDayOfMonth(gregorianHolidayDate)) {
                            currentPrayerDay.setMultiDayHoliday(PrayerDayUtils.MultiDayHoliday.END);
                        } else {
                            currentPrayerDay.setMultiDayHoliday(PrayerDayUtils.MultiDayHoliday.BODY);
                        }
                    } else {
                        currentPrayerDay.setHolidayEntity(entity);
                        // Mutable and immutable single-day holidays differ only in the background
                        // drawable chosen in initializeTextViews.
                        currentPrayerDay.setSingleDayHoliday(entity.isMutable ?
                                PrayerDayUtils.SingleDayHoliday.MUTABLE : PrayerDayUtils.SingleDayHoliday.IMMUTABLE
                        );
                    }
                }
            }
        }
    }

    private boolean isLastDayOfMonth(LocalDate gregorianHolidayDate) {
        // Example: 31 January plus one day is 1 February, the month changes, so it returns true.
        return gregorianHolidayDate.plusDays(1).getMonthOfYear() != gregorianHolidayDate.getMonthOfYear();
    }

    /**
     * True if any loaded day belongs to this page's month; null and empty lists give false.
     */
    private boolean hasMonth(List<PrayerDay> prayerDays) {
        if (prayerDays == null || prayerDays.size() == 0) {
            return false;
        }
        for (PrayerDay prayerDay : prayerDays) {
            if (prayerDay.month == month) {
                return true;
            }
        }
        return false;
    }

    // returns text view or null if the islamic calendar is disabled
    private View getIslamicDay(PrayerDay prayerDay) {
        if (settingsManager.isIslamicCalendarEnabled()) {
            TextView islamicDayTextView = new TextView(getActivity());
            // Same 31-row height as the other cells, e.g. a 620 px table gives 20 px rows.
            int textHeight = tableLayout.getMeasuredHeight() / 31;
            islamicDayTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    textHeight,
                    0.26999998f));
            islamicDayTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            islamicDayTextView.setPadding(0, 0, 0, 0);
            islamicDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE - 2);
            int totalIslamicCorrection = settingsManager.getTotalIslamicCorrectionWithOffset();
            // The Hijri date includes the user's total correction with offset, matching the shift
            // used for holidays.
            DateTime islamicDate = DateUtils.getIslamicDateForPrayerDay(prayerDay, totalIslamicCorrection);

            // if the month is ramadan, turn the footer into a link to the ramadan timetable
            if (islamicDate.getMonthOfYear() == 9) {
                tvFooter.setText(R.string.calendar_footer_ramadan);
                tvFooter.setIconResource(R.drawable.ic_alarm_clock);
                tvFooter.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
                tvFooter.setPaintFlags(tvFooter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // On a single-day holiday the number is white, drawn over the holiday background.
            if (prayerDay.getSingleDayHoliday() != PrayerDayUtils.SingleDayHoliday.NULL) {
                islamicDayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                islamicDayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.calendar_footer_text));
                // Only non-holiday first days get the underline and become the hit target for
                // onTouch. If the month has several first days, the last row built wins.
                if (islamicDate.getDayOfMonth() == 1) {
                    islamicDayTextView.setBackgroundResource(R.drawable.blue_underline);
                    islamicFirstDayTv = islamicDayTextView;
                }
            }
            // modify zero digit
            islamicDayTextView.setText(String.format(Locale.getDefault(),
                    "%s%d", islamicDate.getDayOfMonth() < 10 ? "0" : "", islamicDate.getDayOfMonth()));
            return islamicDayTextView;
        } else {
            return null;
        }
    }

    /**
     * Shared styling for the six prayer-time cells. The layoutParams object is passed in and can
     * be shared.
     */
    private void initBraroBexView(TextView textView, LinearLayout.LayoutParams layoutParams) {
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_12dp));
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textSecondary));
    }

    private void initTodayIslamicDateView(ImageView todayIslamicDateView, PrayerDay prayerDay) {
        int calendarHeight = tableLayout.getMeasuredHeight();
        // Integer division, e.g. 600 px / 31 gives 19 px per row.
        int textHeight = calendarHeight / 31;
        todayIslamicDateView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                textHeight,
                TODAY_SIGN_VIEW_WEIGHT));

        final Calendar instance = Calendar.getInstance();
        // Matches day and month against the device date; the year is not compared.
        if (prayerDay.day == instance.get(Calendar.DAY_OF_MONTH) &&
                prayerDay.month == instance.get(Calendar.MONTH) + 1) {
            todayIslamicDateView.setImageResource(R.drawable.ic_baseline_arrow_right_24);
        }
    }

    // Displays subtable with info about absence of timetable for current city
    private void handleEmptyPrayerDays() {
        // Builds a full-size centred message row in place of day rows; the progress bar is not
        // changed here.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(getActivity());
        textView.setText(getString(R.string.empty_month));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimaryDark));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        tableLayout.addView(linearLayout);
    }

    private void initializeTextViews(PrayerDay prayerDay,
                                     LinearLayout numberWrapper,
                                     LinearLayout timeAndNumberInnerLayout,
                                     TextView dayNumberView,
                                     ImageView todayLabel,
                                     TextView sabahTV,
                                     TextView sunriseTV,
                                     TextView zuhurTV,
                                     TextView asrTV,
                                     TextView maghribTV,
                                     TextView ishaTV) {
        // A single params object with weight 1 is shared by all six time cells, so they split the
        // remaining width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                tableLayout.getMeasuredHeight() / 31,
                1f);

        initBraroBexView(sabahTV, layoutParams);
        initBraroBexView(sunriseTV, layoutParams);
        initBraroBexView(zuhurTV, layoutParams);
        initBraroBexView(asrTV, layoutParams);
        initBraroBexView(maghribTV, layoutParams);
        initBraroBexView(ishaTV, layoutParams);

        //initialize, configure and set view for day number and islamic day
        float textHeight = tableLayout.getMeasuredHeight() / 31;

        // 0.82 plus the today cell's 0.18 gives the day-number area the width of one time column.
        float weight = 0.82f;
        numberWrapper.setLayoutParams(new LinearLayout.LayoutParams(0, (int) textHeight, weight));
        numberWrapper.setPadding(0, 0, 0, 0);
        numberWrapper.setGravity(Gravity.CENTER);
        timeAndNumberInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeAndNumberInnerLayout.setGravity(Gravity.CENTER);


        timeAndNumberInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeAndNumberInnerLayout.setPadding(0, 0, 0, 0);

        dayNumberView.setGravity(Gravity.CENTER);
        dayNumberView.setPadding(8, 0, 8, 0);
        dayNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_12dp));

        if (prayerDay.getSingleDayHoliday() != PrayerDayUtils.SingleDayHoliday.NULL) {
            dayNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            dayNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textSecondary));
        }

        // with the islamic calendar the whole number wrapper reacts to holiday touches
        View holidayTouchView = settingsManager.isIslamicCalendarEnabled() ? numberWrapper : dayNumberView;
        switch (prayerDay.getSingleDayHoliday()) {
            case MUTABLE:
                setOnHolidayTouchListener(holidayTouchView, prayerDay);
                holidayTouchView.setBackground(getResources().getDrawable(R.drawable.background_mutable_event));
                break;
            case IMMUTABLE:
                setOnHolidayTouchListener(holidayTouchView, prayerDay);
                holidayTouchView.setBackground(getResources().getDrawable(R.drawable.background_immutable_event));
                break;
            default:
                break;
        }
        // Multi-day bands go on the inner layout, so a day can show a single-day background and a
        // multi-day band at once.
        switch (prayerDay.getMultiDayHoliday()) {
            case START:
                setHoliday(R.drawable.background_long_event_begin, prayerDay, numberWrapper, timeAndNumberInnerLayout);
                break;
            case BODY:
                setHoliday(R.drawable.background_long_event_body, prayerDay, numberWrapper, timeAndNumberInnerLayout);
                break;
            case END:
                setHoliday(R.drawable.background_long_event_end, prayerDay, numberWrapper, timeAndNumberInnerLayout);
                break;
            default:
                break;
        }

        initTodayIslamicDateView(todayLabel, prayerDay);

        // set new params for view for Islamic View
        if (settingsManager.isIslamicCalendarEnabled()) {
            // With Hijri numbers the Gregorian and Hijri numbers split the inner row in a 0.55 to
            // 0.27 ratio, with the Gregorian number left-aligned.
            dayNumberView.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    tableLayout.getMeasuredHeight() / 31,
                    0.55f));
            dayNumberView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            timeAndNumberInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            dayNumberView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            timeAndNumberInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        dayNumberView.setText(String.format(Locale.getDefault(),
                "%s%d", prayerDay.day < 10 ? "0" : "", prayerDay.day));

        // Time ids are not in column order: the first column shows id 1 and the second shows id 0;
        // the remaining ids 2 to 5 follow in order.
        setTimeAccordingToTimeFormat(sabahTV, prayerDay.getTimeById(1));
        setTimeAccordingToTimeFormat(sunriseTV, prayerDay.getTimeById(0));
        setTimeAccordingToTimeFormat(zuhurTV, prayerDay.getTimeById(2));
        setTimeAccordingToTimeFormat(asrTV, prayerDay.getTimeById(3));
        setTimeAccordingToTimeFormat(maghribTV, prayerDay.getTimeById(4));
        setTimeAccordingToTimeFormat(ishaTV, prayerDay.getTimeById(5));
    }

    /**
     * numberWrapper gets the touch listener only when no single-day holiday already set one on it. timeAndNumberInnerLayout
     * receives the multi-day background.
     */
    private void setHoliday(int id, PrayerDay prayerDay, View numberWrapper, LinearLayout timeAndNumberInnerLayout) {
        // A single-day holiday already put a listener on this cell, so it is not overwritten here.
        if (prayerDay.getSingleDayHoliday() == PrayerDayUtils.SingleDayHoliday.NULL) {
            setOnHolidayTouchListener(numberWrapper, prayerDay);
        }
        timeAndNumberInnerLayout.setBackground(getResources().getDrawable(id));
    }


    private void setOnHolidayTouchListener(View holidayTouchView, PrayerDay prayerDay) {
        // Returning true consumes the gesture, so its later UP or CANCEL events reach this
        // listener instead of the page handler.
        holidayTouchView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int[] coords = new int[2];
                holidayTouchView.getLocationInWindow(coords);
                // The popup anchor is moved 75 dp above the cell's window position, so the popup
                // appears over the touched day.
                coords[1] = (int) (coords[1] - AndroidUtils.dpToPx(75f, getActivity()));

                HolidayEntity holidayEntity = prayerDay.getHolidayEntity();
                // islamicMonth is one-based and the month-name lookup gets it minus one; the label
                // shows the month name and the holiday's year.
                String hijriDate = DateUtils.getHijriMonthByNumber(getActivity(), holidayEntity.islamicMonth - 1) + " " + holidayEntity.year;
                onIslamicDateTouchListener.onIslamicHolidayTouched(coords[0], coords[1], hijriDate, prayerDay.getHolidayEntity());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onIslamicDateTouchListener.onIslamicDateTouchUp();
            }
            return true;
        });
    }

    /**
     * @param htmlTimeFormat is a string represented by time in format "HH:mm"
     */
    private void setTimeAccordingToTimeFormat(TextView textView, String htmlTimeFormat) {
        // Formatting runs as a Completable on the main thread, so a formatting error is logged
        // instead of crashing row creation.
        compositeDisposable.add(Completable.fromRunnable(() -> {
            // Follows the device's 12/24-hour setting: 24-hour text drops the leading zero,
            // otherwise it is converted to 12-hour text.
            if (DateFormat.is24HourFormat(getActivity())) {
                textView.setText(DateUtils.parseWithoutFirstZero(htmlTimeFormat));
            } else {
                textView.setText(DateUtils.convertTo12HoursStringLittleLetter(htmlTimeFormat));
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, e -> {
                    Log.e("NamazTag",
                            "Error while set time according to time format in calendar. Message : " + e.getMessage());
                }));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        if (onIslamicDateTouchListener == null) {
            // nobody listens to the touches yet
            return false;
        }
        // The touch point is converted to window coordinates by adding the view's window offset,
        // so it can be compared with the first-day cell's getLocationInWindow position.
        if (event.getAction() == MotionEvent.ACTION_DOWN && islamicFirstDayTv != null) {
            startX = (int) event.getRawX();
            startY = (int) event.getRawY();
            int coords[] = new int[2];
            islamicFirstDayTv.getLocationInWindow(coords);
            int[] touchedViewCoords = new int[2];
            v.getLocationInWindow(touchedViewCoords);
            float touchX = event.getX() + touchedViewCoords[0];
            float touchY = event.getY() + touchedViewCoords[1];
            int hitY = coords[1];
            // hitY keeps the real position for the hit test, while coords[1] is moved 75 dp up to
            // anchor the popup above the cell.
            coords[1] = (int) (coords[1] - AndroidUtils.dpToPx(75f, getActivity()));

            // The hit box is 70 px on each side of the first-day view's window position, compared
            // with the touch converted to window coordinates.
            if (touchX > coords[0] - 70 && touchX < coords[0] + 70 &&
                    touchY > hitY - 70 && touchY < hitY + 70) {
                isTouchedOutsideOfFirstIslamic = false;
                Calendar calendar = Calendar.getInstance();
                // The first of the page's month, converted to Hijri below, gives the month name
                // for the label.
                DateTime datetimeGregorian = new DateTime(
                        calendar.get(Calendar.YEAR),
                        month,
                        1,
                        1,
                        0,
                        ISOChronology.getInstance()
                );
                DateTime datetimeIslamic;
                try {
                    // Uses today's day number in the page's month for the year part of the label.
                    datetimeIslamic = new DateTime(
                            calendar.get(Calendar.YEAR),
                            month,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            1,
                            0,
                            ISOChronology.getInstance()
                    );
                } catch (IllegalFieldValueException e) {
                    // If today's day does not exist in the page's month, e.g. the 31st on a
                    // February page, day 28 is used.
                    datetimeIslamic = new DateTime(
                            calendar.get(Calendar.YEAR),
                            month,
                            28,
                            1,
                            0,
                            ISOChronology.getInstance()
                    );
                }

                DateTime islamic = datetimeGregorian.withChronology(IslamicChronology.getInstance());
                DateTime islamic2 = datetimeIslamic.withChronology(IslamicChronology.getInstance());
                // The Hijri year gets additionalYears added, so a next-January page also labels
                // the next year.
                String hijriDate = DateUtils.getHijriMonthByNumber(getActivity(), islamic.getMonthOfYear() % 12) + " " + (islamic2.getYear() +
                        additionalYears);

                onIslamicDateTouchListener.onIslamicDateTouched(coords[0], coords[1], hijriDate);
            } else {
                isTouchedOutsideOfFirstIslamic = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag beyond three times the system touch slop from the down point hides the popup.
            int distance = viewConfiguration.getScaledTouchSlop() * 3;
            if (Math.abs(startX - event.getRawX()) > distance || Math.abs(startY - event.getRawY()) > distance) {
                onIslamicDateTouchListener.hideAdditionalUi();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap that started outside the first-day cell reports onClickOutside, then every
            // ACTION_UP reports touch-up.
            if (isTouchedOutsideOfFirstIslamic) {
                onIslamicDateTouchListener.onClickOutside();
            }
            onIslamicDateTouchListener.onIslamicDateTouchUp();
        } else if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            isTouchedOutsideOfFirstIslamic = false;
        } else if (islamicFirstDayTv == null) {
            isTouchedOutsideOfFirstIslamic = true;
        }
        return true;
    }

    public void setOnIslamicDateTouchListener(OnIslamicDateTouchListener onIslamicDateTouchListener) {
        this.onIslamicDateTouchListener = onIslamicDateTouchListener;
    }

    public void setHolidaysObtainer(HolidaysObtainer holidaysObtainer) {
        this.holidaysObtainer = holidaysObtainer;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels loading and row building when the page pauses. Rows not yet added stay missing
        // until the view is created again.
        if ((compositeDisposable != null) && (!compositeDisposable.isDisposed())) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }

    }

    /**
     * Popup callbacks for this page. Coordinates are window positions, with y already moved 75 dp
     * up; the date string is the Hijri month name followed by the year.
     */
    public interface OnIslamicDateTouchListener {
        void onIslamicDateTouched(int x, int y, String islamicDate);

        void onIslamicDateTouchUp();

        void onIslamicHolidayTouched(int x, int y, String islamicDate, HolidayEntity holidayEntity);

        void hideAdditionalUi();

        void onClickOutside();
    }

    /**
     * Accessor to retrieve information about holidays
     */
    public interface HolidaysObtainer {
        /**
         * Provides the holidays grouped by month
         *
         * @return SparseArray of holidays, where key is a number of
         * month, and value is a list of holidays for certain month
         */
        SparseArray<List<HolidayEntity>> getHolidays();
    }
}
