/*
 * Tests how BaseHttp sends parameters and reports failures, and which results HttpHelper counts as
 * success or shows as a toast. Each test gets a local JDK HttpServer that records the last request
 * in seen and picks its answer by path: status 500 for /boom, a non-JSON body for /garbage, and
 * otherwise a JSON body with code "+1000". send attaches a callback, fires the request and pumps
 * the main looper through waitUntil until one of the two result slots is filled. Toast checks call
 * idle first, because a toast raised off the main thread only exists once its posted task runs.
 */
package com.lw.a59wrong_s.customHttp.base;

import com.lw.a59wrong_s.AppTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BaseHttp's parameters and failures, and which results HttpHelper counts as success and shows. */
public class HttpRulesTest extends AppTestBase {

    private HttpServer http;
    /** What the last request carried: method, query, content type, body. */
    private volatile String[] seen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url reads it back from the server's address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", (HttpExchange ex) -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            // read blocks until at least one byte arrives, so the loop ends only at end of stream,
            // when read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // Written on the server's thread and read by the test after waitUntil, hence the
            // volatile field. getRawQuery keeps the percent-encoding so the exact bytes sent can
            // be compared, and it is null when the URL has no query, as the POST case expects.
            seen = new String[]{ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")};
            String path = ex.getRequestURI().getPath();
            int status = path.equals("/boom") ? 500 : 200;
            byte[] answer = (path.equals("/garbage") ? "<html>" : "{\"code\":\"+1000\",\"msg\":\"好\"}").getBytes(StandardCharsets.UTF_8);
            // The length is the count of UTF-8 bytes, not characters: each Chinese character in
            // the answer takes three bytes.
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    /** Toasts from a thread other than "main" are posted to the main looper. */
    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Sends the request and waits for its result: the parsed Status, or the failure's Status. */
    private static Status[] send(BaseHttp<Status> request) {
        // Two slots let the caller tell which callback fired; waitUntil stops when either is set.
        final Status[] result = new Status[2]; // [0] success, [1] failure
        request.setHttpCallback(new SimpleHttpCallback<Status>() {
            @Override
            public void onSuccess(Status status) {
                result[0] = status;
            }

            @Override
            public void onFailure(Status status) {
                // The base callback's own failure handling still runs before the status is
                // recorded.
                super.onFailure(status);
                result[1] = status;
            }
        });
        request.request();
        waitUntil("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null || result[1] != null;
            }
        });
        return result;
    }

    private BaseHttp<Status> request(String path, int method) {
        // The empty anonymous subclass records Status as the type argument in its class, where
        // reflection can read it.
        BaseHttp<Status> request = new BaseHttp<Status>() {
        };
        request.setUrl(url(path));
        request.setHttpMethod(method);
        // One parameter has a space and non-ASCII text; the next two, with an empty value and an
        // empty key, are the ones the multipart assertion expects to be dropped.
        request.addParams("name", "小 明");
        request.addParams("empty", "");
        request.addParams("", "no key");
        return request;
    }

    @Test
    public void parametersGoAsQueryFormOrMultipartAndEmptyOnesAreDropped() throws Exception {
        Status[] got = send(request("/ok", BaseHttp.HTTPMETHOD_GET));
        assertEquals("+1000", got[0].getCode());
        assertEquals("GET", seen[0]);
        // The space is encoded as %20, not +, and the two empty parameters are missing.
        assertEquals("name=%E5%B0%8F%20%E6%98%8E", seen[1]);

        send(request("/ok", BaseHttp.HTTPMETHOD_POST));
        assertEquals("POST", seen[0]);
        // A POST without files carries no query; the same encoded pair goes in a form-encoded
        // body.
        assertNull(seen[1]);
        assertTrue(seen[2], seen[2].startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=%E5%B0%8F%20%E6%98%8E", seen[3]);

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        BaseHttp<Status> upload = request("/ok", BaseHttp.HTTPMETHOD_POST);
        // Adding a File switches the body to multipart; a File whose path does not exist is left
        // out.
        upload.addParams("file", photo);
        upload.addParams("missing", new File(photo.getPath() + ".gone"));
        got = send(upload);
        assertEquals("+1000", got[0].getCode());
        assertTrue(seen[2], seen[2].startsWith("multipart/form-data"));
        assertTrue(seen[3].contains("name=\"name\"") && seen[3].contains("小 明"));
        assertTrue(seen[3].contains("name=\"file\"; filename=\"" + photo.getName() + "\"") && seen[3].contains("jpeg bytes"));
        assertFalse(seen[3].contains("empty") || seen[3].contains("missing") || seen[3].contains("no key"));
    }

    @Test
    public void failuresReachOnFailureWithTheirCodeAndOnlyAppCodesAreShown() throws Exception {
        ShadowToast.reset();
        Status failed = send(request("/boom", BaseHttp.HTTPMETHOD_POST))[1];
        assertEquals("500", failed.getCode());
        idle();
        // A failure carrying a bare HTTP status reaches onFailure with that status as its code,
        // but raises no toast.
        assertEquals(0, ShadowToast.shownToastCount()); // an HTTP status is not shown to the user
        failed = send(request("/garbage", BaseHttp.HTTPMETHOD_GET))[1];
        assertEquals(Status.CODE_JSON_PARSE_ERROR, failed.getCode());
        idle();
        assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());

        int closedPort;
        // The socket binds a free port and closes it again, so a connection to that port is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        BaseHttp<Status> refused = request("/ok", BaseHttp.HTTPMETHOD_POST);
        refused.setUrl("http://127.0.0.1:" + closedPort + "/ok");
        failed = send(refused)[1];
        assertEquals(Status.CODE_CONNECT_FAILED, failed.getCode());
        idle();
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyThePlusThousandStringIsSuccessAndOnlyAppErrorCodesAreShown() {
        assertTrue(HttpHelper.isSuccess(new Status("好", "+1000")));
        assertFalse(HttpHelper.isSuccess(new Status("好", "1000")));
        assertFalse(HttpHelper.isSuccess(new Status("好", null)));
        assertFalse(HttpHelper.isSuccess((Status) null));

        // The shown samples sit inside -1000 to -1999 and -9901 to -9993; the silent ones include
        // the neighbours just outside, -999, -2000 and -9900, plus success and non-app codes.
        String[] shown = {"-1000", "-1001", "-1999", "-9901", "-9993"};
        String[] silent = {"+1000", "-999", "-2000", "-9900", "500", "x"};
        for (String code : shown) {
            assertTrue(code, HttpHelper.toast(new Status("消息" + code, code)));
            idle();
            assertEquals("消息" + code, ShadowToast.getTextOfLatestToast());
        }
        for (String code : silent) {
            assertFalse(code, HttpHelper.toast(new Status("消息" + code, code)));
        }
        // An empty message is not shown even with a shown code, and a null Status returns false.
        assertFalse(HttpHelper.toast(new Status("", "-1001")));
        assertFalse(HttpHelper.toast((Status) null));
    }
}
