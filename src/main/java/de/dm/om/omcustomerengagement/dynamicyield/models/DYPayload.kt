/*
 * Contract for payloads exposing a user and a session, either possibly null.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

interface DYPayload {
    val user: User?
    val session: Session?
}
