package app.ui.callback

import android.widget.RadioGroup
import app.profile.EditProfileFragment
import com.selvoto.talkiesapp.R

/**
 * Radio-group listeners; kind 1 is the edit-profile language choice: Hindi keeps the
 * store_language value, English "en".
 */
class LanguageCheckedChangeListener(private val owner: Any, private val kind: Int) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            1 -> {
                val fragment = owner as EditProfileFragment
                fragment.preferredLanguage = if (checkedId == fragment.binding.rbHindi.id) {
                    fragment.getString(R.string.store_language)
                } else {
                    "en"
                }
            }
        }
    }
}
