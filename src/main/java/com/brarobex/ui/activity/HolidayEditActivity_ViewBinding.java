/*
 * Connects the holiday edit activity to its layout. The constructor finds each view by id, casts
 * it, stores it in the matching activity field and attaches listeners that forward clicks and
 * switch changes to the activity's handlers. Views that carry a listener are also kept here, so
 * unbind can detach them later. unbind clears both the activity fields and those listeners.
 */
package com.brarobex.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brarobex.R;

/**
 * Holds the target activity until unbind; a null target means the bindings were already cleared.
 */
public class HolidayEditActivity_ViewBinding implements Unbinder {
  private HolidayEditActivity target;

  private View rvHolidayDate;

  private View rlHolidayNotification;

  private View switchHolidayNotification;

  private View tvFinishHolidayAction;

  private View ivHolidayBack;

  /**
   * Binding against the window's decor view lets views anywhere in the activity's layout be found.
   */
  public HolidayEditActivity_ViewBinding(HolidayEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HolidayEditActivity_ViewBinding(final HolidayEditActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or of the wrong type, makes the lookup throw, naming the
    // field in the message.
    target.tilHolidayName = Utils.findRequiredViewAsType(source, R.id.tilHolidayName, "field 'tilHolidayName'", TextInputLayout.class);
    target.tilDate = Utils.findRequiredViewAsType(source, R.id.tilDate, "field 'tilDate'", TextInputLayout.class);
    target.tietHolidayName = Utils.findRequiredViewAsType(source, R.id.tietHolidayName, "field 'tietHolidayName'", TextInputEditText.class);
    target.tietDescription = Utils.findRequiredViewAsType(source, R.id.tietDescription, "field 'tietDescription'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.rvHolidayDate, "field 'rvHolidayDate' and method 'onHolidayDateClick'");
    target.rvHolidayDate = Utils.castView(view, R.id.rvHolidayDate, "field 'rvHolidayDate'", RelativeLayout.class);
    rvHolidayDate = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid taps
    // open the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHolidayDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHolidayNotification, "field 'rlHolidayNotification' and method 'onHolidayNotificationClick'");
    target.rlHolidayNotification = Utils.castView(view, R.id.rlHolidayNotification, "field 'rlHolidayNotification'", RelativeLayout.class);
    rlHolidayNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHolidayNotificationClick();
      }
    });
    // A checked-change listener also fires when the code calls setChecked. Because binding happens
    // before processExtras, loading an entity in update mode reaches onCheckChanged too.
    view = Utils.findRequiredView(source, R.id.switchHolidayNotification, "field 'switchHolidayNotification' and method 'onCheckChanged'");
    target.switchHolidayNotification = Utils.castView(view, R.id.switchHolidayNotification, "field 'switchHolidayNotification'", SwitchCompat.class);
    switchHolidayNotification = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged();
      }
    });
    target.tvHolidayMonthAndDay = Utils.findRequiredViewAsType(source, R.id.tvHolidayMonthAndDay, "field 'tvHolidayMonthAndDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinishHolidayAction, "field 'tvFinishHolidayAction' and method 'onSaveClick'");
    target.tvFinishHolidayAction = Utils.castView(view, R.id.tvFinishHolidayAction, "field 'tvFinishHolidayAction'", TextView.class);
    tvFinishHolidayAction = view;
    // This listener routes the save view to onSaveClick, which inserts or updates depending on the
    // activity's mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.tvHolidaysEditTitle = Utils.findRequiredViewAsType(source, R.id.tvHolidaysEditTitle, "field 'tvHolidaysEditTitle'", TextView.class);
    // The back icon is bound only for its click handler; the activity has no field for it, so only
    // this class holds the reference.
    view = Utils.findRequiredView(source, R.id.ivHolidayBack, "method 'onBackClicked'");
    ivHolidayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException. The activity fields are nulled
   * first, and then each kept view has its listener removed and its reference dropped.
   */
  @Override
  public void unbind() {
    HolidayEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tilHolidayName = null;
    target.tilDate = null;
    target.tietHolidayName = null;
    target.tietDescription = null;
    target.rvHolidayDate = null;
    target.rlHolidayNotification = null;
    target.switchHolidayNotification = null;
    target.tvHolidayMonthAndDay = null;
    target.tvFinishHolidayAction = null;
    target.tvHolidaysEditTitle = null;
    rvHolidayDate.setOnClickListener(null);
    rvHolidayDate = null;
    rlHolidayNotification.setOnClickListener(null);
    rlHolidayNotification = null;
    ((CompoundButton) switchHolidayNotification).setOnCheckedChangeListener(null);
    switchHolidayNotification = null;
    tvFinishHolidayAction.setOnClickListener(null);
    tvFinishHolidayAction = null;
    ivHolidayBack.setOnClickListener(null);
    ivHolidayBack = null;
  }
}
