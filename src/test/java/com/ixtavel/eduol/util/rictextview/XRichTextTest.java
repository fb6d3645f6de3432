/*
 * Feeds an HTML question containing two img tags to an XRichText view and checks the Spanned text
 * it shows. Each image becomes one object replacement character carrying an ImageSpan with its
 * source and a ClickableSpan over it. The Callback sees each image once through onFix. Tapping an
 * image reports the full URL list together with the tapped index.
 */
package com.ixtavel.eduol.util.rictextview;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XRichTextTest {

    private static final String IMG_A = "http://img.quizhub.example/q/a.png";
    private static final String IMG_B = "http://img.quizhub.example/q/b.png";

    @Test
    public void splitsQuestionTextIntoTextAndImagesInOrder() {
        // Arrays and a list let the anonymous callback record what it saw.
        final int[] fixes = {0};
        final List<String> clickedUrls = new ArrayList<>();
        final int[] clickedPosition = {-1};
        XRichText view = new XRichText(RuntimeEnvironment.getApplication(), null);

        view.callback(new XRichText.Callback() {
            @Override
            public void onImageClick(List<String> urlList, int position) {
                clickedUrls.addAll(urlList);
                clickedPosition[0] = position;
            }

            @Override
            public boolean onLinkClick(String url) {
                return false;
            }

            @Override
            public void onFix(XRichText.ImageHolder holder) {
                fixes[0]++;
                // Each holder is given the centred style; the test only counts these calls.
                holder.setStyle(XRichText.Style.CENTER);
            }
        }).text("<font color=\"#666666\">Which figure is larger?<img src=\"" + IMG_A
                + "\">or<img src=\"" + IMG_B + "\"></font><small>(2分)</small>");

        // Each image is announced once.
        assertEquals(2, fixes[0]);

        // The text keeps its words, with one object character standing for each image, in order.
        Spanned text = (Spanned) view.getText();
        assertEquals("Which figure is larger?\uFFFCor\uFFFC(2分)", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, images.length);
        // getSpans does not promise any order, so the two spans are ordered by their start
        // positions.
        ImageSpan first = text.getSpanStart(images[0]) < text.getSpanStart(images[1]) ? images[0] : images[1];
        ImageSpan second = first == images[0] ? images[1] : images[0];
        assertEquals(IMG_A, first.getSource());
        // "Which figure is larger?" is 23 characters long, so the first image sits at 23. "or"
        // takes 24 and 25, which puts the second image at 26.
        assertEquals(23, text.getSpanStart(first));
        assertEquals(IMG_B, second.getSource());
        assertEquals(26, text.getSpanStart(second));

        // Tapping the second image reports every image of the text and the tapped index.
        ClickableSpan[] taps = text.getSpans(text.getSpanStart(second), text.getSpanEnd(second), ClickableSpan.class);
        assertEquals(1, taps.length);
        taps[0].onClick(view);
        assertEquals(Arrays.asList(IMG_A, IMG_B), clickedUrls);
        // Positions count from zero, so the second image is 1.
        assertEquals(1, clickedPosition[0]);
    }
}
