package de.telranix.pasw.device.rcm202ab.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAutoResetRcmAlarmWarningValuesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckTimeIntervalValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmCheckTimeIntervalValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverModbus;
import de.telranix.pasw.device.rcm202ab.modbus.configuration.item.ConfigSaverFactory;
import de.telranix.pasw.device.rcm202ab.modbus.services.ConfigurationService;
import de.telranix.pasw.device.rcm202ab.services.tools.ComPortConverter;
import de.telranix.pasw.device.rcm202ab.services.tools.TimeReader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Provides methods for saving (sending) {@link IConfiguration}s to the
 * connected device by means of Modbus commands.
 *
 */
public class ConfigSaverModbus extends AbstractConfigSaverModbus implements IModbusConstants {

    /**
     * TheLogger
     */
    private static final Logger LOGGER = Logger.getLogger(ConfigurationService.class.getName());

    /**
     * Constructor.
     *
     * @param device
     * @param errMessages container for any error messages that might occur
     */
    public ConfigSaverModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    /**
     * Returns the factory for the config savers of this device.
     *
     * @return an instance of an implemented {@link IConfigSaverFactory}
     */
    @Override
    protected IConfigSaverFactory getConfigSaverFactory() {
        return new ConfigSaverFactory();
    }

    /**
     * No additional save parameters are needed.
     * @return an empty lookup
     */
    @Override
    protected Lookup getSaveParameters() {
        return Lookup.EMPTY;
    }

    /**
     * Sends the communication configuration as specified by the passed
     * {@link IConfiguration} to the connected device by means of Modbus commands.
     *
     * @param config communication configuration
     * @param modbusService
     * @throws IOException if an I/O error has occurred.
     */
    public static void sendCommunicationConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        ISerialPortConfiguration serialPortConfiguration = config.getConfigurationItem(ISerialPortConfiguration.class);

        // A missing item is logged and the method returns without sending or committing. The other
        // send methods in this class do the same.
        if (serialPortConfiguration == null) {
            LOGGER.log(Level.WARNING, "Sending of communication configuration aborted. Could not find instance of config item " + ISerialPortConfiguration.class);
            return;
        }

