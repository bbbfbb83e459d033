package network;

import attribution.core.AppManifest;
import attribution.core.Authentication;
import attribution.core.UserIdHolder;
import app.core.ServerTimeManager;

import ir.dorravo.internal.AttributesProvider;
import ir.dorravo.internal.ComponentRegistry;
import ir.dorravo.internal.Threads;

import m.y.d.i_2;
import m.y.d.j_2;

import p.u;

/**
 * Holds the ApiClient, which is built on the first getApi call rather than in the constructor.
 */
public final class ApiProvider {

    public final AppManifest appManifest;
    public final ServerTimeManager timeProvider;
    public final UserIdHolder userInfoHolder;
    public final Authentication authentication;
    public final m.f_2 apiLazy;

    public ApiProvider(
            AppManifest appManifest,
            ServerTimeManager timeProvider,
            UserIdHolder userInfoHolder,
            Authentication authentication
    ) {
        i_2.b(appManifest, "appManifest");
        i_2.b(timeProvider, "timeProvider");
        i_2.b(userInfoHolder, "userInfoHolder");
        i_2.b(authentication, "authentication");
        this.appManifest = appManifest;
        this.timeProvider = timeProvider;
        this.userInfoHolder = userInfoHolder;
        this.authentication = authentication;

        // Every provider shares the one initializer, which writes its results into
        // RetrofitHolder's static fields, so those fields reflect the latest initialization.
        this.apiLazy = m.g_2.a(RetrofitInitializer.INSTANCE);
    }

    public final ApiClient getApi() {
        return (ApiClient) this.apiLazy.getValue();
    }

    public static final class RetrofitInitializer extends j_2 implements m.y.c.a {
        public static final RetrofitInitializer INSTANCE = new RetrofitInitializer();

        public RetrofitInitializer() {
            super(0);
        }

        @Override
        public Object c() {
            RetrofitHolder retrofitHolder = RetrofitHolder.INSTANCE;
            // The core component must already be registered when getApi is first called, because
            // the JSON parser comes from it.
            AttributesProvider jsonRetrofitConverterFactory = ComponentRegistry.INSTANCE.getCoreComponent().getAttributesProvider();
            u.b builder = new u.b();
            // Base URL for relative paths such as the engagement endpoint. Retrofit requires it to
            // end with "/".
            builder.a("https://analytics.sdk-vendor.example/");
            builder.a(p.a0.a.a.a(jsonRetrofitConverterFactory.getJsonParser()));
            builder.a(p.z.a.h_2.a(Threads.ioThread()));
            i_2.a((Object) builder, "Retrofit.Builder()\n     \u2026ithScheduler(ioThread()))");
            RetrofitHolder.retrofitBuilder = builder;

            // Interceptors must be added before build(), because an OkHttpClient keeps the
            // interceptor list it had when it was built.
            RetrofitHolder.okHttpBuilder.addInterceptor(UserAgentInterceptor.INSTANCE);
            u.b retrofitBuilder = RetrofitHolder.retrofitBuilder;
            retrofitBuilder.a(RetrofitHolder.okHttpBuilder.build());

            u retrofit = RetrofitHolder.retrofitBuilder.a();
            i_2.a((Object) retrofit, "builder.build()");
            RetrofitHolder.retrofit = retrofit;
            Object api = retrofit.a(ApiClient.class);
            i_2.a(api, "retrofit.create(ApiClient::class.java)");
            return (ApiClient) api;
        }
    }
}
