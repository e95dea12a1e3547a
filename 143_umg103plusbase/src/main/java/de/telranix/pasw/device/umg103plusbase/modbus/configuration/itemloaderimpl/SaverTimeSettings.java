/*
 * Sets the device clock to the PC clock when the time-set configuration item asks for it, then
 * refreshes that item. saveDeviceConfig only forwards the item to saveInternal. saveInternal
 * obtains an ITimeSetService from the device captured at creation, calls setTimeToPCTime and then
 * reloads the time difference through LoaderTimeSettings, so the item reflects the clock after the
 * set.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Saver setting the device time to the PC time.
 */
public class SaverTimeSettings implements IConfigDeviceSaverModbus {

    /**
     * Device given by the factory; it is used only to look up the time-set service.
     */
    private final IDevice m_Device;

    private SaverTimeSettings(IDevice device) {
        m_Device = device;
    }

    public static IItemSaverFactory<ITimeSetConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            ITimeSetConfiguration timeSettings = config.getConfigurationItem(ITimeSetConfiguration.class);

            saveInternal(timeSettings, modbusService);
        }
    }

    private void saveInternal(ITimeSetConfiguration timeSettings, IModbusService modbusService) throws IOException {

        // With time setting disabled nothing is sent, and a device that offers no ITimeSetService
        // is skipped without an error.
        if (timeSettings.getTimeSetEnabled()) {
            ITimeSetService timesetsrvc = m_Device.getService(ITimeSetService.class);

            if (timesetsrvc != null) {
                try {
                    // The reload runs after the set, so the stored difference is measured against
                    // the new device time; if setTimeToPCTime throws, the reload is skipped.
                    timesetsrvc.setTimeToPCTime(0L);

                    // reload the time difference into the configuration item
                    LoaderTimeSettings.loadTimeDiff(timeSettings, modbusService);
                } finally {
                    // The service is closed on every path, including when the set or the reload
                    // throws.
                    timesetsrvc.closeService();
                }

            }

        }
    }

    private static class SaverFactory implements IItemSaverFactory<ITimeSetConfiguration> {

        @Override
        public Class<ITimeSetConfiguration> getItemClass() {
            return ITimeSetConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverTimeSettings(device);
        }
    }
}
