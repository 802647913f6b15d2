/*
 * Checks the remote service layer's transport. countries runs CountryAndCodeBSGet asynchronously
 * and pumps the main looper until a handler fires. The second test stands up its own JDK
 * HttpServer to see the raw request and control the reply. Probe is a minimal HSJSONRemoteService
 * that adds one main parameter and posts to a given URL.
 */
package com.mivetia.oohla.core.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.oohla.core.util.DescPassUtils;
import com.oohla.android.common.exception.RemoteDataEmptyException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The request encoding, the reply envelope and the country list against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    /** Runs CountryAndCodeBSGet asynchronously: [result or fault, delivered on the main thread]. */
    private static Object[] countries() throws Exception {
        // got[0] takes the result or the exception; got[1] is set only on success, true when the
        // handler ran on the main looper.
        final Object[] got = new Object[2];
        CountryAndCodeBSGet bs = new CountryAndCodeBSGet(RuntimeEnvironment.getApplication());
        bs.setOnFaultHandler((s, e) -> got[0] = e);
        bs.setOnSuccessHandler((s, r) -> {
            got[0] = r;
            got[1] = Looper.myLooper() == Looper.getMainLooper();
        });
        bs.asyncExecute();
        // Up to 500 rounds (about 5 s) of idling the main looper, which runs the posted handler,
        // and sleeping 10 ms to let the request finish; on timeout got[0] stays null.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    @Test
    public void countriesArriveFromTheServerOnTheMainThreadAndAFaultWhenItIsDown() throws Exception {
        ApiServer.start();
        Object[] got = countries();
        List<Country> list = (List<Country>) got[0];
        assertEquals(Boolean.TRUE, got[1]);
        assertEquals(5, list.size());
        assertEquals("86", list.get(1).getCode());
        assertEquals("中國", list.get(1).getName());

        // With the server stopped the call must fail; the finally restarts it so later tests find
        // it running even if the assert fails.
        ApiServer.stop();
        try {
            assertTrue(countries()[0] instanceof Exception);
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void requestIsEncodedWithTheLanguageAndAnEncodedReplyIsDecodedAndAnEmptyOneFails() throws Exception {
        final String[] sent = new String[1];
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String body = IOUtils.toString(ex.getRequestBody(), "UTF-8");
            // The body is param= followed by the URL-encoded, DescPassUtils-encoded JSON; undoing
            // both steps gives the request that was sent.
            sent[0] = DescPassUtils.decode(URLDecoder.decode(body.substring("param=".length()), "UTF-8"));
            String reply = ex.getRequestURI().getPath().equals("/empty") ? ""
                    : DescPassUtils.encode("{\"status\":100,\"result\":{\"echo\":\"好\"}}");
            byte[] bytes = reply.getBytes("UTF-8");
            // A length of -1 tells the JDK server there is no body, so the /empty reply is truly
            // empty; 0 would mean a chunked body.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        final String base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            HSJSONRemoteService rs = new Probe(base + "/echo");
            assertEquals("好", ((JSONObject) rs.syncExecute()).getString("echo"));
            // The envelope's status, 100 here, is kept apart from the result object.
            assertEquals(100, rs.getResultStatus());
            JSONObject param = new JSONObject(sent[0]);
            assertEquals("好", param.getJSONObject("main").getString("q"));
            // The extend object carries the language beside the main parameters.
            assertEquals("zh_TW", param.getJSONObject("extend").getString("language"));
            try {
                new Probe(base + "/empty").syncExecute();
                fail();
            } catch (RemoteDataEmptyException expected) {
            }
        } finally {
            http.stop(0);
        }
    }

    private static class Probe extends HSJSONRemoteService {
        private final String url;

        Probe(String url) {
            this.url = url;
        }

        @Override
        protected void addParam() throws JSONException {
            mainParam.put("q", "好");
        }

        @Override
        protected String getURL() {
            return url;
        }
    }
}
