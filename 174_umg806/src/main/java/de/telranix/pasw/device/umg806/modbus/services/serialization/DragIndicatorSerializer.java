package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

/**
 * The device keeps the period length in whole minutes, while TimeBaseValues works in seconds.
 */
public class DragIndicatorSerializer extends BaseSerializer{
    
    /** default logger */
    private static final Logger LOGGER = Logger.getLogger(DragIndicatorSerializer.class.getName());
    
    private static final short PERIOD_LENGTH_ADDRESS = 0x7634;

    private static final int TIME_MINUTE = 60;

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        boolean hasConfigurationItem = configuration.hasConfigurationItem(IDragIndicatorConfig.class);

        if (hasConfigurationItem) {
            writeTimebase(configuration, modbusService);

        }

        return Optional.empty();
    }

    /**
     * write the timebase to the device
     *
     * @param configuration the interface to the configuration content by GUI
     * @param modbusService the modbus interface to the device
     * @throws java.io.IOException
     */
    private void writeTimebase(IConfiguration configuration, IModbusService modbusService) throws IOException {

        IDragIndicatorConfig dragIndCfg = configuration.getConfigurationItem(
                IDragIndicatorConfig.class);

        TimeBaseValues timeBaseValue = (TimeBaseValues) dragIndCfg.getPeriodLengthForPredefinedOptions().getValue();
        // 900 seconds is written as 15. Seconds that do not make a whole minute are dropped.
        // Minute counts above 32767 wrap to a negative short, and the read side undoes this.
        writeShort(PERIOD_LENGTH_ADDRESS, (short) (timeBaseValue.getTimeBase() / TIME_MINUTE), modbusService);

    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {

        if (configuration.hasConfigurationItem(IDragIndicatorConfig.class)) {

            IDragIndicatorConfig config = configuration.getConfigurationItem(IDragIndicatorConfig.class);

            // read data from device
            TimeBaseValues timeBaseValue = readDeviceTimeBase(modbusService);
            // The loaded value becomes the initial value, so it does not show as a user change.
            config.getPeriodLengthForPredefinedOptions().setInitialValue(timeBaseValue);

        }
        return Optional.empty();
    }

    /**
     * read the timebase from the device and convert it to a timebase value
     * which is used in the GUI.
     *
     * @param modbusService the modbus interface to the device
     * @return the timebase as a TimeBaseValues value
     * @throws java.io.IOException
     */
    private TimeBaseValues readDeviceTimeBase(IModbusService modbusService) throws IOException {
        short deviceTimeBaseInMinutes;
        TimeBaseValues timeBaseValue;

        // read data from device
        deviceTimeBaseInMinutes = readShort(PERIOD_LENGTH_ADDRESS, modbusService);
        // The mask reads the register as unsigned, so 0xFFFF means 65535 minutes (3932100
        // seconds), not -1.
        timeBaseValue = TimeBaseValues.convertTimeBase2TimeBaseValue((65535 & deviceTimeBaseInMinutes) * TIME_MINUTE);

        return timeBaseValue;
    }

}
