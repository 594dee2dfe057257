/*
 * Groups the complete-profile form's views in final fields fixed at construction, including the
 * nested header binding. It does not implement ViewBinding: it has a getRoot method, but it cannot
 * be passed where a ViewBinding is expected. The class looks up and checks nothing; whoever builds
 * it supplies every view.
 */
package bindings;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.HeaderBinding;

import com.hbb20.CountryCodePicker;

/**
 * Views of the complete-profile layout (fragment_sign_in); kind is the layout variant (2).
 */
public final class SignInBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton submitButton;
    public final EditText emailField;
    public final EditText firstNameField;
    public final EditText mobileField;
    public final ImageView backButton;
    public final ImageView helpButton;
    /**
     * The binding of the included header layout, which holds that layout's own views, not a single
     * view.
     */
    public final HeaderBinding header;
    public final LinearLayout mobileLayout;
    public final CountryCodePicker countryCodePicker;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Stored as given; nothing here checks it against the views passed in.
     */
    public final int kind;

    public SignInBinding(ConstraintLayout rootView, AppCompatButton submitButton, EditText emailField, EditText firstNameField, EditText mobileField, ImageView backButton, ImageView helpButton, HeaderBinding header, LinearLayout mobileLayout, CountryCodePicker countryCodePicker, TextView titleView, TextView subtitleView, int kind) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.mobileField = mobileField;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.header = header;
        this.mobileLayout = mobileLayout;
        this.countryCodePicker = countryCodePicker;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.kind = kind;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
