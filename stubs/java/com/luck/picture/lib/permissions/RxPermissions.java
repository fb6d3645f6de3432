// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), served only by JitPack: its RxPermissions, answering from the permission state.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/**
 * request shows no system dialog: on subscribing it emits once whether every permission asked for is
 * granted now.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // The library would ask the user for permissions not yet granted.
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
