package json;

import java.io.IOException;

public interface NumberReader {
    /**
     * Reads one Number from the given source; failures surface as IOException.
     */
    Number read(w8.a_2 in) throws IOException;
}
