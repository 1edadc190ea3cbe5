package app.json.util;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import v8.a_2;

public class JsonLists {
    private static final o8.e_2 gson = new o8.e_2();

    public static List<Long> parseLongList(String json) {
        // Null input yields an immutable empty list instead of reaching the parser.
        if (json == null) return Collections.emptyList();
        Type type = new a_2<List<Long>>() {
        }.d();
        return (List) gson.i(json, type);
    }
}
