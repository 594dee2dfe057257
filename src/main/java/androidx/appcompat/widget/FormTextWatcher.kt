/*
 * A TextWatcher that only acts in afterTextChanged, dispatching on kind; for kind 5 it keeps the
 * sign-in form's submit button enabled exactly while the first name is not blank, so spaces alone
 * leave it disabled.
 */
package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import app.fragment.SignInFragment

/**
 * Text watcher shared by a form's fields; kind picks the form: 5 the complete-profile form, whose
 * submit button is enabled while a first name is entered.
 */
class FormTextWatcher(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            5 -> {
                // A null binding ends the call without touching any view.
                val binding = (owner as SignInFragment).binding ?: return
                binding.submitButton.isEnabled = binding.firstNameField.text.isNotBlank()
            }
        }
    }
}
