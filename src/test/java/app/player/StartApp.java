/*
 * Launches the startup activity under Robolectric and prints the splash and web view state. It
 * then reports the page as loaded and prints the state again, so the before-and-after output can
 * be compared by eye.
 */
package app.player;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.player.blacktv.presentation.view.activity.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Starts the launcher screen as a device would and prints what it shows (mvn -q test -Dtest=StartApp). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setupActivity runs the activity through create, start and resume, so the web view has
        // already been told to load its page.
        StartupActivity activity = Robolectric.setupActivity(StartupActivity.class);
        ShadowWebView web = shadowOf(activity.mWebView);
        print(activity, web);
        // The shadow web view fetches nothing, so the test calls the activity's own client with
        // the last requested URL, as if that page had just loaded.
        web.getWebViewClient().onPageFinished(activity.mWebView, web.getLastLoadedUrl());
        // Runs tasks posted to the main looper by onPageFinished, so their effects appear in the
        // second print.
        shadowOf(activity.getMainLooper()).idle();
        print(activity, web);
    }

    /**
     * Visibility and focus come from the real views, while the page and the last script come from
     * the shadow, which records calls instead of running them.
     */
    static void print(StartupActivity activity, ShadowWebView web) {
        System.out.println("splash " + (activity.splash.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", web view " + (activity.mWebView.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + (activity.mWebView.hasFocus() ? " with focus" : "") + ", page " + web.getLastLoadedUrl()
                + ", last script " + web.getLastEvaluatedJavascript());
    }
}
