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

import androidx.appcompat.widget.v_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.support.RuntimeSupport;
import app.util.AppUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Full-screen dialog showing a support message from Firebase Remote Config and a line with one
 * coloured keyword.
 */
public final class SupportDialog extends DialogFragment {
    public v_2 binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme resource changes the look.
        setStyle(0, 2131952854);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RuntimeSupport.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131558483, viewGroup, false);
        int id = 2131362331;
        ImageView imageView = (ImageView) RuntimeSupport.findChildViewById(2131362331, inflate);
        if (imageView != null) {
            id = 2131362836;
            TextView textView = (TextView) RuntimeSupport.findChildViewById(2131362836, inflate);
            if (textView != null) {
                id = 2131362863;
                TextView textView2 = (TextView) RuntimeSupport.findChildViewById(2131362863, inflate);
                if (textView2 != null) {
                    id = 2131362892;
                    TextView textView3 = (TextView) RuntimeSupport.findChildViewById(2131362892, inflate);
                    if (textView3 != null) {
                        id = 2131362893;
                        TextView textView4 = (TextView) RuntimeSupport.findChildViewById(2131362893, inflate);
                        if (textView4 != null) {
                            this.binding = new v_2((ConstraintLayout) inflate, imageView, textView, textView2, textView3, textView4, 7);
                            return this.binding.k();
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
                // -1 is MATCH_PARENT in both directions, applied once the dialog's window exists.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RuntimeSupport.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        TextView textView = binding != null ? (TextView) binding.d : null;
        if (textView != null) {
            FirebaseRemoteConfig firebaseRemoteConfig = com.bumptech.glide.c_2.a;
            FirebaseRemoteConfigValue value;
            // If the config object or the key is absent, String.valueOf produces the text "null",
            // and that text is shown.
            String message = String.valueOf((firebaseRemoteConfig == null || (value = firebaseRemoteConfig.getValue("external_support_message")) == null) ? null : value.asString());
            textView.setText(message);
        }
        // The second resource is both appended and passed as the keyword, so only that part is
        // coloured. For "Need help? Contact us", only "Contact us" changes colour.
        String string = getString(2131886611) + " " + getString(2131886618);
        // requireContext throws if the fragment is detached. Here it runs inside onViewCreated.
        SpannableString highlightKeywords = AppUtil.highlightKeywords(string, new String[]{getString(2131886618)}, ContextCompat.getColor(requireContext(), 2131099724));
        TextView textView2 = binding != null ? (TextView) binding.f : null;
        if (textView2 != null) {
            textView2.setText(highlightKeywords);
        }
    }
}
