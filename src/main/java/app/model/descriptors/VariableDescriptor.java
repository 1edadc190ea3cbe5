/*
 * Value descriptor that declares no members of its own.
 */
package app.model.descriptors;

public interface VariableDescriptor extends ValueDescriptor {
}
