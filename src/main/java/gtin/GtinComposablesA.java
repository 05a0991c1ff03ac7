/*
 * Static holder for one G0.a_2, built once around the IconContent singleton.
 */
package gtin;

public final class GtinComposablesA {
    public static final G0.a_2 lambda = new G0.a_2(-1725266782, false, IconContent.INSTANCE);
}
