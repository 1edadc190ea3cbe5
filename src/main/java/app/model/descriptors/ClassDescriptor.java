/*
 * Describes a class and the ways to reach its members: unsubstituted, substituted and static
 * MemberScope views, constructors with the primary one, companion object and sealed subclasses. It
 * also reports its kind, modality, visibility and flags such as data, inline, fun and value.
 */
package app.model.descriptors;

import app.model.scopes.MemberScope;
import app.model.types.SimpleType;
import app.model.types.TypeSubstitution;

import java.util.Collection;
import java.util.List;

public interface ClassDescriptor extends ClassifierDescriptorWithTypeParameters, ClassLikeDescriptor {

    ReceiverParameterDescriptor getUnsubstitutedInnerClassesScope();
    ClassDescriptor getCompanionObjectDescriptor();
    List<ReceiverParameterDescriptor> getContextReceivers();

    @Override
    List<TypeParameterDescriptor> getDeclaredTypeParameters();

    @Override
    SimpleType getSourceElement();

    MemberScope getStaticScope();

    MemberScope getUnsubstitutedMemberScope();

    /**
     * Member scope seen through the given type substitution, unlike getUnsubstitutedMemberScope,
     * which applies none.
     */
    MemberScope getMemberScope(TypeSubstitution typeSubstitution);

    MemberScope getStaticScopeWithSubstitution();

    ClassConstructorDescriptor getPrimaryConstructor();

    Collection<ClassDescriptor> getSealedSubclasses();

    Collection<ClassConstructorDescriptor> getConstructors();

    /**
     * Narrows the inherited getOriginal result to ClassDescriptor.
     */
    ClassDescriptor getOriginal();

    @Override
    DeclarationDescriptor getOriginalDeclaration();

    ClassKind getClassKind();
    @Override
    Modality getModality();
    @Override
    Visibility getVisibility();
    boolean isCompanionObject();
    boolean isData();
    boolean isInline();
    boolean isFun();
    boolean isValue();

    ValueClassRepresentation<SimpleType> getValueClassRepresentation();
}
