/*
 * Serves two layouts with one class. The first constructor fills the edit-profile views, and the
 * second fills the settings-menu fields after chaining to the first with null for every view
 * except the root. Unlike the other bindings here it does not implement ViewBinding and has no
 * getRoot. The settings-menu fields are not final, because a constructor that begins with
 * this(...) cannot assign final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Group;

import com.hbb20.CountryCodePicker;

/**
 * Views of layout fragment_edit_profile (settings > edit profile).
 */
public final class FragmentSettingBinding {
    public final ScrollView root;
    public final TextView updateMobileButton;
    public final EditText emailEditText;
    public final EditText firstNameEditText;
    public final EditText otpEditText;
    public final LinearLayout mergeLayout;
    public final Button mergeAccountButton;
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once.
     */
    public final Group mergeGroup;
    public final EditText mergeMobileEditText;
    public final EditText mergePinEditText;
    public final EditText newPinEditText;
    public final LinearLayout mobileLayout;
    public final EditText mobileEditText;
    public final RadioGroup languageRadioGroup;
    public final AppCompatRadioButton rbEnglish;
    public final AppCompatRadioButton rbHindi;
    public final EditText confirmPinEditText;
    public final CountryCodePicker countryCodePicker;
    public final CountryCodePicker mergeCountryCodePicker;
    public final Button updateLanguageButton;
    public final Button updatePinButton;
    public final Button updateProfileButton;
    /** The same views under the names the profile callback reads. */
    public final TextView verify;
    public final EditText tvEmail;
    public final EditText firstName;
    public final EditText tvMobile;
    public final CountryCodePicker ccp;

    /**
     * Every argument is stored as given, so a null argument leaves its field and that field's
     * alias null; the settings-menu constructor relies on this to build an instance that holds
     * only the root.
     */
    public FragmentSettingBinding(ScrollView root, TextView updateMobileButton, EditText emailEditText, EditText firstNameEditText, EditText otpEditText, LinearLayout mergeLayout, Button mergeAccountButton, Group mergeGroup, EditText mergeMobileEditText, EditText mergePinEditText, EditText newPinEditText, LinearLayout mobileLayout, EditText mobileEditText, RadioGroup languageRadioGroup, AppCompatRadioButton rbEnglish, AppCompatRadioButton rbHindi, EditText confirmPinEditText, CountryCodePicker countryCodePicker, CountryCodePicker mergeCountryCodePicker, Button updateLanguageButton, Button updatePinButton, Button updateProfileButton) {
        this.root = root;
        this.updateMobileButton = updateMobileButton;
        this.emailEditText = emailEditText;
        this.firstNameEditText = firstNameEditText;
        this.otpEditText = otpEditText;
        this.mergeLayout = mergeLayout;
        this.mergeAccountButton = mergeAccountButton;
        this.mergeGroup = mergeGroup;
        this.mergeMobileEditText = mergeMobileEditText;
        this.mergePinEditText = mergePinEditText;
        this.newPinEditText = newPinEditText;
        this.mobileLayout = mobileLayout;
        this.mobileEditText = mobileEditText;
        this.languageRadioGroup = languageRadioGroup;
        this.rbEnglish = rbEnglish;
        this.rbHindi = rbHindi;
        this.confirmPinEditText = confirmPinEditText;
        this.countryCodePicker = countryCodePicker;
        this.mergeCountryCodePicker = mergeCountryCodePicker;
        this.updateLanguageButton = updateLanguageButton;
        this.updatePinButton = updatePinButton;
        this.updateProfileButton = updateProfileButton;
        // verify is updateMobileButton, tvEmail is emailEditText, firstName is firstNameEditText,
        // tvMobile is mobileEditText and ccp is countryCodePicker; each pair is one view under two
        // names.
        this.verify = updateMobileButton;
        this.tvEmail = emailEditText;
        this.firstName = firstNameEditText;
        this.tvMobile = mobileEditText;
        this.ccp = countryCodePicker;
    }

    /**
     * Views of layout fragment_setting (the settings menu): each row and the logout button.
     */
    public ScrollView rootView;
    public TextView nameText;
    public View settingType0Layout;
    public View settingType1Layout;
    public View settingType5Layout;
    public View settingType4Button;
    public View aboutButton;
    public View shareLayout;
    public Button logoutButton;
    public HeaderBinding headerLayout;

    public FragmentSettingBinding(ScrollView rootView, LinearLayout arrowBack, View btnAboutUs, View btnEditProfile, View btnPayment, View btnPrivacyPolicy, LinearLayout btnShare, LinearLayout camera, HeaderBinding coordLayout, ImageView imgview, Button logoutbtn, TextView nametv, LinearLayout userDetailsViewLayout, ScrollView scrollView, LinearLayout userDetailsLayout, LinearLayout versionLayout, TextView tvAbout, TextView tvEditProfile, TextView tvPayment, TextView tvPrivacyPolicy, TextView tvShare, TextView tvUsername) {
        // The cast on the first null selects the edit-profile constructor. Both constructors take
        // 22 arguments, and a bare null second argument would fit TextView and LinearLayout alike,
        // which would make the call ambiguous.
        this(rootView, (TextView) null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        // After this line, rootView and the final root field hold the same ScrollView.
        this.rootView = rootView;
        this.nameText = nametv;
        // The rows are stored as plain View, so without a cast only View members such as click
        // listeners and visibility are available; settingType4Button holds the camera argument.
        this.settingType0Layout = btnEditProfile;
        this.settingType1Layout = btnPayment;
        this.settingType5Layout = btnPrivacyPolicy;
        this.settingType4Button = camera;
        this.aboutButton = btnAboutUs;
        this.shareLayout = btnShare;
        this.logoutButton = logoutbtn;
        this.headerLayout = coordLayout;
    }
}
