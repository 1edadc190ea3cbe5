/*
 * Binds the main prayer-times page: a background, a city header with location text and autodetect
 * and menu icons, a city selector with a search field and loading indicator, a calculation hint,
 * the dates, a large next-namaz clock, a holiday panel, two upcoming-event rows and a pager of
 * prayer days with its buttons. Callers get an instance from inflate, which inflates
 * default_mode_fragment, or from bind on an existing view. bind resolves all 45 ids before the
 * private constructor runs, so no field of a returned binding is null, and getRoot returns the
 * page's FrameLayout root.
 */
package com.brarobex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.brarobex.R;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;

/**
 * Typed references to the main prayer-times page's views (default_mode_fragment).
 */
public final class DefaultModeFragmentBinding implements ViewBinding {
   /**
    * Root of the whole page, returned by getRoot; bind casts the incoming view to FrameLayout, so
    * the layout's top element must be one.
    */
   private final FrameLayout rootView;
   public final ImageView ivBackground;
   /**
    * City header views; each is looked up independently by id, so bind does not check how they
    * nest, only that each id exists somewhere below the root with the declared type.
    */
   public final FrameLayout flCityName;
   public final LinearLayout containerCity;
   public final ImageView ivPlace;
   public final LinearLayout llLocation;
   public final TextView tvLocation;
   public final TextView tvCalculatedTime;
   public final ImageView ivAutodetect;
   public final ImageView ivMenu;
   /**
    * City selector group: the search field, its loading indicator and the back text are found one
    * by one like every other view, and bind attaches no listener or adapter to any of them.
    */
   public final LinearLayout llCitySelector;
   public final CitiesAutoCompleteTextView autoCompleteTextView;
   public final ProgressBar loadingIndicator;
   public final TextView tvCitySelectorBack;
   /**
    * Hint block and its btnGotIt text; bind only finds them and sets no visibility or click
    * handling.
    */
   public final LinearLayout calculationHint;
   public final TextView btnGotIt;
   /**
    * Date row: isoDate and islamicDate are separate TextViews, so each has to be filled on its
    * own.
    */
   public final LinearLayout containerDate;
   public final TextView isoDate;
   public final TextView islamicDate;
   /**
    * Large next-namaz block: the sun image, the clock text and the am/pm text, with am/pm held in
    * its own TextView apart from the clock.
    */
   public final FrameLayout flBigButton;
   public final ImageView ivSun;
   public final TextView nextNamazClock;
   public final TextView nextNamazAmPm;
   /**
    * Holiday panel: a container plus separate title and description texts.
    */
   public final FrameLayout flHolidayDescriptionContainer;
   public final TextView tvHolidayTitle;
   public final TextView tvHolidayDescription;
   /**
    * Upcoming-event rows: slot 1 and slot 2 each have a container, name, time block, time and
    * rakaats view, but only slot 1 has a soon indicator, so code that treats both slots alike must
    * handle that field for slot 1 only.
    */
   public final LinearLayout nextEvents;
   public final LinearLayout nextEvent1;
   public final TextView event1Name;
   public final LinearLayout event1TimeBlock;
   public final TextView event1Time;
   public final TextView event1Rakaats;
   public final TextView event1SoonIndicator;
   public final LinearLayout nextEvent2;
   public final TextView event2Name;
   public final LinearLayout event2TimeBlock;
   public final TextView event2Time;
   public final TextView event2Rakaats;
   /**
    * showPrayedDays with its textShowAll label are looked up separately from containerPrayerDays,
    * viewpagerPrayerDays and buttonsPrayerDays, the group for the day pager.
    */
   public final FrameLayout showPrayedDays;
   public final TextView textShowAll;
   public final FrameLayout containerPrayerDays;
   public final ViewPager2 viewpagerPrayerDays;
   public final LinearLayout buttonsPrayerDays;
   /**
    * Cancel and save for offset editing, and the close button below them, are plain TextViews;
    * bind gives them no behaviour.
    */
   public final TextView buttonCancelOffsetEditing;
   public final TextView buttonSavePrayerOffset;
   public final TextView buttonClosePrayerDays;

