/*
 * Format context spec storing an optional placeholder string, read and written as an Optional
 * rather than a nullable value.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.Optional;

public interface IInvalidValuePlaceholderSpec extends IFormatContextSpec {

	public Optional<String> getPlaceholder();

	public void setPlaceholder(final Optional<String> placeholder);
}
