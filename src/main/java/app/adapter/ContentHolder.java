/*
 * Row holder for SectionedAdapter's titled-list kind, keeping the binding whose container view
 * becomes the row.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SubscriptionBinding;

public final class ContentHolder extends RecyclerView.ViewHolder {
   public final SubscriptionBinding binding;

   public ContentHolder(SubscriptionBinding binding) {
      super(binding.getContainer());
      this.binding = binding;
   }
}
