package app.animation;

public interface PathAnimatorCallback {
    void onStart();

    void onFinish();
}
