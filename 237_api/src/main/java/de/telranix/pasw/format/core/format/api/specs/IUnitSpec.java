/*
 * Format context spec holding an optional unit string, read and set as an Optional.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.Optional;

public interface IUnitSpec extends IFormatContextSpec {
	public Optional<String> getUnit();

	public void setUnit(final Optional<String> unit);
}
