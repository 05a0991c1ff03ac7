/*
 * Exposes a tenantRepository delegate created for the TenantManager class. A one-entry KProperty
 * array gives Kotlin reflection metadata for that property, by name and getter signature, at index
 * 0.
 */
package tenant;

import app.tenant.TenantManager;

import app.main.ReflectionProperties;

import headers.DiDefaults;
import app.config.dm.DiProperty;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TenantRepositoryProvider {
    public final DiProperty tenantRepository;
    /**
     * The property name and index 0 must match the tenantRepository field for reflective lookups.
     */
    public static final KProperty<Object>[] DELEGATED_PROPERTIES = { ReflectionProperties.property(TenantRepositoryProvider.class, "tenantRepository", "getTenantRepository()Lde/dm/meindm/android/core/tenants/TenantRepository;", 0) };


    public TenantRepositoryProvider() {
        DiDefaults defaults = DiDefaults.INSTANCE;
        this.tenantRepository = new DiProperty<>(Reflection.getOrCreateKotlinClass(TenantManager.class));
    }
}
