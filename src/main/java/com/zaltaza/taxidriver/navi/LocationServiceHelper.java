/*
 * Keeps all of its state static: one check Runnable, a main-thread Handler and a weak reference to
 * the activity. startLocationCheck cancels any pending check, stores the activity and runs a check
 * at once; each check that finds the permission granted posts itself again every 10 seconds. A
 * missing permission stops the loop after asking for it, handlePermissionResult restarts the loop
 * on a grant, and onDestroy cancels it.
 */
package com.zaltaza.taxidriver.navi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaltaza.taxidriver.R;

import java.lang.ref.WeakReference;

/**
 * While guidance runs, checks every few seconds that the app may read the location and that a
 * location provider is on: asks for the permission when it is missing, and tells the driver when
 * location is off.
 */
public class LocationServiceHelper {
    /**
     * The activity must pass its permission results with this same code, or handlePermissionResult
     * ignores them.
     */
    public static final int REQUEST_CODE_LOCATION = 4097;
    private static final long CHECK_INTERVAL_MILLIS = 10_000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The reference is weak so a pending check does not keep a closed activity alive; it starts
     * out empty.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static final Runnable check = new Runnable() {
        @Override
        public void run() {
            Activity activity = activityRef.get();
            // Returning without posting again ends the loop once the activity is gone or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only fine location counts as granted here; without it the loop stops after asking
            // and resumes only through handlePermissionResult.
            if (!hasPermission(activity)) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                return;
            }
            if (!isProviderEnabled(activity)) {
                // With both providers off, the toast repeats at every interval and the loop keeps
                // running.
                Toast.makeText(activity, R.string.location_off, Toast.LENGTH_SHORT).show();
            }
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    public static void startLocationCheck(Activity activity) {
        // Cancelling first makes sure that calling start twice still leaves a single chain of
        // checks.
        onDestroy();
        activityRef = new WeakReference<>(activity);
        // The first check runs synchronously on the caller's thread, which must be the main thread
        // for Toast and requestPermissions.
        check.run();
    }

    public static void onDestroy() {
        handler.removeCallbacks(check);
        activityRef.clear();
    }

    /**
     * A granted location permission resumes the checks; a refused one is told to the driver.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return;
        }
        // Only the first result is read, which is fine location given the request order. An empty
        // array, as from a cancelled request, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activityRef = new WeakReference<>(activity);
            // Removing any pending check before running one prevents two chains from running at
            // once.
            handler.removeCallbacks(check);
            check.run();
        } else {
            Toast.makeText(activity, R.string.location_denied, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isProviderEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on is enough.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
