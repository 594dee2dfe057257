/*
 * Supplies, from the given activity, either its default view-model factory (branch 0) or its
 * view-model store (any other branch), returned as Any.
 */
package app.main

import androidx.activity.ComponentActivity

class ComponentActivityProvider(private val activity: ComponentActivity, private val branch: Int):
    () -> Any {
    override fun invoke(): Any {
        when (branch) {
            0 -> {
                return activity.defaultViewModelProviderFactory
            }
            else -> {
                return activity.viewModelStore
            }
        }
    }
}
