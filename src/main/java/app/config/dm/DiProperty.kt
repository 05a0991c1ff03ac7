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

    companion object {
        /** `by DiProperty.property<T>()`: the delegate for type T. */
        inline fun <reified T : Any> property(): DiProperty<T> = DiProperty(T::class)
    }
}

/** The same delegate, with the type taken from the property it serves: `by DiProperty()`. */
inline fun <reified T : Any> DiProperty(): DiProperty<T> = DiProperty(T::class)
