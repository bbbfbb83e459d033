/*
 * RxJava function that reduces an SDKConfigResponseModel to its config field. The single shared
 * INSTANCE holds no state.
 */
package network;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.network.SDKConfigResponseModel;

public final class SdkConfigMapper<T, R> implements Function<T, R> {

    public static final SdkConfigMapper INSTANCE = new SdkConfigMapper();

    @Override
    public Object apply(Object obj) {
        return ((SDKConfigResponseModel) obj).config;
    }
}
