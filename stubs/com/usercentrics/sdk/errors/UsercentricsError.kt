// Stand-in for the consent SDK's error wrapper (com.usercentrics.sdk.errors, not served): what its
// failure callbacks hand to the app.
package com.usercentrics.sdk.errors

/** Wraps the exception behind a failed SDK call; [message] is the exception's message. */
class UsercentricsError(val exception: UsercentricsException) {
    val message: String? get() = exception.message
}
