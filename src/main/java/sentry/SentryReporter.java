package sentry;

import android.content.Context;

import app.core.ConfigStore;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.EventBuilder;

import ir.dorravo.errors.ErrorEventBuilder;

import m.f_2;
import m.g_2;
import m.y.d.i_2;
import m.y.d.j_2;

/**
 * Sends errors to Sentry. The client is built lazily on the first report, so the config must
 * supply the key by then.
 */
public final class SentryReporter {

    public final f_2 sentryClientLazy;
    public final Context context;
    public final ConfigStore config;

    public SentryReporter(Context context, ConfigStore metrixConfig) {
        i_2.b(context, "context");
        i_2.b(metrixConfig, "metrixConfig");
        this.context = context;
        this.config = metrixConfig;

        this.sentryClientLazy = g_2.a(new SentryClientInitializer());
    }

    /**
     * Attaches a builder helper carrying the package name and exception, then sends an event whose
     * extra holds the message. A null message is sent as empty.
     */
    public final void reportError(Throwable e, String customMessage) {
        i_2.b(e, "e");
        ((SentryClient) sentryClientLazy.getValue())
                .addBuilderHelper(new ErrorEventBuilder(context.getPackageName(), e));
        EventBuilder eventBuilder = new EventBuilder().withExtra("customMessage", customMessage == null ? "" : customMessage);
        ((SentryClient) sentryClientLazy.getValue()).sendEvent(eventBuilder);
    }

    final class SentryClientInitializer extends j_2 implements m.y.c.a {

        public SentryClientInitializer() {
            super(0);
        }

        @Override
        public Object c() {
            // Disabling the uncaught handler keeps this client from becoming the default uncaught
            // exception handler. The packages option marks ir.dorravo frames as app frames.
            String url = "https://" + config.getConfig().sentryKey + "@sdk-sentry.sdk-vendor.example/6?stacktrace.app.packages=ir.dorravo&uncaught.handler.enabled=false";
            return SentryClientFactory.sentryClient(url, new AndroidSentryClientFactory(context));
        }
    }
}
