/*
 * Looks up every view the fragment's layout needs by resource id, stores each in the matching
 * field of a DefaultModeFragment, and wires touch and click listeners that forward events to the
 * fragment's handler methods. The constructor does all binding at once from the given root view,
 * and unbind reverses it by nulling the fragment's fields and detaching each listener. The seven
 * views that carry listeners are also kept in private fields here, because unbind needs them after
 * the fragment's own fields are cleared. One of them, the menu icon, has no fragment field at all.
 * The binding must be created after the layout exists, and unbind may run only once.
 */
package com.brarobex.ui.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loopeer.shadow.ShadowView;
import com.brarobex.R;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.PrayerDaysViewPager;

public class DefaultModeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DefaultModeFragment target;

  /**
   * Same view as target.rlPlashkaA. It is kept here so unbind can still remove its touch listener
   * after the fragment field has been nulled; the other view fields below serve the same purpose
   * for their listeners.
   */
  private View rlPlashkaAView;

  private View rlPlashkaBView;

  private View mLlLocateView;

  private View tvHolidayTitleView;

  private View tvHolidayDescriptionView;

  private View flBigButtonView;

  /**
   * The only reference to the menu icon, since the fragment has no field for it; without it unbind
   * could not detach the icon's click listener.
   */
  private View ivMenuView;

  /**
   * target is final because the anonymous listeners below capture it. Every lookup uses the
   * required-view helpers, which throw with the given description when the id is missing from
   * source or the view has the wrong type, so dropping or retyping any of these ids in the layout
   * breaks binding here.
   */
  public DefaultModeFragment_ViewBinding(final DefaultModeFragment target, View source) {
    this.target = target;

    // Reused scratch variable. For each view that gets a listener, the view is found once, cast
    // into the fragment field, saved in the matching private field, and then given its listener,
    // so all three refer to the same object.
    View view;
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.actvCityName, "field 'autoCompleteTextView'", CitiesAutoCompleteTextView.class);
    target.prayerDaysViewPager = Utils.findRequiredViewAsType(source, R.id.prayerDaysViewPager, "field 'prayerDaysViewPager'", PrayerDaysViewPager.class);
    target.tvShowAllPanelBack = Utils.findRequiredViewAsType(source, R.id.tvShowAllPanelBack, "field 'tvShowAllPanelBack'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvIslamicDate = Utils.findRequiredViewAsType(source, R.id.tvIslamicDate, "field 'tvIslamicDate'", TextView.class);
    target.tvCalculatedTime = Utils.findRequiredViewAsType(source, R.id.tvCalculatedTime, "field 'tvCalculatedTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvRakaatsA = Utils.findRequiredViewAsType(source, R.id.tvRakaatsA, "field 'tvRakaatsA'", TextView.class);
    target.ivPlaceIcon = Utils.findRequiredViewAsType(source, R.id.ivPlace, "field 'ivPlaceIcon'", ImageView.class);
    target.tvRakaatsB = Utils.findRequiredViewAsType(source, R.id.tvRakaatsB, "field 'tvRakaatsB'", TextView.class);
    // The description names both the field and the handler, so a lookup failure message points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.rlPlashkaA, "field 'rlPlashkaA' and method 'onPlashkaATouch'");
    target.rlPlashkaA = Utils.castView(view, R.id.rlPlashkaA, "field 'rlPlashkaA'", RelativeLayout.class);
    rlPlashkaAView = view;
    // The fragment's boolean is returned unchanged: true consumes the event so the layout's own
    // touch handling does not see it, and false lets it pass on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onPlashkaATouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPlashkaB, "field 'rlPlashkaB' and method 'onPlashkaBTouch'");
    target.rlPlashkaB = Utils.castView(view, R.id.rlPlashkaB, "field 'rlPlashkaB'", RelativeLayout.class);
    rlPlashkaBView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onPlashkaBTouch(p0, p1);
      }
    });
    target.pbCityLoading = Utils.findRequiredViewAsType(source, R.id.pbCityLoading, "field 'pbCityLoading'", ProgressBar.class);
    target.llCitySelector = Utils.findRequiredViewAsType(source, R.id.llCitySelector, "field 'llCitySelector'", LinearLayout.class);
    target.llShader = Utils.findRequiredViewAsType(source, R.id.llShader, "field 'llShader'", LinearLayout.class);
    target.llCalculationMethodSettings = Utils.findRequiredViewAsType(source, R.id.llCalculationMethodSettings, "field 'llCalculationMethodSettings'", LinearLayout.class);
    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocationContainer'", LinearLayout.class);
    target.llHintContainer = Utils.findRequiredViewAsType(source, R.id.ll_automatical_calculation_hint_container, "field 'llHintContainer'", LinearLayout.class);
    target.gotItBtn = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'gotItBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLocate, "field 'mLlLocate' and method 'onLocateButtonClick'");
    target.mLlLocate = Utils.castView(view, R.id.llLocate, "field 'mLlLocate'", LinearLayout.class);
    mLlLocateView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession. The clicked view is
    // ignored because onLocateButtonClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocateButtonClick();
      }
    });
    // Ids and field names differ here, as they also do for ivPlaceIcon, llLocationContainer,
    // llHintContainer, gotItBtn and ivSunBackground, so search by id rather than by field name
    // when changing the layout.
    target.svAIndicator = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'svAIndicator'", ShadowView.class);
    target.tvModelIndicator = Utils.findRequiredViewAsType(source, R.id.tvModelIndicator, "field 'tvModelIndicator'", TextView.class);
    target.tvCitySelectorBack = Utils.findRequiredViewAsType(source, R.id.tvCitySelectorBack, "field 'tvCitySelectorBack'", TextView.class);
    target.llShowAll = Utils.findRequiredViewAsType(source, R.id.llShowAll, "field 'llShowAll'", LinearLayout.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
    target.llTimeWithIndicatorA = Utils.findRequiredViewAsType(source, R.id.llTimeWithIndicatorA, "field 'llTimeWithIndicatorA'", LinearLayout.class);
    target.llTimeWithIndicatorB = Utils.findRequiredViewAsType(source, R.id.llTimeWithIndicatorB, "field 'llTimeWithIndicatorB'", LinearLayout.class);
    target.llDefaultModeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.llDefaultModeFragmentContainer, "field 'llDefaultModeFragmentContainer'", FrameLayout.class);
    target.llShowAllPanel = Utils.findRequiredViewAsType(source, R.id.llShowAllPanel, "field 'llShowAllPanel'", LinearLayout.class);
    target.tvAmPm = Utils.findRequiredViewAsType(source, R.id.tvAmPm, "field 'tvAmPm'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNamazAIndicator = Utils.findRequiredViewAsType(source, R.id.tvNamazAIndicator, "field 'tvNamazAIndicator'", TextView.class);
    target.tvNamazBIndicator = Utils.findRequiredViewAsType(source, R.id.tvNamazBIndicator, "field 'tvNamazBIndicator'", TextView.class);
    target.tvNamazATime = Utils.findRequiredViewAsType(source, R.id.tvNamazATime, "field 'tvNamazATime'", TextView.class);
    target.tvNamazBTime = Utils.findRequiredViewAsType(source, R.id.tvNamazBTime, "field 'tvNamazBTime'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.ivSunBackground = Utils.findRequiredViewAsType(source, R.id.ivSun, "field 'ivSunBackground'", ImageView.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tvShowAll, "field 'tvShowAll'", TextView.class);
    target.tvNamazAName = Utils.findRequiredViewAsType(source, R.id.tvNamazAName, "field 'tvNamazAName'", TextView.class);
    target.tvNamazBName = Utils.findRequiredViewAsType(source, R.id.tvNamazBName, "field 'tvNamazBName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHolidayTitle, "field 'tvHolidayTitle' and method 'onHolidayNameClick'");
    target.tvHolidayTitle = Utils.castView(view, R.id.tvHolidayTitle, "field 'tvHolidayTitle'", TextView.class);
    tvHolidayTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHolidayNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHolidayDescription, "field 'tvHolidayDescription' and method 'onHolidayDescriptionClick'");
    target.tvHolidayDescription = Utils.castView(view, R.id.tvHolidayDescription, "field 'tvHolidayDescription'", TextView.class);
    tvHolidayDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHolidayDescriptionClick();
      }
    });
    target.flHolidayDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.flHolidayDescriptionContainer, "field 'flHolidayDescriptionContainer'", FrameLayout.class);
    // A click on flBigButton goes to onClickOutsideHolidayDescription, so a tap on this frame is
    // what the fragment treats as a tap outside the holiday description.
    view = Utils.findRequiredView(source, R.id.flBigButton, "field 'flBigButton' and method 'onClickOutsideHolidayDescription'");
    target.flBigButton = Utils.castView(view, R.id.flBigButton, "field 'flBigButton'", FrameLayout.class);
    flBigButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutsideHolidayDescription();
      }
    });
    target.blur = Utils.findRequiredViewAsType(source, R.id.blur, "field 'blur'", ImageView.class);
    // The description names only the method: the menu icon is bound for its click alone, gets no
    // fragment field, and so is not nulled in unbind's field block.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onMenuClick'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  /**
   * Clears in two passes. First every fragment field is nulled so the fragment no longer holds the
   * views. Then each listener is removed so the views no longer hold the anonymous listeners,
   * which capture the fragment.
   */
  @Override
  public void unbind() {
    DefaultModeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own fragment reference at once, while the local copy is still used for
    // the clearing below.
    this.target = null;

    target.autoCompleteTextView = null;
    target.prayerDaysViewPager = null;
    target.tvShowAllPanelBack = null;
    target.tvDate = null;
    target.tvIslamicDate = null;
    target.tvCalculatedTime = null;
    target.tvLocation = null;
    target.tvRakaatsA = null;
    target.ivPlaceIcon = null;
    target.tvRakaatsB = null;
    target.rlPlashkaA = null;
    target.rlPlashkaB = null;
    target.pbCityLoading = null;
    target.llCitySelector = null;
    target.llShader = null;
    target.llCalculationMethodSettings = null;
    target.llLocationContainer = null;
    target.llHintContainer = null;
    target.gotItBtn = null;
    target.mLlLocate = null;
    target.svAIndicator = null;
    target.tvModelIndicator = null;
    target.tvCitySelectorBack = null;
    target.llShowAll = null;
    target.tvApply = null;
    target.llTimeWithIndicatorA = null;
    target.llTimeWithIndicatorB = null;
    target.llDefaultModeFragmentContainer = null;
    target.llShowAllPanel = null;
    target.tvAmPm = null;
    target.tvTime = null;
    target.tvNamazAIndicator = null;
    target.tvNamazBIndicator = null;
    target.tvNamazATime = null;
    target.tvNamazBTime = null;
    target.ivBackground = null;
    target.ivSunBackground = null;
    target.tvShowAll = null;
    target.tvNamazAName = null;
    target.tvNamazBName = null;
    target.tvHolidayTitle = null;
    target.tvHolidayDescription = null;
    target.flHolidayDescriptionContainer = null;
    target.flBigButton = null;
    target.blur = null;

    // Uses the private copies because the fragment fields were just nulled. Passing null removes
    // the listener that forwards to the fragment.
    rlPlashkaAView.setOnTouchListener(null);
    rlPlashkaAView = null;
    rlPlashkaBView.setOnTouchListener(null);
    rlPlashkaBView = null;
    mLlLocateView.setOnClickListener(null);
    mLlLocateView = null;
    tvHolidayTitleView.setOnClickListener(null);
    tvHolidayTitleView = null;
    tvHolidayDescriptionView.setOnClickListener(null);
    tvHolidayDescriptionView = null;
    flBigButtonView.setOnClickListener(null);
    flBigButtonView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
