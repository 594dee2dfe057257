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
 * One class serves two layouts. Parameter names do not match the fields they fill, so go by the
 * assignments.
 */
public final class PhoneInputBinding {
    /**
     * In this layout, dividerOne is a LinearLayout, dividerTwo and dividerThree are plain views,
     * and countryPicker is a CountryCodePicker.
     */
    public PhoneInputBinding(ConstraintLayout root, LinearLayout contentHolder, AppCompatButton content, View dialerView, View color, EditText content2, ImageView imageView, ImageView image, LinearLayout toolbar, CountryCodePicker carrierTextView, TextView supportTag, TextView statusView) {
        this.rootLayout = root;
        this.inputLayout = contentHolder;
        this.confirmButton = content;
        this.dividerTwo = dialerView;
        this.dividerThree = color;
        this.phoneInput = content2;
        this.imageOne = imageView;
        this.imageTwo = image;
        this.dividerOne = toolbar;
        this.countryPicker = carrierTextView;
        this.titleView = supportTag;
        this.errorView = statusView;
        setAliases();
    }

    /**
     * In this layout, all three dividers are EditTexts and countryPicker is a TextView. That is
     * why these fields are typed as View.
     */
    public PhoneInputBinding(ConstraintLayout root, AppCompatButton content, ImageView imageView, ImageView image, LinearLayout contentHolder, EditText content2, EditText dialerView, EditText color, EditText dialer, TextView supportTag, TextView statusView, TextView carrierTextView) {
        this.rootLayout = root;
        this.confirmButton = content;
        this.imageOne = imageView;
        this.imageTwo = image;
        this.inputLayout = contentHolder;
        this.phoneInput = content2;
        this.dividerOne = dialerView;
        this.dividerTwo = color;
        this.dividerThree = dialer;
        this.titleView = supportTag;
        this.errorView = statusView;
        this.countryPicker = carrierTextView;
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
        passcodeEditTextView2 = dividerOne;
        passcodeEditTextView3 = dividerTwo;
        passcodeEditTextView4 = dividerThree;
        firstInput = phoneInput;
        phoneEditText = phoneInput;
        container = inputLayout;
        firstEditArea = dividerThree;
        firstButton = confirmButton;
        countryCodePicker = countryPicker;
        root = rootLayout;
    }
}
