/*
 * Acts as both plugin factory and device support, so the manager registers one object and then
 * gets new devices and static device information from it.
 */
package de.telranix.pasw.device.umg96s;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

/**
 * Plugin entry point
 */
public class PluginFactory implements DevicePluginFactory, IDeviceSupport
{

    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceSupport getDeviceSupport()
    {
        // Same instance; this class is its own device support.
        return this;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getPluginName()
    {
        return "UMG96S Plugin";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean managePlugin(PluginManager manager)
    {
        // Registers itself and returns the manager's result unchanged.
        return manager.manageDevicePlugin(this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDevice createDevice()
    {
        // A new Device on each call, never a shared one.
        return new Device();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceInformation getDeviceInformation()
    {
        // Static, so no Device needs creating.
        return Device.getDeviceInformationStatic();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "JanitzaUMG96S";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLicensed()
    {
        // Always true; no license check is made.
        return true;
    }
}
