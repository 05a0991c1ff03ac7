package app.quavezo

import app.config.dm.DiContainer
import com.horcrux.svg.i0_2
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import flow.Flow
import flow.FlowCollector

internal class CustomerEngagementFlow {

  private val customerEngagementApi: CustomerEngagementApi by DiContainer

  internal val variantFlow: Flow<String> = i0_2.d(object : Flow<String> {
    private val variantChanges = customerEngagementApi.getVariantChangeFlow()

    override suspend fun collect(collector: FlowCollector<String>) {
      variantChanges.collect(object : FlowCollector<Map<*, *>> {
        override suspend fun emit(attributesToMerge: Map<*, *>) {
          // A missing key or null value emits an empty string; a non-null value that is not a
          // String throws ClassCastException.
          collector.emit(attributesToMerge["APPFUNC-1394"] as String? ?: "")
        }
      })
    }
  })

  companion object
}
