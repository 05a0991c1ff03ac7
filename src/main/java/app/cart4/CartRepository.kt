/*
 * Keeps the cart in a MutableStateFlow and changes it through the remote cart API. Each write
 * method calls the API, turns the response into a CartAction2, runs applyCartUpdate to compute the
 * new product list from the current state, then replaces price, products and the summed quantity
 * in one update. findProductTitle reads the state before the call, so deleted or untitled products
 * still have a title. The companion functions are pure helpers for summing quantities and copying
 * a product with new figures.
 */
package app.cart4

import app.cart.Cart
import app.cart.CartAction2
import app.cart.CartProduct
import app.config.dm.DiProperty
import app.cart2.ZalmeLiaCartApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CartRepository {

    companion object {

        /**
         * Sums quantities across all lines, not the number of distinct products; for example,
         * quantities 2 and 3 give 5, and an empty list gives 0.
         */
        fun totalQuantity(products: List<CartProduct>): Int {
            return products.map {
                it.quantity
            }.sum()
        }

        /**
         * Copies the product at index with the new quantity, price and deposit, keeping its gtin,
         * title and image URL. The list is only read, not changed, and an index outside the list
         * throws.
         */
        fun copyProductWithQuantity(
            index: Int,
            quantity: Int,
            totalPrice: String,
            totalDeposit: String?,
            products: MutableList<CartProduct>,
        ): CartProduct {
            val existingProduct = products[index]
            return CartProduct(
                quantity = quantity,
                gtin = existingProduct.gtin,
                totalPrice = totalPrice,
                title = existingProduct.title,
                imageUrl = existingProduct.imageUrl,
                totalDeposit = totalDeposit,
            )
        }
    }

    private val cartRemoteDataSource by DiProperty<ZalmeLiaCartApi>()
    private val cartMapper by DiProperty<CartMapper>()

    internal val cartState = Cart(
        cartId = "",
        totalPrice = "",
        totalQuantity = 0,
        products = emptyList(),
        gtinForMultiScanDialog = null,
    )
    /**
     * Each write method below replaces this value through update, and cartStateFlow and cart
     * expose the same flow read-only.
     */
    internal val mutableCartState = MutableStateFlow(cartState)
    private val cartStateFlow = mutableCartState.asStateFlow()

    /** The current cart, as the view models read it. */
    val cart: StateFlow<Cart> = cartStateFlow

    /**
     * Maps API products to CartProducts, with a missing title becoming an empty string, and
     * replaces id, price, products and the recomputed quantity. gtinForMultiScanDialog is kept
     * from the current state, and the state value read right after the update is returned.
     */
    suspend fun loadCart(cartId: String): Cart {
        val cart = cartRemoteDataSource.getCart(cartId)

        val cartIdFromApi = cart.cartId
        val products: MutableList<CartProduct> = cart.products.map { product ->
            CartProduct(
                quantity = product.quantity,
                gtin = product.gtin,
                totalPrice = product.totalPrice,
                title = product.title ?: "",
                imageUrl = product.imageUrl,
                totalDeposit = product.totalDeposit,
            )
        }.toMutableList()
        val totalPriceFromApi = cart.totalPrice

        mutableCartState.update { cart ->
            val totalQuantity = totalQuantity(products)
            cart.copy(
                cartId = cartIdFromApi,
                totalPrice = totalPriceFromApi,
                totalQuantity = totalQuantity,
                products = products,
            )
        }

        return mutableCartState.value
    }

    /**
     * Adds one product through the API, wraps the response as AddProduct, merges it into the list
     * from the current state, then publishes the new list, price and quantity. The returned action
     * lets the caller react to the change.
     */
    internal suspend fun addProduct(
        gtin: String,
        cartId: String,
    ): CartAction2.AddProduct {

        val cartAddition = cartRemoteDataSource.addProduct(gtin = gtin, storeId = cartId)
        val addedProduct = cartAddition.product
        val cartUpdate = CartAction2.AddProduct(
            product = CartProduct(
                quantity = addedProduct.quantity,
                gtin = addedProduct.gtin,
                totalPrice = addedProduct.totalPrice,
                title = addedProduct.title.orEmpty(),
                imageUrl = addedProduct.imageUrl,
                totalDeposit = addedProduct.totalDeposit,
            ),
            totalPrice = cartAddition.totalPrice,
        )

        val products = applyCartUpdate(cartUpdate, gtin)

        // Only an added product whose quantity is exactly 3 sets the gtin for the multi-scan
        // dialog; any other quantity clears the field to null.
        val gtinForMultiScanDialog = if (addedProduct.quantity == 3) gtin else null

        mutableCartState.update { cart ->
            val price = cartUpdate.totalPrice
            val totalQuantity = totalQuantity(products)
            cart.copy(
                totalPrice = price,
                totalQuantity = totalQuantity,
                products = products,
                gtinForMultiScanDialog = gtinForMultiScanDialog,
            )
        }

        return cartUpdate
    }

    internal suspend fun updateProduct(
        gtin: String,
        quantity: Int,
        cartId: String,
    ): CartAction2 {
        // The title is read before the API call, so the mapper still has one if the response lacks
        // a product or a title. The same title is sent as productCodeToUpdateForError.
        val productTitleFromPreviousCartState = findProductTitle(gtin)
        val cartUpdateApiResponse = cartRemoteDataSource.updateProduct(
            quantity = quantity,
            productCodeToUpdate = gtin,
            productCodeToUpdateForError = productTitleFromPreviousCartState,
            storeId = cartId
        )
        val cartUpdate = cartMapper.toCartUpdate(
            cartChangeApiModel = cartUpdateApiResponse,
            productTitle = productTitleFromPreviousCartState
        )

        // Only an UpdateQuantity whose new quantity is 3 sets the dialog gtin; a DeleteProduct or
        // any other quantity sets it to null.
        val gtinForMultiScanDialog = if (cartUpdate is CartAction2.UpdateQuantity && cartUpdate.product.quantity == 3) gtin else null

        val products = applyCartUpdate(cartUpdate, gtin)

        mutableCartState.update { cart ->
            val price = cartUpdate.totalPrice
            val totalQuantity = totalQuantity(products)
            cart.copy(
                totalPrice = price,
                totalQuantity = totalQuantity,
                products = products,
                gtinForMultiScanDialog = gtinForMultiScanDialog,
            )
        }

        return cartUpdate
    }

    /**
     * The mapper yields DeleteProduct when the response has no product, and applyCartUpdate turns
     * that into a removal. Unlike the other writes, this leaves gtinForMultiScanDialog as it was.
     */
    suspend fun deleteProduct(
        gtin: String,
        cartId: String,
    ): CartAction2 {

        val productTitleFromPreviousCartState = findProductTitle(gtin)

        val updateApiResponse = cartRemoteDataSource.deleteProduct(
            productCodeToDelete = gtin,
            productCodeToDeleteForError = productTitleFromPreviousCartState,
            storeId = cartId
        )
        val cartUpdate = cartMapper.toCartUpdate(
            cartChangeApiModel = updateApiResponse,
            productTitle = productTitleFromPreviousCartState
        )

        val products = applyCartUpdate(cartUpdate, gtin)

        mutableCartState.update { cart ->
            val price = cartUpdate.totalPrice
            val totalQuantity = totalQuantity(products)
            cart.copy(
                totalPrice = price,
                totalQuantity = totalQuantity,
                products = products,
            )
        }

        return cartUpdate
    }

    /**
     * Returns the title of the first product with this gtin in the current state, or an empty
     * string when none matches.
     */
    fun findProductTitle(gtin: String): String {
        return cartStateFlow.value.products.find { it.gtin == gtin }?.title ?: ""
    }

    /**
     * Computes the new list for an action from the current state without writing it; the callers
     * publish the result. Example: from [A qty 1, B qty 2], an AddProduct for B with quantity 3
     * gives [B qty 3, A qty 1], a total quantity of 4.
     */
    fun applyCartUpdate(
        cartUpdate: CartAction2,
        gtinForCartProduct: String,
    ): List<CartProduct> {

        val products = cartStateFlow.value.products
        val index = products.indexOfFirst { it.gtin == gtinForCartProduct }

        return when (cartUpdate) {
            is CartAction2.AddProduct -> { // Action to be applied on current products list
                if (index > -1) { // product is already in the products list, so replace it with the updated quantity
                    val newQuantity = cartUpdate.product.quantity
                    val totalPriceForItem = cartUpdate.product.totalPrice
                    val totalDepositForItem = cartUpdate.product.totalDeposit

                    // ArrayDeque supports addFirst, so the updated product moves to the top while
                    // the rest keep their order.
                    ArrayDeque(products).apply {
                        val updatedProduct = copyProductWithQuantity(index, newQuantity, totalPriceForItem, totalDepositForItem, this)
                        removeAt(index)
                        addFirst(updatedProduct) // add product to the top of the cart list
                    }
                } else { // if index == -1: product was added for the first time so the products list does not contain that item
                    products.toMutableList().apply {
                        add(0, cartUpdate.product) // add new product to the top of the cart list
                    }
                }
            }

            is CartAction2.UpdateQuantity -> { // Action to be applied on current products list

                val newQuantity = cartUpdate.product.quantity
                val totalPriceForItem = cartUpdate.product.totalPrice
                val totalDepositForItem = cartUpdate.product.totalDeposit

                // Unlike an add, an update keeps the product at its current position.
                products.toMutableList().apply {
                    val updatedProduct = copyProductWithQuantity(index, newQuantity, totalPriceForItem, totalDepositForItem, this)
                    this[index] = updatedProduct
                }
            }

            is CartAction2.DeleteProduct -> { // product is removed from current products list
                products.toMutableList().apply {
                    removeAt(index)
                }
            }

            else -> { // nothing happens
                // The current list comes back unchanged, so the caller writes back the same
                // products.
                return products
            }
        }
    }
}
