/*
 * RxJava predicate used by observeConfigUpdates; it passes only true and throws on null.
 */
package app.core;

import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class TrueFilter<T> implements Predicate<Boolean> {

    public static final TrueFilter INSTANCE = new TrueFilter();

    @Override
    public final boolean test(Boolean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return it;
    }
}
