/*
 * Turns the engagement API's stream of variant-change maps into a stream of one variant string,
 * read under a single key, with consecutive equal values dropped.
 */
package app.quavezo

import app.config.dm.DiContainer
import kotlinx.coroutines.flow.distinctUntilChanged
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerEngagementFlow {

  private val customerEngagementApi: CustomerEngagementApi by DiContainer.inject()

  internal val variantFlow: Flow<String> = (object : Flow<String> {
    private val variantChanges = customerEngagementApi.getVariantChangeFlow()

    override suspend fun collect(collector: FlowCollector<String>) {
      variantChanges.collect(object : FlowCollector<Map<*, *>> {
        override suspend fun emit(attributesToMerge: Map<*, *>) {
          // A missing or null entry becomes an empty string, so two maps without the key in a row
          // produce one empty string.
          collector.emit(attributesToMerge["APPFUNC-1394"] as String? ?: "")
        }
      })
    }
  }).distinctUntilChanged()

  companion object
}
