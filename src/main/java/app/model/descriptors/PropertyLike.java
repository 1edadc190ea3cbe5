/*
 * Value with the property flags var, lateinit and const, plus its compile-time initializer as a
 * ConstantValue.
 */
package app.model.descriptors;

import app.model.constants.ConstantValue;

public interface PropertyLike extends ValueDescriptor {

    boolean isVar();
    boolean isLateInit();
    boolean isConst();
    ConstantValue<?> getCompileTimeInitializer();
}
