package de.telranix.pasw.value.core.legacy.api.meta;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Another type (value) of the measuring instrument shall be mapped to this type (value) of the measuring instrument.*/
@Retention(RetentionPolicy.RUNTIME)
public @interface MappedByType {
	/**
	 * Not repeatable, so each value maps from exactly one Types constant.
	 */
	Types value();
}
