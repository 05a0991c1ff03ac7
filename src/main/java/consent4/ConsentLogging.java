/*
 * Holds one ConsentLogger as a static constant, shared by the consent collectors and the options
 * factory.
 */
package consent4;

public final class ConsentLogging {
    public static final ConsentLogger logger = new ConsentLogger();
}
