package app.util2;

public class ImgTagConverter {
    private static final String imgTagStart = "<img";
    private static final String imgTagEnd = "/>";
    private static final int imgTagEndOffset = imgTagEnd.length();
    /**
     * Replaces each <img .../> tag with [name], where name sits between the last '/' and the last
     * '"' inside the tag.
     */
    public static String replaceImgTags(String input) {
        while (input.contains(imgTagStart)) {
            int imgTagStartIndex = input.indexOf(imgTagStart);
            // Always uses the first "/>" in the string, so a tag needs its own "/>" after it, and
            // no other "/>" may come before it.
            int imgTagEndIndex = input.indexOf(imgTagEnd) + imgTagEndOffset;
            String img = input.substring(imgTagStartIndex, input.indexOf(imgTagEnd));
            String left = input.substring(0, imgTagStartIndex);
            String code = "[" + img.substring(img.lastIndexOf("/") + 1, img.lastIndexOf('"')) + "]";
            input = left + code + input.substring(imgTagEndIndex, input.length());
        }
        return input;
    }
}
