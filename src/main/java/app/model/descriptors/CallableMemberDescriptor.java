/*
 * A callable member that also carries modality, a kind, and an overridden set that can be read or
 * replaced, and that can be copied under a new owner.
 */
package app.model.descriptors;

import java.util.Collection;

public interface CallableMemberDescriptor extends app.model.descriptors.CallableDescriptor, app.model.descriptors.ModalDescriptor {

    /**
     * Builds a copy under newOwner with the given modality, visibility and kind instead of this
     * member's own values.
     */
    CallableMemberDescriptor copy(
            app.model.descriptors.DeclarationDescriptor newOwner,
            Modality modality,
            Visibility visibility,
            Kind kind,
            boolean makeInvisible
    );
    CallableMemberDescriptor getCopyRoot();

    /**
     * Narrows the overridden descriptors to members, matching the element type accepted by
     * setOverriddenDescriptors.
     */
    @Override
    Collection<? extends CallableMemberDescriptor> getOverriddenDescriptors();

    Kind getKind();

    void setOverriddenDescriptors(Collection<? extends CallableMemberDescriptor> overriddenDescriptors);

    enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED;

        // Every kind except FAKE_OVERRIDE counts as a real member.
        public boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }
}
