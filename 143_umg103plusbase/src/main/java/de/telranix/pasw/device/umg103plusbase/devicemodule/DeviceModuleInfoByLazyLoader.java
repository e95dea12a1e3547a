package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceInfoShort;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceModuleInfoLoader;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides the module of a device from the short device information of a lazy loader.
 */
public class DeviceModuleInfoByLazyLoader implements IDeviceModuleInfoLoader {

    private final AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> m_DeviceInfoLoader;

    public DeviceModuleInfoByLazyLoader(AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> deviceInfoLoader) {
        m_DeviceInfoLoader = deviceInfoLoader;
    }

    /**
     * @return the module of the device; {@link DeviceModuleCommon#MODULE_NONE} if the device
     *         reports none or the information could not be read
     */
    @Override
    public IDeviceModule getDeviceModule() {
        try {
            return m_DeviceInfoLoader.get().getModule().orElse(DeviceModuleCommon.MODULE_NONE);
        } catch (IOException ex) {
            Logger.getLogger(DeviceModuleInfoByLazyLoader.class.getName()).log(Level.WARNING, "error fetching device info", ex);
            return DeviceModuleCommon.MODULE_NONE;
        }
    }
}
