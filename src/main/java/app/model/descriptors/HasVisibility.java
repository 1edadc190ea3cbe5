/*
 * Descriptor that reports a Visibility through getVisibility.
 */
package app.model.descriptors;

public interface HasVisibility extends DeclarationDescriptor {

    Visibility getVisibility();
}
