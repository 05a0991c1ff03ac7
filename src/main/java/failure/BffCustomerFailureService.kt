package failure

import kotlinx.serialization.Serializable

/** The service behind the customer backend that reported a child error (childApiExceptions). */
@Serializable
enum class BffCustomerFailureService { POSMIS, PAYBACK, GLUECKSKIND, FENNETEC }
