package json;

import com.google.gson.JsonIOException;

import java.io.IOException;

import o8.k_2;

/**
 * Takes care of serialization and deserialization of values of type T.
 */
public abstract class ValueAdapter<T> {
    public abstract T read(w8.a_2 in) throws IOException;
    public abstract void write(w8.c_2 out, T value) throws IOException;

    /**
     * Returns a new ValueAdapter which is null-safe wrapper
     */
    public final ValueAdapter<T> nullSafe() {
        // Null is handled here in both directions, so the wrapped adapter never receives or writes
        // a null value.
        return new ValueAdapter<T>() {
            @Override
            public T read(w8.a_2 in) throws IOException {
                if (in.y0() == w8.b_2.NULL) {
                    in.j0();
                    return null;
                }
                return ValueAdapter.this.read(in);
            }
            @Override
            public void write(w8.c_2 out, T value) throws IOException {
                if (value == null) {
                    out.P();
                    return;
                }
                ValueAdapter.this.write(out, value);
            }
        };
    }

    /**
     * Writes the value into a tree writer and returns the resulting element
     */
     public final k_2 toJsonTree(T value) {
         // IOException is rethrown as Gson's unchecked JsonIOException, so callers need no throws
         // clause.
         try {
             r8.g_2 jsonWriter = new r8.g_2();
             write(jsonWriter, value);
             // The element from P0 is taken only after write has returned without throwing.
             return jsonWriter.P0();
         } catch (IOException e) {
             throw new JsonIOException(e);
         }
     }
}
