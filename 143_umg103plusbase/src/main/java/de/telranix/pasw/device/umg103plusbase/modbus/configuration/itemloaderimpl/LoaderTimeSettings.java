package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loader for the TimeSettings on the device
 */
public class LoaderTimeSettings implements IConfigDeviceLoaderModbus {

    /**
     * Instances are created only through the factory; the loader keeps no state.
     */
    private LoaderTimeSettings() {
    }

    /**
     * @return the factory for this {@link IItemLoaderFactory}
     */
    public static IItemLoaderFactory<ITimeSetConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /** {@inheritDoc} */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            // Time settings not supported
            return;
        }
        ITimeSetConfiguration timeSettings = config.getConfigurationItem(ITimeSetConfiguration.class);
        // The shared buffer is not used here because TimeReader performs its own read.
        loadTimeDiff(timeSettings, modbusService);
    }

    /**
     * Load difference between time on device and UTC
     * 
     * @param timeSettings
     * @param modbusService
     * @throws IOException
     */
    public static void loadTimeDiff(ITimeSetConfiguration timeSettings, IModbusService modbusService) throws IOException {
        // The value is stored as the initial value, so a load does not count as a user change.
        long timeDiff = TimeReader.readTimeDiff(modbusService);
        timeSettings.getTimeDiffVsUTC().setInitialValue(timeDiff);
        // Have this to false - otherwise it will be written after load.
        // when choosing to load the settings from the device it surely does not want to write it immediately.
        timeSettings.setTimeSetEnabled(false);
    }

    /**
     * Factory to create {@link LoaderTimeSettings}
     */
    private static class LoaderFactory implements IItemLoaderFactory<ITimeSetConfiguration> {

        /** {@inheritDoc} */
        @Override
        public Class<ITimeSetConfiguration> getItemClass() {
            return ITimeSetConfiguration.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // A new loader per call, though it holds nothing that could be shared wrongly.
            return new LoaderTimeSettings();
        }
    }

}
