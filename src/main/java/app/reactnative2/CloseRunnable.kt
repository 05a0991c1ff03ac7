package app.reactnative2

/**
 * Written from ReactNativeView.onClose (the React screen's navigateBack): leaves the React screen by
 * popping its graph's back stack, posted like NavigateRunnable.
 */
class CloseRunnable(private val view: ReactNativeView) : Runnable {
    override fun run() {
        view.navController.popBackStack()
    }
}
