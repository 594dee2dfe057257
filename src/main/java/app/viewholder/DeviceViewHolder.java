package app.viewholder;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.B1_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for the device list. Its binding root must be a RelativeLayout.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final B1_2 binding;

    public DeviceViewHolder(B1_2 binding) {
        super((RelativeLayout) binding.b);
        this.binding = binding;
    }
}
