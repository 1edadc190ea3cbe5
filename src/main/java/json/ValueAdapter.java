package json;

import com.google.gson.JsonIOException;

import java.io.IOException;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Takes care of serialization and deserialization of values of type T.
 */
public abstract class ValueAdapter<T> {
    public abstract T read(JsonReader in) throws IOException;
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Returns a new ValueAdapter which is null-safe wrapper
     */
    public final ValueAdapter<T> nullSafe() {
        // Null is handled here in both directions, so the wrapped adapter never receives or writes
        // a null value.
        return new ValueAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return ValueAdapter.this.read(in);
            }
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                ValueAdapter.this.write(out, value);
            }
        };
    }

    /**
     * Writes the value into a tree writer and returns the resulting element
     */
     public final JsonElement toJsonTree(T value) {
         // IOException is rethrown as Gson's unchecked JsonIOException, so callers need no throws
         // clause.
         try {
             JsonTreeWriter jsonWriter = new JsonTreeWriter();
             write(jsonWriter, value);
             // The element from P0 is taken only after write has returned without throwing.
             return jsonWriter.get();
         } catch (IOException e) {
             throw new JsonIOException(e);
         }
     }
}
