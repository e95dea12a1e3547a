/*
 * Reads the module from the device's version info and caches it through a WeakReference guarded by
 * a lock.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Loads the {@link IDeviceModule} instance from the configured device. 
 */
public class DeviceModuleProviderModbusService extends BaseService implements IDeviceModuleProviderService {
    
    /**
     * Weak cache: after the module has been garbage collected, or if none was found, get() returns
     * null and the next call reads the device again.
     */
    private WeakReference<IDeviceModule> m_DeviceModule = new WeakReference<>(null);
    private final Object m_DeviceModuleLock = new Object();

    public DeviceModuleProviderModbusService(IDevice device) {
	super(device);
    }

    @Override
    public Optional<IDeviceModule> retrieveDeviceModule() throws IOException {
	// The lock makes the check and reload one step, so two concurrent callers cannot both read the
	// device and overwrite the cache.
	synchronized (m_DeviceModuleLock) {
	    IDeviceModule deviceModule = m_DeviceModule.get();
	    if (deviceModule == null) {
		deviceModule = getDeviceModuleIntern().orElse(null);
		m_DeviceModule = new WeakReference<>(deviceModule);
	    }
	    return Optional.ofNullable(deviceModule);
	}
    }

    private Optional<IDeviceModule> getDeviceModuleIntern() throws IOException {
	// An IOException from the read propagates to the caller and leaves the cache untouched.
	return new DeviceInfoReaderUMG96PQL(getDevice()).readDeviceVersionInfo().getDeviceModule();
    }

}
