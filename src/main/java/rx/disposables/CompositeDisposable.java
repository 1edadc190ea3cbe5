/*
 * Thread-safe container that holds disposables in a set and disposes them together. The volatile
 * disposed flag is checked once without the lock and again inside synchronized(this), so add,
 * delete and dispose agree on state. After dispose the set is dropped, and any later add disposes
 * its argument at once. remove detaches and disposes a member, while delete only detaches it.
 */
package rx.disposables;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

  /**
   * Created on first add and set to null by dispose; it is read and written only under the lock.
   */
  OpenHashSet<Disposable> disposables;

  /**
   * volatile so the unlocked fast-path checks see a dispose made on another thread.
   */
  volatile boolean disposed;

  public CompositeDisposable() {}

  @Override
  public boolean remove(Disposable disposable) {
    // Returns false, without disposing, for a member that is absent or for a container that is
    // already disposed.
    if (delete(disposable)) {
      disposable.dispose();
      return true;
    }
    return false;
  }

  @Override
  public boolean add(Disposable disposable) {
    ObjectHelper.requireNonNull(disposable, "disposable is null");

    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          OpenHashSet<Disposable> set = disposables;
          if (set == null) {
            set = new OpenHashSet<>();
            disposables = set;
          }
          set.add(disposable);
          return true;
        }
      }
    }

    // Reached only once the container is disposed: the argument is released here instead of being
    // kept, and false reports that it was not added.
    disposable.dispose();
    return false;
  }

  @Override
  public boolean delete(Disposable disposable) {
    ObjectHelper.requireNonNull(disposable, "disposables is null");
    if (disposed) {
      return false;
    }

    synchronized (this) {
      if (disposed) {
        return false;
      }

      OpenHashSet<Disposable> set = disposables;
      // A null set means nothing was ever added, so there is nothing to remove.
      if (set == null || !set.remove(disposable)) {
        return false;
      }
    }

    return true;
  }

  void disposeAll(OpenHashSet<Disposable> set) {
    if (set == null) {
      return;
    }
    // The instanceof check below skips any null slots in the returned array.
    Object[] array = set.keys();

    List<Throwable> errors = null;

    for (Object o : array) {
      if (o instanceof Disposable) {
        try {
          ((Disposable)o).dispose();
        } catch (Throwable ex) {
          // Fatal errors propagate at once; the others are collected so the remaining members
          // still get disposed.
          Exceptions.throwIfFatal(ex);
          if (errors == null) {
            errors = new ArrayList<>();
          }
          errors.add(ex);
        }
      }
    }
    if (errors != null) {
      // A single error goes through ExceptionHelper.wrapOrThrow; two or more are thrown together
      // as one CompositeException.
      if (errors.size() == 1) {
        throw ExceptionHelper.wrapOrThrow((Throwable)errors.get(0));
      }
      throw new CompositeException(errors);
    }
  }

  @Override
  public void dispose() {
    if (disposed) {
      return;
    }
    OpenHashSet<Disposable> set;
    synchronized (this) {
      if (disposed) {
        return;
      }
      // The flag and the set are swapped under the lock, and members are disposed after it is
      // released, so no member's dispose runs while this lock is held.
      disposed = true;
      set = disposables;
      disposables = null;
    }

    disposeAll(set);
  }

  public boolean isDisposed() {
    return disposed;
  }
}
