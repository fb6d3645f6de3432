/*
 * Replaces each <img .../> tag in a string with a bracketed emoji code taken from the tag's last
 * path segment, looping until no tag remains or a tag lacks a closing "/>".
 */
package app.util2;

public class ImgTagConverter {
    private static final String imgTagStart = "<img";
    private static final String imgTagEnd = "/>";
    private static final int imgTagEndOffset = imgTagEnd.length();
    public static String replaceImgTags(String input) {
        while (input.contains(imgTagStart)) {
            int imgTagStartIndex = input.indexOf(imgTagStart);
            // Uses the first "/>" after the tag start; if there is none, the rest is left as it is.
            int imgTagEndPos = input.indexOf(imgTagEnd, imgTagStartIndex);
            if (imgTagEndPos < 0) {
                break;
            }
            int imgTagEndIndex = imgTagEndPos + imgTagEndOffset;
            String img = input.substring(imgTagStartIndex, imgTagEndPos);
            String left = input.substring(0, imgTagStartIndex);
            // For <img src="face/aha"/> the slice is <img src="face/aha", so the text between the
            // last '/' and the last '"' gives "[aha]".
            String code = "[" + img.substring(img.lastIndexOf("/") + 1, img.lastIndexOf('"')) + "]";
            input = left + code + input.substring(imgTagEndIndex, input.length());
        }
        return input;
    }
}
