/*
 * Declares the persistence contract for consent data. It covers the stored consents, session
 * entries, TCF data, settings id and version, controller id, language, timestamps and a consents
 * buffer. Timestamp setters take a primitive long, while the matching getters return boxed Long, a
 * type that allows null.
 */
package consent.storage;

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer;
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry;
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings;
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF;

import java.util.List;
import java.util.Map;
import java.util.Set;

import consent.model.ExtendedSettings;
import consent.model.ServiceSettings;

public interface ConsentStorage {

    /**
     * Three removal methods are declared, clearUserData, clearTcfData and clear, and the interface
     * itself does not define how far each one reaches.
     */
    public void clearUserData();

    public ConsentSession getSession();

    public String getConsentString();

    public String getVersionString();

    public StorageTCF getTcfData();

    public boolean hasStoredConsents();

    public void clearTcfData();

    public void clear();

    /**
     * Each session entry is added separately, as a long timestamp paired with a string.
     */
    public void addSessionEntry(long timestamp, String value);

    public void setSettingsId(String value);

    public String getSettingsId();

    public StorageSettings getSettings();

    /**
     * Unlike getTcfData, this takes a string argument and returns a StorageTCF for it.
     */
    public StorageTCF loadTcfData(String value);

    public Long getLastUpdate();

    public void setLastUpdate(long timestamp);

    public void setTcfData(StorageTCF storageTCF);

    public List<StorageSessionEntry> getSessionEntries();

    public void setSettingsVersion(String value);

    public Long getTimestamp();

    public void setControllerId(String value);

    public ConsentsBuffer getConsentsBuffer();

    public Long getSessionTimestamp();

    public String getSettingsVersion();

    public void setConsentsBuffer(ConsentsBuffer consentsBuffer);

    public String getControllerId();

    /**
     * The ids are passed as a Set, so a duplicate id cannot be handed in twice.
     */
    public void saveServiceIds(Set<String> ids);

    public String getLanguage();

    public void setLanguage(String value);

    /**
     * Accepts a map whose values can be of any type; the interface does not define how each type
     * is written.
     */
    public void saveValues(Map<String, ? extends Object> values);

    /**
     * The extended settings and the whole list of service settings are passed together in a single
     * call.
     */
    public void saveConsents(ExtendedSettings extendedSettings, List<ServiceSettings> services);

    public void setTimestamp(long timestamp);
}
