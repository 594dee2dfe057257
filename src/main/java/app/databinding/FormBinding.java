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
 * Backs two layouts with loosely typed fields. Parameter names do not match the fields, so go by
 * the assignments.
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
     * Here listContainer is a RecyclerView, container a LinearLayout, and countryPicker a
     * TextView.
     */
    public FormBinding(ConstraintLayout root, Button content, RecyclerView resultsView, TextView errorView, LinearLayout container1, TextView paragraphView, Button toolbar, TextView countryPicker, EditText countryCodePicker, EditText phoneInput) {
        this.rootLayout = root;
        this.firstButton = content;
        this.listContainer = resultsView;
        this.titleView = errorView;
        this.container = container1;
        this.subtitleView = paragraphView;
        this.secondButton = toolbar;
        this.countryPicker = countryPicker;
        this.firstInput = countryCodePicker;
        this.secondInput = phoneInput;
    }

    /**
     * Here the ConstraintLayout comes eighth and becomes rootLayout, and the outer ScrollView goes
     * to container. listContainer holds a spinner and countryPicker a CountryCodePicker.
     */
    public FormBinding(ScrollView container, EditText firstInput, EditText secondInput, Button title, TextView resultsView, AppCompatSpinner errorView, Button container1, ConstraintLayout paragraphView, TextView toolbar, CountryCodePicker countryPicker) {
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstButton = title;
        this.titleView = resultsView;
        this.listContainer = errorView;
        this.secondButton = container1;
        this.rootLayout = paragraphView;
        this.subtitleView = toolbar;
        this.countryPicker = countryPicker;
    }
}
