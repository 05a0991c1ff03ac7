/*
 * Removes the stored session for the owner's current userId and the given userId, then clears
 * session data. getOrThrow makes a failed removal throw, which skips clearSessionData.
 */
package app.consent.tcf

import session.SessionRemover

class ClearSessionSuspendLambda(
    private val repository: SessionRemover,
    private val owner: ConsentManager,
    private val userId: String,
) {
    suspend fun clearSession(): Result<Unit> {
        repository.remove(owner.userId, userId).getOrThrow()
        return owner.clearSessionData(userId)
    }
}
