/*
 * RecyclerView holder for a download row that keeps the binding it was built from; the binding's
 * root view becomes the holder's itemView.
 */
package app.adapter2;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {

    public final DownloadTrackerOrBinding binding;

    public DownloadViewHolder(DownloadTrackerOrBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
