// Stand-in for the consent SDK's exception type (com.usercentrics.sdk.errors, not served).
package com.usercentrics.sdk.errors

/** An error the consent SDK reports, with its message and cause. */
open class UsercentricsException(message: String, cause: Throwable? = null) : Exception(message, cause)
