package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import eduol.server.EduolServer;

/**
 * The server stand-in and a signed-in seed account for the tests of these screens. Tests read
 * {@link #SERVER} in a static field first, so the stand-in runs before any app class with a base
 * URL loads.
 */
public final class StandIn {

    /**
     * Loaded with this class. Each test copies it into its own static field so that the server is
     * up before any app class with a base URL loads.
     */
    public static final EduolServer SERVER = EduolServer.shared();

    private StandIn() {
    }

    /** Runs the main looper (and waits for OkHttp calls) until done holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        SignIn.waitFor(done);
    }

    /** Lets the calls under way finish (SignIn.settle). */
    public static void settle() {
        SignIn.settle();
    }

    /**
     * A fresh server state and device store, the seed account signed in the way the app re-signs
     * a stored account (EduolGetUtil.loginLoad), and the first course as default; returns it.
     */
    public static Course signedIn(String account) throws Exception {
        // The server is reset before the store is cleared. A default course or account from an
        // earlier test then never meets a fresh server.
        SERVER.reset();
        LocalityDataUtil store = LocalityDataUtil.getInstance();
        // These four keys are removed so that nothing from an earlier test is picked up by
        // loginLoad or by the screens.
        for (String key : new String[]{"Emaccount", "Session", "SaveProblem", "DeftCourse"}) {
            store.Clearn(key);
        }
        // As the login screen does on opening: the key the login request is encrypted with.
        JSONObject key = new JSONObject(post(ApiUrls.GET_PUBLIC_KEY, new HashMap<String, String>())).getJSONObject("V");
        store.pService.put("publicKey", key.getString("publicKey"));
        store.pService.put("encryptToken", key.getString("encryptToken"));
        User stored = new User();
        stored.setAccount(account);
        // Every seed account signs in with this password.
        stored.setPassword("123456");
        store.setAccount(stored);
        // A one-element array so that the lambda can set it.
        final boolean[] done = new boolean[1];
        EduolGetUtil.loginLoad(BaseApplication.getContext(), () -> done[0] = true);
        idleUntil(() -> done[0]);
        // The stored user has no id. A non-null id therefore means that the login answer replaced
        // the stored account.
        assertTrue(store.getAccount().getId() != null);
        new EduolGetUtil().GetCouseList(BaseApplication.getContext());
        // The list stays null until the course request answers. An empty list would make get(0)
        // throw.
        idleUntil(() -> store.getCouseList() != null);
        Course course = store.getCouseList().get(0);
        store.setDeftCourse(course);
        return course;
    }

    /** A callback of the app's client that keeps its answer in answer[0] ("" on an error). */
    public static OkHttpClientManager.ResultCallback<String> keep(final String[] answer) {
        return new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The answer is "" rather than null so that post's wait also ends on an error.
                // Callers then cannot tell an error from an empty body.
                answer[0] = "";
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }
        };
    }

    /** Posts a form through the app's client and returns the answer. */
    public static String post(String path, Map<String, String> params) {
        final String[] answer = new String[1];
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + path, keep(answer), params);
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** The started activity's intent, taken off the stack. */
    public static Intent started(Activity from) {
        // The intent is removed from the stack, so a second call returns the next started activity
        // or null.
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** One row of a list as its adapter binds it. */
    public static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh view. That view is not the one on
        // screen, but clicks on it still run the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** All rows of a list as they show. */
    public static View[] rows(ListView list) {
        View[] rows = new View[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row(list, i);
        }
        return rows;
    }
}
