package de.telranix.pasw.device.umg103plusbase.devicedecl;

/**
 * Device Feature, das freiwillig gesetzt - weiteren Verwendung dient
 */
public interface IDeviceFeature {

    /**
     * DeviceFeatureCommon returns its enum constant name here.
     */
    public String getIDString();
    
}
