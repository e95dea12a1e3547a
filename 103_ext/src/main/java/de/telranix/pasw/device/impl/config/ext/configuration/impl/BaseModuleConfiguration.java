package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.api.configuration.IModuleConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;

import java.util.Map;

/**
 * A base implementation of an {@link IModuleConfiguration} that maps
 * measurement group descriptions to their measurement groups.
 */
public abstract class BaseModuleConfiguration implements IModuleConfiguration
{
    /**
     * Subclasses supply the mapping from each measurement group description to its group.
     */
    abstract public Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups();
}
