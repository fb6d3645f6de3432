/*
 * Reads and writes private SharedPreferences files by name. Strings go under a key the caller
 * gives. A list is stored as one JSON array string whose key is the file name itself, so
 * getPrefList and putPrefList only find each other's data when given the same prefName.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PrefUtils {
    /**
     * 从xml文件中读取数据
     */
    public static String getPrefString(Context context, String prefName,
                                       String key) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        // A missing key returns an empty string, not null.
        String prefs = sp.getString(key, "");
        return prefs;
    }

    /**
     * 从xml文件中读取数据
     */
    public static List<String> getPrefList(Context context, String prefName) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        List<String> list = new ArrayList<String>();
        try {
            // A missing entry parses as an empty array. If parsing or reading an element throws,
            // the items added so far are returned.
            JSONArray jsonArray = new JSONArray(sp.getString(prefName, "[]"));
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 向xml文件存入数据
     */
    public static void putPrefString(Context context, String prefName,
                                     String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the caller until the file is saved, unlike the
        // apply used in putPrefList.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 向xml文件存入数据
     */
    public static void putPrefList(Context context, String prefName,
                                   List<String> value) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        JSONArray jsonArray = new JSONArray();
        // A null list throws here before anything is written.
        for (String data : value) {
            jsonArray.put(data);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(prefName, jsonArray.toString());
        // apply updates memory at once and writes to disk in the background, so a later read in
        // the same process sees the new list.
        editor.apply();
    }
}
