/*
 * Drives the startup activity through page load, stored and missing activation codes, offline
 * dialogs, activation results and an update download. Before each test, TestData.reset clears
 * shared state and a local HTTP server starts on a free port; its URL is written as server_url for
 * the activity to load. The server answers paths ending in .apk with 200 "APK" and every other
 * request with 403 "Code refused", recording that request's query. Static helpers wrap Robolectric
 * shadows to read the last loaded URL and script, to fire onPageFinished, and to press dialog
 * buttons.
 */
package app.player;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.player.blacktv.MainApplication;
import com.player.blacktv.model.io.models.*;
import com.player.blacktv.presentation.view.activity.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The script the activity evaluates to open activation; tests compare it with the last
     * evaluated script.
     */
    static final String CLICK = "window.app.dataTvActivateAction.click();";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    HttpServer server;
    String url;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; it stays
     * null until a non-apk request arrives.
     */
    volatile String query;

    @Before public void setUp() throws Exception {
        TestData.reset();
        // Port 0 lets the system pick a free port, and the real port is read back for url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            var u = x.getRequestURI();
            boolean apk = u.getPath().endsWith(".apk");
            // Download requests do not overwrite query, so it keeps the activation request.
            if (!apk) query = u.getQuery();
            byte[] b = (apk ? "APK" : "Code refused").getBytes();
            x.sendResponseHeaders(apk ? 200 : 403, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // commit writes synchronously, so the preference is stored before any test starts the
        // activity.
        prefs().edit().putString("server_url", url).commit();
    }
    @After public void tearDown() { server.stop(0); }
    static Application app() { return RuntimeEnvironment.getApplication(); }
    static SharedPreferences prefs() { return PreferenceManager.getDefaultSharedPreferences(app()); }
    static StartupActivity start() { return Robolectric.buildActivity(StartupActivity.class).setup().get(); }
    static void pageFinished(StartupActivity a) { shadowOf(a.mWebView).getWebViewClient().onPageFinished(a.mWebView, loaded(a)); }
    static String loaded(StartupActivity a) { return shadowOf(a.mWebView).getLastLoadedUrl(); }
    static String js(StartupActivity a) { return shadowOf(a.mWebView).getLastEvaluatedJavascript(); }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Presses a button on the newest dialog and idles, so whatever the click posts has run; the
     * pressed dialog is returned so callers can check whether a new one replaced it.
     */
    static Dialog click(int which) {
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(which).performClick();
        idle();
        return d;
    }
    static ConnectivityManager net() { return app().getSystemService(ConnectivityManager.class); }

    // server_url page behind the splash, then shown
    @Test public void startShowsPage() {
        var a = start();
        assertEquals(url, loaded(a));
        assertEquals(View.VISIBLE, a.splash.getVisibility());
        assertEquals(View.INVISIBLE, a.mWebView.getVisibility());
        pageFinished(a);
        assertEquals(View.GONE, a.splash.getVisibility());
        assertEquals(View.VISIBLE, a.mWebView.getVisibility());
        assertTrue(a.mWebView.isFocusable() && !a.mWebView.isInTouchMode());
    }

    // stored code to page and server; refused: dropped, reactivate
    @Test public void storedCodeRefused() {
        prefs().edit().putString("activation_code", "1234").putString("uid", "u1").commit();
        var a = start();
        pageFinished(a);
        assertEquals("window.app.setActivationCode('1234')", js(a));
        // The code and uid stored by the test reach the server together with an empty password.
        assertEquals("code=1234&uid=u1&password=", query);
        // The refusal is handled through posted work, so the looper is idled before checking its
        // effects.
        idle();
        assertFalse(prefs().contains("activation_code"));
        assertEquals("Activation failed: Code refused", ShadowToast.getTextOfLatestToast());
        assertEquals(CLICK, js(a));
    }

    // first run: new uid, activation
    @Test public void firstRunNewUid() {
        prefs().edit().putString("uid", "old").commit();
        var a = start();
        pageFinished(a);
        idle();
        var uid = prefs().getString("uid", null);
        // The stored "old" uid is replaced by a new 36-character one; with no stored code, no
        // request reaches the server, so query stays null.
        assertEquals(36, uid.length());
        assertEquals(a.presenter.uid, uid);
        assertEquals(CLICK, js(a));
        assertNull(query);
    }

    // offline dialog; Wi-Fi result, Retry, Cancel restart
    @Test public void noConnection() {
        // Kept so the connection can be restored later in the test.
        var on = net().getActiveNetworkInfo();
        shadowOf(net()).setActiveNetworkInfo(null);
        var a = start();
        var d = click(BUTTON_NEUTRAL);
        var wifi = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.WIFI_SETTINGS", wifi.intent.getAction());
        assertEquals(0, wifi.requestCode);
        shadowOf(a).receiveResult(wifi.intent, Activity.RESULT_CANCELED, null);
        // d becomes the dialog that was clicked; it differs from the first, so the cancelled Wi-Fi
        // result showed a new dialog, and the next line shows that Retry while still offline shows
        // yet another.
        assertNotSame(d, d = click(BUTTON_POSITIVE));
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertNull(loaded(a));
        shadowOf(net()).setActiveNetworkInfo(on);
        click(BUTTON_NEGATIVE);
        assertEquals(url, loaded(a));
    }

    // no Wi-Fi screen: toast, close
    @Test public void noWifiScreenCloses() {
        shadowOf(net()).setActiveNetworkInfo(null);
        // With activity checks on, Robolectric fails to start an activity that nothing resolves,
        // so the Wi-Fi settings screen cannot open.
        shadowOf(app()).checkActivities(true);
        var a = start();
        click(BUTTON_NEUTRAL);
        assertEquals("Fix your internet connection and try again", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /**
     * Builds an activation result whose update carries only the given version code.
     */
    static ActivateResponse response(int version) {
        var r = new ActivateResponse();
        (r.update = new UpdateInfo()).versionCode = version;
        return r;
    }

    // no newer app: code saved, playback
    @Test public void activatedPlays() throws Exception {
        var a = start();
        var r = response(1);
        a.presenter.onActivated("77", r);
        assertEquals("77", prefs().getString("activation_code", null));
        assertSame(r, MainApplication.activateResponse);
        assertEquals(PlaybackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // newer app: permission, Later, download, install
    @Test public void updateInstalls() throws Exception {
        var f = new File(Environment.getExternalStoragePublicDirectory("Download"), "update.apk");
        // The storage root becomes the grandparent of f, so the app's Download folder is the one
        // the test reads.
        ShadowEnvironment.setExternalStorageDirectory(f.getParentFile().getParentFile().toPath());
        var a = start();
        var r = response(2);
        r.update.updateUrl = url + "update.apk";
        a.presenter.onActivated("77", r);
        click(BUTTON_POSITIVE);
        var p = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, p.requestCode);
        assertEquals(WRITE, p.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(WRITE);
        a.presenter.onActivated("77", r);
        // After permission is granted, Later dismisses the update dialog.
        assertFalse(click(BUTTON_NEGATIVE).isShowing());
        a.presenter.onActivated("77", r);
        click(BUTTON_POSITIVE);
        Intent i = null;
        // The download goes over a real socket, so the test polls up to 250 times at 20 ms, about
        // 5 seconds, idling each pass until an activity start is recorded.
        for (int n = 0; i == null && n < 250; n++) {
            Thread.sleep(20);
            idle();
            i = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        // The saved file holds exactly the body the server sent for .apk paths.
        assertEquals("APK", Files.readString(f.toPath()));
    }
}