        final ByteBuffer byteBuffer = ByteBuffer.allocate(6);
        // The device ID is narrowed to a byte and then widened to a 16-bit register value, so an
        // ID of 5 is sent as 0x0005.
        final char address = (char) (serialPortConfiguration.getDeviceID(ISerialPortConfiguration.ComPort.RS485).getValue().byteValue() & 0xFF);
        final int baudrate = ComPortConverter.map(serialPortConfiguration.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485).getValue());
        // ByteBuffer is big-endian by default, which matches Modbus register order. The first
        // register gets the address and the next two get the baud rate, high word first.
        byteBuffer.putChar(address);
        byteBuffer.putInt(baudrate);
        byteBuffer.flip();

        // 3800 equals STARTING_REGISTER_COMMUNICATION_SETTINGS (0x0ED8). The six-byte buffer
        // covers three registers.
        modbusService.sendData(STARTING_REGISTER_COMMUNICATION_SETTINGS, byteBuffer, MAX_RETRIES);
        // The save command follows the write so that the values just sent are stored. An
        // IOException from either send skips the commit.
        saveSettings(modbusService);
        serialPortConfiguration.commit();
    }

    /**
     * Saves all (previously adjusted) settings at the connected device.
     *
     * @param modbusService allows data sending via ModBUS.
     * @throws IOException if an I/O error has occurred.
     */
    private static void saveSettings(IModbusService modbusService) throws IOException {
        // Two bytes fill exactly one register, which receives the save code at register 3000.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        short saveSettingsRegister = 3000;
        short settingsSavingCode = 4951; //0x1357
        byteBuffer.putShort((short)4951);
        byteBuffer.flip();
        modbusService.sendData((short) 3000, byteBuffer, MAX_RETRIES);
    }

    /**
     * Sends the device time configuration as specified by the passed
     * {@link IConfiguration} to the connected device by means of Modbus commands.
     *
     * @param device allows to retrieve IDeviceFeatureServices
     * @param config configuration that is currently being saved
     * @param modbusService Modbus connection to the device
     * @throws IOException id an I/O error has occurred.
     */
    public static void sendDeviceTimeConfiguration(IDevice device, IConfiguration config, IModbusService modbusService) throws IOException {

        ITimeSetConfiguration deviceTimeConfiguration = config.getConfigurationItem(ITimeSetConfiguration.class);

        if (deviceTimeConfiguration == null) {
            LOGGER.log(Level.WARNING, "Sending of device time aborted. Could not find instance of config item " + ITimeSetConfiguration.class);
            return;
        }

        // With time setting disabled, nothing is sent and the item is not committed.
        if (deviceTimeConfiguration.getTimeSetEnabled()) {
            ITimeSetService timeSetService = device.getService(ITimeSetService.class);

            // Without an ITimeSetService the time is not set, but the item is still committed
            // below.
            if (timeSetService != null) {
                try {
                timeSetService.setTimeToPCTime(0);
                    ByteBuffer inbuffer = ByteBuffer.allocate(4);
                    // After the clock is set, the device time is read back through a 4-byte
                    // buffer.
                    TimeReader.readTime(modbusService, deviceTimeConfiguration, inbuffer, MAX_RETRIES);

                } finally {
                    // The service is closed even when setting or reading throws. The exception
                    // still propagates and the commit is skipped.
                    timeSetService.closeService();
                }
            }
            deviceTimeConfiguration.commit();
        }
    }

    /**
     * Sends the recording configuration as specified by the passed
     * {@link IConfiguration} to the connected device by means of Modbus commands.
     *
     * @param config recording configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */
    public static void sendRecordingConfiguration(IConfiguration config, IModbusService modbusService) throws IOException {

        ISingleTimeBaseRecordingConfiguration recordingConfiguration = config.getConfigurationItem(ISingleTimeBaseRecordingConfiguration.class);

        if (recordingConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item " + ISingleTimeBaseRecordingConfiguration.class);
            return;
        }

        final Boolean recordingEnabled = recordingConfiguration.getRecordEnabled().getValue();
        final TimeBaseValues averagingTimeAsEnumEntry = recordingConfiguration.getTimeBaseSettings().getValue();

        // The flag word carries only bit 0x0001. A null enabled value throws on unboxing.
        final char recordingFlags = recordingEnabled ? RECORDING_ENABLED_FLAG_BIT_PATTERN : 0;
        final int averagingTimeInSeconds = averagingTimeAsEnumEntry.getTimeBase();

        // A 16-bit flag word plus a 32-bit averaging time make six bytes, which is three registers
        // starting at 6000.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(6);
        byteBuffer.putChar(recordingFlags);
        byteBuffer.putInt(averagingTimeInSeconds);
        byteBuffer.flip();

        modbusService.sendData(STARTING_REGISTER_RECORDING_SETTINGS, byteBuffer, MAX_RETRIES);

        recordingConfiguration.commit();
    }

    /**
     * Sends the configuration of all input control flags as specified by the
     * passed {@link IConfiguration} to the connected device by means of Modbus
     * commands.
     *
     * @param config channel control configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */
    public static void sendChannelControlFlags(IConfiguration config, IModbusService modbusService) throws IOException {
        IEsaGrimmaRcmConfig rcmConfig = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        if (rcmConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item " + IEsaGrimmaRcmConfig.class);
            return;
        }

        // An input with no matching connection keeps false, so it gets the enabled bit only.
        Boolean input1ConnectionCheckEnabled = false;
        Boolean input2ConnectionCheckEnabled = false;

        Set<IInOutChannelIndex> inputChannels = rcmConfig.getConnections();
        for (IInOutChannelIndex channel : inputChannels) {

            // Every connection must be an InOutIndexTypesWrapperImpl, otherwise the cast throws.
            // Types other than Input01 and Input02 are ignored.
            InOutIndexTypesWrapperImpl properChannel = (InOutIndexTypesWrapperImpl) channel;
            Types type = properChannel.getType();

            if (type == Types.Input01) {
                input1ConnectionCheckEnabled = rcmConfig.getConfigChannel(channel).getTransformerConnCheckEnabled().getValue();
            } else if (type == Types.Input02) {
                input2ConnectionCheckEnabled = rcmConfig.getConfigChannel(channel).getTransformerConnCheckEnabled().getValue();
            }
        }

        char channelControlFlagsInput1 = 0;
        char channelControlFlagsInput2 = 0;

        // Both inputs are always marked enabled. With cable break detection on for input 1 only,
        // the words are 0x0003 and 0x0001.
        channelControlFlagsInput1 |= INPUT_CHANNEL_ENABLED_FLAG_BIT_PATTERN;
        channelControlFlagsInput2 |= INPUT_CHANNEL_ENABLED_FLAG_BIT_PATTERN;

        if (input1ConnectionCheckEnabled) {
            channelControlFlagsInput1 |= CABLE_BREAK_DETECTION_ENABLED_FLAG_BIT_PATTERN;
        }

        if (input2ConnectionCheckEnabled) {
            channelControlFlagsInput2 |= CABLE_BREAK_DETECTION_ENABLED_FLAG_BIT_PATTERN;
        }

        final ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // Input 1's word goes to register 3340 and input 2's to 3341.
        byteBuffer.putChar(channelControlFlagsInput1);
        byteBuffer.putChar(channelControlFlagsInput2);
        byteBuffer.flip();

        // Writes both flag words in full, so any other bit in them, such as the automatic reset
        // bit 0x0008, is sent as 0. sendAutoResetAlarmWarningValuesConfiguration reads these words
        // back, so it has to run after this for its bit to stay set.
        modbusService.sendData(STARTING_REGISTER_CHANNEL_CONTROL_FLAGS, byteBuffer, MAX_RETRIES);

        rcmConfig.commit();
    }

    /**
     * Sends the rcm configuration as specified by the passed
     * {@link IConfiguration} to the connected device by means of Modbus commands.
     *
     * @param config rcm configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */
    public static void sendRcmConfiguration(IConfiguration config, IModbusService modbusService) throws IOException {

        IEsaGrimmaRcmConfig rcmConfiguration = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        if (rcmConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of rcm configuration aborted. Could not find instance of config item " + IEsaGrimmaRcmConfig.class);
            return;
        }

        final ByteBuffer byteBufferTriggerDelay = ByteBuffer.allocate(4);
        final ByteBuffer byteBufferThresholds = ByteBuffer.allocate(104);
        final ByteBuffer byteBufferHysteresis = ByteBuffer.allocate(8);
        final ByteBuffer byteBufferReleaseDelay = ByteBuffer.allocate(4);

        // Both Input01 and Input02 must be among the connections. If either is missing, its
        // channel stays null and the trigger delay lines throw a NullPointerException before any
        // register is written.
        IEsaGrimmaRcmConfigChannel channel1 = null;
        IEsaGrimmaRcmConfigChannel channel2 = null;

        Set<IInOutChannelIndex> ioChannels = rcmConfiguration.getConnections();
        for (IInOutChannelIndex channelIndex : ioChannels) {
            InOutIndexTypesWrapperImpl wrapper = (InOutIndexTypesWrapperImpl) channelIndex;

            if (wrapper.getType() == Types.Input01) {
                channel1 = rcmConfiguration.getConfigChannel(channelIndex);
            }
            if (wrapper.getType() == Types.Input02) {
                channel2 = rcmConfiguration.getConfigChannel(channelIndex);
            }
        }

        // 2 Channels x Trigger Delay (short[2]) measured in 1/100 seconds
        double factorMillisecondsToCentiSeconds = 0.1;
        // Milliseconds times 0.1 gives centiseconds, truncated, so 255 ms becomes 25. The short
        // cast wraps above 327670 ms: 400000 ms becomes 40000 and is sent as -25536.
        short triggerDelayInput1 = (short) (int) (((ISingleValue) channel1.getTriggerDelay().getValue()).getValue() * factorMillisecondsToCentiSeconds);
        short triggerDelayInput2 = (short) (int) (((ISingleValue) channel2.getTriggerDelay().getValue()).getValue() * factorMillisecondsToCentiSeconds);

        byteBufferTriggerDelay.putShort(triggerDelayInput1);
        byteBufferTriggerDelay.putShort(triggerDelayInput2);

        byteBufferTriggerDelay.flip();
        modbusService.sendData(STARTING_REGISTER_TRIGGER_DELAYS, byteBufferTriggerDelay, MAX_RETRIES);


        // Warning and alarm thresholds, one float per channel each
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus).getValue().getValue().floatValue());
        // Floats go channel 1 then channel 2 for each level, two registers per float, so the ten
        // warning floats occupy registers 3120 to 3139.
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentAC20kHz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentAC20kHz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentDC).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentDC).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentAC50Hz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentAC50Hz).getValue().getValue().floatValue());

        // The alarm block starts at register 3140, in the same level order as the warnings.
        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentDC).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentDC).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz).getValue().getValue().floatValue());

        // The Type B warning and alarm pairs come after all ten alarm floats, at registers 3160
        // and 3164. Reordering any putFloat moves every later threshold to another register.
        byteBufferThresholds.putFloat(channel1.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB).getValue().getValue().floatValue());

        byteBufferThresholds.putFloat(channel1.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB).getValue().getValue().floatValue());
        byteBufferThresholds.putFloat(channel2.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB).getValue().getValue().floatValue());

        // The 24 floats fill 96 of the 104 allocated bytes. flip sets the limit to 96, so only
        // those 48 registers are sent.
        byteBufferThresholds.flip();
       modbusService.sendData(STARTING_REGISTER_WARNING_AND_ALARM_THRESHOLDS, byteBufferThresholds, MAX_RETRIES);


        // Hysteresis settings, one float per channel
        byteBufferHysteresis.putFloat(channel1.getHysteresis().getValue().getValue().floatValue());
        byteBufferHysteresis.putFloat(channel2.getHysteresis().getValue().getValue().floatValue());
        byteBufferHysteresis.flip();
        modbusService.sendData(STARTING_REGISTER_HYSTERESIS_DELAYS, byteBufferHysteresis, MAX_RETRIES);

        // 2 Channels x Release Delay (short[2]) measured in 1/100 seconds
        short releaseDelayInput1 = (short) (int) (channel1.getReleaseDelay().getValue().getValue() * factorMillisecondsToCentiSeconds);
        short releaseDelayInput2 = (short) (int) (channel2.getReleaseDelay().getValue().getValue() * factorMillisecondsToCentiSeconds);
        byteBufferReleaseDelay.putShort(releaseDelayInput1);
        byteBufferReleaseDelay.putShort(releaseDelayInput2);
        byteBufferReleaseDelay.flip();
        modbusService.sendData(STARTING_REGISTER_RELEASE_DELAYS, byteBufferReleaseDelay, MAX_RETRIES);

        // The four blocks are sent separately. If a later send throws, the earlier blocks are
        // already on the device, but the configuration is not committed.
        rcmConfiguration.commit();
    }

    /**
     * Sends the RCM check feature configuration as specified by the passed
     * {@link IConfiguration} to the connected device by means of Modbus commands.
     *
     * @param config RCM check configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */

    public static void sendRcmCheckFeatureConfiguration(IConfiguration config, IModbusService modbusService) throws IOException {

        IRcmCheckConfiguration rcmCheckConfig = config.getConfigurationItem(IRcmCheckConfiguration.class);

        if (rcmCheckConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item " + IRcmCheckConfiguration.class);
            return;
        }

        final IRcmCheckTimeIntervalValues checkTimeIntervalAsEnumEntry = rcmCheckConfig.getRcmCheckTimeInterval().getValue();
        // The enum entry is converted to a month count and sent as one 16-bit register at 3702.
        final int checkTimeIntervalInMonths = RcmCheckTimeIntervalValues.convertRcmCheckIntervalValue2TestInterval(checkTimeIntervalAsEnumEntry);

        final ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        byteBuffer.putShort((short) checkTimeIntervalInMonths);
        byteBuffer.flip();

        modbusService.sendData(REGISTER_RCM_CHECK_TIME_INTERVAL, byteBuffer, MAX_RETRIES);

        rcmCheckConfig.commit();
    }

    /**
     * Sends the configuration of all analogue output channels as specified by
     * the passed {@link IConfiguration} to the connected device by means of Modbus
     * commands.
     *
     * @param config analogue output channels configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */
    public static void sendAnalogueOutputConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        final IAnalogueOutputsConfiguration analogueOutputsConfiguration = config.getConfigurationItem(IAnalogueOutputsConfiguration.class);

        if (analogueOutputsConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item " + IAnalogueOutputsConfiguration.class);
            return;
        }

        final IAnalogueOutputSettings.AnalogueOutputScale analogueOutput1Scale = analogueOutputsConfiguration.getAnalogueOutputSettings(Types.AnalogueOut_Intern1).getOutputScale().getValue();
        final IAnalogueOutputSettings.AnalogueOutputScale analogueOutput2Scale = analogueOutputsConfiguration.getAnalogueOutputSettings(Types.AnalogueOut_Intern2).getOutputScale().getValue();

        final ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // Each factor is 1000 per ampere of full scale, so SCALE_5A sends 5000. Output 1 goes to
        // register 3820 and output 2 to 3821.
        byteBuffer.putShort(getAnalogueOutputConversionFactor(analogueOutput1Scale));
        byteBuffer.putShort(getAnalogueOutputConversionFactor(analogueOutput2Scale));
        byteBuffer.flip();

        modbusService.sendData(STARTING_REGISTER_ANALOG_OUTPUT_SCALE, byteBuffer, MAX_RETRIES);

        analogueOutputsConfiguration.commit();
    }

    /**
     * Sends the auto reset settings of the alarm and warning values as specified
     * by the passed {@link IConfiguration} to the connected device by means of
     * Modbus commands.
     *
     * @param config auto reset configuration
     * @param modbusService Modbus connection to the device
     * @throws IOException if an I/O error has occurred or if the send has been
     * aborted.
     */
    public static void sendAutoResetAlarmWarningValuesConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        final IAutoResetRcmAlarmWarningValuesConfiguration autoResetConfig = config.getConfigurationItem(IAutoResetRcmAlarmWarningValuesConfiguration.class);

        if (autoResetConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item " + IAutoResetRcmAlarmWarningValuesConfiguration.class);
            return;
        }

        final ByteBuffer readByteBuffer = ByteBuffer.allocate(4);
        final ByteBuffer writebyteBuffer = ByteBuffer.allocate(4);

        // Read-modify-write of the same two flag words that sendChannelControlFlags writes, so
        // bits already set on the device, such as cable break detection, are kept by this send.
        modbusService.readData(STARTING_REGISTER_CHANNEL_CONTROL_FLAGS, readByteBuffer, MAX_RETRIES);

        autoResetConfig.getTypes().forEach((type) -> {

            // Each type takes the next 16-bit word of the read buffer, so the iteration order of
            // getTypes() decides which input's flags a setting is merged into. A third type would
            // overflow the 4-byte write buffer.
            char autoResetAlarmWarning = readByteBuffer.getChar();

            final Boolean autoResetAlarmWarningIsEnabled = autoResetConfig.getAutoResetIsEnabled(type).getValue();

            autoResetAlarmWarning |= INPUT_CHANNEL_ENABLED_FLAG_BIT_PATTERN;

            // This only ever sets 0x0008. When the setting is off, the bit stays as it was read
            // from the device. Example: 0x0003 read with reset on gives 0x000B.
            if (autoResetAlarmWarningIsEnabled) {
                autoResetAlarmWarning |= AUTOMATIC_WARNING_RESET_ENABLED_FLAG_BIT_PATTERN;
            }

            writebyteBuffer.putChar(autoResetAlarmWarning);
        });

        // With fewer than two types, flip limits the write to the words actually put.
        writebyteBuffer.flip();

        modbusService.sendData(STARTING_REGISTER_CHANNEL_CONTROL_FLAGS, writebyteBuffer, MAX_RETRIES);

        autoResetConfig.commit();
    }

    /**
     * Returns the analogue output scale conversion factor for the passed
     * analogue output scale.
     *
     * @param outputScale analogue output scale
     * @return the analogue output scale conversion factor for the passed
     * analogue output scale
     */
    private static short getAnalogueOutputConversionFactor(IAnalogueOutputSettings.AnalogueOutputScale outputScale) {

        switch (outputScale) {
            case SCALE_1A:
                return 1000;
            case SCALE_5A:
                return 5000;
            case SCALE_10A:
                return 10000;
            case SCALE_15A:
                return 15000;
            // Every scale not listed here, including one added later, maps to 20000. A null scale
            // throws in the switch.
            default:
                return 20000;
        }
    }
}
