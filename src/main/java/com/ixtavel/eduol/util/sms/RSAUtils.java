package com.ixtavel.eduol.util.sms;

import android.util.Base64;

import com.ixtavel.eduol.util.LocalityDataUtil;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，公钥是服务器下发、登录页存在缓存"publicKey"下的那一个
 */
public class RSAUtils {

    /**
     * Encrypts the UTF-8 bytes of data with RSA/ECB/PKCS1Padding in blocks of (key bytes - 11)
     * and returns the joined blocks in Base64. Throws when no key is stored yet.
     */
    public static String encryptByPublicKey(String data) throws Exception {
        String publicKey = LocalityDataUtil.getInstance().pService.getAsString("publicKey");
        // With no key stored, decoding or key parsing throws, and callers see it as an Exception.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key holds 256 - 11 = 245
        // input bytes.
        int blockSize = key.getModulus().bitLength() / 8 - 11;
        byte[] input = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // Each block is encrypted on its own into one key-sized block: 300 bytes with a
            // 2048-bit key give 2 blocks, 512 bytes.
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        // NO_WRAP yields one line without newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
