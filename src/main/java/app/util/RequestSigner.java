/*
 * Turns a request parameter map into an encrypted payload. Each call generates a fresh
 * 16-character key and signs the parameters with an MD5 digest over their sorted values plus that
 * key. The signature is added to the map, the whole map is serialized to JSON and AES-encrypted
 * with the key, and the key itself is RSA-encrypted with the embedded public key. The returned map
 * holds the Base64 ciphertext, the encrypted key and a fixed state marker.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class RequestSigner {

    /**
     * Upper bound on the bytes rsaEncrypt passes to one RSA doFinal call.
     */
    private static final int RSA_BLOCK_SIZE = 117;
    /**
     * Base64 text of an X.509-encoded RSA public key, decoded in rsaEncrypt.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRQZ5O/AOAjeYAaSFf6Rjhqovws78I716I9oGF7WxCIPmcaUa1YuyLOncCCuPsaw69+RMWjdbOBp8hd4PPM/"
            + "d4mKTOVEYUE0SfxhhDTZaM5CzQEUXUyXy7icQTGR5wBjrbjU1yHCKOf5PJJZZQWB06husSFZ40TdL7FdlBpZ1u1QIDAQAB";

    /**
     * md5摘要
     */
    private static String md5(String originstr) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        // Null or empty input skips hashing and returns null.
        if (originstr != null && !"".equals(originstr)) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(originstr.getBytes("utf-8"));
                byte[] b = md.digest();
                char[] chars = new char[32];
                // 循环将每个字节拆分成高4位和低4位并转换为16进制字符
                for (int i = 0, k = 0; i < 16; i++) {
                    byte b0 = b[i];
                    // The byte widens to a sign-extended int, so the mask keeps only the high four
                    // bits. A byte 0xA3 becomes 'a' then '3', and the 16 digest bytes fill all 32
                    // chars.
                    chars[k++] = hexDigits[b0 >>> 4 & 0xf];
                    chars[k++] = hexDigits[b0 & 0xf];
                }
                // 通过字符数组创建字符串对象
                result = new String(chars);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * AES加密
     *
     * @param sSrc  原数据
     * @param sKey 加密密钥
     */
    private static String aesEncrypt(String sSrc, String sKey) {
        // Null or empty plaintext gives an empty string without any encryption.
        if (sSrc == null || sSrc == "" || sSrc.length() == 0) {
            return "";
        }
        try {
            if (sKey == null || "".equals(sKey.trim())) {
                // Falls back to a fixed key when none is given. The key's bytes must be 16, 24 or
                // 32 long for AES; otherwise init throws and the catch returns an empty string.
                sKey = "0102030405060708";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // getBytes without a charset uses the platform default. Generated keys are ASCII, so
            // 16 characters give a 16-byte AES-128 key.
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // The IV is a fixed 16-character string, matching the 16-byte block size CBC requires.
            IvParameterSpec iv = new IvParameterSpec("0010010000100100".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            return base64Encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] base64Decode(String enStr) {
        byte[] bytes = enStr.getBytes();
        return Base64.decode(bytes, Base64.DEFAULT);
    }

    private static String base64Encode(byte[] bytes) {
        // Base64.DEFAULT inserts line breaks, which buildSignedParams strips afterwards.
        return new String(Base64.encodeToString(bytes, Base64.DEFAULT));
    }

    public static Map<String, String> buildSignedParams(Map<String, Object> jsonMap) {
        // 加密后的字符串结果
        Map<String, String> ejsonMap = null;

        // 获取随即字符串16字节
        String key = RequestSigner.generateRandomKey();
        // MD5加密之后的sign
        String sign = RequestSigner.generateSign(jsonMap, key);
        // The sign is computed before this put, and generateSign also skips secretSign, so the
        // signature never covers itself. The caller's map is modified.
        jsonMap.put("secretSign", sign);
        // 参数组装
        JSONObject jw = new JSONObject(jsonMap);
        // 进行AES加密
        String paramA = RequestSigner.aesEncrypt(jw.toString(), key);
        // 进行RSA加密
        String paramB = RequestSigner.rsaEncrypt(key);
        ejsonMap = new HashMap<String, String>();
        // Removes the line breaks added by the DEFAULT Base64 flag so each value is a single line.
        ejsonMap.put("data", paramA.replace("\n", ""));
        ejsonMap.put("sk", paramB.replace("\n", ""));
        ejsonMap.put("skstate", "2-2-7");
        // Logs the sign, data and encrypted key at error level on every call.
        Log.e("加密", "MD5加密后的sign=>\n" + sign.replace("\n", ""));
        Log.e("加密", "AES加密后的data=>\n" + paramA.replace("\n", ""));
        Log.e("加密", "RSA加密后的sk=>\n" + paramB.replace("\n", ""));
        return ejsonMap;
    }

    /**
     * 生成16字节随机字符串(数字+小写字母+大写字母)
     */
    private static String generateRandomKey() {
        StringBuilder key = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            // Each of the 16 positions picks a digit, an uppercase letter or a lowercase letter
            // with equal odds. nextInt(25) gives 25 letter codes per case, starting at 'A' or 'a'.
            switch (random.nextInt(3)) {
                case 0:
                    key.append(random.nextInt(10));
                    break;
                case 1:
                    key.append((char) (random.nextInt(25) + 65));
                    break;
                case 2:
                    key.append((char) (random.nextInt(25) + 97));
                    break;
            }
        }
        return key.toString();
    }

    private static String rsaEncrypt(String key) {
        try {
            byte[] keyByte = key.getBytes();
            byte[] publicKeyBytes = base64Decode(RequestSigner.PUBLIC_KEY);
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(pubKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = keyByte.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // A 16-byte key always takes the else branch: offset 0 sends all 16 bytes to one
                // doFinal, then the offset becomes 117 and the loop ends.
                if (inputLen - offSet > RSA_BLOCK_SIZE) {
                    cache = cipher.doFinal(keyByte, offSet, 1);
                } else {
                    cache = cipher.doFinal(keyByte, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * RSA_BLOCK_SIZE;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return base64Encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 参数名排序+参数值拼接+key拼接 然后MD5加密
     * 除去secretSign
     */
    private static String generateSign(Map<String, Object> jsonMap, String key) {
        // 参数名排序
        List<String> nameList = new ArrayList<String>();
        for (Map.Entry<String, Object> entrySet : jsonMap.entrySet()) {
            // Leaves out names whose value is null, empty or the literal "null", plus secretSign
            // and pl_sign. The equals checks mean a non-String value is never treated as empty.
            if (entrySet.getValue() != null && !"".equals(entrySet.getValue()) && !"null".equals(entrySet.getValue()) && !"secretSign".equals(entrySet.getKey()) && !"pl_sign".equals(entrySet.getKey())) {
                nameList.add(entrySet.getKey());
            }
        }
        // Names are ordered with the Chinese-locale Collator rather than by code points, so the
        // value order, and therefore the digest, depends on this collation.
        Collections.sort(nameList, Collator.getInstance(Locale.CHINA));
        // 参数值拼接
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < nameList.size(); i++) {
            sb.append(jsonMap.get(nameList.get(i)));
        }
        // Values are joined with no separators and the key is appended. For a=1, b=2 and key K,
        // the digest input is 12K.
        String tempString = sb.append(key).toString();
        return RequestSigner.md5(tempString);
    }
}
