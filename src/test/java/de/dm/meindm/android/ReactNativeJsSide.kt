// Stands in for React Native's JS side and its native map classes (test scope). The JS engine and
// the bridge's C++ maps (WritableNativeMap & co.) are .so libraries that cannot load on the JVM:
// ShadowArguments hands the app JavaOnlyMap/JavaOnlyArray instead (the maps it builds itself keep their
// entries in ShadowWritableNativeMap), and JsSide calls the modules that
// the running app's host registers, the way JS would: a module by its JS name, a @ReactMethod by
// name with JSON arguments, and it records what they resolve, reject, call back or emit.
package de.dm.meindm.android

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** `Arguments.createMap()/createArray()` give the plain Java maps instead of the native ones. */
@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/**
 * The native maps that the app fills itself (`WritableNativeMap()`, e.g. CustomerEngagement's group
 * changes) keep their entries here, where the bridge's C++ map would hold them, and read them back.
 */
@Implements(ReadableNativeMap::class)
open class ShadowReadableNativeMap {
    val entries = LinkedHashMap<String, String?>()
    @Implementation protected fun importKeys(): Array<String> = entries.keys.toTypedArray()
    @Implementation protected fun importValues(): Array<Any?> = entries.values.toTypedArray()
    @Implementation protected fun importTypes(): Array<Any?> = entries.values.map { if (it == null) ReadableType.Null else ReadableType.String }.toTypedArray()
}

@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap : ShadowReadableNativeMap() {
    @Implementation fun putString(key: String, value: String?) { entries[key] = value }
}

