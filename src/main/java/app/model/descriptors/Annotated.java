/*
 * Anything that can report its annotations through getAnnotations.
 */
package app.model.descriptors;

import app.model.annotations.Annotations;

public interface Annotated {

    Annotations getAnnotations();
}
