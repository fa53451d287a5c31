// Host part, not app code: Android's own Credential Manager service, which this host lacks (Robolectric's answers nothing), so sign-in goes to Play Services' provider.
package host;

import androidx.credentials.CredentialProviderFrameworkImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a phone from Android 14 the system service hands Credential Manager requests to Play Services;
 * here androidx.credentials takes the path it takes without that service: Play Services' provider
 * named in the manifest (the stand-in in stubs/java).
 */
@Implements(CredentialProviderFrameworkImpl.class)
public class ShadowCredentialProviderFrameworkImpl {

    @Implementation
    public boolean isAvailableOnDevice() {
        return false;
    }
}
