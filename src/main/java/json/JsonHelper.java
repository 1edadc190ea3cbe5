package json;

import com.google.gson.Gson;

/** Reads the settings that are stored as JSON text. */
public class JsonHelper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
