package app.events2;

import com.usercentrics.sdk.mediation.data.MediationResultPayload;

/**
 * Observable holding a mediation result payload.
 */
public final class MediationPayloadObservable extends ObservableValue<MediationResultPayload> {}
