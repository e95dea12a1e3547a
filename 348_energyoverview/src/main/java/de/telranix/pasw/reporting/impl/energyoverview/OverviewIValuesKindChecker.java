/*
 * Decides whether a value is handled as energy, as power or as both: explicit configuration flags
 * take precedence, and otherwise the value's tags decide.
 */
package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.value.core.api.IValue;

public class OverviewIValuesKindChecker {

    private final boolean m_IsEnergy;
    private final boolean m_IsPower;

    public OverviewIValuesKindChecker(IValue iVal, boolean enCfgValue, boolean powCfgValue) {
        boolean isEnergy;
        boolean isPower;

        // If either flag is set, both are taken as given, so both can be true. Without flags the
        // energy tag is checked first, so a value tagged as both counts as energy only, and a
        // value with neither tag raises IllegalStateException naming the value.
        if (enCfgValue || powCfgValue) {
            isEnergy = enCfgValue;
            isPower = powCfgValue;
        } else if (ValueMode.Energy.isValueTaggedAs(iVal)) {
            isEnergy = true;
            isPower = false;
        } else if (ValueMode.Power.isValueTaggedAs(iVal)) {
            isEnergy = false;
            isPower = true;
        } else {
            throw new IllegalStateException(EnergyOverview.getResource("EnergyOverview.InvalidValueType") + " "
                    + iVal);
        }

        m_IsEnergy = isEnergy;
        m_IsPower = isPower;
    }

    public boolean isEnergy() {
        return m_IsEnergy;
    }

    public boolean isPower() {
        return m_IsPower;
    }

}