/** The JS side: the modules of the host's packages, bound to one React context. */
class JsSide(app: Application) {
    /** What JS saw, in order: "resolve: ..", "reject: ..", "callback: ..", "emit: ..". */
    val seen: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** A React context whose JS modules (the event emitters) record what native code emits. */
    val context = object : ReactApplicationContext(app) {
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
            jsInterface.cast(Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
                if (method.declaringClass == Any::class.java) return@newProxyInstance null
                record("emit: ${args?.getOrNull(0)} ${show(args?.getOrNull(1))}")
                null
            })
    }

    private val packages = (app as ReactApplication).reactNativeHost.reactInstanceManager.packages

    /** The modules that the running app's React Native host registers (ReactNativeAppHost.getPackages). */
    val modules: List<NativeModule> = packages
        // React Native's own lazy packages (core modules) only hand out modules by name: left out here.
        .flatMap { p -> try { p.createNativeModules(context) } catch (e: UnsupportedOperationException) { emptyList() } }
        .onEach { it.initialize() }

    /** The view managers that the host's packages register. */
    val viewManagers: List<ViewManager<*, *>> =
        packages.flatMap { p -> try { p.createViewManagers(context) } catch (e: UnsupportedOperationException) { emptyList() } }

    /** Creates a view of the view manager [name] with [jsonProps] (a JSON object), as the renderer does. */
    fun createView(name: String, jsonProps: String): View {
        val manager = viewManagers.firstOrNull { it.name == name } ?: error("no view manager '$name'; registered: ${viewManagers.map { it.name }}")
        val props = ReactStylesDiffMap(toReadable(JSONObject(jsonProps)) as ReadableMap)
        return manager.createView(1, ThemedReactContext(context, context.currentActivity ?: context), props, null, null)
    }

    fun resume(activity: Activity) = context.onHostResume(activity)

    fun module(name: String): NativeModule =
        modules.firstOrNull { it.name == name } ?: error("no module '$name'; registered: ${modules.map { it.name }}")

    /** Calls [method] of module [name] with [jsonArgs] (a JSON array); waits up to [waitMs] for a promise or callback. */
    fun call(name: String, method: String, jsonArgs: String = "[]", waitMs: Long = 5000): List<String> {
        val module = module(name)
        val args = JSONArray(jsonArgs)
        val target = module.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
            ?: error("no @ReactMethod '$method' in $name")
        val before = seen.size
        var pending = 0
        val params = target.parameterTypes.mapIndexed { i, type ->
            when (type) {
                Promise::class.java -> { pending++; promise() }
                Callback::class.java -> { pending++; Callback { record("callback: ${show(it.toList())}") } }
                else -> convert(if (i < args.length()) args.get(i) else JSONObject.NULL, type)
            }
        }
        target.invoke(module, *params.toTypedArray())
        val end = System.currentTimeMillis() + waitMs
        // The call's answers; events that modules emit meanwhile stay in [seen] only.
        fun answers() = synchronized(seen) { seen.drop(before).filterNot { it.startsWith("emit:") } }
        while (pending > 0 && answers().size < pending && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answers()
    }

    private fun record(line: String) = synchronized(seen) { seen += line }

    private fun promise() = object : Promise {
        override fun resolve(value: Any?) = record("resolve: ${show(value)}")
        override fun reject(code: String?, message: String?) = rejected(code, message, null, null)
        override fun reject(code: String?, throwable: Throwable?) = rejected(code, null, throwable, null)
        override fun reject(code: String?, message: String?, throwable: Throwable?) = rejected(code, message, throwable, null)
        override fun reject(throwable: Throwable) = rejected(null, null, throwable, null)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = rejected(null, null, throwable, userInfo)
        override fun reject(code: String, userInfo: WritableMap) = rejected(code, null, null, userInfo)
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = rejected(code, null, throwable, userInfo)
        override fun reject(code: String?, message: String?, userInfo: WritableMap) = rejected(code, message, null, userInfo)
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = rejected(code, message, throwable, userInfo)
        @Deprecated("RN") override fun reject(message: String) = rejected(null, message, null, null)
    }

    private fun rejected(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
        record("reject: ${code ?: "E_UNSPECIFIED_ERROR"} ${message ?: throwable?.message}" + (userInfo?.let { " ${show(it)}" } ?: ""))

    private fun convert(value: Any?, type: Class<*>): Any? = when {
        value == null || value == JSONObject.NULL -> if (type == Boolean::class.javaPrimitiveType) false else if (type.isPrimitive) 0 else null
        type == String::class.java -> value.toString()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as Number).toDouble()
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as Number).toInt()
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value as Boolean
        ReadableMap::class.java.isAssignableFrom(type) -> toReadable(value)
        ReadableArray::class.java.isAssignableFrom(type) -> toReadable(value)
        else -> value
    }

    private fun toReadable(value: Any?): Any? = when (value) {
        is JSONObject -> JavaOnlyMap().apply {
            value.keys().forEach { k -> put(k, value.get(k)) }
        }
        is JSONArray -> JavaOnlyArray().apply { (0 until value.length()).forEach { add(value.get(it)) } }
        JSONObject.NULL -> null
        is Int, is Long -> (value as Number).toDouble()
        else -> value
    }

    private fun JavaOnlyMap.put(key: String, v: Any?) = when (val r = toReadable(v)) {
        null -> putNull(key)
        is Double -> putDouble(key, r)
        is Boolean -> putBoolean(key, r)
        is String -> putString(key, r)
        is JavaOnlyMap -> putMap(key, r)
        is JavaOnlyArray -> putArray(key, r)
        else -> putString(key, r.toString())
    }

    private fun JavaOnlyArray.add(v: Any?) = when (val r = toReadable(v)) {
        null -> pushNull()
        is Double -> pushDouble(r)
        is Boolean -> pushBoolean(r)
        is String -> pushString(r)
        is JavaOnlyMap -> pushMap(r)
        is JavaOnlyArray -> pushArray(r)
        else -> pushString(r.toString())
    }

    private fun show(value: Any?): String = when (value) {
        is ReadableMap, is ReadableArray -> json(value).toString()
        is List<*> -> value.joinToString(", ", "[", "]") { show(it) }
        else -> value.toString()
    }

    /** Native maps and arrays (nested ones too) as JSON. */
    private fun json(value: Any?): Any = when (value) {
        is ReadableMap -> JSONObject().apply { value.toHashMap().forEach { (k, v) -> put(k, json(v)) } }
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), json(v)) } }
        is ReadableArray -> json(value.toArrayList())
        is List<*> -> JSONArray().apply { value.forEach { put(json(it)) } }
        else -> value ?: JSONObject.NULL
    }
}
