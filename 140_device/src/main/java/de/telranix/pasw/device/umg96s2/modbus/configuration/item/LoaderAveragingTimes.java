package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s2.configuration.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * loader for averaging times
 *
 */
public class LoaderAveragingTimes implements IConfigDeviceLoaderModbus {

    /**
     * modbus-register holding the averaging times
     */
    private static final int MODBUS_REG_AVGTIMES = 40;

    /**
     * restricted constructor
     */
    private LoaderAveragingTimes() {
    }

    /**
     * mandatory Getter for modbus-register info
     *
     * @return the modbus-register holding the averaging times
     */
    public static int getModbusRegAvgTimes() {
        return MODBUS_REG_AVGTIMES;
    }

    /**
     * factory-method to get an appropriate factory-instance
     *
     * @return an appropriate factory-instance
     */
    public static IItemLoaderFactory<IAverageTimesConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /**
     * If the configuration lacks the averaging-times item, nothing is read from the device.
     */
    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        // load the averaging times only if they have been found in the config-item
        if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
            IAverageTimesConfiguration avgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);
            // read averaging times from device
            inBuffer.clear();
            // Reads three consecutive 16-bit registers (6 bytes) starting at register 40. The
            // getShort calls below take them in register order: CURRENT, POWER, then VOLTAGE.
            // Reordering those calls would assign the values to the wrong groups.
            inBuffer.limit(6);
            // The relative getShort reads depend on readData leaving the buffer positioned at the
            // start of the received data.
            modbusService.readData((short) getModbusRegAvgTimes(), inBuffer, null);
            // and transfer to averaging times config
            loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.CURRENT, inBuffer.getShort());
            loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.POWER, inBuffer.getShort());
            loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.VOLTAGE, inBuffer.getShort());
        }
    }

    /**
     * called to set the loaded value for the specified valueGroup
     *
     * @param avgTimesConfig the config-item to update
     * @param valGroup       specifies the value-group to update
     * @param intVal         loaded value
     */
    private void loadAveragingTime(final IAverageTimesConfiguration avgTimesConfig, final IAverageTimesConfiguration.ValueGroup valGroup, final int intVal) {
        Element<TimeBaseValues> timeBaseEle = avgTimesConfig.getAverageTime((valGroup));
        // The short is widened with its sign, so register values from 0x8000 upward arrive
        // negative, for example 0xFFFF arrives as -1.
        timeBaseEle.setInitialValue(avgTimeIndex2AvgTime(intVal));
    }

    /**
     * converts the value loaded from device to a config-averaging time
     *
     * @param intVal value loaded from device
     * @return converted value
     */
    private static TimeBaseValues avgTimeIndex2AvgTime(final int intVal) {
        // An index the helper cannot convert yields null, and that null becomes the element's
        // initial value.
        return AveragingTimesHelper.convertFromDeviceToConfig(intVal).orElse(null);
    }

    /**
     * factory-instance - creating loaders for averaging-times configuration-item
     */
    private static class LoaderFactory implements IItemLoaderFactory<IAverageTimesConfiguration> {

        @Override
        public Class<IAverageTimesConfiguration> getItemClass() {
            return IAverageTimesConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // A new loader per call. Neither the device nor the Lookup is used.
            return new LoaderAveragingTimes();
        }
    }
}
