package com.wm.chargingpile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wm.chargingpile.api.Api;
import com.wm.chargingpile.config.GlobalConstants;
import com.wm.chargingpile.model.LoginModel;
import com.wm.chargingpile.server.ReplacementServer;
import com.wm.chargingpile.util.LoginUtils;
import com.wm.chargingpile.util.encryption.Encryption;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.floo.Floo;

import butterknife.internal.DebouncingOnClickListener;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in-process on the app's API port, RxJava
 * runs its io work at once, and main-thread work runs when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seed's demo user, whose password is abc123. */
    protected static final String DEMO = "13800000000";

    protected ReplacementServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndHooks() throws Exception {
        // static state that an ended test leaves behind: ButterKnife's click debounce (re-enabled
        // by a post the test dropped), a stack result Floo still holds, and Floo's stack observer,
        // which it registers once, on the first test's application
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.callStaticMethod(Class.forName("me.drakeet.floo.StackManager"), "reset");
        ReflectionHelpers.setField(Floo.configuration(), "stackObserverInitialized", false);
        // the port of the app's api_base_url setting
        server = ReplacementServer.start(Uri.parse(
                MainApplication.getInstance().getString(R.string.api_base_url)).getPort());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        mainThreadIsLooper(false);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Where the app's main-thread work runs: at once (the tests' default), or, as on a device,
     * when the main looper runs it.
     */
    protected static void mainThreadIsLooper(boolean looper) {
        RxAndroidPlugins.getInstance().reset();
        if (!looper) {
            RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                @Override
                public Scheduler getMainThreadScheduler() {
                    return Schedulers.immediate();
                }
            });
        }
        AndroidSchedulers.reset();
    }

    protected void grantAll() {
        ShadowApplication app = shadowOf(MainApplication.getInstance());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** The device's location, as its GPS last knew it: what the app's location client reads. */
    protected static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logs the demo user in through the app's Api, and keeps the login as the app does. */
    protected static void login() {
        LoginModel login = Api.getInstance().login(DEMO, Encryption.md5("abc123")).toBlocking().single().data;
        GlobalConstants.token = login.token;
        LoginUtils.saveLogin(login.user);
    }

    /** Starts the activity that the intent names, as Android would, and idles the main looper. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** Like launch, but hands back the controller, so the screen can be paused and resumed. */
    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    /** The next activity the given one started, launched in its turn. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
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

    /** The path of the page the activity opened next, or null; a permission request is passed over. */
    protected static String nextPath(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : next.getData().getPath();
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

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view under root that shows exactly the text (in a list, the row that holds it), or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return group instanceof RecyclerView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        click(v);
    }

    protected static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** The number pickers of the dialog, in order. */
    protected static List<NumberPicker> pickers(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collectPickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
