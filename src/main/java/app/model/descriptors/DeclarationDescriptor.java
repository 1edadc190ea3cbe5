/*
 * Base descriptor: an annotated element with links to its originals, visited through accept, whose
 * R and D come from the visitor.
 */
package app.model.descriptors;

import app.model.elements.Element;

public interface DeclarationDescriptor extends Annotated, Element {

    DeclarationDescriptor getOriginal();

    DeclarationDescriptor getOriginalDeclaration();

    <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);
}
