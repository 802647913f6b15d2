/*
 * Tests Service and StringRemoteService against a JDK HttpServer started on a free local port for
 * each test, and IntentObjectPool's object extras. The server's handler stores the Content-Type
 * and body of the latest request in fields the tests read after syncExecute returns. It answers
 * "done" with status 500 on /fail and 200 elsewhere. Upload points a StringRemoteService at that
 * server, adds a parameter that needs URL encoding and records upload progress. Tests change its
 * path or files before running it.
 */
package com.oohla.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.utils.HttpClientUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private HttpServer server;
    private String received;
    private String contentType;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getURL reads the real one back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The whole body is read before replying, so the fields hold the full request by the
            // time the client gets its answer.
            received = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
            byte[] reply = "done".getBytes("UTF-8");
            // The reply length is given up front, so the body is sent with that fixed length.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, before the next test binds a new one.
        server.stop(0);
    }

    /** A service returning or throwing what it is given. */
    private static Service service(final Object result) {
        // An Exception result is thrown from onExecute and any other value is returned, so one
        // helper covers both paths.
        return new Service() {
            @Override
            protected Object onExecute() throws Exception {
                if (result instanceof Exception) {
                    throw (Exception) result;
                }
                return result;
            }
        };
    }

    private class Upload extends StringRemoteService {
        /**
         * Not final, so a test can point the request at /fail.
         */
        String path = "/upload";
        /**
         * Left null unless a test sets it; with no files the request goes out as a URL-encoded
         * form, as non2xxReplyThrows checks.
         */
        List<HttpClientUtil.FormFile> files;
        final List<Integer> progress = new ArrayList<Integer>();

        @Override
        protected String getURL() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        protected Map<String, Object> getParams() {
            // Adds a value with a space and an ampersand to the base class's map; URL-encoded it
            // must come out as "a+b%26c".
            Map<String, Object> map = super.getParams();
            map.put("param", "a b&c");
            return map;
        }

        @Override
        protected List<HttpClientUtil.FormFile> getFormFiles() {
            return files;
        }

        @Override
        protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
            // Every percentage the upload reports is appended in order.
            return percent -> progress.add(percent);
        }
    }

    @Test
    public void syncExecuteReturnsResultAndRethrows() throws Exception {
        Object result = new Object();
        // The very object onExecute returned comes back.
        assertSame(result, service(result).syncExecute());
        Exception error = new IllegalStateException("x");
        try {
            service(error).syncExecute();
            fail();
        } catch (IllegalStateException e) {
            // The same exception instance is rethrown, not wrapped.
            assertSame(error, e);
        }
    }

    @Test
    public void asyncExecuteDeliversSuccessAndFaultOnMainThread() throws Exception {
        final Object[] got = new Object[2];
        Service ok = service("ok");
        // Each handler stores its value only when it runs on the main looper, so a call from
        // another thread leaves "wrong thread" instead.
        ok.setOnSuccessHandler((s, r) -> got[0] = Looper.myLooper() == Looper.getMainLooper() ? r : "wrong thread");
        Exception error = new Exception("bad");
        Service bad = service(error);
        bad.setOnFaultHandler((s, e) -> got[1] = Looper.myLooper() == Looper.getMainLooper() ? e : "wrong thread");
        ok.asyncExecute();
        bad.asyncExecute();
        // Idles the main looper and sleeps 10 ms per round, for up to about five seconds, until
        // both handlers have run.
        for (int i = 0; i < 500 && (got[0] == null || got[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("ok", got[0]);
        assertSame(error, got[1]);
    }

    @Test
    public void uploadsParamsAndFilesAsMultipartWithProgress() throws Exception {
        File file = File.createTempFile("upload", ".mp3");
        // 100000 bytes, large enough for the upload to report progress several times.
        byte[] data = new byte[100000];
        Arrays.fill(data, (byte) 'x');
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
        formFile.setName("data");
        formFile.setFile(file);
        Upload upload = new Upload() {
            @Override
            public Object onExecute() throws RemoteServiceException {
                // The request is expected to carry this value, set during execution, instead of
                // the one getParams adds.
                params.put("param", "encoded");
                return super.onExecute();
            }
        };
        upload.files = Arrays.asList(formFile);

        assertEquals("done", upload.syncExecute());
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // The text part carries its own Content-Type header and the value set in onExecute.
        assertTrue(received, received.contains("name=\"param\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nencoded\r\n"));
        assertTrue(received.contains("name=\"data\"; filename=\"" + file.getName() + "\""));
        // The file bytes sit unchanged between the part's blank line and the next boundary.
        assertTrue(received.contains("\r\n\r\n" + new String(data, "UTF-8") + "\r\n--"));
        assertEquals(0, (int) upload.progress.get(0));
        assertEquals(100, (int) upload.progress.get(upload.progress.size() - 1));
        // Progress runs from 0 to 100 with more than three reports in all.
        assertTrue(upload.progress.size() > 3);
    }

    @Test
    public void non2xxReplyThrows() throws Exception {
        Upload upload = new Upload();
        // The handler answers 500 on this path.
        upload.path = "/fail";
        try {
            upload.syncExecute();
            fail();
        } catch (RemoteServiceException e) {
            assertTrue(e.getMessage().contains("500"));
        }
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
        // With no files the parameters go as a URL-encoded form: the space becomes "+" and the
        // ampersand "%26".
        assertEquals("param=a+b%26c", received);
    }

    @Test
    public void intentObjectPoolHandsObjectThroughResultIntent() {
        Object country = new Object();
        Intent result = new Intent();
        IntentObjectPool.putObjectExtra(result, "result_country", country);
        IntentObjectPool.putBooleanExtra(result, "flag", true);
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back yields a new Intent, as when an
        // intent crosses processes.
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent data = Intent.CREATOR.createFromParcel(parcel);

        // The same instance comes back, not a copy, and reading it a second time still finds it.
        assertSame(country, IntentObjectPool.getObjectExtra(data, "result_country", null));
        assertSame(country, IntentObjectPool.getObjectExtra(data, "result_country", null));
        assertTrue(IntentObjectPool.getBooleanExtra(data, "flag", false));
        // A key that was never put returns the given default.
        assertEquals("d", IntentObjectPool.getObjectExtra(data, "missing", "d"));
    }
}
