/*
 * Wraps one SharedPreferences instance. Each write goes through edit().apply(), so the in-memory
 * value changes at once and the disk write happens later. Reads go straight to the same instance.
 */
package app.prefs;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvoto.talkiesapp.model.UserDetailResponse;

/**
 * The app's key-value store ("selvoto-prefs"): auth token, payment key, launch and login flags,
 * and the signed-in user's detail as JSON under "user_detail".
 */
public final class AppPreferencesHelper {
    public final SharedPreferences sharedPreferences;
    /**
     * Both fields refer to the same SharedPreferences object.
     */
    public final SharedPreferences preferences;

    public AppPreferencesHelper(Application application, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        this.preferences = sharedPreferences;
    }

    // A Boolean is stored as a boolean, anything else as its string form.
    public final void save(Object value, String key) {
        // save(42, "k") stores the string "42"; a null value is stored as the string "null".
        if (value instanceof Boolean) {
            sharedPreferences.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sharedPreferences.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public final void saveString(String value, String key) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public final void saveValue(boolean value, String key) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is missing.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public final void saveUserDetails(UserDetailResponse userDetail) {
        // The user detail is stored as a Gson JSON string, replacing any earlier one; a null
        // detail is written as "null".
        sharedPreferences.edit().putString("user_detail", new Gson().toJson(userDetail)).apply();
    }

    public final void saveUserDetail(UserDetailResponse userDetail) {
        // The same write as saveUserDetails.
        saveUserDetails(userDetail);
    }
}
