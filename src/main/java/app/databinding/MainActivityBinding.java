/*
 * Holds typed references to the views of the main activity layout, whose root is a
 * SwipeableLayout. inflate builds the layout and hands it to bind. bind looks up each required id
 * below the root in a fixed order and builds the binding only when all of them are found. The
 * first missing id is turned into its resource name and thrown as a NullPointerException, so ids
 * after it are never checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.brarobex.R;
import com.brarobex.view.custom.CitiesAutoCompleteTextView;
import com.brarobex.view.custom.SwipeableLayout;

/**
 * LayoutBinding for R.layout.main_activity.
 */
public final class MainActivityBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Same object as swipeLayout; getRoot returns it.
   */
  private final SwipeableLayout rootView;

  public final CitiesAutoCompleteTextView cityInput;

  /**
   * The indicator fields are typed as plain View, so any view class under those ids is accepted.
   */
  public final View beadsIndicator;

  public final AppCompatButton skipButton;

  public final AppCompatButton tryAgainButton;

  public final View compassIndicator;

  public final View defaultIndicator;

  public final FragmentContainerView fragmentContainer;

  public final LinearLayout citySelectorLayout;

  public final LinearLayout indicatorsLayout;

  public final LottieAnimationView loadingAnimation;

  /**
   * loadingAnimation, loadingTitle and loadingSummary are found by their own ids rather than
   * through this container.
   */
  public final ConstraintLayout loadingContainer;

  public final AppCompatTextView loadingSummary;

  public final AppCompatTextView loadingTitle;

  public final ProgressBar cityLoadingProgress;

  public final ViewPager prayerModesPager;

  public final SwipeableLayout swipeLayout;

  public final View tahajjudIndicator;

  /**
   * A plain TextView, unlike the AppCompatTextView fields, so the cast in bind expects only that
   * class.
   */
  public final TextView citySelectorBack;

  private MainActivityBinding(SwipeableLayout rootView,
      CitiesAutoCompleteTextView cityInput, View beadsIndicator,
      AppCompatButton skipButton, AppCompatButton tryAgainButton,
      View compassIndicator, View defaultIndicator,
      FragmentContainerView fragmentContainer, LinearLayout citySelectorLayout,
      LinearLayout indicatorsLayout, LottieAnimationView loadingAnimation,
      ConstraintLayout loadingContainer, AppCompatTextView loadingSummary,
      AppCompatTextView loadingTitle, ProgressBar cityLoadingProgress,
      ViewPager prayerModesPager, SwipeableLayout swipeLayout,
      View tahajjudIndicator, TextView citySelectorBack) {
    this.rootView = rootView;
    this.cityInput = cityInput;
    this.beadsIndicator = beadsIndicator;
    this.skipButton = skipButton;
    this.tryAgainButton = tryAgainButton;
    this.compassIndicator = compassIndicator;
    this.defaultIndicator = defaultIndicator;
    this.fragmentContainer = fragmentContainer;
    this.citySelectorLayout = citySelectorLayout;
    this.indicatorsLayout = indicatorsLayout;
    this.loadingAnimation = loadingAnimation;
    this.loadingContainer = loadingContainer;
    this.loadingSummary = loadingSummary;
    this.loadingTitle = loadingTitle;
    this.cityLoadingProgress = cityLoadingProgress;
    this.prayerModesPager = prayerModesPager;
    this.swipeLayout = swipeLayout;
    this.tahajjudIndicator = tahajjudIndicator;
    this.citySelectorBack = citySelectorBack;
  }

  public SwipeableLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root is built without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand keeps the inflated root as
    // the value handed to bind; a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView, so the root's own id never matches and the root is taken by
   * cast instead.
   */
  public static MainActivityBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves the failing
    // id for the error message.
    missingId: {
      id = R.id.actvCityNameMain;
      // A null result casts without error and is caught by the check below; a view of the wrong
      // class throws ClassCastException instead.
      CitiesAutoCompleteTextView cityInput = (CitiesAutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.beads_frag_indicator;
      View beadsIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (beadsIndicator == null) {
        break missingId;
      }

      id = R.id.button_skip;
      AppCompatButton skipButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      AppCompatButton tryAgainButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.compass_frag_indicator;
      View compassIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (compassIndicator == null) {
        break missingId;
      }

      id = R.id.default_frag_indicator;
      View defaultIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defaultIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.llCitySelectorMain;
      LinearLayout citySelectorLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (citySelectorLayout == null) {
        break missingId;
      }

      id = R.id.llIndicators;
      LinearLayout indicatorsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (indicatorsLayout == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      // The animation view is required like the others; a layout without it makes bind fail.
      LottieAnimationView loadingAnimation = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_summary;
      AppCompatTextView loadingSummary = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingSummary == null) {
        break missingId;
      }

      id = R.id.loading_title;
      AppCompatTextView loadingTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.pbCityLoadingMain;
      ProgressBar cityLoadingProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityLoadingProgress == null) {
        break missingId;
      }

      id = R.id.prayerModesViewPager;
      ViewPager prayerModesPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prayerModesPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a SwipeableLayout throws
      // ClassCastException even though every earlier lookup succeeded.
      SwipeableLayout swipeLayout = (SwipeableLayout) rootView;

      id = R.id.tahajjud_frag_indicator;
      View tahajjudIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      // Looked up after the root cast, so a wrong root type is reported before a missing indicator
      // with this id.
      if (tahajjudIndicator == null) {
        break missingId;
      }

      id = R.id.tvCitySelectorBackMain;
      TextView citySelectorBack = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (citySelectorBack == null) {
        break missingId;
      }

      // rootView and swipeLayout are passed as the same instance, so both fields refer to the
      // root.
      return new MainActivityBinding((SwipeableLayout) rootView, cityInput, beadsIndicator,
          skipButton, tryAgainButton, compassIndicator, defaultIndicator, fragmentContainer,
          citySelectorLayout, indicatorsLayout, loadingAnimation, loadingContainer, loadingSummary,
          loadingTitle, cityLoadingProgress, prayerModesPager, swipeLayout, tahajjudIndicator,
          citySelectorBack);
    }
    // getResourceName gives the qualified name of the id that failed; no binding is built on this
    // path, so callers get an exception, never a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
