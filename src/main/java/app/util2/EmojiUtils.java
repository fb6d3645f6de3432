/*
 * Turns bracketed emoji codes such as [aha] in text into inline images, and groups the known codes
 * into pages for a picker. toEmojiSpannable finds each bracketed token with a regex and checks it
 * against the fixed name list. For each match it loads the mipmap resource named "emoji_" plus the
 * inner name as the bitmap for an ImageSpan. The static block builds emojiPages once, when the
 * class loads.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    private static final int emojisPerPage = 21;
    private static String[] emojiNames = {
            "[aha]",
            "[hard]",
            "[good]",
            "[love]",
            "[flower]",
            "[cool]",
            "[why]",
            "[pitiful]",
            "[amaz]",
            "[bye]",
    };
    public static List<List<String>> emojiPages;
    static {
        // Ceiling division: with 10 names and 21 per page this is 0 + 1, so there is one page
        // holding all 10 names.
        int pagesCount = emojiNames.length / emojisPerPage + (emojiNames.length % emojisPerPage == 0 ? 0 : 1);
        emojiPages = new ArrayList<>();
        for (int i = 0; i < pagesCount; i++) {
            List<String> page = new ArrayList<>();
            int pageStart = i * emojisPerPage;
            int pageEnd = Math.min(pageStart + emojisPerPage, emojiNames.length);
            for (int p = pageStart; p < pageEnd; p++) {
                page.add(emojiNames[p]);
            }
            emojiPages.add(page);
        }
    }

    /**
     * Returns on the first equal element; an empty array gives false.
     */
    public static boolean containsString(String[] items, String e) {
        for (String item : items) {
            if (item.equals(e)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap loadBitmapByResourceName(Context context, String imageName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = options.inSampleSize / 2;
        // The name is looked up among the mipmap resources of this app's own package.
        int id = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
        return bitmap;
    }

    public static Bitmap loadEmojiByName(Context context, String name) {
        return loadBitmapByResourceName(context, "emoji_" + name);
    }

    /**
     * Matches '[', one or more characters other than ']', then ']', so "[aha][bye]" yields two
     * separate tokens rather than one.
     */
    private static Pattern emojiPattern = Pattern.compile("\\[[^\\]]+\\]");

    public static CharSequence toEmojiSpannable(Context context, String input) {
        // Null or empty input is returned as it is, not wrapped in a SpannableString.
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        SpannableString spannable = new SpannableString(input);
        Matcher matcher = emojiPattern.matcher(input);
        while (matcher.find()) {
            String value = matcher.group();
            // Strips the brackets: "[aha]" gives "aha", which is loaded as the resource emoji_aha.
            String emojiName = value.substring(1, value.length() - 1);
            // Tokens not in the list, such as "[note]", stay as plain text.
            if (containsString(emojiNames, value)) {
                Bitmap emoji = loadEmojiByName(context, emojiName);
                ImageSpan imageSpan = new ImageSpan(context, emoji);
                // The span covers exactly the bracketed token, so the image replaces those
                // characters, and EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
                // span.
                spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }
}
