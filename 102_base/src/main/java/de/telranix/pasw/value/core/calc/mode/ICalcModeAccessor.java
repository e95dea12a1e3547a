package de.telranix.pasw.value.core.calc.mode;

import de.telranix.pasw.value.core.api.IValueIdentifier;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

/**
 * Reads and sets the calculation modes stored for one value: how its energy is calculated and how
 * it is averaged over time.
 */
public interface ICalcModeAccessor {

    /**
     * @return the value whose modes this accessor reads and sets
     */
    IValueIdentifier getId();

    IEnergyCalcMode.Mode getEnergyCalcMode();

    void setEnergyCalcMode(IEnergyCalcMode.Mode mode);

    IAveragingMode.Mode getIAveragingMode();

    void setIAveragingMode(IAveragingMode.Mode mode);
}
