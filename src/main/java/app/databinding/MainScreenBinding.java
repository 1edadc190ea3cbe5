/*
 * Wraps a main screen view tree that is already inflated, exposing each required child as a typed
 * final field and the root FrameLayout through getRoot. The only way in is bind. It looks up every
 * child id in a fixed order beneath the given root, then either builds the instance from all of
 * them or throws, naming the first id it could not find. Nothing changes after construction: every
 * field is assigned once and refers to a view in the caller's hierarchy, so the binding adds no
 * lifecycle of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarobex.R;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.FireworksOverlay;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * the concrete layout.
 */
public final class MainScreenBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to FrameLayout; the same object is also exposed as
   * rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared with the custom CitiesAutoCompleteTextView type, so bind fails with
   * ClassCastException if the view under that id belongs to an unrelated class.
   */
  @NonNull
  public final CitiesAutoCompleteTextView autoCompleteTextView;

  /**
   * Typed as TextView, like the other button-named fields below, so only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView btnGotIt;

  @NonNull
  public final TextView buttonCancelOffsetEditing;

  @NonNull
  public final TextView buttonClosePrayerDays;

  @NonNull
  public final TextView buttonSavePrayerOffset;

  /**
   * buttonsPrayerDays, calculationHint and the container fields are held as LinearLayout. If the
   * layout gives one of them another ViewGroup type, bind breaks at that assignment's cast.
   */
  @NonNull
  public final LinearLayout buttonsPrayerDays;

  @NonNull
  public final LinearLayout calculationHint;

  @NonNull
  public final LinearLayout containerCity;

  @NonNull
  public final LinearLayout containerDate;

  @NonNull
  public final LinearLayout containerPrayerDays;

  @NonNull
  public final RelativeLayout content;

  /**
   * The event1 fields and the event2 fields below form two parallel sets with identical view
   * types: name, rakaats, soon indicator and time as TextView, and a time block as LinearLayout.
   */
  @NonNull
  public final TextView event1Name;

  @NonNull
  public final TextView event1Rakaats;

  @NonNull
  public final TextView event1SoonIndicator;

  @NonNull
  public final TextView event1Time;

  @NonNull
  public final LinearLayout event1TimeBlock;

  @NonNull
  public final TextView event2Name;

  @NonNull
  public final TextView event2Rakaats;

  @NonNull
  public final TextView event2SoonIndicator;

  @NonNull
  public final TextView event2Time;

  @NonNull
  public final LinearLayout event2TimeBlock;

  /**
   * Custom FireworksOverlay type; like every field with a custom type, the view in the layout must
   * be that class or a subclass of it.
   */
  @NonNull
  public final FireworksOverlay fireworks;

  @NonNull
  public final FrameLayout flBigButton;

  @NonNull
  public final FrameLayout flCityName;

  /**
   * Has the fl prefix but is declared as RelativeLayout, unlike the FrameLayout fl fields around
   * it. bind checks the declared type, not the prefix.
   */
  @NonNull
  public final RelativeLayout flDefaultModeContainer;

  @NonNull
  public final FrameLayout flHolidayDescriptionContainer;

  @NonNull
  public final TextView islamicDate;

  @NonNull
  public final TextView isoDate;

  /**
   * The only AppCompatImageView here; the other image fields use the framework ImageView and
   * ImageButton types.
   */
  @NonNull
  public final AppCompatImageView ivAutodetect;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageButton ivMenu;

  @NonNull
  public final ImageView ivPlace;

  @NonNull
  public final ImageView ivSun;

  @NonNull
  public final LinearLayout llCitySelector;

  /**
   * Same object as rootView, not a separate child: bind fills it by casting the root rather than
   * by lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llShader;

  /**
   * nextEvent1 and nextEvent2 are RelativeLayout and nextEvents is a LinearLayout. bind locates
   * each by id on its own, so their nesting in the layout is not checked.
   */
  @NonNull
  public final RelativeLayout nextEvent1;

  @NonNull
  public final RelativeLayout nextEvent2;

  @NonNull
  public final LinearLayout nextEvents;

  @NonNull
  public final TextView nextNamazAmPm;

  @NonNull
  public final TextView nextNamazClock;

  @NonNull
  public final ProgressBar pbCityLoading;

  @NonNull
  public final FrameLayout showPrayedDays;

  @NonNull
  public final TextView textShowAll;

  @NonNull
  public final TextView tvCalculatedTime;

  @NonNull
  public final TextView tvCitySelectorBack;

  @NonNull
  public final TextView tvHolidayDescription;

  @NonNull
  public final TextView tvHolidayTitle;

  @NonNull
  public final TextView tvLocation;

  /**
   * Last lookup in bind; if only this id is missing, every earlier lookup has already run before
   * the exception.
   */
  @NonNull
  public final ViewPager2 viewpagerPrayerDays;

  /**
   * Private, so instances come only from bind. Many parameters share the TextView or LinearLayout
   * type, so swapping two arguments in the call inside bind would still compile and silently wire
   * the wrong view to a field. The parameter order must match that call exactly.
   */
  private MainScreenBinding(@NonNull FrameLayout rootView,
      @NonNull CitiesAutoCompleteTextView autoCompleteTextView, @NonNull TextView btnGotIt,
      @NonNull TextView buttonCancelOffsetEditing, @NonNull TextView buttonClosePrayerDays,
      @NonNull TextView buttonSavePrayerOffset, @NonNull LinearLayout buttonsPrayerDays,
      @NonNull LinearLayout calculationHint, @NonNull LinearLayout containerCity,
      @NonNull LinearLayout containerDate, @NonNull LinearLayout containerPrayerDays,
      @NonNull RelativeLayout content, @NonNull TextView event1Name, @NonNull TextView event1Rakaats,
      @NonNull TextView event1SoonIndicator, @NonNull TextView event1Time,
      @NonNull LinearLayout event1TimeBlock, @NonNull TextView event2Name,
      @NonNull TextView event2Rakaats, @NonNull TextView event2SoonIndicator,
      @NonNull TextView event2Time, @NonNull LinearLayout event2TimeBlock,
      @NonNull FireworksOverlay fireworks, @NonNull FrameLayout flBigButton,
      @NonNull FrameLayout flCityName, @NonNull RelativeLayout flDefaultModeContainer,
      @NonNull FrameLayout flHolidayDescriptionContainer, @NonNull TextView islamicDate,
      @NonNull TextView isoDate, @NonNull AppCompatImageView ivAutodetect,
      @NonNull ImageView ivBackground, @NonNull ImageButton ivMenu, @NonNull ImageView ivPlace,
      @NonNull ImageView ivSun, @NonNull LinearLayout llCitySelector,
      @NonNull FrameLayout rootContainer, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llShader, @NonNull RelativeLayout nextEvent1,
      @NonNull RelativeLayout nextEvent2, @NonNull LinearLayout nextEvents,
      @NonNull TextView nextNamazAmPm, @NonNull TextView nextNamazClock,
      @NonNull ProgressBar pbCityLoading, @NonNull FrameLayout showPrayedDays,
      @NonNull TextView textShowAll, @NonNull TextView tvCalculatedTime,
      @NonNull TextView tvCitySelectorBack, @NonNull TextView tvHolidayDescription,
      @NonNull TextView tvHolidayTitle, @NonNull TextView tvLocation,
      @NonNull ViewPager2 viewpagerPrayerDays) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // tested every lookup first.
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.btnGotIt = btnGotIt;
    this.buttonCancelOffsetEditing = buttonCancelOffsetEditing;
    this.buttonClosePrayerDays = buttonClosePrayerDays;
    this.buttonSavePrayerOffset = buttonSavePrayerOffset;
    this.buttonsPrayerDays = buttonsPrayerDays;
    this.calculationHint = calculationHint;
    this.containerCity = containerCity;
    this.containerDate = containerDate;
    this.containerPrayerDays = containerPrayerDays;
    this.content = content;
    this.event1Name = event1Name;
    this.event1Rakaats = event1Rakaats;
    this.event1SoonIndicator = event1SoonIndicator;
    this.event1Time = event1Time;
    this.event1TimeBlock = event1TimeBlock;
    this.event2Name = event2Name;
    this.event2Rakaats = event2Rakaats;
    this.event2SoonIndicator = event2SoonIndicator;
    this.event2Time = event2Time;
    this.event2TimeBlock = event2TimeBlock;
    this.fireworks = fireworks;
    this.flBigButton = flBigButton;
    this.flCityName = flCityName;
    this.flDefaultModeContainer = flDefaultModeContainer;
    this.flHolidayDescriptionContainer = flHolidayDescriptionContainer;
    this.islamicDate = islamicDate;
    this.isoDate = isoDate;
    this.ivAutodetect = ivAutodetect;
    this.ivBackground = ivBackground;
    this.ivMenu = ivMenu;
    this.ivPlace = ivPlace;
    this.ivSun = ivSun;
    this.llCitySelector = llCitySelector;
    this.rootContainer = rootContainer;
    this.llLocation = llLocation;
    this.llShader = llShader;
    this.nextEvent1 = nextEvent1;
    this.nextEvent2 = nextEvent2;
    this.nextEvents = nextEvents;
    this.nextNamazAmPm = nextNamazAmPm;
    this.nextNamazClock = nextNamazClock;
    this.pbCityLoading = pbCityLoading;
    this.showPrayedDays = showPrayedDays;
    this.textShowAll = textShowAll;
    this.tvCalculatedTime = tvCalculatedTime;
    this.tvCitySelectorBack = tvCitySelectorBack;
    this.tvHolidayDescription = tvHolidayDescription;
    this.tvHolidayTitle = tvHolidayTitle;
    this.tvLocation = tvLocation;
    this.viewpagerPrayerDays = viewpagerPrayerDays;
  }

  /**
   * Returns the same FrameLayout passed to bind, narrowed from View through the covariant override
   * of the ViewBinding method.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the root of an inflated main screen layout and returns a binding only if every required
   * child is present. ViewBindings.findChildViewById searches the root's children rather than the
   * root itself, so an id set only on the root is not found. Each result type is inferred from its
   * local variable, so a view of the wrong class throws ClassCastException at that assignment.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails it still names that id, and the error
    // message after the block reports it.
    int id;
    // Labeled block used as a forward jump: each break skips straight to the error path below, and
    // only the return at the end of the block avoids it. For example, if R.id.btn_got_it is
    // absent, autoCompleteTextView is found, id is set to R.id.btn_got_it, and that lookup returns
    // null. The break then leaves id at that value for the message.
    missingId: {
      id = R.id.autoCompleteTextView;
      // The first required view. If the root is not a ViewGroup, this lookup returns null, so bind
      // reports this id even though the real problem is the root.
      CitiesAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.btn_got_it;
      TextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.button_cancel_offset_editing;
      TextView buttonCancelOffsetEditing = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelOffsetEditing == null) {
        break missingId;
      }

      id = R.id.button_close_prayer_days;
      TextView buttonClosePrayerDays = ViewBindings.findChildViewById(rootView, id);
      if (buttonClosePrayerDays == null) {
        break missingId;
      }

      id = R.id.button_save_prayer_offset;
      TextView buttonSavePrayerOffset = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavePrayerOffset == null) {
        break missingId;
      }

      id = R.id.buttons_prayer_days;
      LinearLayout buttonsPrayerDays = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPrayerDays == null) {
        break missingId;
      }

      id = R.id.calculation_hint;
      LinearLayout calculationHint = ViewBindings.findChildViewById(rootView, id);
      if (calculationHint == null) {
        break missingId;
      }

      id = R.id.container_city;
      LinearLayout containerCity = ViewBindings.findChildViewById(rootView, id);
      if (containerCity == null) {
        break missingId;
      }

      id = R.id.container_date;
      LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }

      id = R.id.container_prayer_days;
      LinearLayout containerPrayerDays = ViewBindings.findChildViewById(rootView, id);
      if (containerPrayerDays == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.event_1_name;
      TextView event1Name = ViewBindings.findChildViewById(rootView, id);
      if (event1Name == null) {
        break missingId;
      }

      id = R.id.event1_rakaats;
      TextView event1Rakaats = ViewBindings.findChildViewById(rootView, id);
      if (event1Rakaats == null) {
        break missingId;
      }

      id = R.id.event1_soon_indicator;
      TextView event1SoonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (event1SoonIndicator == null) {
        break missingId;
      }

      id = R.id.event_1_time;
      TextView event1Time = ViewBindings.findChildViewById(rootView, id);
      if (event1Time == null) {
        break missingId;
      }

      id = R.id.event_1_time_block;
      LinearLayout event1TimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (event1TimeBlock == null) {
        break missingId;
      }

      id = R.id.event_2_name;
      TextView event2Name = ViewBindings.findChildViewById(rootView, id);
      if (event2Name == null) {
        break missingId;
      }

      id = R.id.event2_rakaats;
      TextView event2Rakaats = ViewBindings.findChildViewById(rootView, id);
      if (event2Rakaats == null) {
        break missingId;
      }

      id = R.id.event2_soon_indicator;
      TextView event2SoonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (event2SoonIndicator == null) {
        break missingId;
      }

      id = R.id.event_2_time;
      TextView event2Time = ViewBindings.findChildViewById(rootView, id);
      if (event2Time == null) {
        break missingId;
      }

      id = R.id.event_2_time_block;
      LinearLayout event2TimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (event2TimeBlock == null) {
        break missingId;
      }

      id = R.id.fireworks;
      FireworksOverlay fireworks = ViewBindings.findChildViewById(rootView, id);
      if (fireworks == null) {
        break missingId;
      }

      id = R.id.flBigButton;
      FrameLayout flBigButton = ViewBindings.findChildViewById(rootView, id);
      if (flBigButton == null) {
        break missingId;
      }

      id = R.id.flCityName;
      FrameLayout flCityName = ViewBindings.findChildViewById(rootView, id);
      if (flCityName == null) {
        break missingId;
      }

      id = R.id.flDefaultModeContainer;
      RelativeLayout flDefaultModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDefaultModeContainer == null) {
        break missingId;
      }

      id = R.id.flHolidayDescriptionContainer;
      FrameLayout flHolidayDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHolidayDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.islamic_date;
      TextView islamicDate = ViewBindings.findChildViewById(rootView, id);
      if (islamicDate == null) {
        break missingId;
      }

      id = R.id.iso_date;
      TextView isoDate = ViewBindings.findChildViewById(rootView, id);
      if (isoDate == null) {
        break missingId;
      }

      id = R.id.ivAutodetect;
      AppCompatImageView ivAutodetect = ViewBindings.findChildViewById(rootView, id);
      if (ivAutodetect == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageButton ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPlace;
      ImageView ivPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivPlace == null) {
        break missingId;
      }

      id = R.id.ivSun;
      ImageView ivSun = ViewBindings.findChildViewById(rootView, id);
      if (ivSun == null) {
        break missingId;
      }

      id = R.id.llCitySelector;
      LinearLayout llCitySelector = ViewBindings.findChildViewById(rootView, id);
      if (llCitySelector == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup because the child search never returns the
      // root itself. The cast sits in the middle of the sequence, so a root that is not a
      // FrameLayout raises ClassCastException only when every earlier lookup succeeded; a missing
      // earlier id raises the NullPointerException first.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // Lookups resume after the cast. Their order decides which id is reported when several are
      // absent, since only the first failure is named.
      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llShader;
      LinearLayout llShader = ViewBindings.findChildViewById(rootView, id);
      if (llShader == null) {
        break missingId;
      }

      id = R.id.next_event1;
      RelativeLayout nextEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (nextEvent1 == null) {
        break missingId;
      }

      id = R.id.next_event2;
      RelativeLayout nextEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (nextEvent2 == null) {
        break missingId;
      }

      id = R.id.next_events;
      LinearLayout nextEvents = ViewBindings.findChildViewById(rootView, id);
      if (nextEvents == null) {
        break missingId;
      }

      id = R.id.next_namaz_am_pm;
      TextView nextNamazAmPm = ViewBindings.findChildViewById(rootView, id);
      if (nextNamazAmPm == null) {
        break missingId;
      }

      id = R.id.next_namaz_clock;
      TextView nextNamazClock = ViewBindings.findChildViewById(rootView, id);
      if (nextNamazClock == null) {
        break missingId;
      }

      id = R.id.pbCityLoading;
      ProgressBar pbCityLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCityLoading == null) {
        break missingId;
      }

      id = R.id.show_prayed_days;
      FrameLayout showPrayedDays = ViewBindings.findChildViewById(rootView, id);
      if (showPrayedDays == null) {
        break missingId;
      }

      id = R.id.text_show_all;
      TextView textShowAll = ViewBindings.findChildViewById(rootView, id);
      if (textShowAll == null) {
        break missingId;
      }

      id = R.id.tvCalculatedTime;
      TextView tvCalculatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculatedTime == null) {
        break missingId;
      }

      id = R.id.tvCitySelectorBack;
      TextView tvCitySelectorBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCitySelectorBack == null) {
        break missingId;
      }

      id = R.id.tvHolidayDescription;
      TextView tvHolidayDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayDescription == null) {
        break missingId;
      }

      id = R.id.tvHolidayTitle;
      TextView tvHolidayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayTitle == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.viewpager_prayer_days;
      ViewPager2 viewpagerPrayerDays = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPrayerDays == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The arguments follow the constructor's
      // parameter order, with rootContainer placed between llCitySelector and llLocation where the
      // constructor expects it.
      return new MainScreenBinding((FrameLayout) rootView, autoCompleteTextView, btnGotIt,
          buttonCancelOffsetEditing, buttonClosePrayerDays, buttonSavePrayerOffset, buttonsPrayerDays,
          calculationHint, containerCity, containerDate, containerPrayerDays, content, event1Name,
          event1Rakaats, event1SoonIndicator, event1Time, event1TimeBlock, event2Name, event2Rakaats,
          event2SoonIndicator, event2Time, event2TimeBlock, fireworks, flBigButton, flCityName,
          flDefaultModeContainer, flHolidayDescriptionContainer, islamicDate, isoDate, ivAutodetect,
          ivBackground, ivMenu, ivPlace, ivSun, llCitySelector, rootContainer, llLocation, llShader,
          nextEvent1, nextEvent2, nextEvents, nextNamazAmPm, nextNamazClock, pbCityLoading,
          showPrayedDays, textShowAll, tvCalculatedTime, tvCitySelectorBack, tvHolidayDescription,
          tvHolidayTitle, tvLocation, viewpagerPrayerDays);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form, and it throws Resources.NotFoundException itself if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a NullPointerException whose message carries the resource name, so nothing is
    // returned and no partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