   /**
    * Private, so bind is the only way to build one; arguments come in field order, and with many
    * parameters of the same type (most are TextView) a swapped argument would still compile and
    * point a field at the wrong view.
    */
   private DefaultModeFragmentBinding(FrameLayout rootView, ImageView ivBackground, FrameLayout flCityName, LinearLayout containerCity, ImageView ivPlace, LinearLayout llLocation, TextView tvLocation, TextView tvCalculatedTime, ImageView ivAutodetect, ImageView ivMenu, LinearLayout llCitySelector, CitiesAutoCompleteTextView autoCompleteTextView, ProgressBar loadingIndicator, TextView tvCitySelectorBack, LinearLayout calculationHint, TextView btnGotIt, LinearLayout containerDate, TextView isoDate, TextView islamicDate, FrameLayout flBigButton, ImageView ivSun, TextView nextNamazClock, TextView nextNamazAmPm, FrameLayout flHolidayDescriptionContainer, TextView tvHolidayTitle, TextView tvHolidayDescription, LinearLayout nextEvents, LinearLayout nextEvent1, TextView event1Name, LinearLayout event1TimeBlock, TextView event1Time, TextView event1Rakaats, TextView event1SoonIndicator, LinearLayout nextEvent2, TextView event2Name, LinearLayout event2TimeBlock, TextView event2Time, TextView event2Rakaats, FrameLayout showPrayedDays, TextView textShowAll, FrameLayout containerPrayerDays, ViewPager2 viewpagerPrayerDays, LinearLayout buttonsPrayerDays, TextView buttonCancelOffsetEditing, TextView buttonSavePrayerOffset, TextView buttonClosePrayerDays) {
      this.rootView = rootView;
      this.ivBackground = ivBackground;
      this.flCityName = flCityName;
      this.containerCity = containerCity;
      this.ivPlace = ivPlace;
      this.llLocation = llLocation;
      this.tvLocation = tvLocation;
      this.tvCalculatedTime = tvCalculatedTime;
      this.ivAutodetect = ivAutodetect;
      this.ivMenu = ivMenu;
      this.llCitySelector = llCitySelector;
      this.autoCompleteTextView = autoCompleteTextView;
      this.loadingIndicator = loadingIndicator;
      this.tvCitySelectorBack = tvCitySelectorBack;
      this.calculationHint = calculationHint;
      this.btnGotIt = btnGotIt;
      this.containerDate = containerDate;
      this.isoDate = isoDate;
      this.islamicDate = islamicDate;
      this.flBigButton = flBigButton;
      this.ivSun = ivSun;
      this.nextNamazClock = nextNamazClock;
      this.nextNamazAmPm = nextNamazAmPm;
      this.flHolidayDescriptionContainer = flHolidayDescriptionContainer;
      this.tvHolidayTitle = tvHolidayTitle;
      this.tvHolidayDescription = tvHolidayDescription;
      this.nextEvents = nextEvents;
      this.nextEvent1 = nextEvent1;
      this.event1Name = event1Name;
      this.event1TimeBlock = event1TimeBlock;
      this.event1Time = event1Time;
      this.event1Rakaats = event1Rakaats;
      this.event1SoonIndicator = event1SoonIndicator;
      this.nextEvent2 = nextEvent2;
      this.event2Name = event2Name;
      this.event2TimeBlock = event2TimeBlock;
      this.event2Time = event2Time;
      this.event2Rakaats = event2Rakaats;
      this.showPrayedDays = showPrayedDays;
      this.textShowAll = textShowAll;
      this.containerPrayerDays = containerPrayerDays;
      this.viewpagerPrayerDays = viewpagerPrayerDays;
      this.buttonsPrayerDays = buttonsPrayerDays;
      this.buttonCancelOffsetEditing = buttonCancelOffsetEditing;
      this.buttonSavePrayerOffset = buttonSavePrayerOffset;
      this.buttonClosePrayerDays = buttonClosePrayerDays;
   }

