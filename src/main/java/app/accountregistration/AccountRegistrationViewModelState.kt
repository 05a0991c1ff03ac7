package app.accountregistration

/**
 * activationResult is nullable, so null is a third state separate from false.
 */
data class AccountRegistrationViewModelState(
    val appCountry: String = "",
    val appCustomerId: String = "",
    val registrationLinkCountry: String = "",
    val registrationLinkCustomerId: String = "",
    val noNetwork: Boolean = false,
    val activationResult: Boolean? = null
)
