package com.brarobex.quran.ui.common;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * A float that a SpringAnimation drives, like dynamicanimation's FloatValueHolder (which is final),
 * open so that SwipeContainer can act on each new value.
 */
public class SpringValueHolder {
    public static final FloatPropertyCompat<SpringValueHolder> VALUE = new FloatPropertyCompat<SpringValueHolder>("value") {
        @Override
        public float getValue(SpringValueHolder object) {
            return object.getValue();
        }

        @Override
        public void setValue(SpringValueHolder object, float value) {
            object.setValue(value);
        }
    };

    private float value;

    public SpringValueHolder() {
    }

    public SpringValueHolder(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
