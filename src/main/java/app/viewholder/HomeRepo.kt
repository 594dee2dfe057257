package app.viewholder

import app.util.AppUtil

/**
 * Observer of the pairing tab's failures: the progress dialog is closed.
 */
object HomeRepo : (Any?) -> Unit {
    @JvmField
    val instance: HomeRepo = this

    override fun invoke(value: Any?) {
        AppUtil.dismissProgressDialog()
    }
}
