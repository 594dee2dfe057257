/*
 * Holds the views of two layouts and exposes them twice: first in final fields filled by either of
 * two constructors, and again in mutable alias fields that setAliases copies from them. Both
 * constructors assign every final field and then call setAliases, so at construction the aliases
 * refer to the same view objects as the finals. Reassigning an alias later does not change the
 * matching final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hbb20.CountryCodePicker;

/**
 * One class serves two layouts.
 */
public final class PhoneInputBinding {
    /**
     * Here dividerOne is a LinearLayout, dividerTwo and dividerThree are plain Views, and
     * countryPicker is a CountryCodePicker.
     */
    public PhoneInputBinding(ConstraintLayout rootLayout, LinearLayout inputLayout, AppCompatButton confirmButton, View dividerTwo, View dividerThree, EditText phoneInput, ImageView imageOne, ImageView imageTwo, LinearLayout dividerOne, CountryCodePicker countryPicker, TextView titleView, TextView errorView) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.confirmButton = confirmButton;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.phoneInput = phoneInput;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.dividerOne = dividerOne;
        this.countryPicker = countryPicker;
        this.titleView = titleView;
        this.errorView = errorView;
        // Must run after every final field is assigned, because setAliases copies their current
        // values; calling it earlier would leave aliases null.
        setAliases();
    }

    /**
     * Here dividerOne through dividerThree are EditTexts and countryPicker is a plain TextView, so
     * casts of these fields depend on the constructor used.
     */
    public PhoneInputBinding(ConstraintLayout rootLayout, AppCompatButton confirmButton, ImageView imageOne, ImageView imageTwo, LinearLayout inputLayout, EditText phoneInput, EditText dividerOne, EditText dividerTwo, EditText dividerThree, TextView titleView, TextView errorView, TextView countryPicker) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.inputLayout = inputLayout;
        this.phoneInput = phoneInput;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.titleView = titleView;
        this.errorView = errorView;
        this.countryPicker = countryPicker;
        setAliases();
    }

    public final View countryPicker;
    public final TextView titleView;
    public final TextView errorView;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final EditText phoneInput;
    public final LinearLayout inputLayout;
    public final AppCompatButton confirmButton;
    public final ImageView imageOne;
    public final ImageView imageTwo;

    public final ConstraintLayout rootLayout;

    /** The same views under the names the login and OTP screens read. */
    public AppCompatButton btnConfirm;
    public ImageView imgOne;
    public ImageView imgTwo;
    public TextView txtResend;
    public View passcodeEditTextView2;
    public View passcodeEditTextView3;
    public View passcodeEditTextView4;
    public EditText firstInput;
    public EditText phoneEditText;
    public LinearLayout container;
    public View firstEditArea;
    public AppCompatButton firstButton;
    public View countryCodePicker;
    public ConstraintLayout root;

    private void setAliases() {
        btnConfirm = confirmButton;
        imgOne = imageOne;
        imgTwo = imageTwo;
        txtResend = errorView;
        // The passcode aliases are shifted by one: passcodeEditTextView2 maps to dividerOne, 3 to
        // dividerTwo and 4 to dividerThree.
        passcodeEditTextView2 = dividerOne;
        passcodeEditTextView3 = dividerTwo;
        passcodeEditTextView4 = dividerThree;
        firstInput = phoneInput;
        phoneEditText = phoneInput;
        container = inputLayout;
        // firstEditArea and passcodeEditTextView4 both point at dividerThree, just as firstInput
        // and phoneEditText both point at phoneInput.
        firstEditArea = dividerThree;
        firstButton = confirmButton;
        countryCodePicker = countryPicker;
        root = rootLayout;
    }
}
