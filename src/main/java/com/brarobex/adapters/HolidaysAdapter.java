/*
 * Shows a list of HolidayEntity rows, each with the Hijri month name, the Hijri day or day range,
 * a Gregorian date or range, and the name. Each row also gets a background chosen by isMutable.
 * Gregorian dates come from DateUtils.provideGregorianDate, are shifted back by the getter's total
 * date offset, and are formatted as the day number plus the getter's short month name. A
 * delete-mode flag is shared by the adapter and every holder: a long press turns it on, which
 * shakes mutable rows and shows their delete icon, and a row tap turns it off. Other taps go to
 * OnHolidayActionListener for editing or removal.
 */
package com.brarobex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brarobex.R;
import com.brarobex.model.datasources.local.entity.HolidayEntity;
import com.brarobex.utils.DateUtils;
import com.brarobex.utils.HolidaysUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Locale;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.HolidayHolder> {

    /**
     * Subtracted from islamicDay + duration to get the last day inclusive: day 10 with duration 3
     * ends on day 12, and duration 1 ends on day 10 itself.
     */
    public static final int MAGHRIB_DAY_CORRECTION = 1;

    public Context context;

    /**
     * Held by reference, not copied; notifyItemRemove removes from this same list, so the list
     * passed in must support remove.
     */
    private List<HolidayEntity> holidayEntities;

    private final OnHolidayActionListener actionListener;
    private final HijriMonthGetter monthGetter;
    private final Locale locale;
    /**
     * Loaded once in the constructor and started on every shaking row.
     */
    private final Animation shakeAnimation;
    private final HolidayViewMode holidayViewMode;

    /**
     * Read by onBindViewHolder and by the holder click handlers; changed only through
     * setDeleteModeEnabled so that every change triggers a rebind.
     */
    private boolean isDeleteModeEnabled;

    public HolidaysAdapter(Context context,
                           List<HolidayEntity> holidayEntities,
                           OnHolidayActionListener actionListener,
                           HijriMonthGetter monthGetter,
                           Locale locale,
                           HolidayViewMode holidayViewMode) {
        this.context = context;
        this.holidayEntities = holidayEntities;
        this.actionListener = actionListener;
        this.monthGetter = monthGetter;
        this.locale = locale;
        this.holidayViewMode = holidayViewMode;
        isDeleteModeEnabled = false;
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    @NonNull
    @Override
    public HolidayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolidayHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HolidayHolder holder, int position) {

        HolidayEntity holiday = holidayEntities.get(position);

        holder.llHolidaysContainer.setBackground(context.getResources().
                getDrawable(holiday.isMutable ? R.mipmap.holiday_mutable : R.mipmap.holiday_immutable));
        holder.tvHolidayName.setText(holiday.name);

        // The view mode is fixed for the adapter's life, so every recycled holder gets the same
        // colour and nothing needs resetting in edit mode.
        if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) {
            holder.tvHolidayName.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.tvIslamicMonthHoliday.setText(monthGetter.getHijriMonth(holiday.islamicMonth));

        // Starts as the last day's long date; for a one-day holiday this is the only date shown.
        StringBuilder gregorianDate = new StringBuilder(
                getGregorianLongDate(holiday.islamicDay + holiday.duration -
                        MAGHRIB_DAY_CORRECTION, holiday.islamicMonth, holiday.year));

        String islamicDaysHoliday;
        // For a multi-day holiday, e.g. day 5 with duration 3, the day text becomes "5-7". The
        // first date is prepended in full only when HolidaysUtils.isDifferentMonths reports true;
        // otherwise it is just the day number, giving "5 - 7 <month>".
        if (holiday.duration > 1) {
            int lastHolidayIslamicDay = holiday.islamicDay + holiday.duration - MAGHRIB_DAY_CORRECTION;
            islamicDaysHoliday = String.format(locale, "%d-%d", holiday.islamicDay, lastHolidayIslamicDay);
            String firstHolidayDate;
            if (HolidaysUtils.isDifferentMonths(holiday)) {
                firstHolidayDate = getGregorianLongDate(holiday.islamicDay, holiday.islamicMonth, holiday.year);
            } else {
                firstHolidayDate = getGregorianShortDate(holiday.islamicDay, holiday.islamicMonth, holiday.year);
            }
            // The two inserts at index 0 run in order: " - " first, then the first date ahead of
            // it.
            gregorianDate.insert(0, " - ").insert(0, firstHolidayDate);
        } else {
            islamicDaysHoliday = String.valueOf(holiday.islamicDay);
        }

        holder.tvIslamicDaysHoliday.setText(islamicDaysHoliday);
        holder.tvGregorianDateHoliday.setText(gregorianDate);

        // The shake is restarted on every bind while delete mode is on, but only for mutable rows.
        if (isDeleteModeEnabled && holidayEntities.get(position).isMutable) {
            holder.itemView.startAnimation(shakeAnimation);
        }
        // Visibility is set on every bind in both states, so a recycled holder never keeps a
        // delete icon from its previous row.
        holder.ivDeleteIcon.setVisibility(isDeleteModeEnabled && holidayEntities.get(position).isMutable
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Pattern "d" gives the unpadded day of month; the month number (1 to 12) is turned into text
     * by the getter.
     */
    private String getGregorianLongDate(int day, int month, int year) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d");
        LocalDate gregorianDate = getGregorianDate(day, month, year);
        return gregorianDate.format(formatter) +
                " " + monthGetter.getGregorianShortMonth(gregorianDate.getMonthValue());
    }

    /**
     * Used for the first date of a range when HolidaysUtils.isDifferentMonths reports false, so
     * the month appears only once.
     */
    private String getGregorianShortDate(int day, int month, int year) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d");
        LocalDate gregorianDate = getGregorianDate(day, month, year);
        return gregorianDate.format(formatter);
    }

    @NonNull
    private LocalDate getGregorianDate(int day, int month, int year) {
        org.joda.time.LocalDate localDate = DateUtils.provideGregorianDate(day, month, year);
        localDate = localDate.minusDays(monthGetter.getTotalDateOffset());
        return LocalDate.of(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
    }

    /**
     * Returns early when nothing changes, which avoids a full rebind. Otherwise it refreshes every
     * row so that shakes and delete icons follow the new state.
     */
    public void setDeleteModeEnabled(boolean isDeleteModeEnabled) {
        if (this.isDeleteModeEnabled == isDeleteModeEnabled) {
            return;
        }
        this.isDeleteModeEnabled = isDeleteModeEnabled;
        notifyDataSetChanged();
    }

    /**
     * Replaces the held reference without copying and rebinds all rows.
     */
    public void setHolidayEntities(List<HolidayEntity> holidayEntities) {
        this.holidayEntities = holidayEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return holidayEntities.size();
    }

    /**
     * The index must be looked up before removal. indexOf and remove both use HolidayEntity.equals
     * and act on the first match.
     */
    public void notifyItemRemove(HolidayEntity holidayEntity) {
        int position = holidayEntities.indexOf(holidayEntity);
        holidayEntities.remove(holidayEntity);
        notifyItemRemoved(position);
    }

    /**
     * Inner, non-static class, so its handlers read the adapter's view mode, list, listener and
     * delete flag directly.
     */
    public class HolidayHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llHolidaysContainer)
        public LinearLayout llHolidaysContainer;

        @BindView(R.id.tvIslamicMonthHoliday)
        public TextView tvIslamicMonthHoliday;

        @BindView(R.id.tvIslamicDaysHoliday)
        public TextView tvIslamicDaysHoliday;

        @BindView(R.id.tvGregorianDateHoliday)
        public TextView tvGregorianDateHoliday;

        @BindView(R.id.tvHolidayName)
        public TextView tvHolidayName;

        @BindView(R.id.ivDeleteIcon)
        public AppCompatImageView ivDeleteIcon;

        public HolidayHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated without attaching, because RecyclerView attaches the row itself;
            // ButterKnife.bind then runs the generated binding that fills the fields and
            // listeners.
            super(inflater.inflate(R.layout.item_holiday, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * In preview mode the listener first gets a null edit request. Delete mode is then turned
         * on in every mode, and true consumes the long press.
         */
        @OnLongClick(R.id.llHolidaysContainer)
        public boolean onLongClickItem() {
            if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) {
                actionListener.onEditHolidayClick(null);
            }
            setDeleteModeEnabled(true);
            return true;
        }

        /**
         * The steps run in order. In preview mode the listener gets a null edit request. Next, if
         * delete mode is on, this tap only turns it off and stops. Default holidays are never
         * passed on for editing.
         */
        @OnClick(R.id.llHolidaysContainer)
        public void onEditItemHolidayClick() {
            if (holidayViewMode == HolidayViewMode.PREVIEW_ONLY_MODE) {
                actionListener.onEditHolidayClick(null);
            }
            if (isDeleteModeEnabled) {
                setDeleteModeEnabled(false);
                return;
            }
            if (holidayEntities.get(getAdapterPosition()).isDefault) {
                return;
            }
            actionListener.onEditHolidayClick(holidayEntities.get(getAdapterPosition()));
        }

        @OnClick(R.id.tvHolidayName)
        public void onNameClick() {
            // Tapping the name behaves exactly like tapping the row.
            onEditItemHolidayClick();
        }

        @OnClick(R.id.ivDeleteIcon)
        public void onDeleteItemHolidayClick() {
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and
            // indexing the list with it would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            actionListener.onRemoveHolidayClick(holidayEntities.get(getAdapterPosition()));
        }
    }

    public interface OnHolidayActionListener {

        /**
         * Receives null from preview-mode taps and long presses, and the tapped entity otherwise.
         */
        void onEditHolidayClick(@Nullable HolidayEntity holidayEntity);

        void onRemoveHolidayClick(@NonNull HolidayEntity holidayEntity);
    }

    public interface HijriMonthGetter {

        /**
         * Its result is subtracted from every Gregorian date this adapter shows.
         */
        int getTotalDateOffset();

        String getHijriMonth(int monthId);

        String getGregorianShortMonth(int month);
    }

    public enum HolidayViewMode {
        PREVIEW_ONLY_MODE,
        EDIT_MODE
    }
}
