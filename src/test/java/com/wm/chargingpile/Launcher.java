/*
 * Walks the app in Robolectric the way a user would see it. The run method either opens the one
 * Floo page named by the page property, or starts at the launcher activity and follows up to three
 * activities that each screen starts, launching each started intent in turn. After every launch,
 * show prints the visible text of the window's view tree, then of the latest dialog if it is still
 * showing, and saves a PNG of the decor view. On the screen that holds the guide pager, the loop
 * pages through the guide and taps its start button, so the next pass finds the activity that tap
 * started.
 */
package com.wm.chargingpile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.chargingpile.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.drakeet.floo.Floo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (MainApplication, then the launcher WelcomeActivity), follows its
 * own navigation (Welcome, Guide on a first run, Main) and prints what each screen shows; the
 * device, a phone-sized screen, is located between two of the seed's Beijing stations.
 * -Dpage=app.xxx opens that one Floo page instead. Run by the README's start command, not by the
 * test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher extends AppTest {

    @Test
    public void run() {
        System.out.println("Replacement server: http://127.0.0.1:" + server.port() + "/");
        grantAll();
        // the device's location: near the Beijing stations of the server's seed
        locate(39.9285, 116.4222);
        // A non-empty page property skips the walk: only that page is resolved, launched, settled
        // and shown, and activities it starts are not followed.
        String page = System.getProperty("page");
        if (page != null && !page.isEmpty()) {
            Intent intent = Floo.navigation(MainApplication.getInstance(), page).getIntent();
            Activity one = launch(resolve(intent), intent);
            settle();
            show(one);
            return;
        }
        Activity screen = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        show(screen);
        // At most three hops after the launcher. The loop ends early when a screen starts nothing
        // or when launching the next intent fails.
        for (int step = 0; step < 3 && screen != null; step++) {
            // Three seconds of main-looper time let delayed posts run before the test asks which
            // activity the screen started.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            try {
                screen = launch(resolve(next), next);
                settle();
            } catch (AssertionError notBuilt) {
                System.out.println("==== " + next.getData() + ": " + notBuilt.getMessage());
                break;
            }
            show(screen);
            // Only a screen holding the guide ViewPager is paged. On other screens findViewById
            // returns null, so the instanceof check is false.
            View guide = screen.findViewById(R.id.guide_viewpager);
            if (guide instanceof android.support.v4.view.ViewPager) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide;
                // Starts at page 1 because page 0 is already current. Idling after each page lets
                // it be built, so the page tagged "4" can be found afterwards.
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i, false);
                    idle();
                }
                show(screen);
                // This click starts the next activity, which the next pass of the loop reads with
                // getNextStartedActivity.
                pager.findViewWithTag("4").findViewById(R.id.tv_start_app).performClick();
                idle();
            }
        }
    }

    private void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        View root = activity.getWindow().getDecorView();
        print(root);
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }
        save(activity.getClass().getSimpleName(), root);
    }

    /**
     * Depth-first in child order. A view that is not shown, whether itself or because an ancestor
     * is hidden, is skipped along with its whole subtree. Whitespace-only text is dropped and line
     * breaks become spaces, so each text is one output line.
     */
    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * A root that has not been laid out (zero width or height) yields no file. Any failure,
     * including in drawing, is caught and printed so a screenshot never stops the walk. The file
     * name is the activity's simple name, so a second visit to the same activity overwrites the
     * earlier image.
     */
    private void save(String name, View root) {
        try {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("  (no screenshot: " + e + ")");
        }
    }
}
