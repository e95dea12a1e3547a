/*
 * Acts as both the plugin factory and its own device support, so registering it hands the manager
 * one object. Each createDevice call builds a new Device, while device information comes from a
 * static method on Device.
 */
package de.telranix.pasw.device.umg104;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

public class PluginFactory implements DevicePluginFactory, IDeviceSupport {
    
    /** {@inheritDoc} */
    @Override
    public IDeviceSupport getDeviceSupport() {        
        // Factory and device support are the same instance, so nothing separate is built or held.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getPluginName() {
        return "UMG104 Plugin";
    }

    /** {@inheritDoc} */
    @Override
    public boolean managePlugin(PluginManager pManager) {
        // The manager's registration result is returned unchanged.
        return pManager.manageDevicePlugin(this);        
    }

    /** {@inheritDoc} */
    @Override
    public IDevice createDevice() {
        return new Device();
    }
    
    /** {@inheritDoc} */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return Device.getDeviceInformationStatic();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "JanitzaUMG104";
    }    

    /** {@inheritDoc} */
    @Override
    public boolean isLicensed() {
        // Reports licensed unconditionally; no check is made.
        return true;
    }
    
}
