/*
 * Binds the compass screen layout to typed fields. bind takes a root that is already inflated and
 * looks up twenty views by id in a fixed order. It then either builds an instance holding all of
 * them, with the root kept as a FrameLayout, or throws a NullPointerException naming the first id
 * it could not find. Lookup order, constructor parameter order and the argument order of the final
 * call all match, so any change to the list must be made in all three places.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.brarobex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once through bind, so an instance never changes which views it
 * holds.
 */
public final class CompassFragmentBinding implements ViewBinding {
   public final AppCompatImageView compassArrow;
   public final AppCompatTextView compassInfo;
   /**
    * A ConstraintLayout found by id inside the layout, separate from rootView, which is the outer
    * FrameLayout.
    */
   public final ConstraintLayout compassRoot;
   public final CircularRevealCardView compassWarningCard;
   public final ExtendedFloatingActionButton calibrateFab;
   public final AppCompatImageView compassShortcutCompassButton;
   public final FrameLayout mapContainer;
   public final ExtendedFloatingActionButton mapModeFab;
   public final MaterialButton mapButton;
   public final ImageButton menuButton;
   public final FrameLayout panoramaContainer;
   public final AppCompatTextView qiblaDegrees;
   public final AppCompatTextView qiblaDirection;
   public final AppCompatTextView qiblaNearText;
   public final AppCompatTextView qiblaToolbar;
   /**
    * The view passed to bind and returned by getRoot; it is cast to FrameLayout only once every
    * lookup has succeeded.
    */
   private final FrameLayout rootView;
   public final AppCompatImageView strongFieldIcon;
   public final AppCompatTextView strongFieldText;
   public final AppCompatTextView strongFieldTitle;
   public final ProgressBar updatingLoader;
   public final AppCompatTextView yourDegrees;

   /**
    * Parameters follow lookup order, not field order. Many share a type (eight AppCompatTextView,
    * three AppCompatImageView, three FrameLayout counting the root, two
    * ExtendedFloatingActionButton), so swapping two of the same type still compiles and silently
    * binds the wrong views.
    */
   private CompassFragmentBinding(FrameLayout rootView, AppCompatImageView compassShortcutCompassButton, MaterialButton mapButton, ImageButton menuButton, CircularRevealCardView compassWarningCard, AppCompatImageView compassArrow, AppCompatTextView compassInfo, ConstraintLayout compassRoot, ExtendedFloatingActionButton calibrateFab, ExtendedFloatingActionButton mapModeFab, AppCompatImageView strongFieldIcon, ProgressBar updatingLoader, FrameLayout mapContainer, FrameLayout panoramaContainer, AppCompatTextView qiblaDegrees, AppCompatTextView qiblaDirection, AppCompatTextView qiblaNearText, AppCompatTextView qiblaToolbar, AppCompatTextView strongFieldText, AppCompatTextView strongFieldTitle, AppCompatTextView yourDegrees) {
      this.rootView = rootView;
      this.compassShortcutCompassButton = compassShortcutCompassButton;
      this.mapButton = mapButton;
      this.menuButton = menuButton;
      this.compassWarningCard = compassWarningCard;
      this.compassArrow = compassArrow;
      this.compassInfo = compassInfo;
      this.compassRoot = compassRoot;
      this.calibrateFab = calibrateFab;
      this.mapModeFab = mapModeFab;
      this.strongFieldIcon = strongFieldIcon;
      this.updatingLoader = updatingLoader;
      this.mapContainer = mapContainer;
      this.panoramaContainer = panoramaContainer;
      this.qiblaDegrees = qiblaDegrees;
      this.qiblaDirection = qiblaDirection;
      this.qiblaNearText = qiblaNearText;
      this.qiblaToolbar = qiblaToolbar;
      this.strongFieldText = strongFieldText;
      this.strongFieldTitle = strongFieldTitle;
      this.yourDegrees = yourDegrees;
   }

