/*
 * Exposes the NtpService as a property; fallbackClock is constructor-only.
 */
package timing

import ntp.NtpService
import clock.FallbackClock

class NtpTimeSource(
    val ntpService: NtpService,
    fallbackClock: FallbackClock
)
