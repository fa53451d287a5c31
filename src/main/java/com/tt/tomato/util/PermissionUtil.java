/*
 * Requests and checks the storage-related runtime permissions. On API 33 and above it uses the two
 * media permissions, and below that the external-storage read/write pair. requestStoragePermission
 * and hasStoragePermission pick the same sets, so a request followed by a check covers the same
 * permissions. The request overloads forward to the Activity or Fragment, so grant results come
 * back through that component's permission-result callback, where allGranted can test them.
 */
package com.tt.tomato.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

public class PermissionUtil {

    // Method to request permissions from a Fragment
    public static void requestStoragePermission(Fragment fragment, int requestCode) {
        // From API 33 the image and audio media permissions take the place of the older
        // external-storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(fragment, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO}, requestCode);
        } else {
            requestPermissions(fragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    // Overloaded method to accept an Activity instead of a Fragment
    public static void requestStoragePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO}, requestCode);
        } else {
            requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

   // Check if a single permission is granted
    public static boolean isPermissionGranted(Context context, String permission) {
        // Context.checkSelfPermission exists from API 23 onward.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Check if multiple permissions are granted
    public static boolean arePermissionsGranted(Context context, String[] permissions) {
        // Counts every grant instead of stopping at the first refusal; an empty array gives 0 == 0
        // and so returns true.
        int granted = 0;
        for (String perm : permissions) {
            if (isPermissionGranted(context, perm)) {
                granted++;
            }
        }

        return permissions.length == granted;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    // Check permission results
    public static boolean allGranted(int... permissionResults) {
        // Unlike arePermissionsGranted, an empty array means not granted here: allGranted()
        // returns false while arePermissionsGranted(ctx, new String[0]) returns true.
        if (permissionResults.length == 0) {
            return false;
        }
        for (int result : permissionResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns exactly what allGranted returns for every input.
     */
    public static boolean isAllGranted(int... permissionResults) {
        return allGranted(permissionResults);
    }

    public static boolean hasStoragePermission(Context context) {
        // These sets must stay in step with requestStoragePermission, or a request the user
        // granted could still be reported here as not granted.
        if (Build.VERSION.SDK_INT >= 33) {
            return PermissionUtil.arePermissionsGranted(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO});
        } else {
            return PermissionUtil.arePermissionsGranted(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
