/*
 * Shows a month-by-month Gregorian calendar with Islamic dates and holidays, plus image and text
 * sharing. onCreate applies the theme, binds views, wires clicks and subscribes to a clock stream
 * whose events hide the date popups. It then attaches the presenter and asks for Islamic dates and
 * holidays, which return through onIslamicDatesLoaded and onHolidaysLoaded into fields later read
 * by the pages, the grid and the text share. Touching a holiday fills and places a popup;
 * scrolling, pager taps and clock events hide it again.
 */
package com.brarobex.ui.calendar;

import bitmap.BitmapFileUtils;
import bitmap.ViewBitmapUtils;

import presenter.CalendarPresenter;

import adapter.CalendarGridAdapter;

import util.CalendarUtils;
import util.ClockEvent;
import util.DensityUtils;

import settings.AppSettings;

import model.Holiday;

import background.ImageRequestBuilder;

import mvp.CalendarPresenterContract;

import ramadan.RamadanTimetableFragment;

import com.brarobex.ui.calendar.IslamicDateListener;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CalendarActivity extends CalendarBaseActivity implements ViewPager.OnPageChangeListener, CalendarPageFragment.CalendarPageListener, IslamicDateListener, CalendarGridAdapter.CalendarGridListener {
    View contentView;
    CalendarPagerAdapter pagerAdapter;
    FrameLayout contentFrame;
    TextView monthTitle;
    ViewPager monthPager;
    ImageView backButton;
    RecyclerView dayGrid;
    LinearLayout dateInfoLayout;
    TextView dateHeaderText;
    LinearLayout holidayPanel;
    TextView holidayNameText;
    TextView holidayDetailText;
    ImageView holidayIcon;
    RelativeLayout calendarPanel;
    FrameLayout listPanel;
    FrameLayout pagerContainer;
    ImageView backgroundImage;
    String[] monthNames;
    @Inject
    CalendarPresenter presenter;
    private o8.a_2 clockStream;
    private Y7.a_2 subscriptions;
    /**
     * Month of the year, 1 to 12, taken in onCreate before the pager exists; page fragments are
     * numbered from it.
     */
    private int currentMonth;
    /**
     * Replaced whole by onIslamicDatesLoaded. Page providers read it on every call, so they always
     * see the latest list.
     */
    private List islamicDates;
    /**
     * Null until onHolidaysLoaded runs; shareHolidayList does nothing while it is null or empty.
     */
    private List holidays;
    private CalendarGridAdapter gridAdapter;

    private class CalendarPagerAdapter extends P.r_2 {
        private final CalendarActivity activity;

        public CalendarPagerAdapter(CalendarActivity calendarActivity) {
            super(calendarActivity.a0());
            this.activity = calendarActivity;
        }

        /**
         * With currentMonth 3, position 7 gives 5 and position 3 gives 1. The number is passed on
         * as computed, without wrapping into 1 to 12.
         */
        @Override
        public Fragment m(int position) {
            // Page 5 shows the current month
            CalendarPageFragment fragment = CalendarPageFragment.newInstance(position - 5 + CalendarActivity.this.currentMonth);
            fragment.setListener(this.activity);
            // The provider calls back into the activity each time, so a page built before the
            // dates arrive still gets them later.
            fragment.setDatesProvider(new CalendarPageFragment.HolidayProvider() {
                @Override
                public List getDates() {
                    return activity.getIslamicDates();
                }
            });
            return fragment;
        }

        @Override
        public int c() {
            return Integer.MAX_VALUE;
        }
    }

    // Converts a Hijri date to the Gregorian day and month name, shifted by the configured adjustment
    private String formatHijriDate(int day, int month, int year) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d");
        LocalDate date = LocalDate.from(HijrahDate.of(year, month, day));
        AppSettings appSettings = AppSettings.instance;
        // Offset and correction are added and then subtracted from the converted date. With a sum
        // of 1, a day that converts to the 10th reads as the 9th. The month name follows the
        // shifted date, so it can change at a month boundary.
        LocalDate adjustedDate = date.minusDays(appSettings.getHijriOffset() + appSettings.getHijriCorrection());
        return adjustedDate.format(formatter) + " " + getMonthName(adjustedDate.getMonthValue() - 1);
    }

    /**
     * Does the same conversion and shift as formatHijriDate, but returns only the day number.
     */
    private String formatHijriDay(int day, int month, int year) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d");
        LocalDate date = LocalDate.from(HijrahDate.of(year, month, day));
        AppSettings appSettings = AppSettings.instance;
        return date.minusDays(appSettings.getHijriOffset() + appSettings.getHijriCorrection()).format(formatter);
    }

    private List getIslamicDates() {
        return this.islamicDates;
    }

    /**
     * Slides the panel up by its own height while fading it over 500 ms, and fades the list panel
     * alongside. The panel, the list panel and the pager container become GONE only when the slide
     * ends. The back button shows at once.
     */
    private void hidePanels(final RelativeLayout panel, final FrameLayout listPanel) {
        panel.setTranslationY(0.0f);
        panel.animate().setDuration(500L).alpha(0.0f).translationY(-panel.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                panel.setVisibility(8);
                listPanel.setVisibility(8);
                pagerContainer.setVisibility(8);
            }
        });
        listPanel.animate().setDuration(500L).alpha(0.0f);
        backButton.setVisibility(0);
    }

    private void loadBackground() {
        Glide.with(this).u(ImageRequestBuilder.forTheme(this, AppSettings.instance.getTheme()).build()).into(backgroundImage);
    }

    /**
     * Sets the left margin to left plus 50 dp, the top margin to top minus 16 dp, and the right
     * margin to 20 dp. The params are changed in place, so the margins only show after a layout
     * pass, which refreshPanel forces.
     */
    private void positionPanel(LinearLayout panel, int left, int top) {
        ((FrameLayout.LayoutParams) panel.getLayoutParams()).setMargins(((int) DensityUtils.dpToPx(50.0f, this)) + left, top - ((int) DensityUtils.dpToPx(16.0f, this)), (int) DensityUtils.dpToPx(20.0f, this), 0);
    }

    /**
     * gridAdapter is assigned before holidays are requested, because onHolidaysLoaded submits the
     * list to it.
     */
    private void setupGrid() {
        this.dayGrid.setLayoutManager(new GridLayoutManager(this, 3));
        this.dayGrid.setHasFixedSize(true);
        CalendarGridAdapter calendarGridAdapter = new CalendarGridAdapter(this, this, new Locale(AppSettings.instance.getLanguage()), CalendarGridAdapter.DisplayMode.PREVIEW_ONLY_MODE);
        this.gridAdapter = calendarGridAdapter;
        this.dayGrid.setAdapter(calendarGridAdapter);
        this.presenter.loadHolidays(this);
    }

    /**
     * Must run before setContentView so the inflated views pick up the theme. A theme outside
     * these three cases keeps the activity's own theme.
     */
    private void applyTheme() {
        int themeRes;
        switch (AppSettings.instance.getTheme()) {
            case DEFAULT:
                themeRes = 2132082999;
                break;
            case SAHARA:
                themeRes = 2132083118;
                break;
            case SERENITY:
                themeRes = 2132083120;
                break;
            default:
                return;
        }
        setTheme(themeRes);
    }

    private void setupPager() {
        CalendarPagerAdapter calendarPagerAdapter = new CalendarPagerAdapter(this);
        this.pagerAdapter = calendarPagerAdapter;
        this.monthPager.setAdapter(calendarPagerAdapter);
        this.monthPager.b(this);
        this.monthPager.setOffscreenPageLimit(2);
        // Starting at 5 leaves the five earlier months reachable, on pages 0 to 4.
        this.monthPager.setCurrentItem(5);
        this.monthPager.setOnClickListener(view -> onPagerClicked(view));
    }

    /**
     * A tap hides the date popup when it is showing, and otherwise does nothing.
     */
    private void onPagerClicked(View view) {
        if (this.dateInfoLayout.getVisibility() != 8) {
            onIslamicDateMoved();
        }
    }

    /**
     * Captures contentView, writes it as a full-quality JPEG under a fixed name in the cache
     * directory, and offers it to a chooser through a FileProvider URI. Each share overwrites the
     * file from the previous one.
     */
    private void shareCalendarImage() {
        Bitmap bitmap = ViewBitmapUtils.captureView(this.contentView);
        File file = new File(getCacheDir(), "1Muslim Timetable.jpeg");
        BitmapFileUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 100);
        Uri uri = FileProvider.getUriForFile(this, "com.brarobex.myfileprovider", file);
        startActivity(Intent.createChooser(new ShareCompat.IntentBuilder(this).d(uri).e("image/*").c().setFlags(1).setData(uri), getString(2132017233)));
    }

    /**
     * Item 0 closes the dialog, toggles the panels and schedules a screenshot share. Item 1 shares
     * the holiday list as text. Any other index does nothing.
     */
    private void onShareDialogClick(DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which == 1) {
                shareHolidayList();
            }
        } else {
            dialogInterface.dismiss();
            onPanelToggle();
            scheduleShare();
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onOptionsClick(View view) {
        showOptionsDialog();
    }

    private void onPanelCloseClick(View view) {
        hideHolidayPanel();
    }

    private void onCloseClick(View view) {
        closeScreen();
    }

    private void onClockTick(ClockEvent event) {
        onIslamicDateMoved();
    }

    /**
     * Puts the holiday panel above the touch when more than 20 dp of room is left, otherwise below
     * the date popup. At density 2, with top 300 and panel height 200: 100 > 40 px, so the offset
     * is 20 + 200 = 220 and y is 80 before the 16 dp lift. Each call flips the panel between
     * VISIBLE and INVISIBLE.
     */
    private void onHolidayAnchorClick(int top, int left, View view) {
        int height = this.holidayPanel.getHeight();
        int offset = top - height > DensityUtils.dpToPx(20.0f, this) ? ((int) DensityUtils.dpToPx(10.0f, this)) + height : -(((int) DensityUtils.dpToPx(10.0f, this)) + this.dateInfoLayout.getHeight());
        positionPanel(this.holidayPanel, left, top - offset);
        LinearLayout linearLayout = this.holidayPanel;
        linearLayout.setVisibility(linearLayout.getVisibility() == 0 ? 4 : 0);
        refreshPanel();
    }

    /**
     * 700 ms outlasts the 500 ms panel animation started just before, so the capture shows the
     * panels at rest.
     */
    private void scheduleShare() {
        this.contentView.postDelayed(() -> shareCalendarImage(), 700L);
    }

    /**
     * Going to GONE and back to VISIBLE requests a new layout, so margins just set by
     * positionPanel take effect.
     */
    private void refreshPanel() {
        LinearLayout linearLayout = this.dateInfoLayout;
        linearLayout.setVisibility(8);
        linearLayout.setVisibility(0);
    }

    private void applyWindowInsets(View view) {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        R7.b_2.k().k(WindowInsetsCompat.Type.g(), false).a(view.findViewById(2131362009));
        R7.b_2.k().e(WindowInsetsCompat.Type.f(), false).a(this.contentView);
    }

    /**
     * Builds one line per holiday: the Hijri day or range with its month name, the Gregorian date
     * or range in brackets, then the title. For day 9 and duration 3, the Hijri part is 9-11, and
     * the brackets hold the Gregorian start, a dash and the end. The start carries its month name
     * only when spansTwoMonths is true. trim drops the last newline.
     */
    private void shareHolidayList() {
        List list = this.holidays;
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = this.holidays.iterator();
        while (it.hasNext()) {
            Holiday holiday = (Holiday) it.next();
            // The bracket text begins as the last day's date; for longer holidays the start is put
            // in front of it below.
            StringBuilder dates = new StringBuilder(formatHijriDate(holiday.day + holiday.duration - 1, holiday.month, holiday.year));
            String days = String.valueOf(holiday.day);
            int duration = holiday.duration;
            if (duration > 1) {
                days = String.format(Locale.ENGLISH, "%d-%d", holiday.day, (holiday.day + duration) - 1);
                dates.insert(0, " - ").insert(0, holiday.spansTwoMonths() ? formatHijriDate(holiday.day, holiday.month, holiday.year) : formatHijriDay(holiday.day, holiday.month, holiday.year));
            }
            sb.append(days);
            sb.append(" ");
            sb.append(CalendarUtils.getHijriMonthName(this, holiday.month - 1));
            sb.append(" (");
            sb.append(dates);
            sb.append(")");
            sb.append(" - ");
            sb.append(holiday.title);
            sb.append("\n");
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(2132017231));
        intent.putExtra("android.intent.extra.TEXT", sb.toString().trim());
        startActivity(Intent.createChooser(intent, getResources().getString(2132017232)));
    }

    /**
     * Starts the panel raised by another view's height, then slides and fades it in over 500 ms.
     * setListener(null) drops the end listener hidePanels left on the shared animator; otherwise
     * it would hide everything again when this animation ends.
     */
    private void showPanels(final RelativeLayout panel, final FrameLayout listPanel) {
        panel.setAlpha(0.0f);
        panel.setVisibility(0);
        panel.setTranslationY(-findViewById(2131363033).getHeight());
        panel.animate().setDuration(500L).alpha(1.0f).translationY(0.0f).setListener(null);
        listPanel.setAlpha(0.0f);
        listPanel.setVisibility(0);
        listPanel.animate().setDuration(500L).alpha(1.0f);
        this.backButton.setVisibility(4);
        this.dayGrid.setVisibility(0);
        this.pagerContainer.setVisibility(0);
    }

    private void showHolidayActions() {
        this.holidayDetailText.setVisibility(0);
        this.holidayIcon.setVisibility(0);
    }

    @Override
    public void onDatesCleared() {
    }

    @Override
    public void onHolidaySelected(Holiday holiday) {
    }

    @Override
    public void onHolidaysLoaded(List list) {
        this.holidays = list;
        this.gridAdapter.submitList(list, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any change of scroll state hides the date popups.
        onIslamicDateMoved();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The month comes from today plus the distance from page 5, not from currentMonth, so
        // position 3 names the month two before now, with its year. monthNames is indexed 0 to 11.
        LocalDate month = LocalDate.now().plusMonths(position - 5);
        String title = AppSettings.instance.getCalendarTitlePrefix() + " " + this.monthNames[month.getMonthValue() - 1] + " " + month.getYear();
        this.monthTitle.setText(title);
        bb.a_2.d("onPageSelected %s", position);
    }

    @Override
    public void onIslamicDateTouchUp() {
        Log.d("ISLAM", "on islamic date touched UP");
    }

    @Override
    public void onIslamicDatesLoaded(List list) {
        this.islamicDates = list;
    }

    /**
     * Fills the date popup at the touch point. The underlined title opens the holiday panel only
     * when there is a description; with an empty one, the icon is hidden and the title's listener
     * removed. The panel is left INVISIBLE rather than GONE, so it keeps the measured height that
     * onHolidayAnchorClick reads.
     */
    @Override
    public void onIslamicHolidayTouchDown(int left, int top, String dayName, Holiday holiday) {
        Log.d("ISLAM", "on islamic holiday touched DOWN");
        showHolidayActions();
        positionPanel(this.dateInfoLayout, left, top);
        positionPanel(this.holidayPanel, 0, 50);
        this.dateHeaderText.setText(String.format("%s, ", dayName));
        this.holidayNameText.setText(holiday.description);
        SpannableString spannableString = new SpannableString(holiday.title);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.holidayDetailText.setText(spannableString);
        if (holiday.description.isEmpty()) {
            this.holidayIcon.setVisibility(8);
            this.holidayDetailText.setOnClickListener(null);
        } else {
            // Captures the touch coordinates, so a later tap places the panel relative to this
            // touch.
            View.OnClickListener onClickListener = view -> onHolidayAnchorClick(top, left, view);
            this.holidayDetailText.setOnClickListener(onClickListener);
            this.holidayIcon.setOnClickListener(onClickListener);
        }
        this.dateInfoLayout.setVisibility(0);
        this.holidayPanel.setVisibility(4);
    }

    @Override
    public void onIslamicDateReleased() {
    }

    @Override
    public void onPanelToggle() {
        togglePanels();
    }

    /**
     * Also runs for clock events, pager taps and scroll-state changes.
     */
    @Override
    public void onIslamicDateMoved() {
        Log.d("ISLAM", "on islamic date moved");
        this.dateInfoLayout.setVisibility(8);
        this.holidayPanel.setVisibility(8);
    }

    public Context getActivityContext() {
        return this;
    }

    public String getMonthName(int index) {
        return CalendarUtils.getGregorianMonthName(getActivityContext(), index);
    }

    /**
     * Shows the panels only when both are GONE. In any other state, including a hide still
     * animating, it starts another hide.
     */
    void togglePanels() {
        if (this.calendarPanel.getVisibility() == 8 && this.listPanel.getVisibility() == 8) {
            showPanels(this.calendarPanel, this.listPanel);
        } else {
            hidePanels(this.calendarPanel, this.listPanel);
        }
    }

    @Override
    public void onHolidayDismissed(Holiday holiday) {
        hidePanels(this.calendarPanel, this.listPanel);
    }

    public void closeScreen() {
        exitCalendar();
    }

    public void showOptionsDialog() {
        new AlertDialog.Builder(this).setItems(2130903044, (dialogInterface, which) -> onShareDialogClick(dialogInterface, which)).show();
    }

    public void hideHolidayPanel() {
        hidePanels(this.calendarPanel, this.listPanel);
    }

    public void goBack() {
        onBackPressed();
    }

    public void exitCalendar() {
        onBackPressed();
    }

    /**
     * A RamadanTimetableFragment found on the current page gets the back press first; the activity
     * goes back only if handleBackPress returns false.
     */
    @Override
    public void onBackPressed() {
        RamadanTimetableFragment ramadanTimetableFragment = (RamadanTimetableFragment) ((CalendarPageFragment) this.pagerAdapter.f(this.monthPager, this.monthPager.getCurrentItem())).c0().g0("ramadan_timetable");
        if (ramadanTimetableFragment != null) {
            if (!ramadanTimetableFragment.handleBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(2131558439);
        this.monthNames = getResources().getStringArray(2130903050);
        this.contentView = findViewById(2131362004);
        this.contentFrame = (FrameLayout) findViewById(2131362003);
        this.monthTitle = (TextView) findViewById(2131363099);
        this.monthPager = (ViewPager) findViewById(2131362010);
        this.backButton = (ImageView) findViewById(2131362416);
        this.dayGrid = (RecyclerView) findViewById(2131362813);
        this.dateInfoLayout = (LinearLayout) findViewById(2131362403);
        this.dateHeaderText = (TextView) findViewById(2131363073);
        this.holidayPanel = (LinearLayout) findViewById(2131362462);
        this.holidayNameText = (TextView) findViewById(2131363072);
        this.holidayDetailText = (TextView) findViewById(2131363074);
        this.holidayIcon = (ImageView) findViewById(2131362425);
        this.calendarPanel = (RelativeLayout) findViewById(2131361924);
        this.listPanel = (FrameLayout) findViewById(2131361926);
        this.pagerContainer = (FrameLayout) findViewById(2131362269);
        this.backgroundImage = (ImageView) findViewById(2131362415);
        // A tap on the pager container hides the panels.
        findViewById(2131362416).setOnClickListener(view -> onBackClick(view));
        findViewById(2131361959).setOnClickListener(view -> onOptionsClick(view));
        findViewById(2131362269).setOnClickListener(view -> onPanelCloseClick(view));
        findViewById(2131361956).setOnClickListener(view -> onCloseClick(view));
        applyWindowInsets(getWindow().getDecorView());
        this.subscriptions = new Y7.a_2();
        o8.a_2 clockSubject = o8.a_2.v();
        this.clockStream = clockSubject;
        // Each clock event that reaches onClockTick hides the date popups.
        this.subscriptions.b(clockSubject.s(n8.a_2.b()).g(1000L, TimeUnit.MILLISECONDS).k(X7.a_2.a()).o(event -> onClockTick((ClockEvent) event)));
        this.presenter.attach(this);
        // Set to an empty list before loading, so page providers never return null while dates are
        // pending.
        this.islamicDates = new ArrayList();
        this.presenter.loadIslamicDates(this);
        this.presenter.loadHolidays(this);
        setupGrid();
        loadBackground();
        // Must be set before setupPager, because the page fragments are numbered from it.
        this.currentMonth = LocalDate.now().getMonthValue();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.subscriptions.c();
    }

    /**
     * The presenter is detached while paused and attached again in onResume; onCreate attaches it
     * as well, so its first loads have a view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CalendarPresenterContract calendarPresenterContract = this.presenter;
        if (calendarPresenterContract != null) {
            calendarPresenterContract.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalendarPresenterContract calendarPresenterContract = this.presenter;
        if (calendarPresenterContract != null) {
            calendarPresenterContract.attach(this);
        }
    }
}
