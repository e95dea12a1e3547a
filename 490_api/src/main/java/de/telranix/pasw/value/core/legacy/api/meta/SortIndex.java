package de.telranix.pasw.value.core.legacy.api.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** This annotation can be set on any type of value in order to sort the values. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SortIndex{
	/**
	 * No default, so every annotated value must state its position.
	 */
	int value();
}
