/*
 * Saved view state that carries a position, an offset and a nested child Parcelable on top of the
 * base View state.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.SavedStateCreator;

public final class ViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new SavedStateCreator(7);
    public Parcelable childState;
    public int position;
    public int offset;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes position, offset, then childState; the Parcel-and-ClassLoader constructor reads
        // them back in this same order, so the two must change together.
        dest.writeInt(position);
        dest.writeInt(offset);
        dest.writeParcelable(childState, flags);
    }

    public ViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        position = parcel.readInt();
        offset = parcel.readInt();
        childState = parcel.readParcelable(classLoader);
    }

    public ViewSavedState(Parcel parcel) {
        super(parcel);
    }

    public ViewSavedState(Parcelable superState) {
        super(superState);
    }
}
