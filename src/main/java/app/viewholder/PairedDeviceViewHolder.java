/*
 * Wraps a paired-device row's binding so RecyclerView can recycle the row, with the binding public
 * for filling in its views.
 */
package app.viewholder;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class PairedDeviceViewHolder extends RecyclerView.ViewHolder {
    public final SmallLayoutBinding binding;

    public PairedDeviceViewHolder(SmallLayoutBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
