/*
 * Connects a HolidayHolder's view fields and click handlers to the views of its inflated row. The
 * constructor looks up each required view by id and casts it into the holder's field. For the
 * container, the name and the delete icon, it also keeps the view and attaches listeners that call
 * the holder's handler methods. unbind reverses this: it clears the holder's fields, detaches
 * those listeners and drops the kept views. It may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.brarobex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarobex.R;

public class HolidaysAdapter$HolidayHolder_ViewBinding implements Unbinder {
  private HolidaysAdapter.HolidayHolder target;

  /**
   * Kept only so unbind can remove the click and long-click listeners from this view.
   */
  private View llHolidaysContainerView;

  private View tvHolidayNameView;

  private View ivDeleteIconView;

  @UiThread
  public HolidaysAdapter$HolidayHolder_ViewBinding(final HolidaysAdapter.HolidayHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row has no view with this id; the description string names
    // the field and methods so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.llHolidaysContainer, "field 'llHolidaysContainer', method 'onEditItemHolidayClick', and method 'onLongClickItem'");
    target.llHolidaysContainer = Utils.castView(view, R.id.llHolidaysContainer, "field 'llHolidaysContainer'", LinearLayout.class);
    llHolidaysContainerView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditItemHolidayClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // The holder always returns true, which marks the long press as consumed, so Android does
        // not also fire the ordinary click when the finger lifts.
        return target.onLongClickItem();
      }
    });
    target.tvIslamicMonthHoliday = Utils.findRequiredViewAsType(source, R.id.tvIslamicMonthHoliday, "field 'tvIslamicMonthHoliday'", TextView.class);
    target.tvIslamicDaysHoliday = Utils.findRequiredViewAsType(source, R.id.tvIslamicDaysHoliday, "field 'tvIslamicDaysHoliday'", TextView.class);
    target.tvGregorianDateHoliday = Utils.findRequiredViewAsType(source, R.id.tvGregorianDateHoliday, "field 'tvGregorianDateHoliday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHolidayName, "field 'tvHolidayName' and method 'onNameClick'");
    target.tvHolidayName = Utils.castView(view, R.id.tvHolidayName, "field 'tvHolidayName'", TextView.class);
    tvHolidayNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeleteIcon, "field 'ivDeleteIcon' and method 'onDeleteItemHolidayClick'");
    target.ivDeleteIcon = Utils.castView(view, R.id.ivDeleteIcon, "field 'ivDeleteIcon'", AppCompatImageView.class);
    ivDeleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteItemHolidayClick();
      }
    });
  }

  @Override
  public void unbind() {
    HolidaysAdapter.HolidayHolder target = this.target;
    // Clearing target first makes any later unbind on this object fail here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHolidaysContainer = null;
    target.tvIslamicMonthHoliday = null;
    target.tvIslamicDaysHoliday = null;
    target.tvGregorianDateHoliday = null;
    target.tvHolidayName = null;
    target.ivDeleteIcon = null;

    // These kept views are non-null here because the constructor set all three, and the null check
    // above guarantees unbind has not already run.
    llHolidaysContainerView.setOnClickListener(null);
    llHolidaysContainerView.setOnLongClickListener(null);
    llHolidaysContainerView = null;
    tvHolidayNameView.setOnClickListener(null);
    tvHolidayNameView = null;
    ivDeleteIconView.setOnClickListener(null);
    ivDeleteIconView = null;
  }
}
