/*
 * Displays one page of an e-book in a WebView built in code. onCreate reads the book, course and
 * page number from the arguments that newInstance stores. onCreateView builds the page address
 * from URL_PAth, the course's pid and id, the book id and the page number, then loads it. Long
 * presses are consumed, and touches are fed to a GestureDetector whose single-tap handler calls
 * EbooksActivity.ztsTitle. Links followed inside the page load in the same WebView through
 * PageWebViewClient.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.util.ui.MyWebview;

@SuppressLint("SetJavaScriptEnabled")
public class EbookPageFragment extends Fragment {

	int pageNum = 0;

	Course course = null;

	Book book = null;

	MyWebview webView;

	private GestureDetector gestureDetector;

	/**
	 * ebooksAct is not stored. The bundle carries only the book, the course and the page number,
	 * under the keys that onCreate reads back.
	 */
	public static EbookPageFragment newInstance(Book book, Course course,
			int pagenum, EbooksActivity ebooksAct) {
		EbookPageFragment f = new EbookPageFragment();

		Bundle args = new Bundle();
		args.putSerializable("Book", book);
		args.putSerializable("Couresid", course);
		args.putInt("PageNum", pagenum);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment and its fields are retained across configuration changes. getArguments must
		// be non-null here, so the fragment has to be created through newInstance.
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		this.pageNum = args.getInt("PageNum");
		this.course = (Course) args.getSerializable("Couresid");
		this.book = (Book) args.getSerializable("Book");
		
		// The detector is created here, before onCreateView attaches the touch listener that feeds
		// it.
		gestureDetector = new GestureDetector(getActivity(), new PageGestureListener());
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new MyWebview(getActivity());
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new PageChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy of a page whenever one exists, even an
		// expired one, and goes to the network only when there is none.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database storage and app cache storage share one webcache directory under the app's
		// files directory.
		String appCacheDir = getActivity().getFilesDir().getAbsolutePath()
				+ "/webcache";
		webView.getSettings().setDatabasePath(appCacheDir);
		webView.getSettings().setAppCachePath(appCacheDir);
		webView.getSettings().setAppCacheEnabled(true);

		webView.setLongClickable(false);

		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


		// For pid 3, course id 12, book id 45 and page 7, this gives URL_PAth followed by
		// static/books/3/12/45/7.html. course and book must be non-null here.
		String url =   BcdStatic.URL_PAth + "static/books/"
				+ this.course.getPid() + "/"
				+ this.course.getId() + "/"
				+ this.book.getId() + "/" + pageNum
				+ ".html";

		webView.loadUrl(url);


        webView.ignoreTouchCancel(true);
		// Returning true consumes the long press, so the WebView starts no text selection or
		// context menu.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector reports an event as handled, such as the single tap handled
                // below, the event is consumed; all other events still reach the WebView for
                // scrolling.
                if (gestureDetector.onTouchEvent(event)){
                    return true;
                }
                return false;
            }
        });
		return webView;
	}


	class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		/**
		 * Every navigation is loaded into this same WebView, and returning true tells the WebView
		 * the load has been handled here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {

			return super.shouldInterceptRequest(view, url);
		}

	}

	class PageChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
		}

	}


	public class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// onSingleTapUp is delivered with the up event, so this check passes for taps.
			// Returning true marks the tap as handled.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				EbooksActivity.ztsTitle();
			}

			return true;
		}

	}

}
