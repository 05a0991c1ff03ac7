// Stand-in for Google Play services' fused location provider (play-services-location, not a
// dependency here; it only talks to the Google Play services app, which the host lacks): the device's location. It answers lastLocation from the platform
// LocationManager's last known fixes (under Robolectric, what ShadowLocationManager was given),
// the newest of the enabled providers, or null when there is none.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The newest last known fix of the device's providers. */
    @get:android.annotation.SuppressLint("MissingPermission")
    val lastLocation: Task<Location?>
        get() = Tasks.forResult(
            locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        )
}
