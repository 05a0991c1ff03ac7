package app.barcode

import app.ui.message.UiMessage

class SelectValueLambda {
    var first: UiMessage? = null

    var second: UiMessage? = null

    /**
     * The choice is made on a fresh instance, so this object's fields stay untouched.
     */
    suspend operator fun invoke(first: UiMessage?, second: UiMessage?): UiMessage? {
        val lambda = SelectValueLambda()
        lambda.first = first
        lambda.second = second
        return lambda.select()
    }

    // The second message wins unless it is None; then the first one is used
    fun select(): UiMessage? = if (second != UiMessage.None) second else first
}
