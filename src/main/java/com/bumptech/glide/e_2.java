package com.bumptech.glide;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Kotlin lazy { } for the Java callers. */
public final class e_2 {
    private e_2() {
    }

    public static <T> Lazy<T> X(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
