/*
 * Visitor over the descriptor kinds, taken by DeclarationDescriptor.accept along with a data value
 * of type D. Each visit method receives one descriptor kind and that data and returns an R, so one
 * visitor can compute anything from a string to a transformed descriptor.
 */
package app.model.descriptors;

public interface DescriptorVisitor<R, D> {

    R visitPackage(app.model.descriptors.ClassifierDescriptor descriptor, D data);
    R visitFunction(app.model.descriptors.SimpleFunctionDescriptor descriptor, D data);
    R visitProperty(PropertyDescriptor descriptor, D data);
    R visitType(app.model.descriptors.TypeDescriptor descriptor, D data);
    R visitValueParameter(app.model.descriptors.ValueParameterDescriptor descriptor, D data);
    R visitClass(app.model.descriptors.ClassDescriptor descriptor, D data);
    R visitTypeAlias(app.model.descriptors.TypeAliasDescriptor descriptor, D data);
    R visitModule(ModuleDeclaration descriptor, D data);
    R visitConstructor(app.model.descriptors.ConstructorDescriptor descriptor, D data);
    R visitTypeParameter(app.model.descriptors.TypeParameterDescriptor descriptor, D data);
    R visitPackageFragment(app.model.descriptors.PackageFragmentDescriptor descriptor, D data);

    /**
     * Receivers have two entries: context receivers arrive as ReceiverParameterDescriptor, the
     * other receiver callback takes a ReceiverDescriptor.
     */
    R visitContextReceiver(ReceiverParameterDescriptor descriptor, D data);
    R visitReceiverParameter(ReceiverDescriptor descriptor, D data);
}
