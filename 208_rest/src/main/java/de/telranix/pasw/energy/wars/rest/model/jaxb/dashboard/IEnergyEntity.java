package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

/**
 * Interface for all used Entities by the EnergyCenter.
 *
 */
public interface IEnergyEntity
{

    /**
     * Ids are Strings here, unlike the Integer id in DeviceInfo.
     */
    public abstract String getId();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getPath();

}
