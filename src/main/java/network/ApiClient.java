/*
 * Declares the HTTP endpoints the SDK calls, each returning an RxJava3 Single. getTracker,
 * getAttributionData and getSdkConfig use absolute URLs, which Retrofit uses in place of the base
 * URL set in ApiProvider. sendEngagementEvent alone uses a relative path, so it resolves against
 * that base URL.
 */
package network;

import ir.dorravo.AttributionData;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.network.ResponseModel;
import ir.dorravo.network.SDKConfigResponseModel;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiClient {

    /**
     * Returns the whole Response, redirects included, so LocationMapper can read its "location"
     * header.
     */
    @GET("https://tracker.sdk-vendor.example/{metrixTracker}")
    Single<Response<ResponseBody>> getTracker(@Path("metrixTracker") String tracker);

    /**
     * The app id fills the path segment and the user id goes in the user-id query parameter. The
     * JSON reply is turned into AttributionData by the Moshi converter configured in ApiProvider.
     */
    @GET("https://api.sdk-vendor.example/analyze/attribution/{appId}/app-user-attribution-info")
    Single<AttributionData> getAttributionData(@Path("appId") String appId,
                                                   @Query("user-id") String userId);

    /**
     * The leading slash makes the path resolve from the host root of the base URL. The caller
     * supplies all four header values on each call, and the Parcel is serialized to JSON as the
     * body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/v3/engagement_event")
    Single<ResponseModel> sendEngagementEvent(@Header(value = "X-Application-Id") String appId,
                                                 @Header(value = "Authorization") String basicAuth,
                                                 @Header(value = "MTX-Platform") String platform,
                                                 @Header(value = "MTX-SDK-Version") String sdkVersion,
                                                 @Body Parcel parcel);

    /**
     * SdkConfigMapper reads this response's config field and SdkConfigConsumer reads its
     * timestamp.
     */
    @GET("https://api.sdk-vendor.example/apps/{appId}/sdk-config-v3")
    Single<SDKConfigResponseModel> getSdkConfig(@Path("appId") String appId);

}
