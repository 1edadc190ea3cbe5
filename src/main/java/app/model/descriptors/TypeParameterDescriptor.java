/*
 * Type parameter declaration with upper bounds, variance, an index, reified and
 * captured-from-outer flags, and a StorageManager; it also serves as a TypeParameterMarker for
 * type-system code.
 */
package app.model.descriptors;

import storage.StorageManager;
import app.model.types.KotlinType;
import app.model.types.TypeConstructor;
import app.model.types.Variance;
import app.model.typesystem.TypeParameterMarker;

import java.util.List;

public interface TypeParameterDescriptor extends app.model.descriptors.Declaration, TypeParameterMarker {

    StorageManager getStorageManager();

    List<KotlinType> getUpperBounds();

    Variance getVariance();

    boolean isCapturedFromOuterDeclaration();

    int getIndex();

    boolean isReified();

    /**
     * Narrows getOriginal to TypeParameterDescriptor.
     */
    TypeParameterDescriptor getOriginal();

    @Override
    TypeConstructor getContainingDeclaration();
}
