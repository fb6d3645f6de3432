/*
 * Reads and writes the user sign token in the default MMKV instance through one shared object. The
 * holder class creates that object on the first getInstance call.
 */
package com.ixtavel.eduol.util;

import com.tencent.mmkv.MMKV;

/**
 *
 * Description: MMKV工具类
 **/
public class MMKVUtils {

    public static final String KEY_USER_SIGN_TOKEN = "UserSignToken";

    private static class MMKVHolder {
        private static final MMKVUtils INSTANCE = new MMKVUtils();
    }

    public static MMKVUtils getInstance() {
        return MMKVHolder.INSTANCE;
    }

    public String getUserSignToken(){
        // An absent token is returned as "", not null.
        return MMKV.defaultMMKV().decodeString(KEY_USER_SIGN_TOKEN,"");
    }

    public void setUserSignToken(String token){
        MMKV.defaultMMKV().encode(KEY_USER_SIGN_TOKEN,token);
    }

    public void remove(String key) {
        MMKV.defaultMMKV().remove(key);
    }

}
