/*
 * Holds a final scaling factor and value type, and renders them as the factor's text followed by
 * the type's unit.
 */
package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

public class Unit {
	private final EScalingFactor m_eScalingFactor;
	private final Values m_Values;

	public Unit(EScalingFactor eScalingFactor, Values types) {
		super();
		this.m_eScalingFactor = eScalingFactor;
		this.m_Values = types;
	}

	public final EScalingFactor getEScalingFactor() {
		return m_eScalingFactor;
	}

	public final Values getTypes() {
		return m_Values;
	}

	@Override
	public String toString() {
		// A null type yields an empty string whatever the factor; a null factor with a type prints
		// as "null" before the unit.
		return m_Values == null ? "" : String.format("%s%s", m_eScalingFactor, m_Values.getUnit()); //$NON-NLS-1$
	}
}
