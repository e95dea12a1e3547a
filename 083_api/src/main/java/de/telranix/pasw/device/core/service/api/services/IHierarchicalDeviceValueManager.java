package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Lookup per device: the Types are resolved per device and Value pair, not per Value alone.
 */
public interface IHierarchicalDeviceValueManager {

    /**
     * Returns the Types of a value of a specific device
     */
    public Set<Types> getTypesForElement(final IDevice device, final Values value);

    /**
     * Returns the Values of a specific device
     */
    public Set<Values> getValuesForElement(final IDevice device);
}
