/*
 * Supplies a fixed, fully qualified class name string for the main view model.
 */
package app.main;

public final class MainViewModelNames {
  public static String provide() {
    return "com.brarobex.page.main.MainViewModel";
  }
}
