/*
 * Wraps RxJava subscribe calls so that Observable and Completable errors are logged instead of
 * going unhandled, under the tags joined into one log tag. The Single variant hands errors to its
 * own onError instead.
 */
package ir.dorravo.utils.rx;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import ir.dorravo.utils.log.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Subscribe helpers. An error that no handler takes is logged under the given tags.
 */
public final class RxUtils {

    public static <T> Disposable subscribe(Observable<T> observable, String[] tags, Function1 onNext) {
        return observable.subscribe(item -> {
            // A null onNext still subscribes, discarding items while errors are still logged.
            if (onNext != null) {
                onNext.invoke(item);
            }
        }, error -> logError(tags, error));
    }

    public static <T> Disposable subscribe(Single<T> single, Function1 onError, Function1 onSuccess) {
        // Takes onError before onSuccess, the reverse of RxJava's own subscribe order.
        return single.subscribe(onSuccess::invoke, onError::invoke);
    }

    public static Disposable subscribe(Completable completable, String[] tags, Function0 onComplete) {
        // onComplete runs once the completable finishes without error.
        return completable.subscribe(onComplete::invoke, error -> logError(tags, error));
    }

    private static void logError(String[] tags, Throwable error) {
        // No tags gives DEFAULT_TAG; {"Attribution"} gives "Attribution", and {"A","B"} gives
        // "A,B".
        String tag = tags.length == 0 ? Logger.DEFAULT_TAG : String.join(",", tags);
        Logger.INSTANCE.error(tag, "Unhandled error in a subscription", error);
    }
}
