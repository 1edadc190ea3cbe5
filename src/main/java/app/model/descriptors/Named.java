/*
 * Containing declaration that redeclares getOriginalDeclaration with the same return type.
 */
package app.model.descriptors;

public interface Named extends ContainingDeclaration {

    @Override
    DeclarationDescriptor getOriginalDeclaration();
}
