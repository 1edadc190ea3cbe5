/*
 * Parses JSON array text into a List<Long> using one shared Gson instance, and returns an
 * immutable empty list for null input instead of parsing.
 */
package app.json.util;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonLists {
    private static final Gson gson = new Gson();

    public static List<Long> parseLongList(String json) {
        if (json == null) return Collections.emptyList();
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        return (List) gson.fromJson(json, type);
    }
}
