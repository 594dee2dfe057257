/*
 * Forwards a toggled button's state to one of three two-state preference classes, chosen by kind:
 * 0 casts to CheckBoxPreference, 1 to SwitchPreference and any other value to
 * SwitchPreferenceCompat. A kind that does not match the preference's class fails with a
 * ClassCastException. All three branches then go through applyChecked, so they behave alike.
 */
package prefs.ui;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final TwoStatePreference preference;

    public PreferenceCheckListener(TwoStatePreference preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                applyChecked(checkBoxPreference, buttonView, isChecked);
                break;
            case 1:
                SwitchPreference switchPreference = (SwitchPreference) preference;
                applyChecked(switchPreference, buttonView, isChecked);
                break;
            default:
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
                applyChecked(switchPreferenceCompat, buttonView, isChecked);
                break;
        }
    }

    /**
     * Stores the new state unless the preference's change listener rejects it; a rejected change
     * turns the switch back.
     */
    private static void applyChecked(TwoStatePreference preference, CompoundButton buttonView, boolean isChecked) {
        if (!preference.callChangeListener(isChecked)) {
            buttonView.setChecked(!isChecked);
            return;
        }
        // Stored only after approval, so the preference never takes a value its listener rejected.
        preference.setChecked(isChecked);
    }
}
