/*
 * Boots the app through its launcher screen and follows it to home, then launches the splash a
 * second time to check the saved banner. The first splash must hand off to MainActivity, whose
 * feed is filled by an answer from the local server, and the test prints that screen's class, the
 * feed size and every visible text. The banner fetched during the first start makes the second
 * splash wait: it starts nothing at once and opens home only after the main looper's clock moves
 * three seconds.
 */
package com.melnetro.timi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.ui.SplashActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.utils.SplashBannerHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, and the README's start command: the launcher under the manifest's Application goes on to the
 * home screen, which loads from the local server; prints the screen that comes up and its texts.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherStartsTheAppAndMovesOnToHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ViewPager2 feed = main.get().findViewById(R.id.view_pager);
        // The feed's adapter is filled from a network answer, so the test polls until it holds at
        // least one user instead of reading it right after setup.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        System.out.println("Started: " + main.get().getClass().getName());
        System.out.println("Home feed from the server: " + feed.getAdapter().getItemCount() + " users");
        System.out.println("Texts: " + texts(main.get().getWindow().getDecorView()));

        // the banner this start fetched shows at the next one, then leaves for home after its seconds
        waitFor(() -> SplashBannerHelper.getSavedBanner() != null);
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a banner saved, the splash shows it rather than moving on, so no next screen has
        // been started yet.
        assertNull(shadowOf(again).getNextStartedActivity());
        // Moving the main looper's clock by three seconds runs the splash's delayed hand-off,
        // which then starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first and collects each shown, non-empty TextView as "[text] ";
     * for example, a layout holding "Hi" and an empty label yields "[Hi] ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