   @Override
   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Each view is found by id and cast to its field type, so a view that has the right id but a
    * different class throws ClassCastException at the cast instead of the missing-view message.
    */
   public static CompassFragmentBinding bind(View view) {
      // Holds the id of the view looked up last, reported if it is missing.
      int missingId = R.id.button_compass_shortcut;
      // First of twenty nested checks; each level runs only when every earlier view was found, so
      // when several ids are absent only the earliest one in this order is reported.
      AppCompatImageView compassShortcutCompassButton = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.button_compass_shortcut);
      if(compassShortcutCompassButton != null) {
         // missingId moves ahead before each lookup: if button_compass_shortcut is found but
         // button_map is not, the throw at the end names button_map.
         missingId = R.id.button_map;
         MaterialButton mapButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.button_map);
         if(mapButton != null) {
            missingId = R.id.button_menu;
            ImageButton menuButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.button_menu);
            if(menuButton != null) {
               missingId = R.id.card_compass_warning;
               // Cast to CircularRevealCardView, so a card of another class with this id fails the
               // cast rather than the null check.
               CircularRevealCardView compassWarningCard = (CircularRevealCardView)ViewBindings.findChildViewById(view, R.id.card_compass_warning);
               if(compassWarningCard != null) {
                  missingId = R.id.compass_arrow;
                  AppCompatImageView compassArrow = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.compass_arrow);
                  if(compassArrow != null) {
                     missingId = R.id.compass_info;
                     AppCompatTextView compassInfo = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.compass_info);
                     if(compassInfo != null) {
                        missingId = R.id.compass_root;
                        ConstraintLayout compassRoot = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.compass_root);
                        if(compassRoot != null) {
                           missingId = R.id.fab_calibrate;
                           // The two extended floating buttons share a type; fab_calibrate must
                           // stay before fab_map_mode to line up with the calibrateFab and
                           // mapModeFab parameters.
                           ExtendedFloatingActionButton calibrateFab = (ExtendedFloatingActionButton)ViewBindings.findChildViewById(view, R.id.fab_calibrate);
                           if(calibrateFab != null) {
                              missingId = R.id.fab_map_mode;
                              ExtendedFloatingActionButton mapModeFab = (ExtendedFloatingActionButton)ViewBindings.findChildViewById(view, R.id.fab_map_mode);
                              if(mapModeFab != null) {
                                 missingId = R.id.icon_strong_field;
                                 AppCompatImageView strongFieldIcon = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.icon_strong_field);
                                 if(strongFieldIcon != null) {
                                    missingId = R.id.loader_updating;
                                    // A ProgressBar lookup, so a different widget with id
                                    // loader_updating fails the cast rather than reaching the
                                    // missing-view message.
                                    ProgressBar updatingLoader = (ProgressBar)ViewBindings.findChildViewById(view, R.id.loader_updating);
                                    if(updatingLoader != null) {
                                       missingId = R.id.map_container;
                                       // mapContainer and panoramaContainer are both FrameLayout,
                                       // and their order here must match the constructor, where
                                       // mapContainer comes first.
                                       FrameLayout mapContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.map_container);
                                       if(mapContainer != null) {
                                          missingId = R.id.panorama_container;
                                          FrameLayout panoramaContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.panorama_container);
                                          if(panoramaContainer != null) {
                                             missingId = R.id.qibla_degrees;
                                             // Seven AppCompatTextView lookups now follow one
                                             // another; their order must match the constructor
                                             // parameters from qiblaDegrees through yourDegrees
                                             // exactly.
                                             AppCompatTextView qiblaDegrees = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.qibla_degrees);
                                             if(qiblaDegrees != null) {
                                                missingId = R.id.qibla_direction;
                                                AppCompatTextView qiblaDirection = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.qibla_direction);
                                                if(qiblaDirection != null) {
                                                   missingId = R.id.qibla_near_text;
                                                   AppCompatTextView qiblaNearText = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.qibla_near_text);
                                                   if(qiblaNearText != null) {
                                                      missingId = R.id.qibla_toolbar;
                                                      AppCompatTextView qiblaToolbar = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.qibla_toolbar);
                                                      if(qiblaToolbar != null) {
                                                         missingId = R.id.text_strong_field;
                                                         AppCompatTextView strongFieldText = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.text_strong_field);
                                                         if(strongFieldText != null) {
                                                            missingId = R.id.title_strong_field;
                                                            AppCompatTextView strongFieldTitle = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_strong_field);
                                                            if(strongFieldTitle != null) {
                                                               missingId = R.id.your_degrees;
                                                               // Last lookup: a layout that has every earlier id
                                                               // but lacks your_degrees still fails, with
                                                               // your_degrees in the message.
                                                               AppCompatTextView yourDegrees = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.your_degrees);
                                                               if(yourDegrees != null) {
                                                                  // Reached only with all twenty views non-null; the
                                                                  // root cast happens here, so a root that is not a
                                                                  // FrameLayout throws ClassCastException even after
                                                                  // every lookup succeeds.
                                                                  return new CompassFragmentBinding((FrameLayout)view, compassShortcutCompassButton, mapButton, menuButton, compassWarningCard, compassArrow, compassInfo, compassRoot, calibrateFab, mapModeFab, strongFieldIcon, updatingLoader, mapContainer, panoramaContainer, qiblaDegrees, qiblaDirection, qiblaNearText, qiblaToolbar, strongFieldText, strongFieldTitle, yourDegrees);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when any check above fails; getResourceName turns the int id held in missingId
      // into its resource name for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
