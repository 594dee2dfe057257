/*
 * Because this is a single object, whatever snackbar or dialog is stored here lasts for the
 * process, and every screen reads the same instance; both fields start as null.
 */
package app.config2

import app.dialog.AppProgressDialog
import com.google.android.material.snackbar.Snackbar

/**
 * App-wide UI state shared between screens: the offline banner and the progress dialog.
 */
object AppConfig {
    var noInternetSnackbar: Snackbar? = null
    var progressDialog: AppProgressDialog? = null
}
