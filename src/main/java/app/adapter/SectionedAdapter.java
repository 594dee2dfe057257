package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.v_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SubscriptionBinding;
import app.catalog.CardHolder;
import app.databinding.RentalRowBinding;
import app.history.RentalHolder;
import app.history.SubscriptionHolder;
import app.util.AppUtil;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.Media;
import com.selvoto.talkiesapp.model.RentalOption;
import com.selvoto.talkiesapp.model.Result;
import com.selvoto.talkiesapp.model.SubHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * One instance renders one row kind, chosen by viewType: 0 for sections, 1 for titled lists, 2 for
 * cards, 3 for rentals, and anything else for subscriptions. Items must be of the class that row
 * kind casts to (a Pair of title and list, Result or SubHistory), or binding fails with a cast error.
 */
public final class SectionedAdapter extends RecyclerView.Adapter {
   public final BaseActivity activity;
   public final ArrayList items;
   public final int viewType;

    public SectionedAdapter(BaseActivity activity, ArrayList items, int viewType) {
       super();
       this.viewType = viewType;

       // only these view types require an activity
       switch (viewType) {
           case 1:
           case 2:
           case 3:
           case 4: {
               M3.b_2.s(activity, "activity");
               break;
           }
       }

       this.activity = activity;
       this.items = items;
    }

    /**
     * Notification cards (view type 2).
     */
    public SectionedAdapter(BaseActivity activity, ArrayList items) {
       this(activity, items, 2);
    }

   /**
    * Every branch returns the same value: one row per element of items, whatever the view type.
    */
   public int getItemCount() {
       switch (viewType) {
           case 5: {
               return items.size();
           }
           case 4: {
               return items.size();
           }
           case 3: {
               return items.size();

           }
           case 2: {
               return items.size();
           }
           case 1: {
               return items.size();
           }
           case 0: {
               return items.size();
           }

       }
       return items.size();
   }

