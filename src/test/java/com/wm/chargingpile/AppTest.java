package com.wm.chargingpile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.wm.chargingpile.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.floo.Floo;

import butterknife.internal.DebouncingOnClickListener;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in-process on the app's API port, RxJava
 * runs its io work at once, and main-thread work runs when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ReplacementServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndHooks() throws Exception {
        // the port of the app's api_base_url setting
        // static state that an ended test leaves behind: ButterKnife's click debounce (re-enabled
        // by a post the test dropped), a stack result Floo still holds, and Floo's stack observer,
        // which it registers once, on the first test's application
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.callStaticMethod(Class.forName("me.drakeet.floo.StackManager"), "reset");
        ReflectionHelpers.setField(Floo.configuration(), "stackObserverInitialized", false);
        server = ReplacementServer.start(android.net.Uri.parse(
                MainApplication.getInstance().getString(R.string.api_base_url)).getPort());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers)
            controller.pause().stop().destroy();
        RxJavaHooks.reset();
        server.stop();
    }

    protected void grantAll() {
        ShadowApplication app = shadowOf(MainApplication.getInstance());
        app.grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
    }

    /** Starts the activity that the intent names, as Android would, and idles the main looper. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** The next activity the given one started, launched in its turn. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        Class<? extends Activity> type = resolve(next);
        return launch(type, next);
    }

    @SuppressWarnings("unchecked")
    protected static Class<? extends Activity> resolve(Intent intent) {
        android.content.pm.ResolveInfo info = MainApplication.getInstance().getPackageManager()
                .resolveActivity(intent, 0);
        try {
            return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the worker loopers (the cluster overlay's) until all are idle. */
    protected static void settle() {
        for (int i = 0; i < 4; i++) {
            idle();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
        idle();
    }
}
