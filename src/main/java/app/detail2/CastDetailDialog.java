/*
 * Shows a full-screen dialog with the details of one cast or crew member passed in through the
 * fragment arguments. onCreate gets the fragment-scoped ContentDetailViewModel, and onCreateView
 * inflates the layout and binds it. onViewCreated then reads the Cast or OtherCrewMember from the
 * arguments, subscribes to two view-model LiveData streams, and launches a log coroutine for each
 * member that has a slug. It finally calls bindDetails, which needs both the binding and the
 * parsed argument fields, so it must run after those steps.
 */
package app.detail2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;
import app.coroutines.SendCastLogs;
import app.coroutines.SendCrewLogs;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;
import app.download.LiveDataObserver;
import app.util.AppUtil;

import com.selvoto.talkiesapp.model.Cast;
import com.selvoto.talkiesapp.model.OtherCrewMember;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

import java.io.Serializable;

public final class CastDetailDialog extends HiltDialogFragment {
    /**
     * Filled from the "CAST" argument in onViewCreated; null when that argument is missing or is
     * not a Cast.
     */
    public Cast cast;
    /**
     * Set in onCreateView; every later access null-checks it, so a call made before the view
     * exists changes nothing.
     */
    public SmallLayoutBinding binding;
    /**
     * Filled from the "crew" argument. Either or both of cast and crew may be null, and
     * bindDetails skips whichever is null.
     */
    public OtherCrewMember crew;
    /**
     * Obtained in onCreate through ViewModelProvider(this), so it is scoped to this dialog and
     * built through the default factory that HiltDialogFragment supplies.
     */
    public ContentDetailViewModel viewModel;

    // Shows name, info and photo of the cast or crew member.
    public final void bindDetails() {
        ImageView imageView = null;
        // When both cast and crew are set, this block runs first and the crew block below writes
        // to the same views, so the crew values are the ones left on screen.
        if (cast != null) {
            TextView nameView = binding != null ? (TextView) binding.f : null;
            if (nameView != null) {
                nameView.setText(cast.getName());
            }
            TextView infoView = binding != null ? (TextView) binding.e : null;
            if (infoView != null) {
                String info = cast.getInfo();
                Spanned spanned = null;
                // A null info leaves spanned null, so setText clears any earlier text and fromHtml
                // is never called with null.
                if (info != null) {
                    spanned = AppUtil.fromHtml(info);
                }
                infoView.setText(spanned);
            }
            String photo = cast.getPhoto();
            // The photo string is handed to ImageLoader.load as it is; the target view is null
            // when there is no binding.
            com.bumptech.glide.ImageLoader.load(photo, binding != null ? (ImageView) binding.c : null);
        }
        if (crew != null) {
            TextView nameView = this.binding != null ? (TextView) this.binding.f : null;
            if (nameView != null) {
                nameView.setText(crew.getName());
            }
            TextView infoView = this.binding != null ? (TextView) this.binding.e : null;
            if (infoView != null) {
                String info = crew.getInfo();
                Spanned spanned = null;
                if (info != null) {
                    spanned = AppUtil.fromHtml(info);
                }
                infoView.setText(spanned);
            }
            String photo = crew.getPhoto();
            SmallLayoutBinding castDetailItemBinding = this.binding;
            if (castDetailItemBinding != null) {
                imageView = (ImageView) castDetailItemBinding.c;
            }
            com.bumptech.glide.ImageLoader.load(photo, imageView);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme changes the look; the window size is
        // set separately in onStart.
        setStyle(0, R.style.FullScreenDialogTheme);
        // Created here, before any view exists, so onViewCreated can subscribe to its LiveData and
        // launch work in its scope.
        viewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.cast_detail_dialog, viewGroup, false);
        // id always holds the view being looked up, so when a lookup fails the exception below
        // names the first missing view.
        int id = R.id.banner_image;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.banner_image);
        if (imageView != null) {
            id = R.id.photo_frame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, R.id.photo_frame);
            if (frameLayout != null) {
                id = R.id.cast_info_text;
                TextView textView = ViewBindings.findChildViewById(inflate, R.id.cast_info_text);
                if (textView != null) {
                    id = R.id.name_text;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.name_text);
                    if (textView2 != null) {
                        id = R.id.divider;
                        View extraView = ViewBindings.findChildViewById(inflate, R.id.divider);
                        if (extraView != null) {
                            // All five views were found. The root is cast to ConstraintLayout, so
                            // a different root type in the layout would throw ClassCastException.
                            this.binding = new SmallLayoutBinding((ConstraintLayout) inflate, imageView, frameLayout, textView, textView2, extraView, 5);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 for width and height is MATCH_PARENT, so the dialog fills the screen; a null
                // dialog or window leaves the default size.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Without arguments, cast and crew keep their current values (null on a fresh instance),
        // so no log is sent and bindDetails shows nothing.
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("CAST");
            // The instanceof test turns a missing key, or a value of another type, into null
            // instead of throwing ClassCastException.
            cast = serializable instanceof Cast ? (Cast) serializable : null;
            Serializable crewSerializable = arguments.getSerializable("crew");
            crew = crewSerializable instanceof OtherCrewMember ? (OtherCrewMember) crewSerializable : null;
        }
        ContentDetailViewModel contentDetailViewModel = this.viewModel;
        if (contentDetailViewModel != null) {
            MutableLiveData reviewLiveData = contentDetailViewModel.reviewLiveData;
            if (reviewLiveData != null) {
                // Observing with the view lifecycle owner removes both observers when the view is
                // destroyed, so a recreated view does not stack duplicate observers.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                CastCrewSetter castSetter = new CastCrewSetter(this, 0);
                reviewLiveData.observe(viewLifecycleOwner, new LiveDataObserver(5, castSetter));
            }
        }
        ContentDetailViewModel contentDetailViewModel2 = this.viewModel;
        if (contentDetailViewModel2 != null) {
            MutableLiveData castLiveData = contentDetailViewModel2.castLiveData;
            if (castLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                CastCrewSetter crewSetter = new CastCrewSetter(this, 1);
                castLiveData.observe(viewLifecycleOwner, new LiveDataObserver(5, crewSetter));
            }
        }
        // Only a member with a non-null slug is logged. The work is launched on Dispatchers.IO in
        // the scope that DownloadUtils returns for the view model.
        Cast cast = this.cast;
        if (cast != null) {
            String slug = cast.getSlug();
            if (slug != null) {
                ContentDetailViewModel contentDetailViewModel3 = this.viewModel;
                if (contentDetailViewModel3 != null) {
                    com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(contentDetailViewModel3), Dispatchers.getIO(), new SendCastLogs(contentDetailViewModel3, slug, null), 2);
                }
            }
        }
        // The crew check is independent of the cast check, so a dialog given both arguments
        // launches both log coroutines.
        OtherCrewMember crew = this.crew;
        if (crew != null) {
            String slug2 = crew.getSlug();
            if (slug2 != null) {
                ContentDetailViewModel contentDetailViewModel4 = this.viewModel;
                if (contentDetailViewModel4 != null) {
                    com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(contentDetailViewModel4), Dispatchers.getIO(), new SendCrewLogs(contentDetailViewModel4, slug2, null), 2);
                }
            }
        }
        // Called last so the fields read from the arguments are already set.
        bindDetails();
    }
}
