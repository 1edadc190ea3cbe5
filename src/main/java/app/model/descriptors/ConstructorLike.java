/*
 * Classifier that reports an infix flag and a SimpleFunctionDescriptor from getFunctionType.
 */
package app.model.descriptors;

public interface ConstructorLike extends ClassifierDescriptor {
	boolean isInfix();

    SimpleFunctionDescriptor getFunctionType();
}
