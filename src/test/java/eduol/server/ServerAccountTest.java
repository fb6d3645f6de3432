package eduol.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.sms.CommonEncryptionUtils;
import com.ixtavel.eduol.util.sms.RSAUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The account jobs against the server stand-in through the app's own client (OkHttpClientManager,
 * its session cookie, RSAUtils/CommonEncryptionUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAccountTest {

    // Started before any app class that holds a base URL loads (see EduolServer).
    private static final EduolServer SERVER = EduolServer.shared();

    @Before
    public void pointedAtTheStandIn() throws Exception {
        assertTrue(BcdStatic.URL_PAth, BcdStatic.URL_PAth.startsWith(SERVER.baseUrl()));
        // As LoginAct does on opening: fetch the key pair the request encryption uses.
        JSONObject key = post(ApiUrls.GET_PUBLIC_KEY, new TreeMap<>()).getJSONObject("V");
        LocalityDataUtil.getInstance().pService.put("publicKey", key.getString("publicKey"));
        LocalityDataUtil.getInstance().pService.put("encryptToken", key.getString("encryptToken"));
    }

    @Test
    public void registerThenLoginThenProtectedCallWithTheSessionCookie() throws Exception {
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        Map<String, String> sms = new TreeMap<>();
        sms.put("phone", phone);
        sms.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        assertEquals(1, post(BcdStatic.EduToken, signed(sms)).getInt("S"));

        Map<String, String> register = new TreeMap<>();
        register.put("account", phone);
        register.put("password", "abc123");
        register.put("checksms", SERVER.smsCode(phone));
        register.put("state", "4");
        register.put("education", "其他");
        register.put("hobby", "ejjzs");
        register.put("appType", "test_com.ixtavel.eduol");
        assertEquals(1, post(BcdStatic.EduRegistMeth, signed(CommonEncryptionUtils.getEncryptionMap(register))).getInt("S"));

        Map<String, String> chapters = new TreeMap<>();
        chapters.put("subcourseId", "111");
        assertEquals(1001, post(BcdStatic.EduGetChapterpracticeMeth, chapters).getInt("S"));

        JSONObject login = post(BcdStatic.EduLoginMeth, login(phone, "abc123"));
        assertEquals(1000, login.getInt("S"));
        assertEquals(phone, login.getJSONObject("V").getString("account"));
        assertTrue(LocalityDataUtil.getInstance().getsession().startsWith("JSESSIONID="));

        JSONObject list = post(BcdStatic.EduGetChapterpracticeMeth, chapters);
        assertEquals(1, list.getInt("S"));
        assertEquals("第一章 施工方法与施工组织",
                list.getJSONObject("V").getJSONArray("chapters").getJSONObject(0).getString("name"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JSONObject login = post(BcdStatic.EduLoginMeth, login("13900000001", "not-the-password"));
        assertEquals(1002, login.getInt("S"));
        assertEquals("账号或密码错误", login.getString("msg"));
    }

    private static Map<String, String> login(String account, String password) {
        Map<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("tag", "xkw1");
        params.put("appTag", "1");
        Map<String, String> encrypted = CommonEncryptionUtils.getEncryptionMap(params);
        encrypted.put("xkwphone", "app");
        encrypted.put("token", "t");
        return encrypted;
    }

    /** Signs as api.impl.UserApiImpl.postSignedRequest does. */
    private static Map<String, String> signed(Map<String, String> params) throws Exception {
        StringBuilder sign = new StringBuilder("sendTokenEncryptDecryptForAPPNoLogin.do ?");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sign.append(LocalityDataUtil.getInstance().pService.getAsString("encryptToken"));
        params.put("sign", RSAUtils.encryptByPublicKey(sign.toString()));
        params.put("xkwphone", "app");
        params.put("token", "t");
        return params;
    }

    /** Posts through OkHttpClientManager and runs the main looper until its callback has run. */
    private static JSONObject post(String path, Map<String, String> params) throws Exception {
        final String[] answer = new String[1];
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + path, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                answer[0] = "error: " + e;
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }
        }, params);
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return new JSONObject(answer[0]);
    }
}
