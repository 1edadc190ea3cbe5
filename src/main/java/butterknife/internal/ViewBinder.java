package butterknife.internal;

import butterknife.Unbinder;

/** ButterKnife 8.0-8.2's binder interface (gone in 8.8.1), kept for the older _ViewBinder classes. */
public interface ViewBinder<T> {
  Unbinder bind(Finder finder, T target, Object source);
}
