package de.telranix.pasw.device.core.api;

import java.util.Set;

/**
 * Reports the set of serial numbers that belong to one device type.
 */
public interface IDeviceTypeInfo {
    
    /**
     * Gets all possible serial numbers of this device type.
     *
     * @return The valid serial numbers.
     */
    public Set<Integer> getValidSerenums();
}
