/*
 * Looks up the installed package com.ustinian.ttlive and returns the hashCode of its first signing
 * signature, or -1 when the package is absent, has no signatures or any lookup fails.
 */
package com.tt.tomato.sc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureTool {

    public static int getSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                "com.ustinian.ttlive", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
