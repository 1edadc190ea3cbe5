/*
 * Disposable whose state is its AtomicReference value: non-null means live, null means disposed,
 * and dispose passes the old value to onDisposed.
 */
package rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
  ReferenceDisposable(T value) {
    super(ObjectHelper.requireNonNull(value, "value is null"));
  }

  public final boolean isDisposed() {
    return get() == null;
  }

  @Override
  public final void dispose() {
    // The get check skips the write when already disposed. getAndSet gives the non-null value to
    // only one of several racing calls, so onDisposed runs at most once.
    if (get() != null) {
      T value = getAndSet(null);
      if (value != null) {
        onDisposed(value);
      }
    }
  }

  protected abstract void onDisposed(T value);
}