   /**
    * The text variable starts as null on every call. A missing expiry or rental type therefore
    * clears the view instead of leaving a recycled row's old value.
    */
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       String text = null;
       switch (viewType) {
           case 0: {
               SectionHolder sectionHolder = (SectionHolder) holder;
               M3.b_2.s(sectionHolder, "holder");
               // Key matching is exact and case-sensitive: "CAST" in upper case and "crew" in
               // lower case. Any other key leaves this row unbound.
               String key = (String) ((Pair) this.items.get(position)).getFirst();
               boolean isCast = M3.b_2.f(key, "CAST");
               View itemView = sectionHolder.itemView;
               SubscriptionBinding binding = sectionHolder.binding;
               if (isCast) {
                  TextView titleView = (TextView) binding.secondView;
                  titleView.setText(titleView.getContext().getString(2131886604));

                  RecyclerView v = (RecyclerView) binding.firstView;
                  v.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
                  RecyclerView contentView = (RecyclerView) binding.firstView;
                  Object item = this.items.get(position);
                  M3.b_2.r(item, "get(...)");
                  Pair section = (Pair) item;
                  // A new nested adapter is built on every bind, for the section at this position.
                  contentView.setAdapter(new MultiTypeAdapter(this.activity, section));
               } else if (M3.b_2.f(key, "crew")) {
                  TextView titleView = (TextView) binding.secondView;
                  titleView.setText(titleView.getContext().getString(2131886223));

                  RecyclerView v = (RecyclerView) binding.firstView;
                  v.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
                  RecyclerView contentView = (RecyclerView) binding.firstView;
                  Object item = this.items.get(position);
                  M3.b_2.r(item, "get(...)");
                  Pair section = (Pair) item;
                  contentView.setAdapter(new MultiTypeAdapter(this.activity, section));
               }
               return;
           }
           case 1: {
               ContentHolder contentHolder = (ContentHolder) holder;
               M3.b_2.s(contentHolder, "holder");
               SubscriptionBinding binding = contentHolder.binding;

               ((TextView) binding.thirdView).setText((CharSequence) ((Pair) this.items.get(position)).getFirst());
               ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(contentHolder.itemView.getContext(), 0, false));
               RecyclerView listView = (RecyclerView) binding.secondView;
               // The section's entries are passed as a List to the nested row adapter.
               List entries = (List) ((Pair) this.items.get(position)).getSecond();

               listView.setAdapter(new app.ui.home.ContentAdapter(this.activity, entries, null, null));
               return;
           }
           case 2: {
               // Items for this view type must be Result objects.
               CardHolder cardHolder = (CardHolder) holder;
               M3.b_2.s(cardHolder, "holder");
               v_2 binding = cardHolder.binding;
               ((TextView) binding.f).setText(((Result) this.items.get(position)).getTitle());
               ((TextView) binding.e).setText(((Result) this.items.get(position)).getShortDescription());
               ((CardView) binding.c).setOnClickListener(new p_2(this, position, 1));
               return;
           }
           case 3: {
               RentalHolder rentalHolder = (RentalHolder) holder;
               M3.b_2.s(rentalHolder, "holderRental");
               SubHistory subHistory = (SubHistory) this.items.get(position);
               RentalRowBinding binding = rentalHolder.binding;

               TextView descriptionView = binding.descriptionView;
               RentalOption rentalOption = subHistory.getRentalOption();
               descriptionView.setText(rentalOption != null ? rentalOption.getDesc() : null);
               // The currency symbol and the amount are joined with no separator between them.
               String amount = subHistory.getCurrencySymbol() + subHistory.getAmountPaid();
               binding.amountView.setText(amount);
               long value = subHistory.getPaymentCompletedOn();
               TextView paidOnView = binding.paidOnView;
               String paidOnFormat = paidOnView.getContext().getString(2131886567);
               M3.b_2.r(paidOnFormat, "getString(...)");
               // The formatted payment date fills the single placeholder in the paid-on format
               // string.
               paidOnView.setText(String.format(paidOnFormat, Arrays.copyOf(new Object[]{AppUtil.formatDate(value)}, 1)));
               Number expiredOn = subHistory.getExpiredOn();
               TextView expiryView = binding.expiryView;
               String expiryText;
               // A null expiry clears the expiry text instead of formatting a date.
               if (expiredOn != null) {
                  long expiredValue = expiredOn.longValue();
                  String expiryFormat = expiryView.getContext().getString(2131886332);
                  M3.b_2.r(expiryFormat, "getString(...)");
                  expiryText = String.format(expiryFormat, Arrays.copyOf(new Object[]{AppUtil.formatDate(expiredValue)}, 1));
               } else {
                  expiryText = null;
               }

               expiryView.setText(expiryText);
               String rentalType = subHistory.getRentalType();
               if (rentalType != null) {
                  // Locale.ROOT keeps the lowercase form the same on every device. Under a Turkish
                  // locale, "I" would otherwise become a dotless i.
                  Locale locale = Locale.ROOT;
                  M3.b_2.r(locale, "ROOT");
                  text = rentalType.toLowerCase(locale);
                  M3.b_2.r(text, "this as java.lang.String).toLowerCase(locale)");
               }

               binding.rentalTypeView.setText(text);
               return;
           }
           // Every viewType not matched above, including 4 and 5, binds as a subscription row over
           // SubHistory items.
           default: {
               SubscriptionHolder subscriptionHolder = (SubscriptionHolder) holder;
               M3.b_2.s(subscriptionHolder, "holderRental");
               SubscriptionBinding binding = subscriptionHolder.binding;

               TextView titleView = (TextView) binding.thirdView;
               Media media = ((SubHistory) this.items.get(position)).getMedia();
               titleView.setText(media != null ? media.getTitle() : null);
               TextView expiryView = (TextView) binding.secondView;
               Number expiredOn = ((SubHistory) this.items.get(position)).getExpiredOn();
               if (expiredOn != null) {
                  long value = expiredOn.longValue();
                  text = AppUtil.formatDate(value);
               }
               expiryView.setText(text);
               ((AppCompatButton) binding.firstView).setOnClickListener(new ActionClickListener(4, this, subscriptionHolder));
               return;
           }

       }

   }

   /**
    * The layout is chosen from the adapter's own viewType field, not the viewType argument, so
    * every row of one adapter shares one layout. The holder parameter here is the parent group.
    */
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup holder, int viewType) {

       switch (this.viewType) {
           case 3: {
               M3.b_2.s(holder, "parent");
               // Inflated against the parent without attaching. The parent only supplies layout
               // params, and the RecyclerView adds the view itself.
               View view = LayoutInflater.from(holder.getContext()).inflate(2131558528, holder, false);
               // viewId always holds the id currently being looked up, so the exception below
               // names the first required view that is missing.
               int viewId = 2131362831;

               TextView expiryView = (TextView) M3.b_2.I(2131362831, view);
               if (expiryView != null) {
                   viewId = 2131362851;
                   TextView paidOnView = (TextView) M3.b_2.I(2131362851, view);
                   if (paidOnView != null) {
                       viewId = 2131362869;
                       TextView rentalTypeView = (TextView) M3.b_2.I(2131362869, view);
                       if (rentalTypeView != null) {
                           viewId = 2131362936;
                           TextView amountView = (TextView) M3.b_2.I(2131362936, view);
                           if (amountView != null) {
                               viewId = 2131362939;
                               TextView descriptionView = (TextView) M3.b_2.I(2131362939, view);
                               if (descriptionView != null) {
                                   return new RentalHolder(new RentalRowBinding((LinearLayout) view, expiryView, paidOnView, rentalTypeView, amountView, descriptionView, 1));
                               }
                           }
                       }
                   }
               }

               // Reached only when a required view is absent, and the message carries that view's
               // resource name.
               String resourceName = view.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 2: {
               M3.b_2.s(holder, "parent");
               View cardRoot = LayoutInflater.from(holder.getContext()).inflate(2131558540, holder, false);
               CardView cardView = (CardView) cardRoot;
               int viewId = 2131362327;

               AppCompatImageView imageView = (AppCompatImageView) M3.b_2.I(2131362327, cardRoot);
               if (imageView != null) {
                   viewId = 2131362565;
                   TextView firstText = (TextView) M3.b_2.I(2131362565, cardRoot);
                   if (firstText != null) {
                       viewId = 2131362566;
                       TextView secondText = (TextView) M3.b_2.I(2131362566, cardRoot);
                       if (secondText != null) {
                           viewId = 2131362609;
                           ConstraintLayout layout = (ConstraintLayout) M3.b_2.I(2131362609, cardRoot);
                           if (layout != null) {
                               v_2 cardBinding = new v_2(cardView, cardView, imageView, firstText, secondText, layout, 9);
                               return new CardHolder(cardBinding);
                           }
                       }
                   }
               }

               String resourceName = cardRoot.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 1: {
               M3.b_2.s(holder, "parent");
               View rowView = LayoutInflater.from(holder.getContext()).inflate(2131558551, holder, false);
               LinearLayout layout = (LinearLayout) rowView;
               int viewId = 2131362716;

               RecyclerView listView = (RecyclerView) M3.b_2.I(2131362716, rowView);
               if (listView != null) {
                   viewId = 2131362718;
                   TextView titleView = (TextView) M3.b_2.I(2131362718, rowView);
                   if (titleView != null) {
                       SubscriptionBinding subscriptionBinding = new SubscriptionBinding(layout, layout, listView, titleView, 20);
                       return new ContentHolder(subscriptionBinding);
                   }
               }

               String resourceName = rowView.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 0: {
               M3.b_2.s(holder, "parent");
               SubscriptionBinding sectionBinding = SubscriptionBinding.inflate(LayoutInflater.from(holder.getContext()), holder);
               return new SectionHolder(sectionBinding);
           }

       }


       // This is the fallback for every viewType outside 0 to 3, and it needs all three views to
       // be present.
       M3.b_2.s(holder, "parent");
       View view2 = LayoutInflater.from(holder.getContext()).inflate(2131558550, holder, false);
       int viewId = 2131362012;

       AppCompatButton detailButton = (AppCompatButton) M3.b_2.I(2131362012, view2);
       if (detailButton != null) {
           viewId = 2131362932;
           TextView titleView = (TextView) M3.b_2.I(2131362932, view2);
           if (titleView != null) {
               viewId = 2131362939;
               TextView contentView = (TextView) M3.b_2.I(2131362939, view2);
               if (contentView != null) {
                   return new SubscriptionHolder(new SubscriptionBinding((LinearLayout) view2, detailButton, titleView, contentView, 19));
               }
           }
       }

       String resourceName = view2.getResources().getResourceName(viewId);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
