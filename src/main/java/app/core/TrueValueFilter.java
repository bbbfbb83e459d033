/*
 * RxJava predicate that passes a Boolean only when it is true; a null value throws on the not-null
 * check.
 */
package app.core;

import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class TrueValueFilter<T> implements Predicate<Boolean> {

    public static final TrueValueFilter INSTANCE = new TrueValueFilter();

    @Override
    public final boolean test(Boolean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return it;
    }
}
