package tags

/** The test tags that screens hand over, each with the resource id form "<package>:<type>/<tag>" that UI tests look up. */
val registeredTestTags = mutableMapOf<String, String>()

fun registerTestTag(tag: String, packageName: String, type: String) {
    registeredTestTags[tag] = "$packageName:$type/$tag"
}
