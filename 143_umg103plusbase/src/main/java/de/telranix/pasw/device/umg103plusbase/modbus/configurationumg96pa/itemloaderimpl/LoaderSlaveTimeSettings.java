package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetForSlaveDevicesConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Loads the configuration values which are responsible for time synchronization
 * of slave devices.
 * <p>
 * Connection errors while reading are logged and do not abort loading.
 *
 */
public class LoaderSlaveTimeSettings implements IConfigDeviceLoaderModbus {

    /**
     * Modbus register for getting the activation state of time
     * synchronization for slave devices.
     */
    public static final int MODBUS_REG_ACTIVATION = 25255;
    /**
     * Modbus register for getting the number of slave devices which
     * need to get a synchronized time signal.
     */
    public static final int MODBUS_REG_NR_SLAVES = 25256;

    /**
     * Private so that instances are only created through the factory returned by getFactory().
     */
    private LoaderSlaveTimeSettings() {
        super();
    }

    /**
     * Getter for the Factory to create a Loader for the configuration.
     *
     * @return Factory
     */
    public static IItemLoaderFactory<ITimeSetForSlaveDevicesConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSetForSlaveDevicesConfiguration.class)) {
            final ITimeSetForSlaveDevicesConfiguration timeSettings = config.getConfigurationItem(ITimeSetForSlaveDevicesConfiguration.class);
            // An IOException is only logged as a warning, so loading of other items continues. If
            // the first read succeeds and the second fails, the activation state stays set while
            // the number of slaves keeps its previous value.
            try {
                loadDeviceConfigIntern(timeSettings, modbusService, inBuffer);
            } catch (IOException ioExc) {
                Logger.getLogger(LoaderSlaveTimeSettings.class.getName()).log(Level.WARNING,
                        "could not load settings for time synchronization of slave devices due to connection error "
                        + "(may be caused by device with extension module but connected via RS485)", ioExc);
            }
        }
    }

    private void loadDeviceConfigIntern(final ITimeSetForSlaveDevicesConfiguration timeSettings,
            final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
        // Each register is read on its own. Clearing resets the position left by earlier reads,
        // and a limit of 2 bytes makes the buffer hold exactly one register.
        inBuffer.clear();
        inBuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_ACTIVATION, inBuffer, null);
        // Only the value 1 counts as active. Any other value is taken as inactive.
        timeSettings.getActivationState().setInitialValue(inBuffer.getShort() == 1);
        inBuffer.clear();
        inBuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_NR_SLAVES, inBuffer, null);
        // Masking reads the count as unsigned, from 0 to 65535. A raw 0xFFFF gives 65535 rather
        // than -1.
        timeSettings.getNumberOfSlaves().setInitialValue(inBuffer.getShort() & 0xFFFF);
    }

    /**
     * A Loader Factory.
     *
     */
    private static class LoaderFactory implements IItemLoaderFactory<ITimeSetForSlaveDevicesConfiguration> {

        @Override
        public Class<ITimeSetForSlaveDevicesConfiguration> getItemClass() {
            return ITimeSetForSlaveDevicesConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            return new LoaderSlaveTimeSettings();
        }
    }
}
