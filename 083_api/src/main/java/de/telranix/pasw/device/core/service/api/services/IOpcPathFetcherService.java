package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.util.Map;
import java.util.Set;

/**
 * Access to custom browse paths relative to the root node.
 *
 */
public interface IOpcPathFetcherService extends IService{
    
    
    /**
     * The Online-Values directly of the device
     * <p>
     * @return The browse paths of the device; {@code Integer.min} is for fetching values from the parent device.
     */
    public Map<Integer, Set<String>> onlineValuePathsForChildren();
    
    /**
     * The prefix of every child. The devices known to the OPC UA by that prefix. E.g: Slot1/Input1 vs. Slot2/Input1
     * <p>
     * @return The prefix; {@code Integer.min} is for fetching values from the parent device.
     */
    public Map<Integer, String> pathPrefixForChildren();
    

    /**
     * The Online-Values of virtual meters.
     * <p>
     * @return The browse paths of the device; {@code Integer.min} is for fetching values from the parent device.
     */
    public Map<Integer, Set<String>> onlineVirtualMeterPaths();
    
    /**
     * The prefix of virtual meter online data
     * <p>
     * @return the prefix of virtual meter online data; {@code Integer.min} is for fetching values from the parent device.
     */
    public Map<Integer, String> pathPrefixVirtualMeterGroup();
}
