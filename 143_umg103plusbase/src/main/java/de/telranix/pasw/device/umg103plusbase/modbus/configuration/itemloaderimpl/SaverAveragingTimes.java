package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Save the {@link IAverageTimesConfiguration}
 */
public class SaverAveragingTimes implements IConfigDeviceSaverModbus {

    /**
     * Instances are created only through the factory.
     */
    private SaverAveragingTimes() {
    }

    /**
     * Get the Saver Factory
     * 
     * @return Factory capable of creating modbus savers for this device
     */
    public static IItemSaverFactory<IAverageTimesConfiguration> getFactory() {
        return new SaverFactory();
    }

    /** {@inheritDoc} */
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
            // not available, nothing to do
            return;
        }

        IAverageTimesConfiguration avgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

        // The averaging for current & power
        outBuffer.clear();
        // Current and power are consecutive registers 57 and 58, so one 4-byte write sets both.
        outBuffer.limit(4);
        // The absolute puts leave the position at 0, so the buffer spans bytes 0 to the limit when
        // sent.
        outBuffer.putShort(0, (short) saveTimeBase(avgTimesConfig, ValueGroup.CURRENT));
        outBuffer.putShort(2, (short) saveTimeBase(avgTimesConfig, ValueGroup.POWER));
        // The register order must match the offsets: current at byte 0, power at byte 2.
        modbusService.sendData((short) 57, outBuffer, null);

        // The averaging for voltage
        outBuffer.clear();
        outBuffer.limit(2);
        outBuffer.putShort(0, (short) saveTimeBase(avgTimesConfig, ValueGroup.VOLTAGE));
        // Voltage averaging lives at a separate register (73), so it needs its own write.
        modbusService.sendData((short) 73, outBuffer, null);
    }

    /**
     * Reads one value group of a configuration.
     * 
     * @param avgTimesConfig Source for the value
     * @param valGroup The value group to read
     * @return The selected value
     */
    private int saveTimeBase(IAverageTimesConfiguration avgTimesConfig, ValueGroup valGroup) {
        // Uses the current value rather than the initial one, so the user's edits are what gets
        // saved.
        Element<TimeBaseValues> tbValueEle = avgTimesConfig.getAverageTime(valGroup);
        return avgTime2AvgTimeIndex(tbValueEle.getValue());
    }

    /**
     * Convert a given {@link TimeBaseValues config TimeBaseValues} into its device representation
     * 
     * @param avgtime the time to convert
     * @return the device representation, or a default value if there is no representation for the value
     */
    private static int avgTime2AvgTimeIndex(TimeBaseValues avgtime) {
        // A time base the device cannot represent is written as the default index instead of
        // failing the save.
        return AveragingTimesHelper.convertFromConfigToDevice(avgtime).orElseGet(AveragingTimesHelper::getDefaultIndex);
    }

    /**
     * Saver Factory for {@link SaverAveragingTimes}
     */
    private static class SaverFactory implements IItemSaverFactory<IAverageTimesConfiguration> {

        /** {@inheritDoc} */
        @Override
        public Class<IAverageTimesConfiguration> getItemClass() {
            return IAverageTimesConfiguration.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // A new saver per call; it holds no state.
            return new SaverAveragingTimes();
        }
    }

}
