/*
 * Unrelated static string helpers: format checks, URL and HTML escape conversions, charset
 * re-decoding, lenient number parsing and a toast shortcut. None of them keeps state; each works
 * only on its arguments.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils2 {
    public static boolean isInteger(String str) {
        // Checks form only: an optional sign, then at least one digit, with no range check, so a
        // twenty-digit string passes but would overflow Integer.parseInt.
        return Pattern.compile("^[+-]?[0-9]+$").matcher(str).find();
    }

    public static boolean isJson(String str) {
        // Only object text counts; an array such as [1] makes JSONObject throw, so it returns
        // false.
        try {
            // True whenever the JSONObject constructor does not throw.
            new JSONObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSuffixWithDot(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // 取最後一个點後面的串(包括.)
        if (url.lastIndexOf(".") < 0) {
            return null;
        }
        // Example: "x.tar.gz" gives ".gz". The last dot anywhere counts, so "a.b/c" gives ".b/c".
        return url.substring(url.lastIndexOf("."), url.length());
    }

    public static String escapeBackslashAndNewline(String originString) {
        // replaceAll takes a regex, but a lone newline has no special meaning, so each LF becomes
        // a space; carriage returns stay.
        return originString.replace("\\", "\\\\").replaceAll("\n", " ");
    }

    public static String unescapeHtml(String originString) {

        // The order matters: "&amp;lt;" becomes "&lt;" on the &amp; step and then "<" on the &lt;
        // step.
        String result = originString.replaceAll("&#38;", "&");
        // These replaceAll patterns hold no regex metacharacters, so they match literally; other
        // entities such as &quot; are left unchanged.
        result = result.replaceAll("&amp;", "&");
        result = result.replaceAll("&#38;", "&");
        result = result.replaceAll("&lt;", "<");
        result = result.replaceAll("&gt;", ">");
        return result;

    }

    static public String unescapeUrl(String originString) {
        StringBuffer sb = new StringBuffer();
        sb.ensureCapacity(originString.length());
        int lastPos = 0, pos = 0;
        char ch;
        while (lastPos < originString.length()) {
            // Text up to the next '%' is copied as is. At a '%', a following 'u' means four hex
            // digits come next, otherwise two do; for example, "a%41%u0042" gives "aAB". A '%' too
            // close to the end throws StringIndexOutOfBoundsException, non-hex digits throw
            // NumberFormatException, and '+' is not turned into a space.
            pos = originString.indexOf("%", lastPos);
            if (pos == lastPos) {
                if (originString.charAt(pos + 1) == 'u') {
                    ch = (char) Integer.parseInt(
                            originString.substring(pos + 2, pos + 6), 16);
                    sb.append(ch);
                    lastPos = pos + 6;
                } else {
                    ch = (char) Integer.parseInt(
                            originString.substring(pos + 1, pos + 3), 16);
                    sb.append(ch);
                    lastPos = pos + 3;
                }
            } else {
                if (pos == -1) {
                    sb.append(originString.substring(lastPos));
                    lastPos = originString.length();
                } else {
                    sb.append(originString.substring(lastPos, pos));
                    lastPos = pos;
                }
            }
        }
        return sb.toString();
    }

    // 非字母数字字符编码为 %XX 或 %uXXXX
    static public String escapeUrl(String originUrlString) {
        StringBuffer sb = new StringBuffer();
        // Six characters per input character covers the longest escape, %u plus four digits.
        sb.ensureCapacity(originUrlString.length() * 6);
        for (int i = 0; i < originUrlString.length(); i++) {
            char ch = originUrlString.charAt(i);
            // The case tests accept letters of any script that has case; spaces, punctuation and
            // uncased letters are escaped.
            if (!Character.isDigit(ch) && !Character.isLowerCase(ch)
                    && !Character.isUpperCase(ch)) {
                sb.append("%");
                if (ch < 0x100) {
                    // Pads one zero so codes below 0x10 keep two digits; for example, tab 0x09
                    // becomes %09. Hex digits come out lowercase.
                    sb.append(ch < 0x10 ? "0" : "");
                } else {
                    // Unicode
                    sb.append("u");
                }
                sb.append(Integer.toString(ch, 16));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    static public String toGB2312(String value) {
        String newValue = null;
        try {
            // Each char becomes one ISO-8859-1 byte and those bytes are decoded as GB2312, which
            // recovers text whose GB2312 bytes were earlier read as Latin-1. Chars above 0xFF turn
            // into '?' bytes.
            newValue = new String(value.getBytes("ISO_8859_1"), "GB2312");
        } catch (Exception e) {
            ;
        }
        // Null if value is null or the charset is unavailable.
        return newValue;
    }

    static public String toUtf8(String value) {
        String newValue = null;
        try {
            // The same repair as toGB2312, for bytes that were UTF-8.
            newValue = new String(value.getBytes("ISO_8859_1"), "UTF-8");
        } catch (Exception e) {
            ;
        }
        return newValue;
    }

    public static void showToast(Context context, String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static float getFloatOrDefault(String value, float defaultValue) {
        // Only null or empty text gives the default; any other non-numeric text throws
        // NumberFormatException.
        if (TextUtils.isEmpty(value))
            return defaultValue;
        else
            return Float.parseFloat(value);
    }

    public static int getIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value))
            return defaultValue;
        else
            return Integer.parseInt(value);
    }

    public static String getHostFromUrl(String urlStr) {
        String host = "";
        // Example: if the text after "://" is "x.com/y", start points at x, end finds ".com" and
        // the result is "x.com". With no ".com" after the separator, the result is empty.
        if (!TextUtils.isEmpty(urlStr) && urlStr.indexOf("://") >= 0) {
            int start = urlStr.indexOf("://") + 3;
            int end = urlStr.indexOf(".com", start);
            if (end >= 0) {
                host = urlStr.substring(start, end + 4);
            }
        }
        return host;
    }
}
