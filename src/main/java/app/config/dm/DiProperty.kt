package app.config.dm

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class DiProperty<T : Any>(private val kClass: KClass<T>) {

    private var value: T? = null
    /**
     * Resolves from DiContainer on first read, then reuses the cached value.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            this.value = DiContainer.resolve(kClass)
        }

        return value ?: throw UninitializedPropertyAccessException("lateinit property myValue has not been initialized")
    }

    /**
     * Replaces only this cached value. The container is left unchanged.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value as T
    }
}
