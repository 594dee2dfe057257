/*
 * Lists the user's notifications. The view model comes from ViewModelProvider(this) and is kept in
 * a field that SwipeDeleteDecoration also reads. onViewCreated observes the view model's list and
 * error LiveData with the view's lifecycle, shows the progress bar and launches a
 * NotificationFetchJob on the main dispatcher. setEmptyState switches between the list and the
 * empty image and text, and the swipe callback calls it once the adapter runs out of rows.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel;

import app.adapter.SectionedAdapter;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;
import app.download.LiveDataObserver;
import app.coroutines.NotificationFetchJob;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationsFragment extends HiltNotificationsFragmentBase {
    public static final int STABLE = 0;
    /**
     * Set by onCreateView; every read in this file checks for null first.
     */
    public SmallLayoutBinding binding;
    public NotificationViewModel viewModel;
    /**
     * Read by SwipeDeleteDecoration, which ignores swipes while it is null and removes rows from
     * its items list.
     */
    public SectionedAdapter adapter;

    /**
     * When hasResults is true, the list (f) and text c become visible (0) and image d and text e are hidden
     * (8). When hasResults is false, each of these is reversed. Views missing from a null binding are
     * skipped.
     */
    public final void setEmptyState(boolean hasResults) {
        // Reused for the last view of whichever branch runs.
        View view = null;
        if (hasResults) {
            SmallLayoutBinding binding = this.binding;
            ImageView imageView = binding != null ? (ImageView) binding.d : null;
            if (imageView != null) {
                // 8 is View.GONE, so the hidden view also takes no space in the layout.
                imageView.setVisibility(8);
            }
            SmallLayoutBinding binding2 = this.binding;
            View textView;
            if (binding2 != null) {
                textView = (TextView) binding2.e;
            } else {
                textView = null;
            }
            if (textView != null) {
                textView.setVisibility(8);
            }
            SmallLayoutBinding binding3 = this.binding;
            View textView2;
            if (binding3 != null) {
                textView2 = (TextView) binding3.c;
            } else {
                textView2 = null;
            }
            if (textView2 != null) {
                textView2.setVisibility(0);
            }
            SmallLayoutBinding binding4 = this.binding;
            if (binding4 != null) {
                view = (RecyclerView) binding4.f;
            }
            if (view != null) {
                view.setVisibility(0);
            }
            // Returns so the steps that hide the list run only in the empty case.
            return;
        }
        SmallLayoutBinding binding5 = this.binding;
        View recyclerView;
        if (binding5 != null) {
            recyclerView = (RecyclerView) binding5.f;
        } else {
            recyclerView = null;
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(8);
        }
        SmallLayoutBinding binding6 = this.binding;
        View textView3;
        if (binding6 != null) {
            textView3 = (TextView) binding6.c;
        } else {
            textView3 = null;
        }
        if (textView3 != null) {
            textView3.setVisibility(8);
        }
        SmallLayoutBinding binding7 = this.binding;
        ImageView imageView2;
        if (binding7 != null) {
            imageView2 = (ImageView) binding7.d;
        } else {
            imageView2 = null;
        }
        if (imageView2 != null) {
            imageView2.setVisibility(0);
        }
        SmallLayoutBinding binding8 = this.binding;
        if (binding8 != null) {
            view = (TextView) binding8.e;
        }
        if (view != null) {
            view.setVisibility(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_notifications, viewGroup, false);
        // i follows each lookup in turn, so the exception names the first of the five views the
        // layout lacks.
        int i = R.id.notifications_clear_all;
        TextView textView = ViewBindings.findChildViewById(inflate, R.id.notifications_clear_all);
        if (textView != null) {
            i = R.id.notifications_empty_image;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.notifications_empty_image);
            if (imageView != null) {
                i = R.id.notifications_empty_text;
                TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.notifications_empty_text);
                if (textView2 != null) {
                    i = R.id.notifications_list;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.notifications_list);
                    if (recyclerView != null) {
                        i = R.id.payment_progress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.payment_progress);
                        if (progressBar != null) {
                            // Only reached when all five views exist, including the progress bar
                            // under payment_progress.
                            return (this.binding = new SmallLayoutBinding((ConstraintLayout) inflate, textView, imageView, textView2, recyclerView, progressBar, 6)).getRoot();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // ViewModelProvider(this) returns the same instance for this fragment across view
        // recreations, so the view model outlives the views it feeds.
        NotificationViewModel viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        this.viewModel = viewModel;
        // The list comes in readLiveData (shown by handler 0), errors in errorLiveData (handler 1).
        LiveData listLiveData = viewModel.readLiveData;
        // When readLiveData is null, no list observer is registered and only errors are observed.
        if (listLiveData != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // Both sources share the handler type. The second argument (0 for the list, 1 for errors)
            // keeps them apart.
            NotificationResponseHandler handler = new NotificationResponseHandler(this, 0);
            // Observing with the view lifecycle owner drops the observer when the view is
            // destroyed, so no update reaches a view that is gone, and a recreated view registers
            // fresh observers.
            listLiveData.observe(viewLifecycleOwner, new LiveDataObserver(13, handler));
        }
        NotificationViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            LiveData errorLiveData = viewModel2.errorLiveData;
            if (errorLiveData != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                NotificationResponseHandler handler2 = new NotificationResponseHandler(this, 1);
                errorLiveData.observe(viewLifecycleOwner2, new LiveDataObserver(13, handler2));
            }
        }
        SmallLayoutBinding notificationsBinding = this.binding;
        ProgressBar progressBar = notificationsBinding != null ? (ProgressBar) notificationsBinding.g : null;
        if (progressBar != null) {
            // Shown before the fetch starts; nothing in this method hides it again.
            progressBar.setVisibility(0);
        }
        NotificationViewModel viewModel3 = this.viewModel;
        if (viewModel3 != null) {
            // Launched on the main dispatcher in the scope DownloadUtils gives for the view model.
            // Because it runs on every onViewCreated, each recreated view fetches again.
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(viewModel3), Dispatchers.getMain(), new NotificationFetchJob(viewModel3, null), 2);
        }
    }
}
