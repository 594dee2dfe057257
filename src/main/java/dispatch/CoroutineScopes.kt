package dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** Application-wide coroutine scope for work that outlives a screen. */
object CoroutineScopes {
    @OptIn(DelicateCoroutinesApi::class)
    @JvmField
    val GLOBAL: CoroutineScope = GlobalScope
}
