/*
 * Container interface for the consent services. start and stop bracket its use, and each getter
 * hands out one collaborator, either directly or wrapped in a Kotlin Lazy. Go by the return type
 * rather than the getter name: for example, getTracker returns a Registration and getSession
 * returns a JsonParser.
 */
package consent2;

import additionalconsent.AdditionalConsentModeService;
import app.analytics.TrackingListener;
import app.consent.ConsentSyncService;
import app.consent.ccpa.CcpaConsent;
import app.consent3.SettingsService;
import app.coroutine.CoroutineRunner;
import app.legal.basis.LegalBasisProvider;
import app.location2.LocationService;
import app.ui.model.SettingsStore;
import cache.EtagCacheStorage;
import consent.handler.ConsentHandler;
import consent.storage.ConsentStorage;
import consent3.ErrorLogger;
import crypto.CryptoProvider;
import json.JsonParser;
import kotlin.Lazy;
import preferences.ConsentPreferences;
import registration.Registration;
import session.SessionRemover;
import translations.TranslationService;
import usecase.ConsentSaveUseCase;

public interface ConsentServices {
    /**
     * ConsentSdk.release calls this method, not stop, before it drops the container.
     */
    void start();

    /**
     * Lazy getters return a holder rather than the service itself, so building that service can
     * wait until its value is first read.
     */
    Lazy<SettingsStore> getSettingsLazy();

    Registration getTracker();

    Lazy<ConsentStorage> getStorageLazy();

    Lazy<AdditionalConsentModeService> getNetworkLazy();

    void stop();

    ConsentSyncService getLocaleProvider();

    ErrorLogger getLogger();

    Lazy<TranslationService> getTranslationsLazy();

    SettingsService getConsentStore();

    ConsentPreferences getPreferences();

    Lazy<SessionRemover> getCacheLazy();

    Lazy<TrackingListener> getTrackingLazy();

    Lazy<EtagCacheStorage> getSyncLazy();

    Lazy<ConsentHandler> getUiLazy();

    Lazy<CcpaConsent> getRepositoryLazy();

    CryptoProvider getCrypto();

    LegalBasisProvider getEventBus();

    CoroutineRunner getScheduler();

    Lazy<LocationService> getAnalyticsLazy();

    JsonParser getSession();

    Lazy<ConsentSaveUseCase> getNavigationLazy();

    Lazy<Flag> getFlagLazy();
}
