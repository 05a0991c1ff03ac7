package app.accountregistration

/**
 * Where the activation of an account from a registration link stands (AccountRegistrationViewModel);
 * the My dm screen shows a message for each (app/quavezo/ActivationStateCollector, by ordinal).
 */
enum class AccountRegistrationStatus {
    NO_REGISTRATION_LINK,
    ACCOUNT_ALREADY_ACTIVATED,
    RUNNING,
    FAILURE_OFFLINE,
    FAILURE,
    SUCCESS_LOGGED_IN,
    SUCCESS,
    SUCCESS_WRONG_COUNTRY,
}
