/*
 * Checks the static JSON readers of EduolGetUtil against literal answers, then drives the re-login
 * path against a JDK HTTP server on a free local port. The re-login test stores a freshly
 * generated RSA public key and a User through LocalityDataUtil, points BcdStatic.URL_PAth at the
 * server, and idles the main looper until loginLoad's callback runs. The server handler records
 * the request path and form body in a StringBuilder shared with the test thread, so the test can
 * check the form fields and decrypt the account with the matching private key. BcdStatic.URL_PAth
 * is a static field, so the finally block puts back its earlier value.
 */
package com.ixtavel.eduol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.User;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The envelope {"S":..,"msg":..,"V":..} readers on a success answer, on an empty answer, and the
 * S=1001 path: loginLoad logs in again with the stored account and then calls back.
 */
@RunWith(RobolectricTestRunner.class)
public class EduolGetUtilTest {

    /**
     * The V object holds a chapter list, a paper object and a comma-separated id string, and each
     * reader below is pointed at one of these parts.
     */
    private static final String SUCCESS = "{\"S\":1,\"msg\":\"ok\",\"V\":{\"chapters\":[{\"id\":3}],"
            + "\"paper\":{\"id\":9},\"videoTeachIds\":\"4,5\"}}";

    @Test
    public void readsASuccessAnswer() throws Exception {
        // The S code comes back as an int. The next line shows that a quoted "1" is also read as
        // 1, so the reader does not require a JSON number.
        assertEquals(1, EduolGetUtil.ReJsonStr(SUCCESS));
        assertEquals(1, EduolGetUtil.ReJsonStr("{\"S\":\"1\"}"));
        assertEquals("ok", EduolGetUtil.GetJsonStr(SUCCESS, "msg"));
        assertEquals("ok", EduolGetUtil.ReObjJsonStr(SUCCESS, "msg"));
        // V is returned as a JSON string and reparsed rather than compared as text. ReJsonVstr
        // with key "V" must give the identical string.
        String v = EduolGetUtil.ReJsonVtr(SUCCESS);
        assertEquals(9, new JSONObject(v).getJSONObject("paper").getInt("id"));
        assertEquals(v, EduolGetUtil.ReJsonVstr(SUCCESS, "V"));
        assertEquals("4,5", EduolGetUtil.ReObjJsonStr(v, "videoTeachIds"));
        // Lists and objects inside V come back as JSON text with no added spaces, which these
        // exact expected strings depend on.
        assertEquals("[{\"id\":3}]", EduolGetUtil.ReJsonListstr(SUCCESS, "chapters"));
        assertEquals("{\"id\":9}", EduolGetUtil.ReJsonObjectstr(SUCCESS, "paper"));
    }

    @Test
    public void readsAnEmptyAnswer() {
        // Empty and null input give 0 instead of throwing.
        assertEquals(0, EduolGetUtil.ReJsonStr(""));
        assertEquals(0, EduolGetUtil.ReJsonStr(null));
        assertNull(EduolGetUtil.ReJsonVtr(""));
        assertNull(EduolGetUtil.ReJsonVstr("{\"S\":2000}", "V"));
        assertNull(EduolGetUtil.ReObjJsonStr("", "msg"));
        assertNull(EduolGetUtil.ReJsonListstr("{\"S\":1,\"V\":null}", "chapters"));
        assertNull(EduolGetUtil.ReJsonObjectstr("", "paper"));
    }

    @Test
    public void sessionLostLogsInAgainWithTheStoredAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MMKV is initialised here because MMKVUtils is read at the end of this test.
        MMKV.initialize(context);
        final StringBuilder loginForm = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            // Drains the whole request body before answering, so the recorded form is complete.
            // The form is decoded as UTF-8.
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            // The handler runs on a server thread, so each append is synchronized on the builder
            // that the test thread reads later.
            synchronized (loginForm) {
                loginForm.append(exchange.getRequestURI().getPath()).append('?').append(buffer.toString("UTF-8"));
            }
            // Every request gets S=1000 with a user whose nickName and userSignToken differ from
            // the stored ones. This lets the last two asserts tell that the answer was saved.
            byte[] answer = ("{\"S\":1000,\"msg\":\"ok\",\"V\":{\"id\":7,\"account\":\"13800001111\","
                    + "\"password\":\"secret\",\"nickName\":\"again\",\"userSignToken\":\"tok\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        // Kept so the finally block can restore the shared base URL for later tests.
        String oldBase = BcdStatic.URL_PAth;
        // without the trailing "/": the JDK server answers 400 to a "//tiku/..." path
        BcdStatic.URL_PAth = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // the login form is encrypted with the server's public key (CommonEncryptionUtils)
            KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            LocalityDataUtil.getInstance().pService.put("publicKey",
                    Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            User stored = new User();
            stored.setId(7);
            stored.setAccount("13800001111");
            stored.setPassword("secret");
            stored.setNickName("before");
            // The stored account's nickName "before" must be replaced by the server's "again" once
            // the re-login has run.
            LocalityDataUtil.getInstance().setAccount(stored);

            String answer = "{\"S\":1001,\"msg\":\"login lost\"}";
            // This only confirms that the reader parses the 1001 status.
            assertEquals(1001, EduolGetUtil.ReJsonStr(answer));
            final int[] refreshed = {0};
            // An int array lets the lambda count its calls; the assert below expects exactly one.
            EduolGetUtil.loginLoad(context, () -> refreshed[0]++);

            // loginLoad finishes asynchronously, so the test sleeps and idles the main looper
            // until the callback has run or 10 seconds have passed. Each idle runs whatever has
            // been posted to that looper.
            long end = System.currentTimeMillis() + 10000;
            while (refreshed[0] == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, refreshed[0]);
            String form = loginForm.toString();
            assertTrue(form, form.contains("/tiku/user/appUserlogin.do?"));
            assertTrue(form, form.contains("password=") && form.contains("appTag=")
                    && form.contains("xkwphone=app") && form.contains("token="));
            // The regex keeps only the account value, up to the next & or the end of the string.
            // The value is URL-decoded, Base64-decoded and then RSA-decrypted with PKCS1 padding,
            // which must give back the stored number.
            String account = form.replaceAll(".*[?&]account=([^&]*).*", "$1");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            assertEquals("13800001111", new String(cipher.doFinal(
                    Base64.getDecoder().decode(URLDecoder.decode(account, "UTF-8"))), StandardCharsets.UTF_8));
            // The login answer's V replaced the stored account, and its userSignToken was written
            // to MMKV.
            assertEquals("again", LocalityDataUtil.getInstance().getAccount().getNickName());
            assertEquals("tok", MMKVUtils.getInstance().getUserSignToken());
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            BcdStatic.URL_PAth = oldBase;
            server.stop(0);
        }
    }
}
