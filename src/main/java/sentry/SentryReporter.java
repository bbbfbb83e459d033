package sentry;

import android.content.Context;

import app.core.ConfigStore;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.EventBuilder;

import ir.dorravo.errors.ErrorEventBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sends errors to Sentry. The client is built lazily on the first report, so the config must
 * supply the key by then.
 */
public final class SentryReporter {

    public final Lazy sentryClientLazy;
    public final Context context;
    public final ConfigStore config;

    public SentryReporter(Context context, ConfigStore metrixConfig) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(metrixConfig, "metrixConfig");
        this.context = context;
        this.config = metrixConfig;

        this.sentryClientLazy = LazyKt.lazy(new SentryClientInitializer());
    }

    /**
     * Attaches a builder helper carrying the package name and exception, then sends an event whose
     * extra holds the message, then detaches the helper so that no later report carries it. A null
     * message is sent as empty.
     */
    public final void reportError(Throwable e, String customMessage) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        ErrorEventBuilder errorHelper = new ErrorEventBuilder(context.getPackageName(), e);
        ((SentryClient) sentryClientLazy.getValue()).addBuilderHelper(errorHelper);
        EventBuilder eventBuilder = new EventBuilder().withExtra("customMessage", customMessage == null ? "" : customMessage);
        ((SentryClient) sentryClientLazy.getValue()).sendEvent(eventBuilder);
        ((SentryClient) sentryClientLazy.getValue()).removeBuilderHelper(errorHelper);
    }

    final class SentryClientInitializer extends Lambda implements Function0 {

        public SentryClientInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Disabling the uncaught handler keeps this client from becoming the default uncaught
            // exception handler. The packages option marks ir.dorravo frames as app frames.
            String url = "https://" + config.getConfig().sentryKey + "@sdk-sentry.sdk-vendor.example/6?stacktrace.app.packages=ir.dorravo&uncaught.handler.enabled=false";
            return SentryClientFactory.sentryClient(url, new AndroidSentryClientFactory(context));
        }
    }
}
