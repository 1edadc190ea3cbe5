/*
 * A source of a name; NONE is a shared instance whose getName returns null.
 */
package app.model.descriptors;

public interface NameProvider {

    String getName();

    NameProvider NONE = new NameProvider() {
        @Override
        public String getName() {
            return null;
        }
    };
}
