package app.adapter2;

import androidx.appcompat.widget.B1_2;
import androidx.recyclerview.widget.RecyclerView;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {

    public final B1_2 binding;

    public DownloadViewHolder(B1_2 binding) {
        // The view from b() goes to the superclass, and the binding is kept alongside it.
        super(binding.b());
        this.binding = binding;
    }
}
