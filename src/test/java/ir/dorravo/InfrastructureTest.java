/*
 * Checks two infrastructure pieces without starting the SDK. A server time difference written
 * through one ServerTimeManager must be read back by another from the same component, with leads
 * under an hour ignored. UserAgentInterceptor must build the User-Agent header from the http.agent
 * system property.
 */
package ir.dorravo;

import app.core.ServerTimeManager;
import app.di.AppModule;
import app.di.MetrixComponent;
import ir.dorravo.utils.TimeSpan;
import network.UserAgentInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class InfrastructureTest extends SdkTest {

    @Test
    public void serverTimeDifferenceIsSharedThroughStorageAndKeptOnlyFromOneHour() {
        MetrixComponent component = new MetrixComponent(new AppModule(app));
        ServerTimeManager first = component.getServerTimeManager();
        ServerTimeManager second = component.getServerTimeManager();
        assertEquals(0, second.getServerDifferenceTime().inMillis());

        // The argument is a server time 59 minutes ahead of the local clock; the second manager
        // still reads 0, so this difference is not kept.
        first.updateServerDifferenceTime(new TimeSpan(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(59), TimeUnit.MILLISECONDS));
        assertEquals(0, second.getServerDifferenceTime().inMillis());

        // A server time two hours behind gives a difference of -2 h; the 2000 ms tolerance covers
        // the clock moving between calls.
        first.updateServerDifferenceTime(new TimeSpan(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2), TimeUnit.MILLISECONDS));
        assertEquals(-TimeUnit.HOURS.toMillis(2), second.getServerDifferenceTime().inMillis(), 2000);
        assertEquals(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2), second.getServerTime().inMillis(), 2000);
    }

    @Test
    public void userAgentIsSanitizedAndFallsBackWhenEmpty() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(UserAgentInterceptor.INSTANCE).build();
        try {
            // The é and the newline are dropped from the header, and the rest is sent as given.
            System.setProperty("http.agent", "Dalvik/2.1 (Linux; \u00e9Pixel\n)");
            server.enqueue(new MockResponse());
            client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            assertEquals("Dalvik/2.1 (Linux; Pixel)", server.takeRequest().getHeader("User-Agent"));

            // Nothing is left after dropping, so the header falls back to Android-Agent.
            System.setProperty("http.agent", "\u00e9\n");
            server.enqueue(new MockResponse());
            client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            assertEquals("Android-Agent", server.takeRequest().getHeader("User-Agent"));
        } finally {
            // Cleared so the property does not leak into later tests.
            System.clearProperty("http.agent");
            server.shutdown();
        }
    }
}
