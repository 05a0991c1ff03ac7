package app.account2

internal fun maskEmail(email:String?):String?
    {
        return email?.let { value -> if (value.contains("@") && value.length > 1) value.replaceRange(1, value.indexOf("@"), "*".repeat(value.indexOf("@") - 1)) else value }
    }
