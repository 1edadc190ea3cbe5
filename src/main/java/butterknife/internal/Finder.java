/*
 * Looks up a view by id in a source that may be a View, an Activity or a Dialog, with each
 * constant casting the source to its own type. findRequiredViewAsType builds on findOptionalView:
 * it turns a missing view into an exception and casts a found one to the requested class.
 */
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** ButterKnife 8.0-8.2's view lookup (8.8.1 has Utils instead), kept for the older _ViewBinder classes. */
public enum Finder {
  VIEW {
    // A source of another type makes this cast throw ClassCastException.
    @Override public View findOptionalView(Object source, int id) {
      return ((View) source).findViewById(id);
    }
  },
  ACTIVITY {
    @Override public View findOptionalView(Object source, int id) {
      return ((Activity) source).findViewById(id);
    }
  },
  DIALOG {
    @Override public View findOptionalView(Object source, int id) {
      return ((Dialog) source).findViewById(id);
    }
  };

  public abstract View findOptionalView(Object source, int id);

  /**
   * who only names the binding target in the error message; cls.cast throws when the found view is
   * not of type cls.
   */
  public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
    View view = findOptionalView(source, id);
    if (view == null) {
      throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
    }
    return cls.cast(view);
  }
}
