/*
 * Reads the install referrer through the Play Install Referrer API and stores it once.
 * captureReferrer connects a lazily built client, and the setup callback then does one of three
 * things: posts ReferrerCaptureSuccessHandler, posts ReferrerUnavailableAction, or calls
 * handleReferrerFailure. That last path posts ReferrerFailureAction, which may schedule a retry
 * through ReferrerRetryAction. Those actions share the retry count and the two storage entries,
 * referrerRetrieved and referrerData, which they reach through delegatedProperties.
 */
package attribution.core;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.TimeUtils;
import app.core.MetrixLifecycle;
import app.core.ServerTimeManager;

import ir.dorravo.ReferrerData;
import ir.dorravo.internal.TaskScheduler;
import ir.dorravo.utils.TimeSpan;
import ir.dorravo.utils.log.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import session.SessionStorage;

import storage.MetrixStorage;
import storage.MetrixStorageEntry;

public final class ReferrerCapturer {
    // Property references handed to the storage entries' getValue/setValue
    public static final KProperty[] delegatedProperties;
    /**
     * Fixed 3-second wait that ReferrerFailureAction uses before each retry; unlike the
     * attribution retries, it does not grow.
     */
    public static final TimeSpan retryDelay;
    /**
     * Incremented by ReferrerRetryAction before each new attempt; ReferrerFailureAction stops
     * scheduling once it reaches 2.
     */
    public int retryCount;
    public final Context context;
    public final MetrixLifecycle metrixLifecycle;
    public final ServerTimeManager timeProvider;
    public final DeeplinkLauncher deeplinkLauncher;
    /**
     * Lazy, so the client is built on the first captureReferrer call and the same instance is
     * reused by retries and by the setup callback.
     */
    public final Lazy referrerClient;
    public final MetrixStorageEntry referrerRetrieved;
    public final MetrixStorageEntry referrerData;

    static {
        // Order matters: the action classes pass index 0 for referrerRetrieved and index 1 for
        // referrerData.
        KProperty[] properties = new KProperty[2];
        MutablePropertyReference1Impl retrievedProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReferrerCapturer.class), "referrerRetrieved", "getReferrerRetrieved()Z");
        Reflection.mutableProperty1(retrievedProperty);
        properties[0] = retrievedProperty;
        MutablePropertyReference1Impl dataProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReferrerCapturer.class), "referrerData", "getReferrerData()Lir/dorravo/ReferrerData;");
        Reflection.mutableProperty1(dataProperty);
        properties[1] = dataProperty;
        delegatedProperties = properties;
        retryDelay = TimeUtils.seconds(3L);
    }

    public ReferrerCapturer(Context context, MetrixLifecycle metrixLifecycle, ServerTimeManager timeProvider,
            SessionStorage sessionIdProvider, DeeplinkLauncher deeplinkLauncher, MetrixStorage metrixStorage) {
        this.context = context;
        this.metrixLifecycle = metrixLifecycle;
        this.timeProvider = timeProvider;
        this.deeplinkLauncher = deeplinkLauncher;
        // Builds the install referrer client on first use
        final class ReferrerClientInitializer extends Lambda implements Function0 {
            public ReferrerClientInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return InstallReferrerClient.newBuilder(ReferrerCapturer.this.context).build();
            }
        }
        referrerClient = LazyKt.lazy(new ReferrerClientInitializer());
        // Storage key referrer_captured, default false. It is set true both when a referrer is
        // saved and when the API reports the feature unsupported.
        referrerRetrieved = metrixStorage.bool("referrer_captured", false);
        // Until a referrer is saved, readers get this default record: false followed by three
        // nulls.
        referrerData = metrixStorage.obj("referrer_data", new ReferrerData(false, null, null, null), ReferrerData.class);
    }

    public static final void handleReferrerFailure(ReferrerCapturer capturer) {
        // Posting means the retry check and scheduling run on the CPU thread, whatever thread the
        // client callback used.
        TaskScheduler.runOnCpu(new ReferrerFailureAction(capturer));
    }

    public final void captureReferrer() {
        Logger.INSTANCE.trace("Referrer", "Performing referrer data request");
        ((InstallReferrerClient) referrerClient.getValue()).startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A dropped service connection takes the same path as SERVICE_UNAVAILABLE and may
                // lead to a retry.
                handleReferrerFailure(ReferrerCapturer.this);
            }

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // OK reads the details. SERVICE_UNAVAILABLE counts as a failure that may retry.
                // FEATURE_NOT_SUPPORTED marks the referrer as handled with no data. Any other code
                // is ignored.
                if (responseCode != InstallReferrerResponse.OK) {
                    if (responseCode == InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                        handleReferrerFailure(ReferrerCapturer.this);
                    } else if (responseCode == InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                        TaskScheduler.runOnCpu(new ReferrerUnavailableAction(ReferrerCapturer.this));
                    }
                } else {
                    ReferrerDetails referrerDetails;
                    try {
                        // A RemoteException here counts as a failure. referrerDetails is then
                        // null, so no success handler is posted.
                        referrerDetails = ((InstallReferrerClient) referrerClient.getValue()).getInstallReferrer();
                    } catch (RemoteException exception) {
                        handleReferrerFailure(ReferrerCapturer.this);
                        referrerDetails = null;
                    }
                    if (referrerDetails != null) {
                        // The details were read on the callback thread; the handler that logs and
                        // saves them runs on the CPU thread.
                        TaskScheduler.runOnCpu(new ReferrerCaptureSuccessHandler(ReferrerCapturer.this, referrerDetails));
                        // Ended only once the details are read: a closed client can't be started
                        // again, so a retry would never reach the service.
                        ((InstallReferrerClient) referrerClient.getValue()).endConnection();
                    }
                }
            }
        });
    }
}
