package welmeto.ui

import app.logging.AppLogger

/**
 * Passes the email, country code and password to the registration repository.
 */
class RegisterAccountLambda(
    private val email: String,
    private val countryCode: String,
    private val viewModel: AccountRegistrationViewModel,
    private val password: String
) {
    suspend operator fun invoke() {
        AppLogger.i(AccountRegistrationViewModel.Companion.TAG, "register account")
        // The repository takes the country code first, unlike this constructor's order.
        viewModel.accountRegistrationRepository.registerAccount(
            countryCode,
            email,
            password
        )
    }
}
