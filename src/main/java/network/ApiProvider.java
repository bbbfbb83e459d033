/*
 * Builds the ApiClient lazily. The first getApi call on an instance runs RetrofitInitializer,
 * which sets up Retrofit with three things: a Moshi converter taken from the core component's
 * serializer, an RxJava3 adapter that subscribes calls on the I/O scheduler, and an OkHttp client
 * carrying the User-Agent interceptor. The initializer also stores the Retrofit instance and its
 * builder in RetrofitHolder's static fields. The four constructor dependencies are only stored and
 * are not used by the network setup. SdkConfigConsumer reads timeProvider.
 */
package network;

import attribution.core.AppManifest;
import attribution.core.Authentication;
import attribution.core.UserIdHolder;
import app.core.ServerTimeManager;

import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.Serializer;
import ir.dorravo.internal.TaskScheduler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class ApiProvider {

    public final AppManifest appManifest;
    public final ServerTimeManager timeProvider;
    public final UserIdHolder userInfoHolder;
    public final Authentication authentication;
    /**
     * Each ApiProvider has its own Lazy, so each instance runs the initializer once, on its first
     * getApi call.
     */
    public final Lazy apiLazy;

    public ApiProvider(
            AppManifest appManifest,
            ServerTimeManager timeProvider,
            UserIdHolder userInfoHolder,
            Authentication authentication
    ) {
        Intrinsics.checkParameterIsNotNull(appManifest, "appManifest");
        Intrinsics.checkParameterIsNotNull(timeProvider, "timeProvider");
        Intrinsics.checkParameterIsNotNull(userInfoHolder, "userInfoHolder");
        Intrinsics.checkParameterIsNotNull(authentication, "authentication");
        this.appManifest = appManifest;
        this.timeProvider = timeProvider;
        this.userInfoHolder = userInfoHolder;
        this.authentication = authentication;

        // Kotlin's lazy uses synchronized initialization by default, so concurrent first calls to
        // getApi build only one client for this instance.
        this.apiLazy = LazyKt.lazy(RetrofitInitializer.INSTANCE);
    }

    public final ApiClient getApi() {
        return (ApiClient) this.apiLazy.getValue();
    }

    /**
     * Parameterless lambda object. Its single INSTANCE is shared by all ApiProvider instances, and
     * every run of invoke overwrites the static RetrofitHolder fields.
     */
    public static final class RetrofitInitializer extends Lambda implements Function0 {
        public static final RetrofitInitializer INSTANCE = new RetrofitInitializer();

        public RetrofitInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            Serializer serializer = ComponentRegistry.INSTANCE.getCoreComponent().getSerializer();
            Retrofit.Builder builder = new Retrofit.Builder();
            // Base URL for relative paths in ApiClient. Absolute URLs there take its place.
            builder.baseUrl("https://analytics.sdk-vendor.example/");
            builder.addConverterFactory(MoshiConverterFactory.create(serializer.getJsonParser()));
            // Calls made through ApiClient subscribe on the I/O scheduler, so callers do not need
            // to add subscribeOn themselves.
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(TaskScheduler.ioThread()));
            Intrinsics.checkExpressionValueIsNotNull(builder, "Retrofit.Builder()\n     \u2026ithScheduler(ioThread()))");
            // The builder is published to RetrofitHolder first, and the next steps keep working on
            // it through that static field.
            RetrofitHolder.retrofitBuilder = builder;

            // The interceptor goes on the shared static OkHttp builder, so it applies to the
            // client built next and to any client later built from that builder.
            RetrofitHolder.okHttpBuilder.addInterceptor(UserAgentInterceptor.INSTANCE);
            RetrofitHolder.retrofitBuilder.client(RetrofitHolder.okHttpBuilder.build());

            // Building fixes the configuration. The Retrofit instance is kept in RetrofitHolder
            // and creates the ApiClient proxy returned as the lazy value.
            Retrofit retrofit = RetrofitHolder.retrofitBuilder.build();
            Intrinsics.checkExpressionValueIsNotNull(retrofit, "builder.build()");
            RetrofitHolder.retrofit = retrofit;
            ApiClient api = retrofit.create(ApiClient.class);
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(ApiClient::class.java)");
            return api;
        }
    }
}
