package com.ixtavel.eduol.util.sms;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录、注册、找回密码的参数加密
 */
public class CommonEncryptionUtils {

    /**
     * Same keys in the same order; each value encrypted with RSAUtils (the server's public key).
     * A value that cannot be encrypted is sent as null.
     */
    public static Map<String, String> getEncryptionMap(Map<String, String> params) {
        // LinkedHashMap keeps the caller's key order in the result.
        Map<String, String> encrypted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = null;
            try {
                value = RSAUtils.encryptByPublicKey(entry.getValue());
            } catch (Exception e) {
                // A failure is only printed; the key is still put, with a null value.
                e.printStackTrace();
            }
            encrypted.put(entry.getKey(), value);
        }
        return encrypted;
    }
}
