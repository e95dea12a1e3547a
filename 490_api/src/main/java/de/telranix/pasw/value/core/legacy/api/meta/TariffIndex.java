package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Valid on fields:
 * The TariffIndex annotation on a value defines the behavior
 * of the value on PRI2Networks.<br>The index gives that value a replacement for
 * the time of day identifier "00".
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TariffIndex {
	/**
	 * With Target FIELD, the compiler allows this only on fields. The index has no default.
	 */
	int value();
}
