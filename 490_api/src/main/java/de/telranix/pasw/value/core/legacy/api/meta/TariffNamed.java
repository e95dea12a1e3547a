package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Valid on fields:
 * The TariffNamed annotation on a value defines the behavior
 * of the value on PRI2Networks.<br>The name should be independent of the
 * appended time of day name.<br>If a name hasn't been given it will
 * be constructed by the available information of the value.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TariffNamed {
	/**
	 * Optional name. Keep the time-of-day name out of it, because that name is appended
	 * separately.
	 */
	String value() default ""; 
}
