// Stand-in for Google's credential provider (credentials-play-services-auth): signs in the Google account that a run names.
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's Google account is the e-mail address in the system property google.account; without
 * it there is no account and every request ends in NoCredentialException. The ID token is an
 * unsigned JWT (alg none) for that account, addressed to the server client id the app asked with.
 */
public class CredentialProviderPlayServicesImpl implements CredentialProvider {
    public static final String ACCOUNT_PROPERTY = "google.account";

    /**
     * The context is ignored here.
     */
    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Always true here, whereas the real provider reports whether Google Play services can
        // serve requests on this device.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        String clientId = null;
        String nonce = null;
        for (CredentialOption option : request.getCredentialOptions()) {
            if (option instanceof GetSignInWithGoogleOption) {
                clientId = ((GetSignInWithGoogleOption) option).getServerClientId();
                nonce = ((GetSignInWithGoogleOption) option).getNonce();
            } else if (option instanceof GetGoogleIdOption) {
                clientId = ((GetGoogleIdOption) option).getServerClientId();
                nonce = ((GetGoogleIdOption) option).getNonce();
            }
        }
        if (account == null || account.isEmpty() || clientId == null) {
            executor.execute(() -> callback.onError(new NoCredentialException("No Google account for this request")));
            return;
        }
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            return;
        }
        // No account chooser or consent screen appears here: the account comes straight from the
        // system property, unlike the real provider, which shows Google's sign-in UI and returns a
        // token that Google has signed.
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(account)
                .setIdToken(createIdToken(account, clientId, nonce))
                .setDisplayName(account.contains("@") ? account.substring(0, account.indexOf('@')) : account)
                .build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    private static String createIdToken(String account, String clientId, String nonce) {
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", clientId)
                    .put("sub", UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString())
                    .put("email", account)
                    .put("email_verified", true)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (nonce != null) {
                payload.put("nonce", nonce);
            }
            return encode(header) + "." + encode(payload) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        // Every create request fails here, whereas the real provider can save passwords and
        // passkeys.
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Saving credentials is not offered")));
    }

    /** Nothing is kept between sign-ins, so there is nothing to clear. */
    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // Succeeds without clearing anything, whereas the real provider signs the user out of its
        // stored sign-in state.
        executor.execute(() -> callback.onResult(null));
    }
}
