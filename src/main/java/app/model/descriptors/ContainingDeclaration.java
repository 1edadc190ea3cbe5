/*
 * Declaration descriptor that can report the module it belongs to.
 */
package app.model.descriptors;

public interface ContainingDeclaration extends DeclarationDescriptor {

    ModuleDescriptor getOwnerModule();
}
