package sdk.detect

// Written from its one implementation, ClassPresenceChecker (the interface is in no file).
interface ClassChecker {
    fun isClassPresent(className: String): Boolean
}
