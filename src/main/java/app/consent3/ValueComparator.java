/*
 * Orders BasicConsentTemplate objects by template id through compareValues, which places null ids
 * first; objects of other types fail the cast.
 */
package app.consent3;

import java.util.Comparator;

import consent.settings.BasicConsentTemplate;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((BasicConsentTemplate) t).getTemplateId(), ((BasicConsentTemplate) t2).getTemplateId());
    }
}
