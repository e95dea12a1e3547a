/*
 * Annotation, kept at runtime, that carries one optional string which defaults to empty.
 */
package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BasicName{
	String value() default "";
}
