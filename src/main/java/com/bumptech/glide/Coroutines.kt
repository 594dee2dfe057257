package com.bumptech.glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Coroutine launch for the Java callers. */
object Coroutines {

    /** scope.launch(context) { block }; mask is the Kotlin default-argument mask (2: start left default). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, block = block)
}
