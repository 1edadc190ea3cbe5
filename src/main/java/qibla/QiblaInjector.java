package qibla;

public interface QiblaInjector {
    void inject(QiblaFragment fragment);
}
