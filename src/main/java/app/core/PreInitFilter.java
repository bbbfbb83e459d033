/*
 * RxJava predicate used by observePreInit; it passes only true values and throws on null.
 */
package app.core;

import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class PreInitFilter<T> implements Predicate<Boolean> {

    public static final PreInitFilter INSTANCE = new PreInitFilter();

    @Override
    public final boolean test(Boolean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return it;
    }
}
