/*
 * Adapts a Kotlin function to Play services' success callback. The raw Function1's return value is
 * discarded, and a null result is passed through unchanged.
 */
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a Play services task's result to a callback; kind only tags the call site.
 */
public final class SuccessListener implements OnSuccessListener<Object> {
    public final int kind;
    public final Function1 callback;

    public SuccessListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        callback.invoke(result);
    }
}
