/*
 * Callable that has a value type, returned by getType.
 */
package app.model.descriptors;

import app.model.types.KotlinType;

public interface ValueDescriptor extends CallableDescriptor {

    KotlinType getType();

    @Override
    DeclarationDescriptor getOriginalDeclaration();
}
