package de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule;

/**
 * Interface for a selectable module
 * 
 * Use cases:
 * Decibus Module
 * Ethernet Module
 * NTPModule
 */
public interface IDeviceModule {

    /**
     * A string id that identifies the device module
     */
    String getIDString();

    /**
     * A string that can be displayed by some output to describe the module
     * may be a translatable string or any other
     */
    String getDisplayString();
    
    /**
     * True, if this module has some additional settings like RCM connectors 
     */
    boolean hasExtension();

    /**
     * Check if current extension module supports certain features
     * @param feature
     *          to check for
     * @return
     *          true if the feature is available at this extension module, false if not
     */
    boolean supportsFeature(ExtensionModuleFeature feature);
    
}
