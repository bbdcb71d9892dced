// Stand-in for the RxPermissions library (not served by the registry): asks Android for runtime
// permissions through a headless fragment and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** One answer for all the permissions: true when every one is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList()
                .map(answers -> {
                    for (Permission p : answers) {
                        if (!p.granted) return false;
                    }
                    return true;
                }).toObservable();
    }

    /** One answer per permission; those not yet granted are asked for in one system dialog. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        PermissionsFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true)));
            } else {
                if (fragment == null) fragment = fragment();
                PublishSubject<Permission> subject = PublishSubject.create();
                fragment.pending.add(subject);
                fragment.names.add(name);
                answers.add(subject);
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            // The system dialog is asked for as soon as requestEach is called, not on subscribe as
            // in the library, which defers the request until subscription.
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        final List<PublishSubject<Permission>> pending = new ArrayList<>();
        final List<String> names = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                int index = names.indexOf(permissions[i]);
                if (index < 0) continue;
                PublishSubject<Permission> subject = pending.remove(index);
                names.remove(index);
                // shouldShowRequestPermissionRationale is always false here; the library reads it
                // from the fragment for a denied permission.
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                subject.onComplete();
            }
        }
    }
}
