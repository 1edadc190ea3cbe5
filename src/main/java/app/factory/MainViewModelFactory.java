package app.factory;

import app.settings.AzanPreferences;
import com.brarobex.general.services.restartWidget.WidgetRestartController;
import dagger.internal.Preconditions;

public final class MainViewModelFactory {
  public static WidgetRestartController provideWidgetRestartController(AzanPreferences azanPreferences) {
    // Returns what checkNotNullFromProvides yields for the controller that WidgetRestartModule builds from these
    // preferences.
    return Preconditions.checkNotNullFromProvides(WidgetRestartModule.INSTANCE.provideWidgetRestartController(azanPreferences));
  }
}
