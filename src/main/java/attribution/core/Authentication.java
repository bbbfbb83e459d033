package attribution.core;

import android.util.Base64;

import app.metrix.utils.IdGenerator;

import java.nio.charset.StandardCharsets;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

/**
 * The Authorization header this installation sends: Basic over a token made once and kept in
 * MetrixStorage, so the server knows every parcel from this installation.
 */
public final class Authentication {

    public final MetrixStorageEntry<String> installationToken;

    public Authentication(MetrixStorage metrixStorage) {
        installationToken = metrixStorage.string("installation_token", "");
    }

    public final String getAuthorizationHeader() {
        String token = installationToken.getValue(this, null);
        if (token.isEmpty()) {
            token = IdGenerator.INSTANCE.generateId(32);
            installationToken.setValue(this, null, token);
        }
        return "Basic " + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
