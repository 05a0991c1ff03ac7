package de.dm.meindm.android.obvotro

import errors.ErrorEvent

/**
 * Carries an ErrorEvent as errorEvent, so whoever catches this gets that event.
 */
class ObvoTroException(val errorEvent: ErrorEvent) : Exception()
