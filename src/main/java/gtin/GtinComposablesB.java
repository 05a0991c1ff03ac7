/*
 * Static holder for one G0.a_2, built once around the TextContent singleton.
 */
package gtin;

public final class GtinComposablesB {
    public static final G0.a_2 lambda = new G0.a_2(-116211466, false, TextContent.INSTANCE);
}
