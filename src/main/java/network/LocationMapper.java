/*
 * Maps a Retrofit Response to an OptionalValue holding its location header. The value is null when
 * the header is absent, because OkHttp Headers.get returns null for a missing name.
 */
package network;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.utils.rx.OptionalValue;

import retrofit2.Response;

public final class LocationMapper<T, R> implements Function<T, R> {

    public static final LocationMapper INSTANCE = new LocationMapper();

    @Override
    public Object apply(Object obj) {
        Response response = (Response) obj;
        String url = response.headers().get("location");
        return new OptionalValue<>(url);
    }
}
