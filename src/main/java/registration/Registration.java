/*
 * Exposes a readable and writable ScanGoUiState2 target together with an active flag.
 */
package registration;

import consent.model.ScanGoUiState2;

public interface Registration {
    ScanGoUiState2 getTarget();

    boolean isActive();

    void setTarget(ScanGoUiState2 value);
}
