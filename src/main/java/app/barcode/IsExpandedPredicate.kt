/*
 * Predicate that is true only when the value equals Q2_2.Expanded.
 */
package app.barcode

import v0.Q2_2

class IsExpandedPredicate : (Q2_2) -> Boolean {
    override fun invoke(value: Q2_2): Boolean {
        return value == Q2_2.Expanded
    }

}
