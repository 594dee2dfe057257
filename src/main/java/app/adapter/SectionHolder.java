/*
 * Row holder for SectionedAdapter's cast and crew sections, wrapping the binding's root view and
 * keeping the binding.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SubscriptionBinding;

public final class SectionHolder extends RecyclerView.ViewHolder {
   public final SubscriptionBinding binding;

   public SectionHolder(SubscriptionBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
