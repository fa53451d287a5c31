/*
 * Checks whether Google Play services is available through GoogleApiAvailability and can tell the
 * user with an alert dialog. Both methods return false only when the status is not SUCCESS and is
 * a user-resolvable error. Any other status returns true, including errors that are not
 * user-resolvable.
 */
package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tt.tomato.R;

public class GMSUtil {
    public static boolean checkGmsAvailable(Activity activity, boolean showDialog) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // The dialog only informs: its OK button closes it, and no resolution flow is started.
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                if (showDialog) {
                    new AlertDialog.Builder(activity).setTitle(R.string.gms)
                            .setMessage(R.string.unsupport_gms)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Runs the same test as checkGmsAvailable without any UI, so any Context will do.
     */
    public static boolean isGmsAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(result)) {
            return false;
        }
        return true;
    }
}
