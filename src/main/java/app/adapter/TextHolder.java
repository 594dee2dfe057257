/*
 * Row holder for ContentAdapter's text chips, using the binding's root layout as the row view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderBinding;

public final class TextHolder extends RecyclerView.ViewHolder {
   public final HeaderBinding binding;

   public TextHolder(HeaderBinding binding) {
      super(binding.rootLayout);
      this.binding = binding;
   }
}
