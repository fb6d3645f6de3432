/*
 * Shows one page of an e-book in a web view. newInstance packs the book, course and page number
 * into the fragment arguments, and onCreate reads them back and builds a gesture detector.
 * onCreateView configures the web view for JavaScript, DOM storage and caching, then loads a page
 * URL built from those three values. Long presses are swallowed. A single tap is routed through
 * the gesture detector to EbooksActivity.ztsTitle(), and links inside the page open in the same
 * view.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.util.ui.MyWebview;

@SuppressLint("SetJavaScriptEnabled")
public class BooksFragment extends Fragment {
    /**
     * Page number, course and book are filled in onCreate from the arguments and read once in
     * onCreateView to build the page URL.
     */
    int PageNum = 0;
    Course coures = null;
    Book book = null;
    MyWebview view;
    private GestureDetector mGestureDetector;

    /***
     * @param book      书
     * @param subcourse 科目
     * @param pageNum   当前页码
     * @return 返回Fragment
     */
    public static BooksFragment newInstance(Book book, Course subcourse, int pageNum, EbooksActivity ebooksActivity) {
        final BooksFragment fragment = new BooksFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate, or the fields stay at their defaults.
        bundle.putSerializable("Book", book);
        bundle.putSerializable("Couresid", subcourse);
        bundle.putInt("PageNum", pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With the instance retained, the parsed fields and the detector survive a configuration
        // change.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The arguments are not null-checked, so the fragment must be created through newInstance.
        PageNum = args.getInt("PageNum");
        coures = (Course) args.getSerializable("Couresid");
        book = (Book) args.getSerializable("Book");
        // The touch listener set in onCreateView calls this detector, so it has to exist before
        // the view is built.
        mGestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        public MyGestureListener() {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                EbooksActivity.ztsTitle();
            }
            // Returning true marks the tap-up as consumed, so the touch listener returns true and
            // the web view does not receive that event.
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        view = new MyWebview(getActivity());
        view.setWebViewClient(new DemoWebViewClient());
        view.setWebChromeClient(new ChormWebViewClient());
        view.getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDatabaseEnabled(true);
        // Database and app-cache storage share one folder under the app's private files directory.
        String databasePath = getActivity().getFilesDir().getAbsolutePath()
                + "/webcache";
        view.getSettings().setDatabasePath(databasePath);
        view.getSettings().setAppCachePath(databasePath);
        view.getSettings().setAppCacheEnabled(true);
        view.setLongClickable(false);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Example: pid 3, course id 12, book id 7 and page 5 give URL_PAth +
        // "static/books/3/12/7/5.html".
        final String url = BcdStatic.URL_PAth + "static/books/" + coures.getPid()
                + "/" + coures.getId() + "/" + book.getId() + "/"
                + PageNum + ".html";
        view.loadUrl(url);
        view.ignoreTouchCancel(true);
        // 返回true，覆盖长按事件，啥都不显示
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no text-selection or context menu
                // appears.
                return true;
            }

        });
        // 手势监听器
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector does not consume, such as drags, return false and fall
                // through to the web view, so scrolling still works.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }

        });
        return view;
    }

    class ChormWebViewClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class DemoWebViewClient extends WebViewClient {


        @Override
        public WebResourceResponse shouldInterceptRequest
                (final WebView view, String url) {

            return super.shouldInterceptRequest(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this web view
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }
}
