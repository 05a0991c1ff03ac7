/*
 * Composable content that lays out a product's title and, when one exists, its subtitle as
 * constrained placeholder text. Each composition writes resetState, clears cs.e and sets c back to
 * 0 before it creates two references. The title is constrained with ConstrainToParentLambda, and
 * the subtitle with ConstrainToAnchorLambda on the title reference.
 */
package app.cart3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SwipeItemContent(private val resetState: MutableState<Unit>, private val swipeState: M1.k, private val onDismiss: () -> Unit, private val product: CartProduct?) {

    @Composable
    operator fun invoke() {
        resetState.value = Unit
        // start from an empty constraint scope on every composition
        val cs = swipeState.a
        cs.e.clear()
        swipeState.c = 0
        if (swipeState.b == null) {
            swipeState.b = swipeState.b_2()
        }
        val titleRef = swipeState.a()
        val subtitleRef = swipeState.a()

        // Title
        val ref = M1.k.a_2(titleRef, ConstrainToParentLambda)
        // A null product gives an empty title and passes true as the last flag.
        PlaceholderText(product?.title ?: "", ref, AppTextStyles.title, 0, null, 0, 0, product == null)

        // Subtitle
        product?.subtitle?.let {
            val refSub = M1.k.a_2(subtitleRef, ConstrainToAnchorLambda(titleRef))
            PlaceholderText(StringResources.format(R.string.product_quantity, arrayOf(it)), refSub, AppTextStyles.subtitle)
        }

    }
}
