package com.ixtavel.eduol.util.json;

import com.google.gson.Gson;

/**
 * Reads a JSON text into an object of the given class.
 */
public class JsonUtils {

    /**
     * A single Gson serves every call, since Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static <T> T deserialize(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
