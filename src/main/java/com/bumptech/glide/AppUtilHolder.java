/*
 * Holds an AppUtil reference. clone uses Object.clone, a shallow copy, so the clone shares the
 * same AppUtil instance.
 */
package com.bumptech.glide;

import app.util.AppUtil;

public final class AppUtilHolder implements Cloneable {
    public AppUtil appUtil;

    @Override
    public final AppUtilHolder clone() {
        try {
            return (AppUtilHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
