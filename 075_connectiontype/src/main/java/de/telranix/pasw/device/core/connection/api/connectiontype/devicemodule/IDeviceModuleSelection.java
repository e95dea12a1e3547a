package de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule;

import de.telranix.pasw.configuration.Element;

import java.util.List;

/**
 * Interface for providing and setting up all device modules that the current device can have.
 * The interface may be used by some device instance to provide possible IO Modules like Ethernet, 
 * EthernetSmartGateway and GadsModule
 */
public interface IDeviceModuleSelection {
	
    /**
     * The device modules that are selectable for this device
     */
    List<IDeviceModule> getSelectableTypes();
    
    /**
     * The module type configuration for this device
     */
    Element<IDeviceModule> getTypeConfig();

    /**
     * The module type that is currently set for this device
     */
    IDeviceModule getType();
    
    
}
