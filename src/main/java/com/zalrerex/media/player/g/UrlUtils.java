/*
 * Helpers for colors, URL decoding and file extensions, plus buildUrlList, which expands one http
 * or https address into candidate addresses. buildUrlList splits the address into domain, path,
 * file name, extension and query. It hands them to addPathVariants when the domain belongs to a
 * host group, or passes the whole address to addUrlVariants otherwise; both can add a .jpeg or
 * .jpg spelling when isDynamicDomain is set. Instances also serve as the HttpClient callback for
 * visitor reports.
 */
package com.zalrerex.media.player.g;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.zalrerex.media.player.e.HttpClient;

public class UrlUtils implements HttpClient.Callback {
    UrlUtils() {
    }

    /**
     * value to {@link android.graphics.Color}
     * 数值颜色值转换为{@link android.graphics.Color}
     *
     * @param color rgb颜色值
     * @return
     */
    public static int toColor(int color) {
        String str = Integer.toHexString(color);
        // Pads the hex digits on the left to six; for example 255 gives "ff", then "0000ff",
        // parsed as "#0000ff", an opaque blue, since a six-digit color gets full alpha.
        str = "000000".substring(0, 6 - str.length()) + str;
        if (!str.equals("0")) {
            return Color.parseColor("#" + str);
        }
        return 0;
    }

    /**
     * 动态构建所有可能的域名列表，通过动态域名加之后缀名几种排列组合查找正确地址
     *
     * @param url             原始地址
     * @param hostList        域名列表
     * @param isDynamicDomain 是否动态渲染
     * @return
     */
    public static List<String> buildUrlList(String url, List<List<String>> hostList, boolean isDynamicDomain) {
        List<String> result = new ArrayList<String>();
        // A null or empty address yields null, not an empty list.
        if (TextUtils.isEmpty(url))
            return null;

        String preUrl;
        if (url.indexOf("http://") >= 0) {
            preUrl = "http://";
        } else if (url.indexOf("https://") >= 0) {
            preUrl = "https://";
        } else {
            preUrl = "";
        }

        // Addresses without an http or https scheme come back unchanged as the only entry.
        if (preUrl != "http://" && preUrl != "https://") {
            result.add(url);
            return result;
        }

        String params = "";
        // The query, without its '?', is split off so it can be appended again after each rebuilt
        // address.
        if (url.indexOf("?") != -1) {
            params = url.substring(url.indexOf("?") + 1);
            url = url.substring(0, url.indexOf("?"));
        }

        String currentDomain = null;
        if (!TextUtils.isEmpty(url) && url.indexOf("://") >= 0 && url.indexOf(".com") >= 0) {
            // The domain runs up to and including the first ".com"; a url without ".com" leaves it
            // unset.
            currentDomain = url.substring(url.indexOf("://") + 3, url.indexOf(".com") + 4);
        }

        // Because of the lowercasing, rebuilt addresses always carry a lowercase extension.
        String extension = getFileExtension(url).toLowerCase();
        boolean isFound = false;
        if (!TextUtils.isEmpty(currentDomain) && hostList != null && hostList.size() > 0) {
            int fileNameIndex = url.lastIndexOf(".");
            int pathIndex = url.lastIndexOf("/");
            // pathStr runs from the end of the domain to the last slash, and fileName from that
            // slash to the last dot.
            String pathStr = url.substring(url.indexOf(currentDomain) + currentDomain.length(), pathIndex);
            String fileName = url.substring(pathIndex + 1, fileNameIndex);

            for (int i = 0; i < hostList.size(); i++) {
                List<String> pairs = hostList.get(i);
                if (pairs != null && pairs.contains(currentDomain)) {
                    addPathVariants(result, preUrl, hostList.get(i), pathStr, fileName, extension, params, isDynamicDomain);
                    isFound = true;
                    break;
                }
            }

            // A domain found in no group falls back to variants of the original address alone.
            if (!isFound) {
                addUrlVariants(result, preUrl, url, params, isDynamicDomain);
            }
        } else {
            addUrlVariants(result, preUrl, url, params, isDynamicDomain);
        }

        return result;
    }

