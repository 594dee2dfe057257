/*
 * Reacts to text edits on the login and search screens, dispatching on kind in afterTextChanged;
 * the other two callbacks do nothing. Kind 8 checks the phone number against the region picked in
 * the country picker, and kind 6 drives the search screen's reset and its clear button.
 */
package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.login.LoginFragment
import app.search.SearchFragment
import app.util.AppUtil
import com.hbb20.CountryCodePicker

/**
 * Text watchers of the input screens; kind picks the screen: 8 the phone number on the login
 * screen, which shows the status line while the typed number is not a valid one.
 */
class InputTextWatcher(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            8 -> {
                val fragment = owner as LoginFragment
                val binding = fragment.binding ?: return
                val phone = s.toString()
                val region = (binding.countryPicker as CountryCodePicker).selectedCountryNameCode
                val valid = AppUtil.isValidPhoneNumber(fragment.requireContext(), phone, region)
                // An empty field shows no error, so the line appears only once something is typed.
                // For example, a first digit shows it if that partial number is not valid for the
                // region, and it hides again once the number is valid or erased.
                binding.errorView.visibility = if (phone.isEmpty() || valid) View.GONE else View.VISIBLE
            }
            6 -> {
                // The search box: an emptied query resets the screen, any text shows the clear button.
                val fragment = owner as SearchFragment
                // isNullOrEmpty also treats a null s as empty, resetting the search.
                if (s.isNullOrEmpty()) {
                    fragment.resetSearch()
                    fragment.binding.clearButton.visibility = View.GONE
                } else {
                    fragment.binding.clearButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
