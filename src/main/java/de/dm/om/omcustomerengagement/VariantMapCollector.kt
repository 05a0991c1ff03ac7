/*
 * Wraps a collector of string maps and converts each incoming variant map before passing it on.
 * Every value becomes its variant string, with null turned into "", so {"a" to a null variant} is
 * emitted as {"a" to ""}.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.SimpleVariant
import kotlinx.coroutines.flow.FlowCollector

internal class VariantMapCollector(
    private val downstream: FlowCollector<Map<String, String>>,
) : FlowCollector<Map<String, SimpleVariant>> {
    override suspend fun emit(value: Map<String, SimpleVariant>) {
        downstream.emit(value.mapValues { simpleVariant ->
            simpleVariant.value.variant.orEmpty()
        })
    }
}
