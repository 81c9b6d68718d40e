/*
 * Robolectric tests of the app's start: Welcome loads application init, stores it, and after a
 * three-second wait opens the guide on the first run of a version code and the main screen after
 * that. The guide's last page opens main, and refusing the permission requests leaves Welcome on a
 * warning with no next page. Each test reads the path of the page started next through nextPath.
 */
package com.wm.chargingpile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.ui.activity.GuideActivity;
import com.wm.chargingpile.ui.activity.WelcomeActivity;
import com.wm.chargingpile.util.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Welcome, its permission gate, the guide on a version's first run, then Main.
 */
public class StartTest extends AppTest {

    /** The page that Welcome opens once its wait is over, or null. */
    private static String pathAfterWait(Activity from) {
        // idleFor advances the main looper's clock by three seconds, running every post delayed
        // within that window, and the next started page is read after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextPath(from);
    }

    @Test
    public void welcomeOpensGuideOnFirstRunThenMain() {
        grantAll();
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        // application init reached the server and was stored
        assertEquals(Prefs.get().read("servicePhone"), GlobalConstants.servicePhone);
        assertFalse(GlobalConstants.servicePhone.isEmpty());
        assertEquals("/guide", pathAfterWait(welcome));
        assertTrue(welcome.isFinishing());
        // The current version code is saved, so a second launch skips the guide.
        assertEquals(BuildConfig.VERSION_CODE, Prefs.get().readInt("guideVersionCode"));

        WelcomeActivity again = launch(WelcomeActivity.class, new Intent());
        assertEquals("/main", pathAfterWait(again));
    }

    @Test
    public void lastGuidePageOpensMain() {
        GuideActivity guide = launch(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Five pages; each is moved to and idled so its view exists, and the page tagged "4" holds
        // the start button.
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 1; i < 5; i++) {
            pager.setCurrentItem(i, false);
            idle();
        }
        ((TextView) pager.findViewWithTag("4").findViewById(R.id.tv_start_app)).performClick();
        assertEquals("/main", nextPath(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusedStorageShowsWarningAndStops() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        // Without grantAll, Welcome first shows its own permission dialog.
        Dialog force = ShadowDialog.getLatestDialog();
        assertTrue(force.isShowing());
        click(force.findViewById(R.id.btn_permission_next));
        // the system asks; the user refuses all three, without "don't ask again"
        shadowOf(welcome.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Each -1 equals PackageManager.PERMISSION_DENIED; with the rationale flag set to true,
        // the refusal counts as one that may be asked again.
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA}, new int[]{-1, -1, -1});
        idle();
        Dialog warn = ShadowDialog.getLatestDialog();
        // A second dialog, not the first, must be showing, and no page opens after the wait.
        assertTrue(warn != force && warn.isShowing());
        assertNull(pathAfterWait(welcome));
    }
}
