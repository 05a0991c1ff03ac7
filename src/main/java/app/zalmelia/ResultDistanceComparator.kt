package app.zalmelia

import app.config.StoreInfo

/** Orders stores by their distance from the device, nearest first; stores without a distance last. */
class ResultDistanceComparator : Comparator<StoreInfo> {
    override fun compare(a: StoreInfo, b: StoreInfo): Int =
        compareValues(a.distance ?: Double.MAX_VALUE, b.distance ?: Double.MAX_VALUE)
}
