package com.bumptech.glide;

import dagger.hilt.internal.Preconditions;

/** Hilt's state check for the fragment bases. */
public final class f_2 {
    private f_2() {
    }

    public static void e(boolean expression, String errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
