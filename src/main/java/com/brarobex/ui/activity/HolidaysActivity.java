/*
 * Shows the user's upcoming holidays in a three-column grid and lets them add, edit or delete
 * them. onCreate injects the presenter, binds itself as its view and asks for the holidays after
 * today. The presenter answers through showSortedHolidays, onSuccessRemoved or onErrorOperation.
 * onPause unbinds the presenter, and onResume rebinds it and requests the list again, so coming
 * back from HolidayEditActivity refreshes the grid. The remove icon turns the adapter's delete
 * mode on, and taps on empty grid space, the list itself or the activity turn it off.
 */
package com.brarobex.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarobex.R;
import com.brarobex.adapters.HolidaysAdapter;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.presenter.HolidaysPresenter;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.androiidUtils.AndroidUtils;
import com.brarobex.views.HolidaysView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Serves as the presenter's view, the adapter's action listener and its month-name source, so the
 * adapter receives this instance twice.
 */
public class HolidaysActivity extends BaseActivity
        implements HolidaysView, HolidaysAdapter.OnHolidayActionListener,
        HolidaysAdapter.HijriMonthGetter {

    /**
     * Null until getPresentersComponent().inject runs in onCreate.
     */
    @Inject
    HolidaysPresenter presenter;
    @BindView(R.id.rvHolidays)
    RecyclerView rvHolidays;
    /**
     * Created with an empty list in initRecyclerView; its data is replaced by showSortedHolidays
     * and trimmed by onSuccessRemoved.
     */
    private HolidaysAdapter holidaysAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_holidays);
        // Runs before ButterKnife.bind, so it finds views by id on the decor view instead of using
        // the bound field.
        setupSystemBars(getWindow().getDecorView());
        // Injection must come first, because bindView is called on the field it fills.
        getPresentersComponent().inject(this);
        presenter.bindView(this);

        // Must precede initRecyclerView, which reads rvHolidays.
        ButterKnife.bind(this);

        initRecyclerView();

        // On first launch onResume follows onCreate, so the same request is made a second time
        // there.
        presenter.getSortedHolidaysAfterToday(this);
    }


    /**
     * Setups system bars for transparent backs,
     * listen view insets and set additional padding for them
     */
    private void setupSystemBars(View activityWrapper) {
        // Lets the layout extend behind the status and navigation bars; the paddings added next
        // keep content clear of them.
        activityWrapper.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AndroidUtils.addSystemBottomPadding(activityWrapper.findViewById(R.id.rvHolidays));
        AndroidUtils.addSystemTopPadding(activityWrapper.findViewById(R.id.holiday_activity_root));
    }

    @SuppressWarnings("ConstantConditions")
    private void initRecyclerView() {
        GridLayoutManager gll = new GridLayoutManager(this, 3);
        rvHolidays.setLayoutManager(gll);
        rvHolidays.setHasFixedSize(true);

        // The activity is passed both as action listener and as HijriMonthGetter, and the locale
        // comes from the current app language.
        holidaysAdapter = new HolidaysAdapter(this.getApplicationContext(), new ArrayList<>(), this, this,
                initExpectedLocale(), HolidaysAdapter.HolidayViewMode.EDIT_MODE);
        rvHolidays.setAdapter(holidaysAdapter);
        rvHolidays.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only the finger lift is examined, so drags and scrolls pass through untouched.
                if (e.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                View subView = rv.findChildViewUnder(e.getX(), e.getY());
                // A lift over empty grid space leaves delete mode and returns true, so
                // RecyclerView takes over the gesture and no child sees it.
                if (subView == null) {
                    holidaysAdapter.setDeleteModeEnabled(false);
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Maps the app language to a locale for the adapter: "ru" gives the device default locale, and
     * any other value, for example "ar", gives English.
     */
    private Locale initExpectedLocale() {
        String lang = settingsManager.getCurrentLanguage();
        switch (lang) {
            case "ru":
                return Locale.getDefault();
            default:
                return Locale.ENGLISH;
        }
    }

    @OnClick(R.id.ivHolidayBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.ivHolidayRemove)
    public void onRemoveModeClickEnable() {
        holidaysAdapter.setDeleteModeEnabled(true);
    }

    @OnClick(R.id.rvHolidays)
    public void onRemoveModeClickDisable() {
        holidaysAdapter.setDeleteModeEnabled(false);
    }

    @OnClick(R.id.ivHolidayNew)
    public void onNewHolidayClick() {
        Intent insertingIntent = new Intent(this, HolidayEditActivity.class);
        // The action travels as the enum's ordinal, so the int sent depends on the declaration
        // order of EditAction.
        insertingIntent.putExtra(getString(R.string.holidays_extra_action), HolidayEditActivity.EditAction.INSERT_ACTION.ordinal());
        startActivity(insertingIntent);
    }

    @Override
    public void onEditHolidayClick(HolidayEntity holiday) {
        final Intent editingIntent = new Intent(this, HolidayEditActivity.class);
        editingIntent.putExtra(getString(R.string.holidays_extra_action), HolidayEditActivity.EditAction.UPDATE_ACTION.ordinal());
        // Passing the entity as an extra requires HolidayEntity to be Parcelable or Serializable,
        // so the editor receives a copy.
        editingIntent.putExtra(getString(R.string.holidays_extra_item), holiday);
        startActivity(editingIntent);
    }

    @Override
    public void onRemoveHolidayClick(HolidayEntity holiday) {
        // Deletion starts only on the positive button, and its outcome comes back through
        // onSuccessRemoved or onErrorOperation.
        DialogInterface.OnClickListener onPositive = (dialogInterface, i) -> presenter.deleteHoliday(holiday);
        DialogInterface.OnClickListener onNegative = (dialogInterface, i) -> dialogInterface.dismiss();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.holidays_delete_event))
                .setPositiveButton(R.string.action_delete, onPositive)
                .setNegativeButton(R.string.action_cancel, onNegative)
                .show();
    }

    @Override
    public void showSortedHolidays(List<HolidayEntity> data) {
        holidaysAdapter.setHolidayEntities(data);
    }

    @Override
    public void onSuccessRemoved(HolidayEntity holiday) {
        // Removes just this entity from the adapter instead of reloading the whole list.
        holidaysAdapter.notifyItemRemove(holiday);
    }

    @Override
    public void onErrorOperation() {
        // Every failed presenter operation shows this one removal error message.
        Toast.makeText(getContext(), R.string.holidays_error_remove, Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty: this screen displays only the flat sorted list.
     */
    @Override
    public void showGroupedHolidays(SparseArray<List<HolidayEntity>> data) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the presenter from calling back into the activity while it is not in the
        // foreground.
        if (presenter != null) {
            presenter.unbindView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.bindView(this);
            presenter.getSortedHolidaysAfterToday(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Any touch that reaches the activity unconsumed by a child leaves delete mode before default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        holidaysAdapter.setDeleteModeEnabled(false);
        return super.onTouchEvent(event);
    }

    @Override
    public String getHijriMonth(int numberMonth) {
        // The month number is passed straight to DateUtils, which defines its valid range.
        return DateUtils.getShortHijriMonthByNumber(getContext(), numberMonth);
    }

    @Override
    public String getGregorianShortMonth(int numberMonth) {
        return DateUtils.getShortGregorianMonthByNumber(getContext(), numberMonth);
    }

    @Override
    public int getTotalDateOffset() {
        // Read from settings on each call, so a changed Islamic calendar correction takes effect
        // the next time the adapter asks.
        return settingsManager.getTotalIslamicCalendarCorrection();
    }
}
