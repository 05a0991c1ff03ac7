package utilities;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the members of a contract (app/time's Clock and PreciseClock); it carries no value.
 */
@Documented
@Target(ElementType.METHOD)
public @interface Marker { }
