/*
 * Gives each Robolectric test a fresh game setup and ways to wait on the SDK's asynchronous HTTP.
 * Responses are delivered on the main looper, which Robolectric runs only when told. For that
 * reason await pumps the looper while it polls a condition, and calls reads the client's
 * dispatcher to tell when no request is left.
 */
package com.eltator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eltator.gamesdk.net.http.OkHttpManager;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import gameserver.GameServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's part: its Activity as gContext, the stand-in server as BaseService's address. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Activity activity;
    protected GameServer server;
    protected String url;

    @Before
    public void startGame() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwBaseInfo.gContext = activity;
        server = new GameServer();
        url = server.url(GameServer.PATH);
        // These fields are static and outlive a test, so this assignment undoes any test that
        // points TOUTIAO_UP_DATE elsewhere.
        BaseService.TOUTIAO_UP_DATE = url;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (at most 10 s), then once more. */
    protected static void await(BooleanSupplier done) {
        // 500 rounds of about 20 ms give the 10 s limit; each idle runs the tasks already posted,
        // and those callbacks set what done reads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
        // Callbacks posted in the round that made done true then run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests that the SDK's client has queued or still runs. */
    protected static int calls() {
        Dispatcher dispatcher = OkHttpManager.getInstance().mOkHttpClient.dispatcher();
        // Zero means the client has no pending request, so a report's posts have finished.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    /** A loopback address where nothing listens. */
    protected static String deadUrl() throws IOException {
        // Port 0 lets the system pick a free port; the socket closes as the method returns, so a
        // connection there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + GameServer.PATH;
        }
    }
}
