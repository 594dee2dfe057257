/*
 * Builds saved states from a parcel for Parcelable's CREATOR protocol, choosing the type by kind:
 * 18 gives ExtendableSavedState and any other value gives ViewSavedState, for single objects and
 * arrays alike.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.savedstate.ExtendableSavedState;
import app.state.ViewSavedState;

/**
 * Parcelable creator of two saved states: kind 18 ExtendableSavedState, kind 7 ViewSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return kind == 18 ? new ExtendableSavedState(parcel, loader) : new ViewSavedState(parcel, loader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Without a class loader the call passes null, which the chosen constructor receives as
        // is.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 18 ? new ExtendableSavedState[size] : new ViewSavedState[size];
    }
}
