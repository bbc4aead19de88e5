/*
 * Tests OkHttpManager, Callback and TwHttpUtils against the local GameServer. It checks how GET
 * and POST carry parameters and headers, and which callback a body, an HTTP error or a refused
 * connection reaches, and on which thread. It also checks how Callback maps the server's ret. Each
 * request is followed by await, which pumps the main looper until the callback has recorded
 * something, so the checks run after delivery.
 */
package com.eltator.gamesdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.eltator.GameTestBase;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.net.HttpUtility.HttpMethod;

import gameserver.GameServer;

import java.io.IOException;

import org.junit.Test;

public class HttpTest extends GameTestBase {

    /** Keeps what reached onSuccess (code 1) or onFail, and whether on the main thread. */
    static class Result extends EltatorOkhttpCallback {
        String body;
        /**
         * Starts at -1 so send can tell when a callback has run: a success writes 1, and a failure
         * writes a status or 0.
         */
        int code = -1;
        boolean onMain;

        @Override
        public void onSuccess(String response) {
            // Reusing onFail with code 1 records a success in the same fields, so one check on
            // code covers both paths.
            onFail(response, 1);
        }

        @Override
        public void onFail(String error, int code) {
            body = error;
            this.code = code;
            // Read inside the callback, so it records the thread that delivered it.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    static class Reply extends Callback<BaseData> {
        /**
         * An Integer, so null means no callback yet; the awaits wait on it.
         */
        Integer ret;
        String msg;

        Reply() {
            super(BaseData.class);
        }

        @Override
        protected void onNext(BaseData data) {
            ret = data.ret;
            msg = "next";
        }

        @Override
        protected void onError(int ret, String msg) {
            this.ret = ret;
            this.msg = msg;
        }
    }

    private Result send(HttpMethod method, String url, String parameters) {
        TwHttpRequest request = new TwHttpRequest();
        request.method = method;
        request.url = url;
        request.mParameters = parameters;
        Result result = new Result();
        OkHttpManager.getInstance().netWork(request, result);
        await(() -> result.code != -1);
        return result;
    }

    @Test
    public void getSendsParametersAfterQueryAndPostSendsFormWithHeaders() {
        // For GET the form goes into the URL query, where the server reads it.
        send(HttpMethod.GET, url, "do=reg&ad_id=4");
        GameServer.Received get = server.received.get(0);
        assertEquals("GET", get.method);
        assertEquals("reg", get.params.get("do"));

        send(HttpMethod.POST, url, "do=pay&ext=G-1");
        GameServer.Received post = server.received.get(1);
        assertEquals("POST", post.method);
        assertEquals("pay", post.params.get("do"));
        assertEquals("G-1", post.params.get("ext"));
        // The tests check headers only on the POST; the expected values are the ones OkHttpManager
        // should set.
        assertTrue(post.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertTrue(post.headers.getFirst("User-Agent").endsWith("; JXTW"));
        assertEquals("no-cache", post.headers.getFirst("Cache-Control"));
    }

    @Test
    public void callbackHandsOnBodyStatusOrFailureOnMainThread() throws IOException {
        Result ok = send(HttpMethod.GET, url, "do=reg");
        assertEquals(1, ok.code);
        // The body reaches onSuccess as raw text, not parsed.
        assertEquals("{\"ret\":1,\"msg\":\"ok\"}", ok.body);
        assertTrue(ok.onMain);

        // /other is not PATH, so the server answers 404 "not found"; onFail should get the status
        // as code and the body as error.
        Result missing = send(HttpMethod.GET, server.url("/other"), null);
        assertEquals(404, missing.code);
        assertEquals("not found", missing.body);
        assertTrue(missing.onMain);

        // A refused connection has no HTTP status, so onFail is expected to get code 0 and the
        // exception's message.
        Result refused = send(HttpMethod.POST, deadUrl(), "do=reg");
        assertEquals(0, refused.code);
        assertTrue(refused.body.contains("Failed to connect"));
        assertTrue(refused.onMain);
    }

    @Test
    public void postBuilderSendsValuesWholeAndCallbackReadsReply() throws IOException {
        // The value holds '&', '=', a space and non-ASCII text, any of which would split or garble
        // an unencoded form.
        String value = "a&b=c d 中文";
        Reply reply = new Reply();
        TwHttpUtils.getInstance().post().url(url).addDo("upt_role")
                .addParams("role_name", value).build().execute(reply);
        await(() -> reply.ret != null);
        assertEquals("next", reply.msg);
        assertEquals("upt_role", server.received.get(0).params.get("do"));
        assertEquals(value, server.received.get(0).params.get("role_name"));

        Reply refused = new Reply();
        // An empty do is not one of the server's actions, so it answers ret -1, which Callback
        // passes to onError with the server's msg.
        TwHttpUtils.getInstance().post().url(url).addDo("").build().execute(refused);
        await(() -> refused.ret != null);
        assertEquals(Integer.valueOf(-1), refused.ret);
        assertEquals("no such action", refused.msg);

        Reply unreachable = new Reply();
        TwHttpUtils.getInstance().post().url(deadUrl()).addDo("reg").build().execute(unreachable);
        await(() -> unreachable.ret != null);
        // A failed connection reaches Callback.onFail with code 0, which becomes onError's ret.
        assertEquals(Integer.valueOf(0), unreachable.ret);

        TwHttpUtils.getInstance().post().url(url).addDo("pay").addParams("ext", value)
                .build().execute();
        // The discarding execute gives no callback to wait on, so the test counts server requests.
        // The empty-do request still reached the server but the unreachable one did not, which
        // makes this pay post the third.
        await(() -> server.received.size() == 3);
        assertEquals("pay", server.received.get(2).params.get("do"));
        assertEquals(value, server.received.get(2).params.get("ext"));
    }
}
