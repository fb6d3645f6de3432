package com.ixtavel.eduol.util.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析：json 转实体、转列表，列表转 json
 */
public class JsonData {

    /**
     * One shared instance. Gson can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    /**
     * Raw List: callers assign it to a typed list or cast it.
     *
     * @param type the list type, e.g. new TypeToken&lt;List&lt;Course&gt;&gt;(){}.getType()
     */
    public List jsonToList(String json, Type type) {
        // A null or empty json string gives null, not an empty list.
        return gson.fromJson(json, type);
    }

    public Object jsonToBean(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Static, unlike the two parse methods, which need an instance.
     */
    public static String jsonToString(List<?> list) {
        return gson.toJson(list);
    }
}
