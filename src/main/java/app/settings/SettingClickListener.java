/*
 * Handles every click on the settings screen through one listener class, with option choosing the
 * action. Options 0 to 3 open SettingSubActivity with a fragment_type extra, 4 opens AboutActivity
 * and 5 shares plain text. Any other value asks for logout confirmation. Every action goes through
 * the SettingsFragment passed in.
 */
package app.settings;

import app.adapter2.DialogDismissListener;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.razorpay.LogoutConfirmListener;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.view.settings.SettingSubActivity;
import com.selvoto.talkiesapp.view.settings.about.AboutActivity;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance; SettingsFragment creates one listener per view, with values 0 to 6.
     */
    public final int option;
    public final SettingsFragment fragment;

    public SettingClickListener(SettingsFragment fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SettingsFragment settingsFragment = this.fragment;
        switch (option) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The same null check on baseActivity repeats in cases 0 to 3: when there is no
                // activity, the click is dropped and nothing is started.
                Context requireContext = settingsFragment.baseActivity;
                if (requireContext != null) {
                    Intent intent = new Intent(requireContext, SettingSubActivity.class);
                    intent.putExtra("fragment_type", 0);
                    requireContext.startActivity(intent);
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Context context1 = settingsFragment.baseActivity;
                if (context1 != null) {
                    Intent intent = new Intent(context1, SettingSubActivity.class);
                    intent.putExtra("fragment_type", 1);
                    context1.startActivity(intent);
                    break;
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Context context2 = settingsFragment.baseActivity;
                if (context2 != null) {
                    Intent intent = new Intent(context2, SettingSubActivity.class);
                    // Option and extra differ here: option 2 sends fragment_type 5, and option 3
                    // below sends 4. The sub-screen shown therefore follows this table, not the
                    // option number.
                    intent.putExtra("fragment_type", 5);
                    context2.startActivity(intent);
                    break;
                }
                break;
            case 3:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Context context3 = settingsFragment.baseActivity;
                if (context3 != null) {
                    Intent intent = new Intent(context3, SettingSubActivity.class);
                    intent.putExtra("fragment_type", 4);
                    context3.startActivity(intent);
                    break;
                }
                break;
            case 4:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Unlike cases 0 to 3, this starts the activity through the fragment and uses
                // getActivity() as the Intent's context, with no null check.
                settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), AboutActivity.class));
                break;
            case 5:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // The shared text is the store-link string resource, then a newline, then the
                // app's store page address.
                shareIntent.putExtra("android.intent.extra.TEXT", settingsFragment.getString(R.string.android_store_link) + "\nhttps://play.google.com/store/apps/details?id=com.selvoto.talkiesapp");
                shareIntent.setType("text/plain");
                // The send intent is started directly, without a chooser; if no app accepts
                // text/plain, startActivity throws ActivityNotFoundException.
                settingsFragment.startActivity(shareIntent);
                break;
            default:
                // Reached by option 6 from the logout button and by any option value not listed
                // above.
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // requireContext() throws IllegalStateException if the fragment is not attached.
                // Nothing further happens until a button is chosen: Yes hands the fragment to LogoutConfirmListener
                // with mode 1.
                new AlertDialog.Builder(settingsFragment.requireContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to Logout?")
                        .setPositiveButton("Yes", new LogoutConfirmListener(settingsFragment, 1))
                        .setNegativeButton("No", new DialogDismissListener(1))
                        .show();
                break;
        }
    }
}
