/*
 * Helpers for checking and requesting Android runtime permissions for location and external
 * storage, plus fixed request codes for matching the results. The check methods test only one
 * permission each and report true on devices below API 23, where permissions are granted at
 * install time. The request methods start the system dialog. The caller receives the outcome later
 * through its own result callback and can pass the grant array to permissionGranted to decide
 * whether every permission was allowed.
 */
package com.brarobex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class MarshmallowPermission {
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 5;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int STARTUP_PERMISSIONS_REQUEST_CODE = 4;
    public static final int NETWORK_STATE_PERMISSION_REQUEST_CODE = 3;
    public static final int START_TRACK_LOCATION = 8;

    private static final String[] EXTERNAL_STORAGE_PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean checkPermissionForLocation(Context context) {
        // Below Marshmallow (API 23) there is no runtime permission model, so the check falls
        // through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only coarse location is checked here, even though the request below asks for both
            // coarse and fine.
            int permissionCheck = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static void requestPermissionForLocation(Fragment fragment, int requestCode) {
        String[] permissions = new String[] {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        };
        // The outcome arrives in the fragment's onRequestPermissionsResult, tagged with
        // requestCode so the caller can match it.
        fragment.requestPermissions(permissions, requestCode);
    }

    @SuppressWarnings({"unused", "SameReturnValue"})
    public boolean checkPermissionForWriteExternalStorage(AppCompatActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
    
    /**
     * Always uses EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE (2), so the activity's result handler
     * must look for that code.
     */
    public void requestPermissionForExternalStorage(AppCompatActivity context) {
        ActivityCompat.requestPermissions(context, EXTERNAL_STORAGE_PERMISSIONS, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns true only if no entry is denied; an empty array also returns true. Example: {0, 0}
     * gives true, while {0, -1} stops at the second entry and gives false.
     */
    public static boolean permissionGranted(int[] grantResults) {
        boolean result = true;
        if (grantResults.length > 0) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
