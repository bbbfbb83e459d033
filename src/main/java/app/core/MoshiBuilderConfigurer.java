package app.core;

import com.squareup.moshi.Moshi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Registers the Event adapter factory on a Moshi builder. It has to run before build() for
 * Event to use that adapter.
 */
public final class MoshiBuilderConfigurer extends Lambda implements Function1 {
    public static final MoshiBuilderConfigurer INSTANCE = new MoshiBuilderConfigurer();

    public MoshiBuilderConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Moshi.Builder builder = (Moshi.Builder) value;
        Intrinsics.checkParameterIsNotNull(builder, "it");
        builder.add(EventJsonAdapterFactory.INSTANCE);
        return Unit.INSTANCE;
    }
}
