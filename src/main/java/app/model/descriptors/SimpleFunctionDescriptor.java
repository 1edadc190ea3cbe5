/*
 * Function member joining CallableMemberDescriptor and FunctionDescriptor; it narrows getOriginal2
 * and the overridden descriptors to SimpleFunctionDescriptor and exposes its dispatch and
 * extension receiver values.
 */
package app.model.descriptors;

import app.model.types.TypeSubstitutor;

import java.util.Collection;
import java.util.List;

public interface SimpleFunctionDescriptor extends CallableMemberDescriptor, FunctionDescriptor {

    List<ConstructorLike> getFunctions();

    SimpleFunctionDescriptor getOriginal2();

    /**
     * Returns a SimpleFunctionDescriptor, so callers keep the function view after substitution.
     */
    SimpleFunctionDescriptor substitute(TypeSubstitutor substitutor);

    ReceiverValue getDispatchReceiver();

    @Override
    Collection<? extends SimpleFunctionDescriptor> getOverriddenDescriptors();

    ConstructorDescriptor getKindModifier();
    ReceiverDescriptor getSubstitutedCallable();
    ReceiverValue getExtensionReceiver();
}
