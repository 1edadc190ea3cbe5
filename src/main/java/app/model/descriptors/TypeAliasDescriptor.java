/*
 * Classifier for a type alias, giving its expanded class, class descriptor and nullability;
 * substitution returns another TypeAliasDescriptor.
 */
package app.model.descriptors;

import app.model.types.KotlinType;
import app.model.types.TypeSubstitutor;

import java.util.List;

public interface TypeAliasDescriptor extends ClassifierDescriptor {

    @Override
    KotlinType getReturnType();

    @Override
    List<TypeParameterDescriptor> getTypeParameters();

    ClassLikeDescriptor getExpandedClass();

    boolean isNullable();

    ClassDescriptor getClassDescriptor();
    TypeAliasDescriptor substitute(TypeSubstitutor substitutor);
}
