package app.account2

/** Tells collectors of AccountRepository.accountEventsFlow that a value of the stored account changed. */
class AccountEvent