    private static void addUrlVariants(List<String> result, String preUrl, String url, String params, boolean isDynamicDomain) {
        if (url == null) {
            return;
        }
        if (!preUrl.equals("http://")) {
            preUrl.equals("https://");
        }
        String extension = getFileExtension(url).toLowerCase();
        // 是否有get参数
        boolean hasParam = !TextUtils.isEmpty(params);
        if (isDynamicDomain && (extension.equals(".jpg") || extension.equals(".png"))) {
            String jpegUrl = url.toLowerCase().replace(extension, ".jpeg") + (hasParam ? "?" + params : "");
            result.add(jpegUrl);
            String newUrl = url + (hasParam ? "?" + params : "");
            result.add(newUrl);
        } else if (isDynamicDomain && extension.equals(".jpeg")) {
            String jpegUrl = url + (hasParam ? "?" + params : "");
            result.add(jpegUrl);
            String newUrl = url.toLowerCase().replace(extension, ".jpg") + (hasParam ? "?" + params : "");
            result.add(newUrl);
        } else {
            String newUrl = url + (hasParam ? "?" + params : "");
            result.add(newUrl);
        }
    }

    private static void addPathVariants(List<String> result, String preUrl, List<String> hosts, String pathStr, String
            fileName, String extension, String params, boolean isDynamicDomain) {
        for (int i = 0; i < hosts.size(); i++) {
            String host = hosts.get(i);
            // 是否有get参数
            boolean hasParam = !params.isEmpty();
            if (isDynamicDomain && (extension.equals(".jpg") || extension.equals(".png"))) {
                String jpegDomain = preUrl + host + pathStr + "/" + fileName + ".jpeg" + (hasParam ? "?" + params : "");
                result.add(jpegDomain);

                String path = preUrl + host + pathStr + "/" + fileName + extension + (hasParam ? "?" + params : "");
                result.add(path);
            } else if (isDynamicDomain && extension.equals(".jpeg")) {
                String path = preUrl + host + pathStr + "/" + fileName + extension + (hasParam ? "?" + params : "");
                result.add(path);
                String jpgDomain = preUrl + host + pathStr + "/" + fileName + ".jpg" + (hasParam ? "?" + params : "");
                result.add(jpgDomain);
            } else {
                String path = preUrl + host + pathStr + "/" + fileName + extension + (hasParam ? "?" + params : "");
                result.add(path);
            }
        }
    }

    /**
     * Responses are ignored; the method exists to satisfy HttpClient.Callback.
     */
    @Override
    public final void onResponse(String content) {

    }

    /**
     * 去掉透明度返回保留纯涩值的color
     *
     * @param color #FFFFFFFF 白色
     * @return #FFFFFF
     */
    public static int stripAlpha(int color) {
        String str = Integer.toHexString(color);
        if (str == null) {
            return color;
        }

        // Eight-digit hex strings, which include every negative int, lose their first two digits
        // and seven-digit ones their first; for example 0xFFFFFFFF gives "ffffffff", then
        // "ffffff", which is 16777215.
        if (str.length() >= 8) {
            str = str.substring(2);
        } else if (str.length() == 7) {
            str = str.substring(1);
        }
        return Integer.parseInt(str, 16);
    }

    /**
     * 解码URL
     *
     * @param value
     * @return
     */
    public static String urlDecode(String value) {
        StringBuffer buffer = new StringBuffer();
        buffer.ensureCapacity(value.length());
        for (int i = 0; i < value.length(); ) {
            int start = value.indexOf("%", i);
            if (start == i) {
                // escape char found
                char c;
                // %uXXXX reads four hex digits as one UTF-16 char, and %XX reads two hex digits as
                // one char, so multi-byte UTF-8 sequences are not merged. Example: "a%20b%u0041"
                // gives "a bA". A '+' is left as is.
                if (value.charAt(start + 1) == 'u') {
                    // unicode encoding (2bytes)
                    c = (char) Integer.parseInt(value.substring(start + 2, start + 6), 16);
                    start += 6;
                } else {
                    // ascii (1byte)
                    c = (char) Integer.parseInt(value.substring(start + 1, start + 3), 16);
                    start += 3;
                }
                buffer.append(c);
                i = start;
            } else if (start == -1) {
                buffer.append(value.substring(i));
                break;
            } else {
                buffer.append(value.substring(i, start));
                i = start;
            }
        }
        return buffer.toString();
    }

    /**
     * 根据文件路径获取文件后缀
     *
     * @param filePath
     * @return
     */
    public static String getFileExtension(String filePath) {
        // A null or empty path gives null rather than an empty string.
        if (TextUtils.isEmpty(filePath))
            return null;

        // Includes the dot, e.g. ".jpg"; a path without a dot gives "".
        if (filePath.lastIndexOf(".") < 0)
            return "";
        return filePath.substring(filePath.lastIndexOf("."), filePath.length());
    }
}
