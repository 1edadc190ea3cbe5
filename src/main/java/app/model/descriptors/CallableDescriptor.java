/*
 * Describes a callable declaration: its context, dispatch and extension receivers, type and value
 * parameters, return type, overridden descriptors and typed user data.
 */
package app.model.descriptors;

import app.model.types.KotlinType;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends Named, HasVisibility, SubstitutableDescriptor<CallableDescriptor> {

    List<ReceiverParameterDescriptor> getContextReceiverParameters();

    ReceiverParameterDescriptor getDispatchReceiverParameter();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    CallableDescriptor getOriginal2();

    Collection<? extends CallableDescriptor> getOverriddenDescriptors();

    KotlinType getReturnType();

    <V> V getUserData(UserDataKey<V> key);

    boolean hasSynthesizedParameterNames();

    List<TypeParameterDescriptor> getTypeParameters();

    List<ValueParameterDescriptor> getValueParameters();

    /**
     * Marker key for getUserData; its V fixes the type of the value looked up with that key.
     */
    interface UserDataKey<V> {
    }
}
