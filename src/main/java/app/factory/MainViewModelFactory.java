package app.factory;

import app.settings.AzanPreferences;
import com.brarobex.general.services.restartWidget.WidgetRestartController;
import jd.a_2;
import mc.d_2;

public final class MainViewModelFactory implements a_2 {
  public static WidgetRestartController provideWidgetRestartController(AzanPreferences azanPreferences) {
    // Returns whatever d_2.d yields for the controller that WidgetRestartModule builds from these
    // preferences.
    return d_2.d(WidgetRestartModule.INSTANCE.provideWidgetRestartController(azanPreferences));
  }
}
