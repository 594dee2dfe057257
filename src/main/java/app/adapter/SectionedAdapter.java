/*
 * Builds RecyclerView rows for cast and crew sections, titled horizontal lists, notification
 * cards, rental history and subscription history. onCreateViewHolder inflates the layout for the
 * adapter's fixed kind, checks each required child view and wraps it in a binding and a holder
 * class. onBindViewHolder then casts the holder back to that class and fills its views from the
 * item at the position. Section and list rows nest a further horizontal RecyclerView. On each
 * bind, that nested list gets a new adapter, which receives this adapter's activity.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AnnouncementRowClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.SubscriptionBinding;
import app.catalog.CardHolder;
import app.databinding.RentalRowBinding;
import app.history.RentalHolder;
import app.history.SubscriptionHolder;
import app.util.AppUtil;

import com.selvoto.talkiesapp.R;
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
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance renders one row kind, chosen by viewType: 0 for sections, 1 for titled lists, 2 for
 * cards, 3 for rentals, and anything else for subscriptions. Items must be of the class that row
 * kind casts to (a Pair of title and list, Result or SubHistory), or binding fails with a cast error.
 */
public final class SectionedAdapter extends RecyclerView.Adapter {
   /**
    * Passed to the adapters of the nested lists in section and list rows.
    */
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
               Intrinsics.checkNotNullParameter(activity, "activity");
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
       // Delegates with kind 2, so the activity is checked for null.
       this(activity, items, 2);
    }

   public int getItemCount() {
       // Each case and the fallback return the list size, so the count is the same for every kind.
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

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       String text = null;
       // Each case returns right after binding, so the cases never fall through.
       switch (viewType) {
           case 0: {
               SectionHolder sectionHolder = (SectionHolder) holder;
               Intrinsics.checkNotNullParameter(sectionHolder, "holder");
               // Section items are Pairs whose first element selects the title. Exactly "CAST"
               // gives the cast title and "crew" gives the crew title, compared case-sensitively.
               // A Pair with any other key binds nothing and leaves the holder's views as they
               // were.
               String key = (String) ((Pair) this.items.get(position)).getFirst();
               boolean isCast = Intrinsics.areEqual(key, "CAST");
               // itemView supplies the Context for the nested layout manager.
               View itemView = sectionHolder.itemView;
               SubscriptionBinding binding = sectionHolder.binding;
               if (isCast) {
                  TextView titleView = (TextView) binding.secondView;
                  titleView.setText(titleView.getContext().getString(R.string.cast_title));

                  RecyclerView v = (RecyclerView) binding.firstView;
                  // Orientation 0 is LinearLayoutManager.HORIZONTAL with no reverse layout, so the
                  // section's entries scroll sideways inside the outer list.
                  v.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
                  RecyclerView contentView = (RecyclerView) binding.firstView;
                  Object item = this.items.get(position);
                  Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                  Pair section = (Pair) item;
                  // The whole Pair, key and entries together, goes to MultiTypeAdapter along with
                  // this adapter's activity.
                  contentView.setAdapter(new MultiTypeAdapter(this.activity, section));
               } else if (Intrinsics.areEqual(key, "crew")) {
                  TextView titleView = (TextView) binding.secondView;
                  titleView.setText(titleView.getContext().getString(R.string.crew_title));

                  RecyclerView v = (RecyclerView) binding.firstView;
                  v.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
                  RecyclerView contentView = (RecyclerView) binding.firstView;
                  Object item = this.items.get(position);
                  Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                  Pair section = (Pair) item;
                  contentView.setAdapter(new MultiTypeAdapter(this.activity, section));
               }
               return;
           }
           case 1: {
               ContentHolder contentHolder = (ContentHolder) holder;
               Intrinsics.checkNotNullParameter(contentHolder, "holder");
               // Titled-list items are Pairs of a CharSequence title and a List of entries; the
               // title fills thirdView and the entries feed a horizontal list in secondView.
               SubscriptionBinding binding = contentHolder.binding;

               ((TextView) binding.thirdView).setText((CharSequence) ((Pair) this.items.get(position)).getFirst());
               ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(contentHolder.itemView.getContext(), 0, false));
               RecyclerView listView = (RecyclerView) binding.secondView;
               List entries = (List) ((Pair) this.items.get(position)).getSecond();

               // A new home ContentAdapter is built on every bind, given the activity and the
               // entries, with its last two arguments null.
               listView.setAdapter(new app.ui.home.ContentAdapter(this.activity, entries, null, null));
               return;
           }
           case 2: {
               CardHolder cardHolder = (CardHolder) holder;
               Intrinsics.checkNotNullParameter(cardHolder, "holder");
               // Card items are Result objects whose title and short description fill the two text
               // views. A click on the card goes to an AnnouncementRowClickListener built with
               // this adapter and the position.
               SmallLayoutBinding binding = cardHolder.binding;
               ((TextView) binding.f).setText(((Result) this.items.get(position)).getTitle());
               ((TextView) binding.e).setText(((Result) this.items.get(position)).getShortDescription());
               ((CardView) binding.c).setOnClickListener(new AnnouncementRowClickListener(this, position, 1));
               return;
           }
           case 3: {
               RentalHolder rentalHolder = (RentalHolder) holder;
               Intrinsics.checkNotNullParameter(rentalHolder, "holderRental");
               // Rental items are SubHistory records. The description, expiry and rental-type
               // texts become null when their source field is null, which shows as an empty
               // TextView.
               SubHistory subHistory = (SubHistory) this.items.get(position);
               RentalRowBinding binding = rentalHolder.binding;

               TextView descriptionView = binding.descriptionView;
               RentalOption rentalOption = subHistory.getRentalOption();
               descriptionView.setText(rentalOption != null ? rentalOption.getDesc() : null);
               // Concatenation joins symbol and amount with nothing between, so "₹" and 99 give
               // "₹99".
               String amount = subHistory.getCurrencySymbol() + subHistory.getAmountPaid();
               binding.amountView.setText(amount);
               // The completion time is a long that AppUtil.formatDate turns into the displayed
               // date text.
               long value = subHistory.getPaymentCompletedOn();
               TextView paidOnView = binding.paidOnView;
               String paidOnFormat = paidOnView.getContext().getString(R.string.paid_on);
               Intrinsics.checkNotNullExpressionValue(paidOnFormat, "getString(...)");
               // paid_on is used as a format string with one argument; Arrays.copyOf only builds
               // the one-element varargs array holding the formatted date.
               paidOnView.setText(String.format(paidOnFormat, Arrays.copyOf(new Object[]{AppUtil.formatDate(value)}, 1)));
               Number expiredOn = subHistory.getExpiredOn();
               TextView expiryView = binding.expiryView;
               String expiryText;
               // A missing expiry gives null text rather than a formatted placeholder.
               if (expiredOn != null) {
                  long expiredValue = expiredOn.longValue();
                  String expiryFormat = expiryView.getContext().getString(R.string.expires_on);
                  Intrinsics.checkNotNullExpressionValue(expiryFormat, "getString(...)");
                  expiryText = String.format(expiryFormat, Arrays.copyOf(new Object[]{AppUtil.formatDate(expiredValue)}, 1));
               } else {
                  expiryText = null;
               }

               expiryView.setText(expiryText);
               String rentalType = subHistory.getRentalType();
               if (rentalType != null) {
                  Locale locale = Locale.ROOT;
                  Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                  text = rentalType.toLowerCase(locale);
                  Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String).toLowerCase(locale)");
               }

               // text starts as null outside the switch, so a null rental type clears the view.
               binding.rentalTypeView.setText(text);
               return;
           }
           default: {
               // Subscription items are SubHistory records: the media title goes to thirdView, and
               // the formatted expiry date, or null when absent, goes to secondView.
               SubscriptionHolder subscriptionHolder = (SubscriptionHolder) holder;
               Intrinsics.checkNotNullParameter(subscriptionHolder, "holderRental");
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
               // The details button's listener is built with this adapter and the holder rather
               // than with a fixed position.
               expiryView.setText(text);
               ((AppCompatButton) binding.firstView).setOnClickListener(new ActionClickListener(4, this, subscriptionHolder));
               return;
           }

       }

   }

   /**
    * The layout is chosen from the adapter's own viewType field, not the viewType argument, so
    * every row of one adapter shares one layout.
    */
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       // Each case ends by returning a holder or throwing, so only kinds not listed here reach the
       // code after the switch.
       switch (this.viewType) {
           case 3: {
               Intrinsics.checkNotNullParameter(parent, "parent");
               // Inflated with attachToRoot false, as RecyclerView adds the row to the parent
               // itself.
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rental_history_row, parent, false);
               // viewId is updated before each lookup so the exception below names the missing
               // child; for example, if expired_on_text and paid_on_text exist but
               // rental_type_text does not, the message names rental_type_text.
               int viewId = R.id.expired_on_text;

               TextView expiryView = ViewBindings.findChildViewById(view, R.id.expired_on_text);
               if (expiryView != null) {
                   viewId = R.id.paid_on_text;
                   TextView paidOnView = ViewBindings.findChildViewById(view, R.id.paid_on_text);
                   if (paidOnView != null) {
                       viewId = R.id.rental_type_text;
                       TextView rentalTypeView = ViewBindings.findChildViewById(view, R.id.rental_type_text);
                       if (rentalTypeView != null) {
                           viewId = R.id.amount_text;
                           TextView amountView = ViewBindings.findChildViewById(view, R.id.amount_text);
                           if (amountView != null) {
                               viewId = R.id.description_text;
                               TextView descriptionView = ViewBindings.findChildViewById(view, R.id.description_text);
                               if (descriptionView != null) {
                                   // All five text views exist, so the row is wrapped in a rental
                                   // binding around its LinearLayout root.
                                   return new RentalHolder(new RentalRowBinding((LinearLayout) view, expiryView, paidOnView, rentalTypeView, amountView, descriptionView, 1));
                               }
                           }
                       }
                   }
               }

               // getResourceName turns the integer ID into its package:type/entry name for the
               // message.
               String resourceName = view.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 2: {
               Intrinsics.checkNotNullParameter(parent, "parent");
               View cardRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_card, parent, false);
               // The card layout's root must be a CardView, otherwise this cast throws
               // ClassCastException; the same CardView is passed twice to the binding.
               CardView cardView = (CardView) cardRoot;
               int viewId = R.id.thumbnail_image;

               AppCompatImageView imageView = ViewBindings.findChildViewById(cardRoot, R.id.thumbnail_image);
               if (imageView != null) {
                   viewId = R.id.short_description_text;
                   TextView firstText = ViewBindings.findChildViewById(cardRoot, R.id.short_description_text);
                   if (firstText != null) {
                       viewId = R.id.notification_title;
                       TextView secondText = ViewBindings.findChildViewById(cardRoot, R.id.notification_title);
                       if (secondText != null) {
                           viewId = R.id.card_content;
                           ConstraintLayout layout = ViewBindings.findChildViewById(cardRoot, R.id.card_content);
                           if (layout != null) {
                               SmallLayoutBinding cardBinding = new SmallLayoutBinding(cardView, cardView, imageView, firstText, secondText, layout, 9);
                               return new CardHolder(cardBinding);
                           }
                       }
                   }
               }

               String resourceName = cardRoot.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 1: {
               Intrinsics.checkNotNullParameter(parent, "parent");
               View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_row, parent, false);
               // The season row's root must be a LinearLayout; it is passed as both of the
               // binding's first two arguments.
               LinearLayout layout = (LinearLayout) rowView;
               int viewId = R.id.season_items;

               // Both the nested RecyclerView and the title must exist; the list gets its adapter
               // later, in onBindViewHolder.
               RecyclerView listView = ViewBindings.findChildViewById(rowView, R.id.season_items);
               if (listView != null) {
                   viewId = R.id.season_title;
                   TextView titleView = ViewBindings.findChildViewById(rowView, R.id.season_title);
                   if (titleView != null) {
                       SubscriptionBinding subscriptionBinding = new SubscriptionBinding(layout, layout, listView, titleView, 20);
                       return new ContentHolder(subscriptionBinding);
                   }
               }

               String resourceName = rowView.getResources().getResourceName(viewId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
           }

           case 0: {
               Intrinsics.checkNotNullParameter(parent, "parent");
               // Section rows are inflated through SubscriptionBinding.inflate instead of the
               // manual lookups the other kinds use.
               SubscriptionBinding sectionBinding = SubscriptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
               return new SectionHolder(sectionBinding);
           }

       }


       // Reached for kind 4 and any value not handled above: the subscription-history row with a
       // details button and two text views.
       Intrinsics.checkNotNullParameter(parent, "parent");
       View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_history_row, parent, false);
       int viewId = R.id.details_button;

       AppCompatButton detailButton = ViewBindings.findChildViewById(view2, R.id.details_button);
       if (detailButton != null) {
           viewId = R.id.expiry_text;
           TextView titleView = ViewBindings.findChildViewById(view2, R.id.expiry_text);
           if (titleView != null) {
               viewId = R.id.description_text;
               TextView contentView = ViewBindings.findChildViewById(view2, R.id.description_text);
               if (contentView != null) {
                   return new SubscriptionHolder(new SubscriptionBinding((LinearLayout) view2, detailButton, titleView, contentView, 19));
               }
           }
       }

       // As in the other kinds, the name of the first missing child goes into the exception.
       String resourceName = view2.getResources().getResourceName(viewId);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
