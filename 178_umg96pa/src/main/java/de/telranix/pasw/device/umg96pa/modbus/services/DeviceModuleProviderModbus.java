/*
 * Supplies the device module of a device by reading its version info over the device connection.
 * The result is cached behind a weak reference, so the device is read again only after the garbage
 * collector has cleared the cached Optional. A lock object serializes lookups so that concurrent
 * callers cannot replace the reference at the same time.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg96pa.servicedeclaration.IDeviceModuleProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Implementation of IDeviceModuleProvider
 *
 */
public class DeviceModuleProviderModbus extends BaseService implements IDeviceModuleProvider {

    /**
     * Holds the Optional itself, so an empty result is cached too. A null referent means the
     * module was never loaded or has been collected.
     */
    private WeakReference<Optional<IDeviceModule>> m_DeviceModule;
    private final Object m_DeviceModuleLock;

    public DeviceModuleProviderModbus(IDevice device) {
        super(device);
        m_DeviceModule = new WeakReference<>(null);
        m_DeviceModuleLock = new Object();
    }

    @Override
    public Optional<IDeviceModule> retrieveDeviceModule() throws IOException {
        synchronized (m_DeviceModuleLock) { // encapsulate update of weak reference m_DeviceModule
            Optional<IDeviceModule> deviceModule = m_DeviceModule.get();
            if (deviceModule == null) {
                // An IOException propagates before the reference is replaced, so the next call
                // tries the device again.
                deviceModule = getDeviceModuleIntern();
                m_DeviceModule = new WeakReference<>(deviceModule);
            }
            return deviceModule;
        }
    }

    private Optional<IDeviceModule> getDeviceModuleIntern() throws IOException {
        DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo(getDevice());
        // Must run before getDeviceModule, which answers from the info read here.
        deviceVersionInfo.readDeviceInfo();
        return deviceVersionInfo.getDeviceModule();
    }

}
