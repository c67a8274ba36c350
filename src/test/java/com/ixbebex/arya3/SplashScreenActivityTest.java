/*
 * Launches the app in Robolectric against a local HTTP server on BASE_URL's port and checks each
 * outcome of the init handshake. A 200 with cookies stores them and opens UserActivity, a 503
 * opens NetworkMaintenanceActivity, no listening server gives a toast, and no network gives an
 * error dialog. The splash screen writes static fields that outlive one test, so they are reset
 * before each test, and any server that serve started is stopped after it, freeing the port.
 */
package com.ixbebex.arya3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixbebex.arya3.screens.user.NetworkMaintenanceActivity;
import com.ixbebex.arya3.screens.user.UserActivity;
import com.ixbebex.arya3.utils.CommonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private HttpServer server;

    @Before
    public void reset() {
        // Without this reset, a value left by an earlier test could make a null or equality check
        // pass or fail for the wrong reason.
        SplashScreenActivity.initResponse = null;
        CommonUtil.encryptionKey = null;
        CommonUtil.cookieString = null;
    }

    @After
    public void stop() {
        // Some tests never call serve, so server can still be null; stop(0) shuts down without
        // waiting on open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    // the init service at BASE_URL, answering status with these cookies
    private void serve(int status, String... cookies) throws Exception {
        // The port comes from the BASE_URL resource so the server sits where the app sends its
        // init call; getPort returns -1 when the URL names no port, which InetSocketAddress
        // rejects.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.BASE_URL)).getPort();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/init", exchange -> {
            // Each cookie becomes its own Set-Cookie header, so two cookies give two header
            // values.
            for (String cookie : cookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A length of 0 selects chunked transfer, so the body need not be measured first; the
            // same {} body is sent whatever the status.
            exchange.sendResponseHeaders(status, 0);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
    }

    private static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity also removes that intent from the shadow's queue, so a second
        // call would not see it again.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startsOnTheSplashScreen() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof SplashScreenActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSplashScreen).getVisibility());
    }

    @Test
    public void initHandshakeKeepsTheCookiesAndOpensTheUserScreen() throws Exception {
        serve(200, "session=k1; Path=/", "token=k2; Path=/");

        Activity activity = Start.open();

        List<String> cookies = new ArrayList<>(SplashScreenActivity.listOfCookies);
        // The stored cookies come in no fixed order, so sorting lets them match the expectation,
        // which holds only name=value pairs with the Path attribute dropped.
        Collections.sort(cookies);
        assertEquals(Arrays.asList("session=k1", "token=k2"), cookies);
        assertTrue(CommonUtil.cookieString.contains("session=k1") && CommonUtil.cookieString.contains("token=k2"));
        // the last value that the connection lists wins: the JDK's, the host's here, lists them last-sent first
        assertEquals("k1", CommonUtil.encryptionKey);
        assertNotNull(SplashScreenActivity.initResponse);
        assertEquals(UserActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void serviceInterruptionOpensTheMaintenanceScreen() throws Exception {
        serve(503);

        Activity activity = Start.open();

        assertEquals(NetworkMaintenanceActivity.class.getName(), nextActivity(activity));
        // A failed handshake must leave initResponse null; the reset before each test is what
        // makes this check meaningful.
        assertNull(SplashScreenActivity.initResponse);
    }

    @Test
    public void unreachableServerToastsAndOpensNothing() throws Exception {
        // No serve call here, so nothing listens on the port and the init call cannot connect.
        Activity activity = Start.open();

        assertEquals("Network Unreachable, Please try again..", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(activity));
    }

    @Test
    public void noNetworkShowsTheErrorDialogWhoseOkCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check report offline, sending the app down
        // its no-network path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity activity = Start.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Connection Error", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener runs through a message on the main looper, so idling is needed
        // before isFinishing can show its effect.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
