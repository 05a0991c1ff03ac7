/*
 * Runnable that carries one of two deferred jobs, chosen by kind, and casts its two untyped
 * arguments to the types that job expects.
 */
package app.camera.task

import F.M_2
import F.P_2
import F.W_2
import F.a0_2
import androidx.camera.core.ImageCaptureException

class CallbackTask(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 needs first to be an M_2 and second an ImageCaptureException; nothing more
            // runs once the request's g flag is set.
            0 -> {
                val request: P_2 = (first as M_2).f
                H.r_2.a()
                if (!request.g) {
                    n2.f_2.f("onImageCaptured() must be called before onFinalResult()", request.c.b.isDone())
                    request.a()
                    val exception = second as ImageCaptureException
                    H.r_2.a()
                    val callback: a0_2 = request.a
                    // The exception is not delivered on this thread but passed to execute on the
                    // object that callback.a() returns.
                    callback.a().execute(W_2(callback, exception))
                }
            }

            else -> {
                // Every kind other than 0 lands here, so first must be a T4.y_2 and second a
                // Q4.e_2, or the casts throw ClassCastException.
                val core = first as T4.y_2
                val configuration = second as Q4.e_2
                val feature = core.n("rum")
                // Skipped when the "rum" lookup returns null.
                if (feature != null) {
                    val settings = configuration.a_5
                    feature.b(v5.a_2.b_2(configuration.f, settings.c.a, settings.d.a, false))
                }
            }
        }
    }
}
