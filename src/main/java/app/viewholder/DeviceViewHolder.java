/*
 * Wraps a device row's binding so RecyclerView can recycle the row, and keeps the binding public
 * so callers can reach its views.
 */
package app.viewholder;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final DownloadTrackerOrBinding binding;

    public DeviceViewHolder(DownloadTrackerOrBinding binding) {
        super((RelativeLayout) binding.b);
        this.binding = binding;
    }
}
