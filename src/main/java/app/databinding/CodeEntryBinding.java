/*
 * Holds the views of the code_entry layout: a submit button, a toggle image, six single-digit
 * EditText boxes, and title and subtitle text. inflate builds the layout without attaching it and
 * looks up every required child in a fixed order. It throws as soon as one child is absent;
 * otherwise it hands the found views to the constructor. The constructor stores them in public
 * final fields that callers read directly. The binding keeps no other state and does nothing
 * beyond this lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.selvoto.talkiesapp.R;

public final class CodeEntryBinding {
    /**
     * Arguments are positional: the six EditText parameters, whatever their names, become digitOne
     * through digitSix in that order, and the two TextViews become the title and then the
     * subtitle, so swapping arguments silently swaps fields.
     */
    public CodeEntryBinding(ConstraintLayout root, AppCompatButton submitButton, ImageView imageView, EditText content, EditText settingsView, EditText contentView, EditText contentTextView, EditText subtitleView, EditText subtitleTextView, TextView toolbarTitleView, TextView subtitleView2) {
        this.rootLayout = root;
        this.submitButton = submitButton;
        this.imageView = imageView;
        this.digitOne = content;
        this.digitTwo = settingsView;
        this.digitThree = contentView;
        this.digitFour = contentTextView;
        this.digitFive = subtitleView;
        this.digitSix = subtitleTextView;
        this.titleView = toolbarTitleView;
        this.subtitleView = subtitleView2;
    }

    public static CodeEntryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout parameters and the caller must
        // add rootLayout to a parent itself.
        View inflate = layoutInflater.inflate(R.layout.code_entry, viewGroup, false);
        // i always holds the ID of the view being looked up, so when a lookup fails the exception
        // below names exactly that view; for example, if code_digit_3 is absent, i is
        // R.id.code_digit_3 when control falls out of the nested ifs.
        int i = R.id.code_submit;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(inflate, R.id.code_submit);
        if (appCompatButton != null) {
            i = R.id.code_logo;
            // code_logo must exist, but it is not kept in any field.
            if (ViewBindings.findChildViewById(inflate, R.id.code_logo) != null) {
                i = R.id.code_toggle;
                ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.code_toggle);
                if (imageView != null) {
                    i = R.id.code_header;
                    View headerView = ViewBindings.findChildViewById(inflate, R.id.code_header);
                    if (headerView != null) {
                        // bind is called only for its check that the header contains header_title;
                        // the returned HeaderBinding is discarded, and a missing title throws from
                        // inside bind rather than with the message below.
                        HeaderBinding.bind(headerView);
                        i = R.id.code_digits;
                        if (ViewBindings.findChildViewById(inflate, R.id.code_digits) != null) {
                            i = R.id.code_digit_1;
                            EditText editText = ViewBindings.findChildViewById(inflate, R.id.code_digit_1);
                            if (editText != null) {
                                i = R.id.code_digit_2;
                                EditText editText2 = ViewBindings.findChildViewById(inflate, R.id.code_digit_2);
                                if (editText2 != null) {
                                    i = R.id.code_digit_3;
                                    EditText editText3 = ViewBindings.findChildViewById(inflate, R.id.code_digit_3);
                                    if (editText3 != null) {
                                        i = R.id.code_digit_4;
                                        EditText editText4 = ViewBindings.findChildViewById(inflate, R.id.code_digit_4);
                                        if (editText4 != null) {
                                            i = R.id.code_digit_5;
                                            EditText editText5 = ViewBindings.findChildViewById(inflate, R.id.code_digit_5);
                                            if (editText5 != null) {
                                                i = R.id.code_digit_6;
                                                EditText editText6 = ViewBindings.findChildViewById(inflate, R.id.code_digit_6);
                                                if (editText6 != null) {
                                                    i = R.id.code_title;
                                                    TextView textView = ViewBindings.findChildViewById(inflate, R.id.code_title);
                                                    if (textView != null) {
                                                        i = R.id.code_subtitle;
                                                        TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.code_subtitle);
                                                        if (textView2 != null) {
                                                            // The inflated root is cast to ConstraintLayout, so
                                                            // a layout with another root type throws
                                                            // ClassCastException here even after every child was
                                                            // found.
                                                            return new CodeEntryBinding((ConstraintLayout)inflate, appCompatButton, imageView, editText, editText2, editText3, editText4, editText5, editText6, textView, textView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the ID held in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final EditText digitThree;

    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final EditText digitFive;
    public final TextView titleView;
    public final EditText digitSix;

    public final ImageView imageView;

    public final EditText digitFour;

    public final EditText digitTwo;

    public final EditText digitOne;

    public final AppCompatButton submitButton;
}
