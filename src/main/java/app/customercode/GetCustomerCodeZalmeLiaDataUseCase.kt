package app.customercode

import app.cart4.CartRepository
import app.config.dm.DiProperty
import app.customer.BffCustomerRepository as BffCustomerService
import app.result2.DmResult
import de.dm.meindm.android.bffcustomer.models.Fennetec
import de.dm.meindm.android.bffcustomer.models.error.InvalidCartIdException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.checkout.qrcode.ZalmeLiaCustomerCardException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetCartException

class GetCustomerCodeZalmeLiaDataUseCase {

    private val bffCustomerServiceProvider = DiProperty(BffCustomerService::class)
    private val bffCustomerService by bffCustomerServiceProvider

    private val cartRepositoryProvider = DiProperty(CartRepository::class)
    private val cartRepository by cartRepositoryProvider

    /**
     * Throws ZalmeLiaGetCartException on failure; the catch in fetchCustomerCodeZalmeLiaData relies on
     * that type.
     */
    @Throws(ZalmeLiaGetCartException::class)
    suspend fun loadCart(cartId: String): String {
        val cart = cartRepository.loadCart(cartId = cartId)
        return cart.cartId
    }

    suspend fun fetchCustomerCodeZalmeLiaData(
        errorHandler: ErrorDialogHandler,
        cartId: String,
    ): DmResult<CustomerCodeZalmeLiaData> {
        // Every failure inside the block is rethrown as ZalmeLiaCustomerCardException, the type
        // given to runDmCatching.
        return DmResult.runDmCatching<ZalmeLiaCustomerCardException, CustomerCodeZalmeLiaData>(errorHandler) {
            try {
                // The cart id returned here is used as the customer card number.
                val cardNumber = loadCart(cartId = cartId)

                val bffCustomer =
                    bffCustomerService.requestBffCustomer(cartId = cardNumber)
                val identification = bffCustomer.requireIdentification()
                // A missing fennetec service makes rejection unavailable, as does an activated
                // one.
                val isRejectFennetecAvailable = bffCustomer.services.fennetec?.let { fennetec ->
                    !isActivated(fennetec)
                } ?: false

                CustomerCodeZalmeLiaData(
                    rejectFennetecQrCode = identification.qrCode.rejectFennetec,
                    printFennetecQrCode = identification.qrCode.printFennetec,
                    rejectFennetec = isRejectFennetecAvailable
                )
            } catch (e: Exception) {
                // Cart errors become customer card errors: a network cause is kept,
                // any other cart error counts as an invalid cart id.
                throw when {
                    // Failures outside cart loading, including the customer request, are wrapped
                    // as they are.
                    e !is ZalmeLiaGetCartException -> ZalmeLiaCustomerCardException(e)
                    e.exception is NoNetworkConnectionException -> ZalmeLiaCustomerCardException(e.exception)
                    else -> ZalmeLiaCustomerCardException(InvalidCartIdException())
                }
            }
        }
    }

    private fun isActivated(fennetec: Fennetec) =
        fennetec.state == Fennetec.State.YES
}
