package de.dm.om.omcustomerengagement.logger

/** Receives the customer engagement SDK's logs; the app plugs in its own implementation. */
interface Logger {
    fun log(level: LogLevel, tag: String, message: () -> String)

    fun debug(tag: String = TAG, message: String) = log(LogLevel.DEBUG, tag) { message }

    fun info(tag: String = TAG, message: String) = log(LogLevel.INFO, tag) { message }

    fun warning(tag: String = TAG, message: String) = log(LogLevel.WARNING, tag) { message }

    private companion object {
        const val TAG = "OMCustomerEngagement"
    }
}
