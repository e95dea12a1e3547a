/*
 * Holds the optional unit text that TextFormatImpl passes to the postfix transform and prints
 * after the SI prefix. It is empty by default, and copy shares the immutable Optional.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IUnitSpec;

import java.util.Optional;

public class UnitSpec implements IUnitSpec {

	private Optional<String> m_Unit = Optional.empty();

	@Override
	public IFormatContextSpec copy() {
		UnitSpec copy = new UnitSpec();
		copy.m_Unit = this.m_Unit;
		return copy;
	}

	public void setUnit(Optional<String> unit) {
		this.m_Unit = unit;
	}

	@Override
	public Optional<String> getUnit() {
		return m_Unit;
	}

}
