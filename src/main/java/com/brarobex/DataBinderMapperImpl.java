/*
 * Maps this app's twelve data-binding layouts to their binding classes in both directions. A
 * static SparseIntArray turns each R.layout id into a small local id. getDataBinder switches on
 * that local id, checks the root view's tag against the layout's expected tag and constructs the
 * matching binding. getLayoutId goes the other way through a tag-keyed HashMap held in a nested
 * class. A layout left out of the lookup table or the switch makes getDataBinder return null, and
 * one left out of sKeys makes getLayoutId return 0. collectDependencies hands the binding
 * framework the library's base-adapters mapper to use alongside this one.
 */
package com.brarobex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.CoordinatorOnlyBinding;
import app.databinding.FavoritesContentBindingImpl;
import app.databinding.CalculationSettingsBinding;
import app.databinding.DialogFajrAlarmSoundBindingImpl;
import app.databinding.MenuSettingsBinding3;
import app.databinding.MenuSettingsBinding;
import app.databinding.MenuSettingsFragmentBindingImpl;
import app.databinding.NotificationSoundBinding;
import app.databinding.SalawatDialogBindingImpl;
import app.databinding.MenuSettingsBinding2;
import app.databinding.SoundSettingsBindingImpl;
import app.databinding.ThemeDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 12 without gaps and none is 0, because SparseIntArray.get returns 0
   * for a missing key; getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_DIALOGALDUHASETTINGS = 1;

  private static final int LAYOUT_DIALOGFAJRALARMSOUND = 2;

  private static final int LAYOUT_DIALOGPREADHANSETTINGS = 3;

  private static final int LAYOUT_DIALOGSELECTADHANSOUND = 4;

  private static final int LAYOUT_DIALOGSELECTAPPTHEME = 5;

  private static final int LAYOUT_DIALOGSETTINGSADHANSOUND = 6;

  private static final int LAYOUT_FRAGMENTFAVORITES = 7;

  private static final int LAYOUT_FRAGMENTFAVORITESCONTENT = 8;

  private static final int LAYOUT_LAYOUTCALCULATIONMETHODS = 9;

  private static final int LAYOUT_MENUSETTINGSFRAGMENT = 10;

  private static final int LAYOUT_SALAWATDIALOG = 11;

  private static final int LAYOUT_SETTINGS = 12;

  /**
   * Holds twelve entries, matching the initial capacity; keys are R.layout ids, values are the
   * local ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Filled once when the class initializes, before any getDataBinder call can read it. A new
    // layout needs a constant, a put here, a case in the switch and a tag in sKeys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_al_duha_settings, LAYOUT_DIALOGALDUHASETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fajr_alarm_sound, LAYOUT_DIALOGFAJRALARMSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pre_adhan_settings, LAYOUT_DIALOGPREADHANSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_adhan_sound, LAYOUT_DIALOGSELECTADHANSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_app_theme, LAYOUT_DIALOGSELECTAPPTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_settings_adhan_sound, LAYOUT_DIALOGSETTINGSADHANSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites_content, LAYOUT_FRAGMENTFAVORITESCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calculation_methods, LAYOUT_LAYOUTCALCULATIONMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_settings_fragment, LAYOUT_MENUSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.salawat_dialog, LAYOUT_SALAWATDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings, LAYOUT_SETTINGS);
  }

  /**
   * The app's layouts declare no binding variables, so no BR id is the app's own.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Returns a fresh one-element list holding the library's base-adapters mapper, so the binding
   * framework has that mapper alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout in three steps: R.layout id to local id, then a
   * tag check, then the constructor. Example: R.layout.salawat_dialog maps to 11, the root tag
   * must equal "layout/salawat_dialog_0", and the result is a new SalawatDialogBindingImpl. An id
   * outside the table maps to 0, and the method returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For any of the twelve layouts, a root with no tag fails here with RuntimeException, before
      // the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's tag ending in _0. Any other tag raises
      // IllegalArgumentException naming the layout and the tag received; for instance,
      // "layout/settings_1" under LAYOUT_SETTINGS.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGALDUHASETTINGS: {
          if("layout/dialog_al_duha_settings_0".equals(tag)) {
            return new MenuSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_al_duha_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFAJRALARMSOUND: {
          if("layout/dialog_fajr_alarm_sound_0".equals(tag)) {
            return new DialogFajrAlarmSoundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fajr_alarm_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREADHANSETTINGS: {
          if("layout/dialog_pre_adhan_settings_0".equals(tag)) {
            return new NotificationSoundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pre_adhan_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTADHANSOUND: {
          if("layout/dialog_select_adhan_sound_0".equals(tag)) {
            return new SoundSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_adhan_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTAPPTHEME: {
          if("layout/dialog_select_app_theme_0".equals(tag)) {
            return new ThemeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_app_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGSADHANSOUND: {
          if("layout/dialog_settings_adhan_sound_0".equals(tag)) {
            return new MenuSettingsBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_settings_adhan_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITES: {
          if("layout/fragment_favorites_0".equals(tag)) {
            return new CoordinatorOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITESCONTENT: {
          if("layout/fragment_favorites_content_0".equals(tag)) {
            return new FavoritesContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCALCULATIONMETHODS: {
          if("layout/layout_calculation_methods_0".equals(tag)) {
            return new CalculationSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_calculation_methods is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSETTINGSFRAGMENT: {
          if("layout/menu_settings_fragment_0".equals(tag)) {
            return new MenuSettingsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SALAWATDIALOG: {
          if("layout/salawat_dialog_0".equals(tag)) {
            return new SalawatDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for salawat_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGS: {
          if("layout/settings_0".equals(tag)) {
            return new MenuSettingsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the lookup table, since every case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null. For a known layout, the first view must
   * carry a tag or RuntimeException is thrown. Otherwise the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id; for example, "layout/settings_0" gives
   * R.layout.settings. An unknown tag, null included, finds no entry and yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder, so the tag table is built only when getLayoutId first reads sKeys, because
   * class initialization runs on first use. Its twelve tags mirror the twelve cases in
   * getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/dialog_al_duha_settings_0", com.brarobex.R.layout.dialog_al_duha_settings);
      sKeys.put("layout/dialog_fajr_alarm_sound_0", com.brarobex.R.layout.dialog_fajr_alarm_sound);
      sKeys.put("layout/dialog_pre_adhan_settings_0", com.brarobex.R.layout.dialog_pre_adhan_settings);
      sKeys.put("layout/dialog_select_adhan_sound_0", com.brarobex.R.layout.dialog_select_adhan_sound);
      sKeys.put("layout/dialog_select_app_theme_0", com.brarobex.R.layout.dialog_select_app_theme);
      sKeys.put("layout/dialog_settings_adhan_sound_0", com.brarobex.R.layout.dialog_settings_adhan_sound);
      sKeys.put("layout/fragment_favorites_0", com.brarobex.R.layout.fragment_favorites);
      sKeys.put("layout/fragment_favorites_content_0", com.brarobex.R.layout.fragment_favorites_content);
      sKeys.put("layout/layout_calculation_methods_0", com.brarobex.R.layout.layout_calculation_methods);
      sKeys.put("layout/menu_settings_fragment_0", com.brarobex.R.layout.menu_settings_fragment);
      sKeys.put("layout/salawat_dialog_0", com.brarobex.R.layout.salawat_dialog);
      sKeys.put("layout/settings_0", com.brarobex.R.layout.settings);
    }
  }
}
