/*
 * Reports which extension module the device has by reading its version info. The result is kept
 * behind a weak reference so that repeated calls can reuse it.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Optional;

public class DeviceModuleProviderModbusService extends BaseService implements IDeviceModuleProviderService {

    /**
     * Weak reference: the garbage collector can drop the cached module once nothing else holds it,
     * and the next call then reads the device again.
     */
    private WeakReference<IDeviceModule> m_DeviceModule = new WeakReference<>(null);
    private final Object m_DeviceModuleLock = new Object();

    public DeviceModuleProviderModbusService(IDevice device) {
        super(device);
    }

    @Override
    public Optional<IDeviceModule> retrieveDeviceModule() throws IOException {
        // The lock makes check-and-fill atomic, so concurrent callers do not both read. An empty
        // result is stored as a reference to null, so a device without a module is read again on
        // every call.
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
        return new DeviceInfoReaderUMG96PA(getDevice()).readDeviceVersionInfo().getDeviceModule();
    }

}
