package app.viewholder;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for the paired-device list. Its binding root must be a RelativeLayout.
 */
public final class PairedDeviceViewHolder extends RecyclerView.ViewHolder {
    public final v_2 binding;

    public PairedDeviceViewHolder(v_2 binding) {
        super((RelativeLayout) binding.b);
        this.binding = binding;
    }
}
