/*
 * Container that lets Category be repeated on one element, as Category's Repeatable points here.
 */
package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface  Categories {
	Category[] value();
}
