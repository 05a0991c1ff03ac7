package app.util

/** Joins an error group's code and an error code into one shown code, e.g. 206, "-", "50" gives "206-50". */
object CodeJoiner {
    fun join(groupCode: Any, separator: String, code: String): String = "$groupCode$separator$code"
}
