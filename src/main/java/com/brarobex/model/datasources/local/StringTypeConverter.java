/*
 * Converts between a JSON string and a List<Long> with one shared Gson; the TypeToken keeps the
 * Long element type, and a null string yields an immutable empty list.
 */
package com.brarobex.model.datasources.local;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class StringTypeConverter {
    private static final Gson gson = new Gson();
    private static final Type longListType = new TypeToken<List<Long>>() {}.getType();

    public static List<Long> stringToSomeObjectList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        return gson.fromJson(data, longListType);
    }

    public static String someObjectListToString(List<Long> someObjects) {
        return gson.toJson(someObjects);
    }
}
