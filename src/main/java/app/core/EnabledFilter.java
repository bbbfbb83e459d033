/*
 * RxJava predicate that passes a Boolean only when it is true; a null value fails the not-null
 * check and throws.
 */
package app.core;

import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class EnabledFilter<T> implements Predicate<Boolean> {

    public static final EnabledFilter INSTANCE = new EnabledFilter();

    @Override
    public final boolean test(Boolean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        return it;
    }
}
