package de.dm.meindm.android.obvotro

import events.IabStorageView

/**
 * Carries an IabStorageView as errorEvent, so whoever catches this gets that event.
 */
class ObvoTroException(val errorEvent: IabStorageView) : Exception()
