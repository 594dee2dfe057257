/*
 * Shows a full-screen support dialog whose message comes from Firebase Remote Config and whose
 * help line joins two string resources with the contact part highlighted. onCreateView binds five
 * required views, onStart stretches the window, and onViewCreated fills the message and the help
 * text through the binding.
 */
package app.detail2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;
import app.util.AppUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;

public final class SupportDialog extends DialogFragment {
    /**
     * Set in onCreateView; onViewCreated null-checks it before each use.
     */
    public SmallLayoutBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NORMAL with the full-screen theme; the window is sized in onStart.
        setStyle(0, R.style.FullScreenDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.support_dialog, viewGroup, false);
        // id follows the current lookup, so the thrown message names the first view missing from
        // support_dialog.
        int id = R.id.support_image;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.support_image);
        if (imageView != null) {
            id = R.id.support_message;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.support_message);
            if (textView != null) {
                id = R.id.sub_title_text;
                TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.sub_title_text);
                if (textView2 != null) {
                    id = R.id.help_text;
                    TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.help_text);
                    if (textView3 != null) {
                        id = R.id.help_contact;
                        TextView textView4 = ViewBindings.findChildViewById(inflate, R.id.help_contact);
                        if (textView4 != null) {
                            // The root is cast to ConstraintLayout, so any other root type in the
                            // layout throws ClassCastException.
                            this.binding = new SmallLayoutBinding((ConstraintLayout) inflate, imageView, textView, textView2, textView3, textView4, 7);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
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
                // -1 is MATCH_PARENT for width and height, so the window fills the screen.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView textView = binding != null ? (TextView) binding.d : null;
        if (textView != null) {
            // The Remote Config instance is read from a static field on ImageLoader and may be
            // null.
            FirebaseRemoteConfig firebaseRemoteConfig = com.bumptech.glide.ImageLoader.remoteConfig;
            FirebaseRemoteConfigValue value;
            // String.valueOf on a null result gives the text "null". When either the config or the
            // "external_support_message" value is missing, the view shows that word rather than
            // staying empty.
            String message = String.valueOf((firebaseRemoteConfig == null || (value = firebaseRemoteConfig.getValue("external_support_message")) == null) ? null : value.asString());
            textView.setText(message);
        }
        // The two resources are joined by a single space, so the keyword passed below matches the
        // tail of this text.
        String string = getString(R.string.need_help) + " " + getString(R.string.contact_us);
        // The contact_us text is the only keyword, and it uses the orange_color resource.
        // requireContext does not throw here because the fragment is attached once its view
        // exists.
        SpannableString highlightKeywords = AppUtil.highlightKeywords(string, new String[]{getString(R.string.contact_us)}, ContextCompat.getColor(requireContext(), R.color.orange_color));
        TextView textView2 = binding != null ? (TextView) binding.f : null;
        if (textView2 != null) {
            textView2.setText(highlightKeywords);
        }
    }
}
