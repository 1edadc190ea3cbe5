/*
 * Named declaration with visibility, modality, and expect, actual and external flags.
 */
package app.model.descriptors;

public interface ModalDescriptor extends Named, HasVisibility {

    boolean isActual();

    boolean isExpect();

    boolean isExternal();

    Modality getModality();

    @Override
    Visibility getVisibility();
}
