/*
 * Lets a path animation check swiping and block or release pager touches.
 */
package app.animation;

public interface PathAnimatorCallback {
    boolean canSwipe();

    void releasePagerTouches();

    void blockPagerTouches();
}
