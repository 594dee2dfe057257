/*
 * Adapts a Kotlin Function1 to an androidx Observer: onChanged passes each value, null included,
 * to the function and drops its result.
 */
package app.download;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData observer that hands each value to a Kotlin function. kind only tells the call sites
 * apart; every kind does the same.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final int kind;
    public final Function1 function;

    public LiveDataObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
