/*
 * Fills the averaging-time settings from two device reads, but only when the configuration carries
 * that item. The energy group is fixed at 60 minutes. Current and power codes come from a
 * four-byte block at 57, and the voltage code from a two-byte block at 73. Each code becomes a
 * time base through AveragingTimesHelper. A static factory hands out new, stateless instances
 * through the private constructor.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Loader for all configuration items for config item "IAverageTimesConfiguration"
 *
 *
 */
public class LoaderAveragingTimes implements IConfigDeviceLoaderModbus {

    private LoaderAveragingTimes() {}

    /**
     * Each call returns a new factory, and its createLoader is the only way to build a loader from
     * outside the class.
     */
    public static IItemLoaderFactory<IAverageTimesConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
            IAverageTimesConfiguration avgTimesConfig = config
                    .getConfigurationItem(IAverageTimesConfiguration.class);

            // Energy is not read from the device, and a missing energy element is skipped rather
            // than failing.
            Optional.ofNullable(avgTimesConfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.ENERGY))
                    .ifPresent(ele -> ele.setInitialValue(TimeBaseValues.TIMEBASE_60MIN));

            // current, power
            inBuffer.clear();
            // clear first sets the limit back to capacity, so the buffer needs at least four
            // bytes; a smaller one makes limit throw IllegalArgumentException.
            inBuffer.limit(4);
            modbusService.readData((short) 57, inBuffer, null);

            // Absolute get reads by index whatever position readData leaves, taking the second
            // byte of each two-byte word.
            loadAveragingTime(avgTimesConfig, ValueGroup.CURRENT, inBuffer.get(1));
            loadAveragingTime(avgTimesConfig, ValueGroup.POWER, inBuffer.get(3));

            // voltage
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short) 73, inBuffer, null);

            loadAveragingTime(avgTimesConfig, ValueGroup.VOLTAGE, inBuffer.get(1));
        }
    }

    /**
     * Unlike energy, this element is not null-checked, so a group without an element fails here
     * with NullPointerException.
     */
    private void loadAveragingTime(final IAverageTimesConfiguration avgTimesConfig, final ValueGroup valGroup,
            final int intVal) {
        Element<TimeBaseValues> timeBaseEle = avgTimesConfig.getAverageTime(valGroup);
        timeBaseEle.setInitialValue(avgTimeIndex2AvgTime(intVal));
    }

    /**
     * A code the helper does not recognise becomes a null initial value instead of an error.
     */
    private static TimeBaseValues avgTimeIndex2AvgTime(final int intVal) {
        return AveragingTimesHelper.convertFromDeviceToConfig(intVal).orElse(null);
    }

    private static class LoaderFactory implements IItemLoaderFactory<IAverageTimesConfiguration> {

        @Override
        public Class<IAverageTimesConfiguration> getItemClass() {
            return IAverageTimesConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderAveragingTimes();
        }
    }
}
