/*
 * Holds the Context that ContextFactory hands out, and that the other factories check for a null
 * module.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {

    public final Context context;

    public AppModule(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
