package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceModuleInfoLoader;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides information of the (expansion) module installed in the 
 * device.
 */
public class DeviceModuleInfo implements IDeviceModuleInfoLoader
{
    private final IDevice m_Device;
    private final AtomicReference<IDeviceModule> m_DeviceModule = new AtomicReference<>();
    
    public DeviceModuleInfo(IDevice device)
    {
        m_Device = device;
    }
    
    /**
     * Returns the installed module type. The module type is retrieved from the
     * device on the first call and cached afterwards.
     * 
     * @return  a specific {@link IDeviceModule device module}, or
     * {@link DeviceModuleCommon#MODULE_NONE} if the module type could not be
     * retrieved.
     */
    @Override
    public IDeviceModule getDeviceModule()
    {
        // Holding the lock during the device query means concurrent first callers wait instead of
        // each reading the module from the device.
        synchronized (m_DeviceModule)
        {
            IDeviceModule deviceModule = m_DeviceModule.get();
            if (m_DeviceModule.get() == null)
            {
                deviceModule = retrieveDeviceModuleType();
                // A MODULE_NONE result from a failed read is cached like any other, so later calls
                // do not query the device again.
                m_DeviceModule.set(deviceModule);
            }
            return deviceModule;
        }
    }
    
    /**
     * Logic to retrieve the device module type from the device.
     * 
     * @return  A device module from the available types.
     */
    private IDeviceModule retrieveDeviceModuleType()
    {
        IDeviceModule deviceModule;
        try
        {
            IDeviceModuleProviderService deviceModuleProvider = m_Device.getService(IDeviceModuleProviderService.class);
            // An empty result from the provider is treated the same as a failed read.
            deviceModule = deviceModuleProvider.retrieveDeviceModule().orElse(DeviceModuleCommon.MODULE_NONE);
        }
        catch (IOException ex)
        {
            // Only I/O errors are absorbed here; other exceptions propagate and leave the cache
            // unset.
            getLogger().log(Level.WARNING, "error fetching device info", ex);
            deviceModule = DeviceModuleCommon.MODULE_NONE;
        }
        
        return deviceModule;
    }
    
    private static Logger getLogger()
    {
        return Logger.getLogger(DeviceModuleInfo.class.getName());
    }
}
