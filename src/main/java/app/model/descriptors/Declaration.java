/*
 * Named declaration giving its original, its containing declaration as a TypeConstructor, and a
 * source element.
 */
package app.model.descriptors;

import app.model.types.SimpleType;
import app.model.types.TypeConstructor;

public interface Declaration extends Named {

    Declaration getOriginal();

    TypeConstructor getContainingDeclaration();

    SimpleType getSourceElement();
}
