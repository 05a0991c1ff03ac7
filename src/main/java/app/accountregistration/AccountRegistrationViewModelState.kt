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
) {
    /** A registration link with its country and customer id is at hand. */
    val registrationIsValid: Boolean
        get() = registrationLinkCountry.isNotBlank() && registrationLinkCustomerId.isNotBlank()

    /** The link's customer is the one signed in on this device. */
    val isRegisteredUser: Boolean
        get() = registrationLinkCustomerId == appCustomerId

    /** The link is for the country the app is set to. */
    val countrySelectionSuccess: Boolean
        get() = registrationLinkCountry.equals(appCountry, ignoreCase = true)

    /** A customer is signed in on this device. */
    val isLoggedIn: Boolean
        get() = appCustomerId.isNotBlank()
}
