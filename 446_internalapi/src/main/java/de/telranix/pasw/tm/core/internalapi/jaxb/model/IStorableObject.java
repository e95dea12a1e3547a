/*
 * Stored model objects whose ID falls back to NOT_SET unless one is set.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import org.immutables.value.Value;

public interface IStorableObject {

	public static final String NOT_SET = "NOT_SET";

	@Value.Default
	default public String getId() {
		return NOT_SET;
	};
}
