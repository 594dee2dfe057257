/*
 * Holds the views of the passcode login screen for its fragment. Unlike the other bindings it has
 * no getRoot or bind, so whoever builds it must find each view and pass all fifteen to the
 * constructor.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.HeaderBinding;

/**
 * Views of layout fragment_passcode (the passcode login screen).
 */
public final class LoginBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatButton submitButton;
    public final ImageView backButton;
    public final ImageView helpButton;
    /**
     * The nested binding of the screen's header include, not a view.
     */
    public final HeaderBinding header;
    public final LinearLayout layout;
    /**
     * The passcode is split over six EditTexts, one per digit.
     */
    public final EditText digitOne;
    public final EditText digitTwo;
    public final EditText digitThree;
    public final EditText digitFour;
    public final EditText digitFive;
    public final EditText digitSix;
    public final TextView title;
    public final TextView subTitle;
    public final TextView textResend;

    /**
     * Stores each argument as given with no null checks, so a missing view surfaces only when it
     * is first used.
     */
    public LoginBinding(ConstraintLayout rootLayout, AppCompatButton submitButton, ImageView backButton, ImageView helpButton, HeaderBinding header, LinearLayout layout, EditText digitOne, EditText digitTwo, EditText digitThree, EditText digitFour, EditText digitFive, EditText digitSix, TextView title, TextView subTitle, TextView textResend) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.header = header;
        this.layout = layout;
        this.digitOne = digitOne;
        this.digitTwo = digitTwo;
        this.digitThree = digitThree;
        this.digitFour = digitFour;
        this.digitFive = digitFive;
        this.digitSix = digitSix;
        this.title = title;
        this.subTitle = subTitle;
        this.textResend = textResend;
    }
}
