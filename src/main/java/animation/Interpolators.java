package animation;

import android.animation.TimeInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Общие интерполяторы для анимаций и функции линейной интерполяции значений.
 */
public class Interpolators {
    /** применяет равномерную скорость изменения параметра во времени */
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator bounceInterpolator = new BounceInterpolator();

    public static final TimeInterpolator anticipateInterpolator = new AnticipateInterpolator();

    public static final TimeInterpolator overshootInterpolator = new OvershootInterpolator();

    /** замедляет изменение значения к концу анимации */
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The fraction is not clamped. lerp(10, 20, 0.25) = 12.5, and a fraction of 1.5 gives 25.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * Интерполирует от start до end, пока input проходит от rangeStart до rangeEnd;
     * за пределами диапазона возвращает крайнее значение.
     */
    public static float clampedLerp(float start, float end, float rangeStart, float rangeEnd, float input) {
        // Both bounds are checked before dividing, so rangeStart == rangeEnd never reaches the
        // division by zero.
        if (input <= rangeStart) {
            return start;
        }
        if (input >= rangeEnd) {
            return end;
        }

        float range = rangeEnd - rangeStart;
        // Example: start 0, end 100, range 200..400 and input 250 give fraction 0.25 and result
        // 25.
        float fraction = (input-rangeStart) / range;

        return lerp(start, end, fraction);
    }

    public static int lerpInt(int start, int end, float fraction) {
        // Only the offset is rounded: lerpInt(0, 10, 0.25) = 0 + round(2.5) = 3.
        return start + Math.round(fraction * (end - start));
    }
}
