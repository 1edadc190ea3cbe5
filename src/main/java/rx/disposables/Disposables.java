package rx.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Static factory methods for Disposable instances.
 */
public final class Disposables {
    /**
     * Returns the shared Disposable that does nothing.
     *
     * @return the empty Disposable
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps the given non-null Runnable in a Disposable.
     *
     * @param run the Runnable instance, not null
     * @return the new Disposable instance
     */
    public static Disposable create(Runnable run) {
        // Null is rejected here, before any wrapper exists.
        ObjectHelper.requireNonNull(run, "run is null");
        // Each call makes a new object, unlike empty(), which always returns the same shared
        // instance.
        return new RunnableDisposable(run);
    }
}
