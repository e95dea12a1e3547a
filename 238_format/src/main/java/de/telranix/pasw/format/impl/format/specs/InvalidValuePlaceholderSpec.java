/*
 * Holds the text shown for NaN or null values; while it is empty, TextFormatImpl prints "--"
 * instead. Optional values are immutable, so sharing the same one in copy still keeps the two
 * specs independent.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IInvalidValuePlaceholderSpec;

import java.util.Optional;

/**
 * InvalidValuePlaceholder spec impl. Default values are set here.
 *
 */
public class InvalidValuePlaceholderSpec implements IInvalidValuePlaceholderSpec {

	private Optional<String> m_Placeholder = Optional.empty();

	@Override
	public IFormatContextSpec copy() {
		InvalidValuePlaceholderSpec ret = new InvalidValuePlaceholderSpec();
		ret.m_Placeholder = this.m_Placeholder;
		return ret;
	}

	public void setPlaceholder(Optional<String> placeholder) {
		this.m_Placeholder = placeholder;
	}

	@Override
	public Optional<String> getPlaceholder() {
		return m_Placeholder;
	}
}
