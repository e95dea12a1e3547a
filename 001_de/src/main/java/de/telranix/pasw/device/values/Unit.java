package de.telranix.pasw.device.values;

import de.telranix.pasw.device.Values;

/**
 * Unit - immutable Object that holds the information
 * about a unit.
 * The unit holds an EScalingFactor and a Values.
 *
 */
public class Unit {

    private final EScalingFactor m_eScalingFactor;
    private final Values m_Values;

    public Unit(EScalingFactor eScalingFactor, Values types) {
        m_eScalingFactor = eScalingFactor;
        m_Values = types;
    }

    public final EScalingFactor getEScalingFactor() {
        return m_eScalingFactor;
    }

    public final Values getTypes() {
        return m_Values;
    }

    @Override
    public String toString() {
        // With no Values the text is empty. Otherwise the scaling factor's string form comes
        // directly before the unit, with no space between them.
        return (m_Values == null)?"":String.format("%s%s",m_eScalingFactor,m_Values.getUnit());
    }
}
