/*
 * Stand-in for the SDK's backend, which can't be had here: a MockWebServer on this machine that
 * serves the SDK config, stores the event parcels posted to it, gives each installation (told
 * apart by its Authorization header) a user id, answers attribution from the parcels it has stored,
 * and redirects tracker links to the deeplinks registered with it. The host points the SDK at it
 * by adding ROUTER to RetrofitHolder.okHttpBuilder before the SDK's first request.
 */
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendStandIn extends Dispatcher {

    private static volatile BackendStandIn current;

    /**
     * Sends every request of the SDK to the stand-in started last, keeping its path and query.
     */
    public static final Interceptor ROUTER = chain -> {
        HttpUrl target = current.server.url("/");
        HttpUrl url = chain.request().url().newBuilder().scheme("http").host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    };

    private static final JsonAdapter<Map<String, Object>> JSON =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    public final MockWebServer server = new MockWebServer();
    /** The parcels received, as JSON objects, in order. */
    public final List<Map<String, Object>> parcels = Collections.synchronizedList(new ArrayList<>());
    /** The path and query of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Tracker token -> the deeplink its link redirects to. */
    public final Map<String, String> trackers = new ConcurrentHashMap<>();
    public final Map<String, String> userIds = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> parcelsByUser = new ConcurrentHashMap<>();

    public volatile boolean postEvents = true;
    public volatile long sessionEndThresholdMillis = 30_000;
    /** How far the server's clock runs ahead of this machine's. */
    public volatile long clockOffsetMillis;

    public BackendStandIn() throws IOException {
        server.setDispatcher(this);
        server.start();
        current = this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        requests.add(path + (request.getRequestUrl().encodedQuery() == null ? "" : "?" + request.getRequestUrl().encodedQuery()));
        long now = System.currentTimeMillis() + clockOffsetMillis;
        if (path.matches("/apps/[^/]+/sdk-config-v3")) {
            return json("{\"timestamp\":" + now + ",\"config\":{\"postEvents\":" + postEvents
                    + ",\"sentryKey\":\"standin\",\"sessionEndThreshold\":" + sessionEndThresholdMillis + "}}");
        }
        if (path.equals("/v3/engagement_event")) {
            return receiveParcel(request, now);
        }
        if (path.matches("/analyze/attribution/[^/]+/app-user-attribution-info")) {
            return json(JSON.toJson(attribution(request.getRequestUrl().queryParameter("user-id"))));
        }
        String deeplink = trackers.get(path.substring(1));
        return deeplink == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setResponseCode(302).addHeader("Location", deeplink);
    }

    private MockResponse receiveParcel(RecordedRequest request, long now) {
        String installation = request.getHeader("Authorization");
        if (installation == null || request.getHeader("X-Application-Id") == null) {
            return new MockResponse().setResponseCode(401);
        }
        Map<String, Object> parcel;
        try {
            parcel = JSON.fromJson(request.getBody().readUtf8());
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400);
        }
        String userId = userIds.computeIfAbsent(installation, key -> "user-" + (userIds.size() + 1));
        parcels.add(parcel);
        parcelsByUser.computeIfAbsent(userId, key -> Collections.synchronizedList(new ArrayList<>())).add(parcel);
        return json("{\"userId\":\"" + userId + "\",\"timestamp\":" + now + "}");
    }

    /**
     * The latest deeplink token the user sent attributes them to it; otherwise the utm parameters
     * of their install referrer do; a user with neither is not attributed yet.
     */
    private Map<String, Object> attribution(String userId) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("attributionStatus", "NOT_ATTRIBUTED_YET");
        for (Map<String, Object> parcel : parcelsByUser.getOrDefault(userId, Collections.emptyList())) {
            for (Object item : (List<?>) parcel.get("events")) {
                Map<?, ?> event = (Map<?, ?>) item;
                if ("DEEPLINK_TOKEN".equals(event.get("name"))) {
                    result.put("attributionStatus", "ATTRIBUTED");
                    result.put("acquisitionSource", "deeplink");
                    result.put("acquisitionCampaign", ((Map<?, ?>) event.get("data")).get("token"));
                }
            }
            Object referrer = ((Map<?, ?>) ((Map<?, ?>) parcel.get("metaData")).get("referrer")).get("referrer");
            if (referrer != null && !result.containsKey("acquisitionSource")) {
                HttpUrl utm = HttpUrl.get("http://referrer/?" + referrer);
                if (utm.queryParameter("utm_source") != null) {
                    result.put("attributionStatus", "ATTRIBUTED");
                    result.put("acquisitionSource", utm.queryParameter("utm_source"));
                    result.put("acquisitionCampaign", utm.queryParameter("utm_campaign"));
                    result.put("acquisitionAdSet", utm.queryParameter("utm_term"));
                    result.put("acquisitionAd", utm.queryParameter("utm_content"));
                }
            }
        }
        return result;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
