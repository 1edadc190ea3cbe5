/*
 * Class-like declaration with visibility, modality and substitution, exposing its declared type
 * parameters and whether it is an interface.
 */
package app.model.descriptors;

import java.util.List;

public interface ClassLikeDescriptor extends Declaration, HasVisibility, ModalDescriptor, SubstitutableDescriptor<ClassLikeDescriptor> {

    List<TypeParameterDescriptor> getDeclaredTypeParameters();

    boolean isInterface();
}
