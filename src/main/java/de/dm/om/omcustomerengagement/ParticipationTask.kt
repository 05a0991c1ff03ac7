/*
 * Passes the stored participation id to dynamicYieldService.trackParticipation, and any exception
 * from that call propagates to the caller.
 */
package de.dm.om.omcustomerengagement

internal class ParticipationTask(
    private val service: CustomerEngagementService,
    private val participationId: String,
) {
    suspend fun run() {
        service.dynamicYieldService.trackParticipation(participationId)
    }
}
