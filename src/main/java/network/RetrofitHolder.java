/*
 * Static holder for the shared OkHttp builder and the Retrofit instance and builder. The last two
 * stay null until ApiProvider's initializer first runs.
 */
package network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitHolder {

    public static final RetrofitHolder INSTANCE = new RetrofitHolder();
    public static final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

    public static Retrofit retrofit;

    public static Retrofit.Builder retrofitBuilder;

}
