/*
 * Builds a LoadingHelper over an empty LinearLayout and checks which of its child views are
 * visible in each state: spinner, empty message or error block. Every test looks up children by id
 * inside loadView, so the helper must have added its layout into that view. ShowEmptyData and
 * ShowError fall back to string resources when given an empty message. A retry click both shows
 * the loading state and calls the listener.
 */
package com.ixtavel.eduol.util.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingHelperTest {

    private Application context;
    private LinearLayout loadView;
    private LoadingHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        loadView = new LinearLayout(context);
        // A new helper and container for each test, so no state carries over between tests.
        helper = new LoadingHelper(context, loadView);
    }

    @Test
    public void loadingStateShowsOnlyTheSpinner() {
        // Hiding first shows that ShowLoading makes the container visible again, rather than it
        // having been visible from the start.
        helper.HideLoading(View.GONE);
        helper.ShowLoading();

        assertEquals(View.VISIBLE, loadView.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.loading_helper_loading));
        assertEquals(View.GONE, visibility(R.id.loading_helper_empty));
        assertEquals(View.GONE, visibility(R.id.loading_helper_error));
    }

    @Test
    public void emptyStateShowsTheMessageWithoutRetry() {
        helper.ShowEmptyData("暂无试题！");

        assertEquals(View.VISIBLE, loadView.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.loading_helper_empty));
        assertEquals("暂无试题！", text(R.id.loading_helper_empty));
        assertEquals(View.GONE, visibility(R.id.loading_helper_loading));
        assertEquals(View.GONE, visibility(R.id.loading_helper_error));

        // An empty message falls back to the loading_helper_empty string.
        helper.ShowEmptyData("");
        assertEquals(context.getString(R.string.loading_helper_empty), text(R.id.loading_helper_empty));
    }

    @Test
    public void errorStateRetryShowsLoadingAndCallsTheListener() {
        final int[] retries = {0};
        helper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                retries[0]++;
            }
        });
        // Empty text makes the error view show the loading_helper_error string.
        helper.ShowError("");

        assertEquals(View.VISIBLE, visibility(R.id.loading_helper_error));
        assertEquals(context.getString(R.string.loading_helper_error), text(R.id.loading_helper_error_text));
        assertEquals(View.GONE, visibility(R.id.loading_helper_loading));
        // Showing the error alone does not call the listener; only the click does.
        assertEquals(0, retries[0]);

        // Clicks the retry view found inside the error layout.
        loadView.findViewById(R.id.loading_helper_retry).performClick();

        assertEquals(1, retries[0]);
        assertEquals(View.VISIBLE, visibility(R.id.loading_helper_loading));
        assertEquals(View.GONE, visibility(R.id.loading_helper_error));
    }

    @Test
    public void hideLoadingUncoversTheContent() {
        // ShowErrors puts the given text into the same error text view that ShowError uses.
        helper.ShowErrors("网络不给力");
        assertEquals("网络不给力", text(R.id.loading_helper_error_text));

        helper.HideLoading(View.GONE);

        // Hiding with GONE applies to the whole container, not only to its children.
        assertEquals(View.GONE, loadView.getVisibility());
    }

    private int visibility(int id) {
        return loadView.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) loadView.findViewById(id)).getText().toString();
    }
}
