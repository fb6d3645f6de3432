/*
 * Expands a "host|entry,entry" string into a list of .jpg addresses; an entry name_count yields
 * count numbered images when count is above 1.
 */
package app.util2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlParser {

    public static List<String> parseImageUrls(String baseUrl) {
        List<String> urls = new ArrayList<>();
        // The input must contain '|', and every non-empty entry must hold '_' followed by an
        // integer, or indexing or parsing throws. Example: "h/|a_3,b_1" gives h/a_1.jpg,
        // h/a_2.jpg, h/a_3.jpg and h/b_1.jpg.
        String[] tmp = baseUrl.split("\\|");
        String hostPath = tmp[0];
        String[] fileNames = tmp[1].split(",");

        for (int i = 0; i < fileNames.length; i++) {
            if(TextUtils.isEmpty(fileNames[i])){
                continue;
            }
            // 文件名形如 name_count，count 大于 1 时展开为 name_1.jpg ... name_count.jpg，否则就是单张图片
            String[] tmpArray = fileNames[i].split("_");
            int imagesPerPage = Integer.parseInt(tmpArray[1]);
            if (imagesPerPage > 1) {
                for (int j = 1; j <= imagesPerPage; j++) {
                    String imgUrl = String.format("%s%s_%s.jpg", hostPath, tmpArray[0], j);
                    urls.add(imgUrl);
                }
            } else {
                urls.add(String.format("%s%s.jpg", hostPath, fileNames[i]));
            }
        }

        return urls;
    }
}
