/*
 * Stand-in for RxPermissions (RxJava 1 flavour), which no registry serves. Written from the app's
 * caller (RxPermissionImpl: new RxPermissions(activity); requestEach(names...) is built first and
 * subscribed later in start(), and its listeners act in onCompleted): requestEach returns a lazy
 * Observable that, on subscription, emits a granted Permission at once for each name already held
 * (ContextCompat.checkSelfPermission), asks the system for the others with one permission request
 * made through a headless fragment added to the activity, emits one Permission per asked name when
 * the fragment's onRequestPermissionsResult arrives (granted per the grant results, rationale from
 * ActivityCompat.shouldShowRequestPermissionRationale), then completes.
 * A FragmentActivity gets a support-library fragment, whose request goes through
 * Activity.requestPermissions and comes back through the activity's onRequestPermissionsResult
 * (under Robolectric: the test reads getLastRequestedPermission() and calls that method); any other
 * activity gets a platform fragment.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.ReplaySubject;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                return request(permissions);
            }
        });
    }

    private Observable<Permission> request(String[] permissions) {
        List<Permission> held = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                held.add(new Permission(name, true, false));
            } else {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return Observable.from(held);
        }
        ReplaySubject<Permission> results = ReplaySubject.create();
        String[] ask = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            supportFragment((FragmentActivity) activity).ask(ask, results);
        } else {
            platformFragment().ask(ask, results);
        }
        return Observable.concat(Observable.from(held), results);
    }

    private SupportRequestFragment supportFragment(FragmentActivity host) {
        FragmentManager fm = host.getSupportFragmentManager();
        SupportRequestFragment f = (SupportRequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new SupportRequestFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    @SuppressWarnings("deprecation")
    private PlatformRequestFragment platformFragment() {
        android.app.FragmentManager fm = activity.getFragmentManager();
        PlatformRequestFragment f = (PlatformRequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PlatformRequestFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return f;
    }

    /** Keeps the pending requests of one fragment, keyed by request code. */
    private static final class Pending {
        private final SparseArray<String[]> names = new SparseArray<>();
        private final SparseArray<ReplaySubject<Permission>> subjects = new SparseArray<>();
        private int nextCode = 1;

        int add(String[] asked, ReplaySubject<Permission> subject) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            names.put(code, asked);
            subjects.put(code, subject);
            return code;
        }

        /** One Permission per asked name; a name missing from the result (interrupted) is denied. */
        void deliver(Activity activity, int code, String[] permissions, int[] grants) {
            ReplaySubject<Permission> subject = subjects.get(code);
            String[] asked = names.get(code);
            if (subject == null) {
                return;
            }
            subjects.remove(code);
            names.remove(code);
            for (String name : asked) {
                boolean granted = false;
                for (int i = 0; i < permissions.length && i < grants.length; i++) {
                    if (name.equals(permissions[i])) {
                        granted = grants[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                boolean rationale = !granted && activity != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                subject.onNext(new Permission(name, granted, rationale));
            }
            subject.onCompleted();
        }
    }

    /** Headless support fragment that makes the request and receives its result. */
    public static class SupportRequestFragment extends Fragment {
        private final Pending pending = new Pending();

        void ask(String[] names, ReplaySubject<Permission> subject) {
            requestPermissions(names, pending.add(names, subject));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            pending.deliver(getActivity(), requestCode, permissions, grantResults);
        }
    }

    /** Headless platform fragment for activities that are not FragmentActivity. */
    @SuppressWarnings("deprecation")
    public static class PlatformRequestFragment extends android.app.Fragment {
        private final Pending pending = new Pending();

        void ask(String[] names, ReplaySubject<Permission> subject) {
            requestPermissions(names, pending.add(names, subject));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            pending.deliver(getActivity(), requestCode, permissions, grantResults);
        }
    }
}
