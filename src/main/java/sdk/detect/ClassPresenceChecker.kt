/*
 * Tests whether a class name resolves through Class.forName, which also initializes the class. Any
 * Exception means false, while Errors still propagate.
 */
package sdk.detect

class ClassPresenceChecker : ClassChecker {
    override fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: Exception) {
            false
        }
    }
}
