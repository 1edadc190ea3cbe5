/*
 * Reads one number from a JsonReader; reading may throw IOException.
 */
package json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface NumberReader {
    Number read(JsonReader in) throws IOException;
}
