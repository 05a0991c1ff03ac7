package de.dm.meindm.android.tracking.events

/**
 * A tracking event for ZalmeLia user actions.
 *
 * @property type specifies the action, that was triggered inside the ZalmeLia component
 * @property keyword search-string for searching products via the ZalmeLia search
 * @property gtin the gtin code of the product
 * @property quantity the quantity of the updated product
 * @property name the name of the updated product
 * @property updateAction the action which was performed on the product
 * @property successful 'true' (the action was successful) or 'false' (the action was not successful).
 *
 */
sealed class ZalmeLiaUserActionTrackingEvent(
    val type: String,
    val keyword: String? = null,
    open val gtin: String? = null,
    val quantity: String? = null,
    val name: String? = null,
    open val updateAction: String? = null,
    open val successful: Boolean? = null
) : AbstractCustomTrackingEvent(event = EVENT_NAME) {

    /**
     * Every subtype reports under the one event name, so the type entry is what tells the actions
     * apart.
     */
    override fun toMap(): Map<String, String> {
        // Null and empty values are dropped, so a key only appears when it has content. For
        // example, ZalmeLiaRemoveUserAction("123", null, false) yields type, gtin "123" and
        // successful "false", with no product name key.
        val properties = mapOf(
            TYPE_KEY to type,
            KEYWORD_KEY to keyword.orEmpty(),
            GTIN_KEY to gtin.orEmpty(),
            SCAN_GO_PRODUCT_NAME_KEY to name.orEmpty(),
            SCAN_GO_PRODUCT_QUANTITY_KEY to quantity.orEmpty(),
            SCAN_GO_UPDATE_ACTION_KEY to updateAction.orEmpty(),
            SUCCESSFUL_KEY to when (successful) {
                true -> "true"
                // False must become a non-empty "false" so that it survives the filter below. Only
                // a null result is left out.
                false -> "false"
                else -> ""
            }
        ).filterValues { value -> value.isNotEmpty() }

        // With Kotlin's map plus, these entries replace any of the base map's entries that have
        // the same key.
        return super.toMap() + properties
    }

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaCloseUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_close"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaPaidUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_paid"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaCheckoutUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_checkout"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaFinishedUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_finished"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaOpenUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_open"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaShoppingBagUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_shoppingbag"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaQrCodeUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_customercode"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    object ZalmeLiaCouponListUserAction : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_couponlist"
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaScanProductUserAction(override val gtin: String) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_scanproduct",
        gtin = gtin
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaCartIdUserAction(val cartId: String) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_cartid",
        keyword = cartId
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaBranchIdUserAction(val branchId: String) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_branchid",
        keyword = branchId
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaAddUserAction(
        override val gtin: String,
        val productName: String?,
        val newQuantity: String?,
        override val successful: Boolean
    ) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_add",
        keyword = gtin,
        gtin = gtin,
        quantity = newQuantity,
        name = productName,
        successful = successful
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaUpdateUserAction(
        override val gtin: String,
        val productName: String?,
        val newQuantity: String?,
        override val updateAction: String,
        override val successful: Boolean
    ) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_update",
        gtin = gtin,
        quantity = newQuantity,
        name = productName,
        updateAction = updateAction,
        successful = successful
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    data class ZalmeLiaRemoveUserAction(
        override val gtin: String,
        val productName: String?,
        override val successful: Boolean
    ) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_remove",
        gtin = gtin,
        name = productName,
        successful = successful
    )

    /**
     * See [ZalmeLiaUserActionTrackingEvent].
     */
    class ZalmeLiaMultiScanUserAction(gtin: String) : ZalmeLiaUserActionTrackingEvent(
        type = "zalmelia_multiscan_dialog_seen",
        gtin = gtin
    )

    /**
     * These key strings are the names sent with the event. Renaming one changes what the tracked
     * data holds, not just the code.
     */
    companion object {

        // Passed to the base class for every subtype, including objects and data classes.
        private const val EVENT_NAME: String = "zalmelia_event"

        private const val TYPE_KEY: String = "type"
        // This key is shared: ZalmeLiaCartIdUserAction and ZalmeLiaBranchIdUserAction put their ids
        // here, and ZalmeLiaAddUserAction repeats its gtin here as well.
        private const val KEYWORD_KEY: String = "keyword"
        private const val GTIN_KEY: String = "gtin"
        private const val SCAN_GO_PRODUCT_NAME_KEY = "zalmelia_product_name"
        private const val SCAN_GO_PRODUCT_QUANTITY_KEY = "zalmelia_product_quantity"
        private const val SCAN_GO_UPDATE_ACTION_KEY = "zalmelia_update_action"
        private const val SUCCESSFUL_KEY = "successful"
    }
}
