/*
 * Value pair of a provider id and a consent flag, compared and hashed on both fields.
 */
package app.consent2;

/** Decision for a single ad tech provider. */
public final class AdTechDecision {

    public final int providerId;

    public final boolean consent;

    public AdTechDecision(int providerId, boolean consent) {
        this.providerId = providerId;
        this.consent = consent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null.
        if (!(o instanceof AdTechDecision)) return false;
        AdTechDecision that = (AdTechDecision) o;
        return providerId == that.providerId && consent == that.consent;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(providerId);
        // For example, id 5 with consent true gives 31 * 5 + 1231 = 1386.
        result = 31 * result + Boolean.hashCode(consent);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label reads AdTechProviderDecision rather than the class name.
        return "AdTechProviderDecision(id=" + providerId + ", consent=" + consent + ')';
    }
}
