package camera

import android.os.CountDownTimer

/** The scan countdown: [onTimeout] runs when [timer] expires (the view model pauses the camera). */
class ZalmeLiaCameraHost(private val onTimeout: () -> Unit) {
    val timer: CountDownTimer = object : CountDownTimer(TIMEOUT_MILLIS, TIMEOUT_MILLIS) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() = onTimeout()
    }

    private companion object {
        const val TIMEOUT_MILLIS = 60_000L
    }
}
