package app.config.dm

import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass
import kotlin.reflect.full.valueParameters

/**
 * Holds at most one instance per qualified class name. resolve creates missing ones on demand.
 */
object DiContainer {
    val instances: HashMap<String, Any?> = hashMapOf()

    /**
     * Only a constructor taking no parameters at all is used. Any other class throws.
     */
    private fun createInstance(kc: KClass<*>): Any? {
        kc.constructors.find {
            it.valueParameters.isEmpty()
        }?.let {
            if (it.parameters.isEmpty()) return it.call()
        }
        error("Failed Mapping: Can not create instance of type ${kc.qualifiedName}")
    }

    fun putInstance(instance: Any?, key: String) {
        // Each name can be filled only once. A second put throws.
        if (instances.containsKey(key)) error("Failed to put instance: Instance of type $key is already existing")
        instances[key] = instance
    }

    fun register(newInstance: Any) {
        putInstance(newInstance, newInstance::class.qualifiedName!!)
    }

    fun registerAs(kClass: KClass<*>, newInstance: Any) {
        val className = kClass.qualifiedName!!
        if (!kClass.isInstance(newInstance)) {
            error("Failed putting instance of type ${newInstance::class.qualifiedName} for Class $className")
        }

        putInstance(newInstance, className)
    }


    /** The container itself, for callers that reach it as DiContainer.instance. */
    val instance: DiContainer
        get() = this

    /** The same, as InjectionHolder.container. */
    val container: DiContainer
        get() = this

    /** `by di<T>()` / `by inject<T>()`: a delegate that resolves T from this container on first read. */
    inline fun <reified T : Any> di(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> inject(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> property(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> diProperty(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> diProperties(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> getting(): DiProperty<T> = DiProperty(T::class)

    inline fun <reified T : Any> instance(): DiProperty<T> = DiProperty(T::class)

    fun <T : Any> instance(kClass: KClass<T>): DiProperty<T> = DiProperty(kClass)

    fun <T : Any> provide(kClass: KClass<T>): DiProperty<T> = DiProperty(kClass)

    /** The instance itself, for Java callers. */
    fun <T : Any> provideInjectable(kClass: KClass<T>): T = resolve(kClass)

    fun <T : Any> get(kClass: KClass<T>): T = resolve(kClass)

    inline fun <reified T : Any> resolve(): T = resolve(T::class)

    fun <T : Any> resolve(kClass: KClass<T>): T = synchronized(this) {
        val className = kClass.qualifiedName!!
        val instance = instances[className]
        // A stored null counts as absent, so a fresh instance replaces it.
        if (instance == null) {
            val newInstance = createInstance(kClass)
            instances[className] = newInstance
            newInstance as T

        } else {
            // A value of another type stored under this name throws instead of casting.
            if (!kClass.isInstance(instance)) {
                error("Failed Mapping: Instance of type " + instance::class.qualifiedName + " to Class $className")
            }
            kClass.javaObjectType.cast(instance)
        }
    }
}
