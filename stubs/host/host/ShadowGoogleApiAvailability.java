// Host part, not app code: Play Services' availability check as a phone that has Play Services answers it (SUCCESS); a test may set another answer.
package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Named in robolectric.properties, so the start command and every test have it. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    /** What the check answers; a test that sets it sets it back. */
    public static int availability = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return availability;
    }
}
