package app.galdalio

/**
 * Resets the player of the fragment's Galdalio state handler.
 */
class GaldalioStateCoroutine(private val fragment: GaldalioShowFragment) {

    /**
     * There is no suspension point here; resetPlayer runs directly on the caller's dispatcher.
     */
    suspend fun run() {
        fragment.galdalioStateHandler.resetPlayer()
    }
}
