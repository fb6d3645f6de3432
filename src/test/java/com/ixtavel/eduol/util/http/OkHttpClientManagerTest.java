/*
 * Sends form POSTs through OkHttpClientManager.postAsyn to a JDK HTTP server on a free local port,
 * then checks what both the callback and the server saw. The handler records each request body and
 * Cookie header in two parallel lists. It answers with a fixed envelope and a JSESSIONID cookie. A
 * Recorder callback keeps the result or error and notes whether it ran on the main looper, and
 * awaitMain pumps that looper until the Recorder is done. The stored Session is cleared before
 * each test.
 */
package com.ixtavel.eduol.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixtavel.eduol.util.LocalityDataUtil;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A form POST reaches a local server and its answer comes back on the main thread; the session
 * cookie it sets is sent with the next request. A refused connection ends in onError.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    private HttpServer server;
    /**
     * Filled on the server thread in request order: index 0 is the first POST and index 1 the
     * second.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * Holds the Cookie header of each request, or null when none was sent, at the same index as
     * its body.
     */
    private final List<String> cookies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clearing the session left by an earlier test means the session checked below can only
        // come from this server's answer.
        LocalityDataUtil.getInstance().Clearn("Session");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tiku/test.do", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            synchronized (bodies) {
                bodies.add(buffer.toString("UTF-8"));
                cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            }
            byte[] answer = "{\"S\":1,\"msg\":\"ok\",\"V\":[]}".getBytes(StandardCharsets.UTF_8);
            // Every answer sets the same cookie, so the second request carries it only if the
            // first answer's cookie was stored.
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc123; Path=/");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the callback has run, at most 10 s. */
    private static void awaitMain(Recorder recorder) throws InterruptedException {
        // Polls every 10 ms. Each pass idles the main looper so that callbacks posted to it get to
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if 10 seconds pass without onResponse or onError having run.
        assertTrue("callback not run", recorder.done);
    }

    @Test
    public void postAsynDeliversTheAnswerOnTheMainThreadAndKeepsTheSession() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tiku/test.do";
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "3");
        Recorder first = new Recorder();
        OkHttpClientManager.postAsyn(url, first, params);
        awaitMain(first);

        assertEquals("{\"S\":1,\"msg\":\"ok\",\"V\":[]}", first.response);
        assertTrue(first.onMainThread);
        // The map is sent as a URL-encoded form body, so its single entry gives exactly
        // courseId=3.
        assertEquals("courseId=3", bodies.get(0));
        // The stored session is the cookie's name and value, without its Path attribute.
        assertEquals("JSESSIONID=abc123", LocalityDataUtil.getInstance().getsession());

        Recorder second = new Recorder();
        // An empty map still produces a POST, and that request's Cookie header must be the stored
        // session.
        OkHttpClientManager.postAsyn(url, second, new HashMap<String, String>());
        awaitMain(second);
        assertEquals("JSESSIONID=abc123", cookies.get(1));
    }

    @Test
    public void refusedConnectionCallsOnError() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connect is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        Recorder recorder = new Recorder();
        OkHttpClientManager.postAsyn("http://127.0.0.1:" + closedPort + "/tiku/test.do", recorder,
                new HashMap<String, String>());
        awaitMain(recorder);

        assertNotNull(recorder.error);
        // onError receives the failed request as well as the exception.
        assertNotNull(recorder.request);
        assertTrue(recorder.onMainThread);
        // onResponse never ran, so response stays null.
        assertEquals(null, recorder.response);
    }

    /**
     * Keeps whatever the last callback delivered. done is volatile so that the polling loop sees a
     * write made from any thread.
     */
    private static class Recorder extends OkHttpClientManager.ResultCallback<String> {
        volatile boolean done;
        boolean onMainThread;
        String response;
        Request request;
        Exception error;

        @Override
        public void onError(Request request, Exception e) {
            this.request = request;
            this.error = e;
            // Comparing loopers shows whether the callback was delivered on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onResponse(String response) {
            this.response = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}
