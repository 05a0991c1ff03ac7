package app.main

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/** Helper for Property access for Reflection with jvm api style start **/

internal fun createProperty0(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
): KProperty1<*, *> {
    // Wraps the reference so callers get a KProperty1 that takes its receiver at call time.
    return Reflection.property1(
        PropertyReference1Impl(owner, name, signature, flags)
    )
}
