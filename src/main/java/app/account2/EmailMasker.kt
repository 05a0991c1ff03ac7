package app.account2

internal fun String?.maskEmail():String?
    {
        return this?.let { value -> if (value.contains("@") && value.length > 1) value.replaceRange(1, value.indexOf("@"), "*".repeat(value.indexOf("@") - 1)) else value }
    }
