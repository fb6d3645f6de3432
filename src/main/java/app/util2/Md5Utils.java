/*
 * Computes the MD5 digest of a file's bytes or of a string's bytes and formats it as 32 lowercase
 * hex characters. Both methods use the same byte-to-hex loop. Each returns an empty string when it
 * catches an exception, because nothing is appended before the digest is complete.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类，返回字符串的MD5或文件的MD5
 *
 *
 */

public class Md5Utils {
    /**
     * 计算文件的md5值
     *
     * @param file 文件
     */
    public static String md5OfFile(final String file) {
        FileInputStream inputStream = null;
        StringBuilder md5 = new StringBuilder();
        try {
            inputStream = new FileInputStream(new File(file));
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads the file in 10 KB blocks, so a large file is never held in memory whole; only
            // the len bytes actually read are fed to the digest.
            byte[] bytes = new byte[10 * 1024];
            int len = 0;
            while ((len = inputStream.read(bytes)) != -1) {
                digest.update(bytes, 0, len);
            }
            byte[] bytes_md5 = digest.digest();
            for (byte b : bytes_md5) {
                // Masking turns a signed byte such as -1 into 255, so toHexString gives "ff"
                // instead of a sign-extended int.
                int digital = b & 0xff;
                String hexString = Integer.toHexString(digital);
                // A value of 10 gives "a" and is written as "0a", so every byte takes two
                // characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5.append(hexString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return md5.toString();
    }

    /**
     * 计算字符串的md5值
     */
    public static String md5OfString(final String value) {
        StringBuilder md5 = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so a non-ASCII string is hashed in that
            // encoding.
            byte[] bytes_md5 = digest.digest(value.getBytes());
            for (byte b : bytes_md5) {
                int digital = b & 0xff;
                String hexString = Integer.toHexString(digital);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5.toString();
    }
}
