package qibla;

/**
 * Implemented by the fragment component: injects the qibla page once it is attached.
 */
public interface QiblaInjector {
    void inject(QiblaFragment fragment);
}
