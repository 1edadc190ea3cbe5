/*
 * Binds the main adhan dialog's five per-prayer label fields and its radio group to views found
 * under a source view, and clears them again on unbind. ButterKnife's findRequiredViewAsType fails
 * at once if an id is missing or the view has another type, so the dialog layout must contain all
 * six ids.
 */
package com.brarobex.ui.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarobex.R;

public class AdhanExpandedPreference$AdhanSoundMainDialog_ViewBinding implements Unbinder {
  private AdhanExpandedPreference.AdhanSoundMainDialog target;

  @UiThread
  public AdhanExpandedPreference$AdhanSoundMainDialog_ViewBinding(
      AdhanExpandedPreference.AdhanSoundMainDialog target) {
    // The dialog's decor view is the source, so the dialog content must already be installed;
    // AdhanSoundMainDialog binds only after super.onCreate for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdhanExpandedPreference$AdhanSoundMainDialog_ViewBinding(
      AdhanExpandedPreference.AdhanSoundMainDialog target, View source) {
    this.target = target;

    target.tvSelectedFajrAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedFajrAdhan, "field 'tvSelectedFajrAdhan'", TextView.class);
    target.tvSelectedDhuhrAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedDhuhrAdhan, "field 'tvSelectedDhuhrAdhan'", TextView.class);
    target.tvSelectedAsrAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedAsrAdhan, "field 'tvSelectedAsrAdhan'", TextView.class);
    target.tvSelectedMaghribAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedMaghribAdhan, "field 'tvSelectedMaghribAdhan'", TextView.class);
    target.tvSelectedIshaAdhan = Utils.findRequiredViewAsType(source, R.id.tvSelectedIshaAdhan, "field 'tvSelectedIshaAdhan'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rgAdhanGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdhanExpandedPreference.AdhanSoundMainDialog target = this.target;
    // A second unbind throws instead of clearing again, and target is nulled before the fields so
    // this binding keeps no reference to the dialog afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedFajrAdhan = null;
    target.tvSelectedDhuhrAdhan = null;
    target.tvSelectedAsrAdhan = null;
    target.tvSelectedMaghribAdhan = null;
    target.tvSelectedIshaAdhan = null;
    target.radioGroup = null;
  }
}
