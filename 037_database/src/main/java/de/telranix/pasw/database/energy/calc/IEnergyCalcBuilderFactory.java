package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.DeviceInformation;

/**
 * Obtains calculation builders for one device each; the factory method is deprecated.
 */
public interface IEnergyCalcBuilderFactory
{
    /**
     *
     * @return a builder for creating EnergyCalc instances
     */
    @Deprecated
    IEnergyCalcBuilder create(DeviceInformation deviceInfo);

}
