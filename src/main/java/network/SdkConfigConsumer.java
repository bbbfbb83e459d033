/*
 * RxJava consumer that takes an SDKConfigResponseModel and passes its timestamp to the
 * ApiProvider's ServerTimeManager to update the server time difference.
 */
package network;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.network.SDKConfigResponseModel;

public final class SdkConfigConsumer<T> implements Consumer {

    public final ApiProvider apiProvider;

    public SdkConfigConsumer(ApiProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void accept(Object obj) {
        this.apiProvider.timeProvider.updateServerDifferenceTime(((SDKConfigResponseModel) obj).timestamp);
    }
}
