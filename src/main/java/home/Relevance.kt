package home

/** How relevant a category is, in ascending order; [THRESHOLD] is the lowest level that counts as relevant. */
enum class Relevance { LOW, THRESHOLD, HIGH }

/** True when every bit of [flag] is set in this value. */
fun Int.hasFlag(flag: Int): Boolean = this and flag == flag