   /**
    * Each lookup searches below the given view for one id, casts the result to the declared type
    * and throws at the first miss, in field order; for example, a layout without event_2rakaats
    * passes the first 36 checks and then fails with a message ending in id/event_2rakaats, before
    * show_prayed_days is looked up.
    */
   public static DefaultModeFragmentBinding bind(View view) {
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.ivBackground);
      if (ivBackground == null) throw missing(view, R.id.ivBackground);
      FrameLayout flCityName = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flCityName);
      if (flCityName == null) throw missing(view, R.id.flCityName);
      LinearLayout containerCity = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_city);
      if (containerCity == null) throw missing(view, R.id.container_city);
      ImageView ivPlace = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPlace);
      if (ivPlace == null) throw missing(view, R.id.ivPlace);
      LinearLayout llLocation = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llLocation);
      if (llLocation == null) throw missing(view, R.id.llLocation);
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(view, R.id.tvLocation);
      if (tvLocation == null) throw missing(view, R.id.tvLocation);
      TextView tvCalculatedTime = (TextView) ViewBindings.findChildViewById(view, R.id.tvCalculatedTime);
      if (tvCalculatedTime == null) throw missing(view, R.id.tvCalculatedTime);
      ImageView ivAutodetect = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAutodetect);
      if (ivAutodetect == null) throw missing(view, R.id.ivAutodetect);
      ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(view, R.id.ivMenu);
      if (ivMenu == null) throw missing(view, R.id.ivMenu);
      LinearLayout llCitySelector = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llCitySelector);
      if (llCitySelector == null) throw missing(view, R.id.llCitySelector);
      // The cast targets CitiesAutoCompleteTextView, so a layout that declares a different widget
      // class under this id throws ClassCastException here, not the missing-view
      // NullPointerException.
      CitiesAutoCompleteTextView autoCompleteTextView = (CitiesAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.auto_complete_text_view);
      if (autoCompleteTextView == null) throw missing(view, R.id.auto_complete_text_view);
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_indicator);
      if (loadingIndicator == null) throw missing(view, R.id.loading_indicator);
      TextView tvCitySelectorBack = (TextView) ViewBindings.findChildViewById(view, R.id.tvCitySelectorBack);
      if (tvCitySelectorBack == null) throw missing(view, R.id.tvCitySelectorBack);
      LinearLayout calculationHint = (LinearLayout) ViewBindings.findChildViewById(view, R.id.calculation_hint);
      if (calculationHint == null) throw missing(view, R.id.calculation_hint);
      TextView btnGotIt = (TextView) ViewBindings.findChildViewById(view, R.id.btn_got_it);
      if (btnGotIt == null) throw missing(view, R.id.btn_got_it);
      LinearLayout containerDate = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_date);
      if (containerDate == null) throw missing(view, R.id.container_date);
      TextView isoDate = (TextView) ViewBindings.findChildViewById(view, R.id.iso_date);
      if (isoDate == null) throw missing(view, R.id.iso_date);
      TextView islamicDate = (TextView) ViewBindings.findChildViewById(view, R.id.islamic_date);
      if (islamicDate == null) throw missing(view, R.id.islamic_date);
      FrameLayout flBigButton = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flBigButton);
      if (flBigButton == null) throw missing(view, R.id.flBigButton);
      ImageView ivSun = (ImageView) ViewBindings.findChildViewById(view, R.id.ivSun);
      if (ivSun == null) throw missing(view, R.id.ivSun);
      TextView nextNamazClock = (TextView) ViewBindings.findChildViewById(view, R.id.next_namaz_clock);
      if (nextNamazClock == null) throw missing(view, R.id.next_namaz_clock);
      TextView nextNamazAmPm = (TextView) ViewBindings.findChildViewById(view, R.id.next_namaz_am_pm);
      if (nextNamazAmPm == null) throw missing(view, R.id.next_namaz_am_pm);
      FrameLayout flHolidayDescriptionContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flHolidayDescriptionContainer);
      if (flHolidayDescriptionContainer == null) throw missing(view, R.id.flHolidayDescriptionContainer);
      TextView tvHolidayTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvHolidayTitle);
      if (tvHolidayTitle == null) throw missing(view, R.id.tvHolidayTitle);
      TextView tvHolidayDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tvHolidayDescription);
      if (tvHolidayDescription == null) throw missing(view, R.id.tvHolidayDescription);
      LinearLayout nextEvents = (LinearLayout) ViewBindings.findChildViewById(view, R.id.next_events);
      if (nextEvents == null) throw missing(view, R.id.next_events);
      LinearLayout nextEvent1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.next_event_1);
      if (nextEvent1 == null) throw missing(view, R.id.next_event_1);
      // These ids are spelled event_1name, event_1time and so on, with no underscore after the
      // digit, unlike next_event_1; the R.id names used here must match the layout exactly.
      TextView event1Name = (TextView) ViewBindings.findChildViewById(view, R.id.event_1name);
      if (event1Name == null) throw missing(view, R.id.event_1name);
      LinearLayout event1TimeBlock = (LinearLayout) ViewBindings.findChildViewById(view, R.id.event_1time_block);
      if (event1TimeBlock == null) throw missing(view, R.id.event_1time_block);
      TextView event1Time = (TextView) ViewBindings.findChildViewById(view, R.id.event_1time);
      if (event1Time == null) throw missing(view, R.id.event_1time);
      TextView event1Rakaats = (TextView) ViewBindings.findChildViewById(view, R.id.event_1rakaats);
      if (event1Rakaats == null) throw missing(view, R.id.event_1rakaats);
      // Only slot 1 has this lookup; slot 2 has no soon indicator id to find.
      TextView event1SoonIndicator = (TextView) ViewBindings.findChildViewById(view, R.id.event_1soon_indicator);
      if (event1SoonIndicator == null) throw missing(view, R.id.event_1soon_indicator);
      LinearLayout nextEvent2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.next_event_2);
      if (nextEvent2 == null) throw missing(view, R.id.next_event_2);
      TextView event2Name = (TextView) ViewBindings.findChildViewById(view, R.id.event_2name);
      if (event2Name == null) throw missing(view, R.id.event_2name);
      LinearLayout event2TimeBlock = (LinearLayout) ViewBindings.findChildViewById(view, R.id.event_2time_block);
      if (event2TimeBlock == null) throw missing(view, R.id.event_2time_block);
      TextView event2Time = (TextView) ViewBindings.findChildViewById(view, R.id.event_2time);
      if (event2Time == null) throw missing(view, R.id.event_2time);
      TextView event2Rakaats = (TextView) ViewBindings.findChildViewById(view, R.id.event_2rakaats);
      if (event2Rakaats == null) throw missing(view, R.id.event_2rakaats);
      FrameLayout showPrayedDays = (FrameLayout) ViewBindings.findChildViewById(view, R.id.show_prayed_days);
      if (showPrayedDays == null) throw missing(view, R.id.show_prayed_days);
      TextView textShowAll = (TextView) ViewBindings.findChildViewById(view, R.id.text_show_all);
      if (textShowAll == null) throw missing(view, R.id.text_show_all);
      FrameLayout containerPrayerDays = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_prayer_days);
      if (containerPrayerDays == null) throw missing(view, R.id.container_prayer_days);
      // The cast is to the AndroidX ViewPager2, so the layout must declare that class under this
      // id.
      ViewPager2 viewpagerPrayerDays = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewpager_prayer_days);
      if (viewpagerPrayerDays == null) throw missing(view, R.id.viewpager_prayer_days);
      LinearLayout buttonsPrayerDays = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttons_prayer_days);
      if (buttonsPrayerDays == null) throw missing(view, R.id.buttons_prayer_days);
      TextView buttonCancelOffsetEditing = (TextView) ViewBindings.findChildViewById(view, R.id.button_cancel_offset_editing);
      if (buttonCancelOffsetEditing == null) throw missing(view, R.id.button_cancel_offset_editing);
      TextView buttonSavePrayerOffset = (TextView) ViewBindings.findChildViewById(view, R.id.button_save_prayer_offset);
      if (buttonSavePrayerOffset == null) throw missing(view, R.id.button_save_prayer_offset);
      TextView buttonClosePrayerDays = (TextView) ViewBindings.findChildViewById(view, R.id.button_close_prayer_days);
      if (buttonClosePrayerDays == null) throw missing(view, R.id.button_close_prayer_days);
      // Passes the locals in constructor order; the root cast to FrameLayout happens here, after
      // every child lookup has succeeded, so a wrong root type surfaces only once all 45 ids are
      // found.
      return new DefaultModeFragmentBinding((FrameLayout) view, ivBackground, flCityName, containerCity, ivPlace, llLocation, tvLocation, tvCalculatedTime, ivAutodetect, ivMenu, llCitySelector, autoCompleteTextView, loadingIndicator, tvCitySelectorBack, calculationHint, btnGotIt, containerDate, isoDate, islamicDate, flBigButton, ivSun, nextNamazClock, nextNamazAmPm, flHolidayDescriptionContainer, tvHolidayTitle, tvHolidayDescription, nextEvents, nextEvent1, event1Name, event1TimeBlock, event1Time, event1Rakaats, event1SoonIndicator, nextEvent2, event2Name, event2TimeBlock, event2Time, event2Rakaats, showPrayedDays, textShowAll, containerPrayerDays, viewpagerPrayerDays, buttonsPrayerDays, buttonCancelOffsetEditing, buttonSavePrayerOffset, buttonClosePrayerDays);
   }

   /**
    * Builds the exception with the id's full resource name so the failure points at the exact id;
    * getResourceName itself throws Resources.NotFoundException for an id the resources do not
    * contain.
    */
   private static NullPointerException missing(View view, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Inflates with attachToRoot false so parent only supplies layout params, then adds the view by
    * hand when asked; bind therefore always receives the page root, and attachToParent true with a
    * null parent throws at addView.
    */
   public static DefaultModeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.default_mode_fragment, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   /**
    * With no parent, LayoutInflater does not apply the layout root's layout params; the caller
    * must attach the view itself.
    */
   public static DefaultModeFragmentBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
