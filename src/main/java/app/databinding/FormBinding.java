/*
 * Holds the views of two different form layouts in one class, with fields typed broadly enough to
 * take either set. Each constructor assigns all ten final fields, but the runtime type behind
 * listContainer, container and countryPicker depends on which one was used.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

/**
 * Backs two layouts with loosely typed fields.
 */
public final class FormBinding {
    public final EditText secondInput;
    public final Button firstButton;
    public final TextView titleView;
    public final EditText firstInput;
    public final ViewGroup listContainer;
    public final Button secondButton;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final ViewGroup container;
    public final View countryPicker;

    /**
     * In the first layout the root is a ConstraintLayout, listContainer a RecyclerView, container
     * a LinearLayout and countryPicker a plain TextView.
     */
    public FormBinding(ConstraintLayout rootLayout, Button firstButton, RecyclerView listContainer, TextView titleView, LinearLayout container, TextView subtitleView, Button secondButton, TextView countryPicker, EditText firstInput, EditText secondInput) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.listContainer = listContainer;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.secondButton = secondButton;
        this.countryPicker = countryPicker;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    /**
     * In the second layout container is a ScrollView, listContainer an AppCompatSpinner and
     * countryPicker a CountryCodePicker, so code that casts these fields must know which layout it
     * has.
     */
    public FormBinding(ScrollView container, EditText firstInput, EditText secondInput, Button firstButton, TextView titleView, AppCompatSpinner listContainer, Button secondButton, ConstraintLayout rootLayout, TextView subtitleView, CountryCodePicker countryPicker) {
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstButton = firstButton;
        this.titleView = titleView;
        this.listContainer = listContainer;
        this.secondButton = secondButton;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.countryPicker = countryPicker;
    }
}
