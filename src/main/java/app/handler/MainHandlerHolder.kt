package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerHolder {
    @Volatile
    private var choreographer: Choreographer? = null

    // Null when the main-thread handler could not be created.
    val mainHandler = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    // Builds an asynchronous handler, falling back to a plain one when the hidden constructor is missing.
    fun createHandler(looper: Looper): Handler {
        // From P on, reflection failures here are not caught; for mainHandler, runCatching turns
        // them into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        return try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
