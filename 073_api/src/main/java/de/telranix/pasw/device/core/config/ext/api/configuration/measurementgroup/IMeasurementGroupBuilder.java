package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

/**
 * is a factory to build IMeasurementGroups with given names
 * 
 * @see IMeasurementGroup IMeasurementGroup for the kind of result of the build function
 * 
 */
public interface IMeasurementGroupBuilder
{
    /**
     * builds a {@link IMeasurementGroup IMeasurementGroup} with a given name
     * 
     * @param name new name
     * @return the building result
     */
    IMeasurementGroup create(String name);
}
