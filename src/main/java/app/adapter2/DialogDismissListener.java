/*
 * Dialog button listener that dismisses the dialog on every click. The action code chosen at
 * construction selects a switch branch, but every branch, including unknown codes, calls dismiss,
 * and the clicked button index is ignored.
 */
package app.adapter2;

import android.content.DialogInterface;

import app.settings.SettingsFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1: {
                dialogInterface.dismiss();
                break;
            }
            case 2:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
