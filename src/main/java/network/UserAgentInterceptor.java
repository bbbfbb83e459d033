package network;

import attribution.core.CoreUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the User-Agent header of every request to the "http.agent" system property,
 * or to "Android-Agent" when that property is missing or empty.
 */
public final class UserAgentInterceptor implements Interceptor {
    public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            userAgent = CoreUtils.sanitizeHeader(userAgent);
        }

        // Sanitizing can leave an empty string, and that case also falls back to the default.
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = "Android-Agent";
        }

        // header() replaces any existing User-Agent rather than adding a second value.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }

}
