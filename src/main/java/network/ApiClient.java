package network;

import ir.dorravo.AttributionData;
import ir.dorravo.messaging.EventParcel;
import ir.dorravo.network.ResponseModel;
import ir.dorravo.network.SDKConfigResponseModel;

import l.b.a.b.p_2;

import okhttp3.Response;

import p.b0.i_2;
import p.b0.l_2;
import p.b0.q;

/**
 * Retrofit endpoints. Those with absolute URLs ignore the builder's base URL, and the engagement
 * path is resolved against it.
 */
public interface ApiClient {

    /**
     * Returns the raw Response instead of a model so LocationMapper can read its "location"
     * header.
     */
    @p.b0.e_2("https://tracker.sdk-vendor.example/{metrixTracker}")
    p_2<Response> getTracker(@p.b0.p_2("metrixTracker") String trackerUrl);

    @p.b0.e_2("https://api.sdk-vendor.example/analyze/attribution/{appId}/app-user-attribution-info")
    p_2<AttributionData> getAttributionData(@p.b0.p_2("appId") String appId,
                                                   @q("user-id") String userInfo);

    @i_2({"Content-Type: application/json"})
    @l_2("/v3/engagement_event")
    p_2<ResponseModel> sendEngagementEvent(@p.b0.h_2(value = "X-Application-Id") String appId,
                                                 @p.b0.h_2(value = "Authorization") String basicAuth,
                                                 @p.b0.h_2(value = "MTX-Platform") String platform,
                                                 @p.b0.h_2(value = "MTX-SDK-Version") String sdkVersion,
                                                 @p.b0.a EventParcel event);

    @p.b0.e_2("https://api.sdk-vendor.example/apps/{appId}/sdk-config-v3")
    p_2<SDKConfigResponseModel> getSdkConfig(@p.b0.p_2("appId") String appId);

}
