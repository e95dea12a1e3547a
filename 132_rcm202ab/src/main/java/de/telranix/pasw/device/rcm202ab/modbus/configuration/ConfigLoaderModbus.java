/*
 * Reads an RCM device's settings over Modbus and stores them as initial values in the matching
 * items of a configuration model. Each static loader follows the same pattern: it looks up one
 * configuration item, logs a warning and returns without touching the device if the item is
 * absent, and otherwise reads a fixed-size register block into a ByteBuffer. It then decodes the
 * fields in buffer order using big-endian reads, the ByteBuffer default, and calls setInitialValue
 * on the item's properties. The loaders share no state besides the logger, so they do not depend
 * on each other's call order; IOException from readData propagates to the caller. The instance
 * side only supplies the item factory and empty load parameters to the inherited loading logic.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAutoResetRcmAlarmWarningValuesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmCheckConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmCheckTimeIntervalValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.rcm202ab.configuration.EsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.rcm202ab.modbus.configuration.item.ConfigLoaderFactory;
import de.telranix.pasw.device.rcm202ab.modbus.services.ConfigurationService;
import de.telranix.pasw.device.rcm202ab.modbus.tools.DeviceToolsRCM202AB;
import de.telranix.pasw.device.rcm202ab.services.tools.ComPortConverter;
import de.telranix.pasw.device.rcm202ab.services.tools.TimeReader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigLoaderModbus extends AbstractConfigLoaderModbus implements IModbusConstants {

    /**
     * Log records go under the ConfigurationService class name, so level and handler settings for
     * that logger name also control these warnings.
     */
    private static final Logger LOGGER = Logger.getLogger(ConfigurationService.class.getName());

    /**
     * Hands the device and the caller's error message list unchanged to the base loader.
     */
    public ConfigLoaderModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    /**
     * Returns a new factory on every call rather than caching one.
     */
    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        return new ConfigLoaderFactory();
    }

    /**
     * Lookup.EMPTY means the base loader receives no extra load parameters for this device.
     */
    @Override
    protected Lookup getLoadParameters() {
        return Lookup.EMPTY;
    }

    /**
     * Adds the latest device time which was read over ModBus.
     */
    static public void loadDeviceTimeConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        // A missing time item is not an error: the method logs and returns, and the device is
        // never queried.
        final ITimeSetConfiguration deviceTimeConfiguration = config.getConfigurationItem(ITimeSetConfiguration.class);
        if (deviceTimeConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of device time aborted. Could not find instance of config item "
                    + ITimeSetConfiguration.class);
            return;
        }

        // The 4-byte buffer is passed to TimeReader together with the time item and the retry
        // limit; this method decodes nothing itself and sets no value directly.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        TimeReader.readTime(modbusService, deviceTimeConfiguration, byteBuffer, MAX_RETRIES);

    }

    static public void loadCommunicationConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        // Reads the RS485 address and baud rate; the other ComPort entries of the serial
        // configuration are left untouched.
        final ISerialPortConfiguration serialPortConfiguration = config.getConfigurationItem(ISerialPortConfiguration.class);
        if (serialPortConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item "
                    + ISerialPortConfiguration.class);
            return;
        }

        // Six bytes cover a 2-byte address followed by a 4-byte baud rate, and the two get calls
        // must stay in that order to match the layout.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 2);
        modbusService.readData(STARTING_REGISTER_COMMUNICATION_SETTINGS, byteBuffer, MAX_RETRIES);

        // getChar is unsigned, so the address spans 0 to 65535 with no sign extension; for example
        // the bytes 0x00 0x05 give address 5.
        char address = byteBuffer.getChar();
        int baudrate = byteBuffer.getInt();

        serialPortConfiguration.getDeviceID(ISerialPortConfiguration.ComPort.RS485).setInitialValue(new Integer(address));

        // The raw baud-rate integer is turned into the enum by ComPortConverter, so what an
        // unrecognised rate yields depends on that converter.
        ISerialPortConfiguration.ComPortBaudRate baudRate = ComPortConverter.map(baudrate);

        serialPortConfiguration.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485).setInitialValue(baudRate);
    }

    public static void loadRecordingConfiguration(IConfiguration config, IModbusService modbusService) throws IOException {
        // The warning text below says communication configuration although this loader handles the
        // recording item; keep that in mind when searching logs.
        ISingleTimeBaseRecordingConfiguration recordingConfiguration = config.getConfigurationItem(ISingleTimeBaseRecordingConfiguration.class);
        if (recordingConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item "
                    + ISingleTimeBaseRecordingConfiguration.class);
            return;
        }

        // Layout: a 2-byte flag word, then a 4-byte averaging time.
        ByteBuffer byteBuffer = ByteBuffer.allocate(6);
        modbusService.readData(STARTING_REGISTER_RECORDING_SETTINGS, byteBuffer, MAX_RETRIES);

        char recordingFlags = byteBuffer.getChar();
        int averagingTime = byteBuffer.getInt();
        // Only bit 0 of the flag word decides whether recording is enabled; for example 0x0003
        // gives true and 0x0002 gives false, while the higher bits are ignored.
        Boolean recordingEnabled = ((recordingFlags & 0x01) == 1);
        // The raw averaging time is mapped to an enum by TimeBaseValues, so only values that
        // helper recognises come back as a named time base.
        TimeBaseValues averagingTimeAsEnumEntry = TimeBaseValues.convertTimeBase2TimeBaseValue(averagingTime);

        recordingConfiguration.getRecordEnabled().setInitialValue(recordingEnabled);
        recordingConfiguration.getTimeBaseSettings().setInitialValue(averagingTimeAsEnumEntry);
    }

    static public void loadRcmCheckFeatureConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {
        // Loads the check interval and the derived last and next check timestamps from one 6-byte
        // read.
        final IRcmCheckConfiguration rcmCheckConfig = config.getConfigurationItem(IRcmCheckConfiguration.class);
        if (rcmCheckConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of test function configuration aborted. Could not find instance of config item "
                    + IRcmCheckConfiguration.class);
            return;
        }

        // Layout: a 4-byte timestamp of the last check, then a 2-byte check interval.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 2);
        // Unlike the other loaders, this start register is written as a literal instead of a named
        // constant.
        modbusService.readData((short) 3700, byteBuffer, MAX_RETRIES);
        int lastCheckTimeStamp = byteBuffer.getInt();
        // getShort is signed and the cast sign-extends, so a raw 0xFFFF becomes -1 before it is
        // converted.
        int checkTimeInterval = (int) byteBuffer.getShort();

        RcmCheckTimeIntervalValues checkTimeIntervalAsEnumEntry = RcmCheckTimeIntervalValues
                .convertRcmCheckInterval2TestIntervalValue(checkTimeInterval);

        rcmCheckConfig.getRcmCheckTimeInterval().setInitialValue(checkTimeIntervalAsEnumEntry);
        // Both dates come from the same raw timestamp: the last-check date passes 0 as the second
        // argument, and the next-check date passes the raw interval instead.
        rcmCheckConfig.getTimestampOfLastRcmCheck().setInitialValue(DeviceToolsRCM202AB.ConvertTimeStamp2Date(lastCheckTimeStamp, 0));
        rcmCheckConfig.getTimestampOfNextRcmCheck().setInitialValue(
                DeviceToolsRCM202AB.ConvertTimeStamp2Date(lastCheckTimeStamp, checkTimeInterval));

    }

    static public void loadChannelControlFlags(IConfiguration config, IModbusService modbusService)
            throws IOException {

        // Reads one control word per input and copies only the transformer connection-check bit
        // into each channel.
        final IEsaGrimmaRcmConfig rcmConfig = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        if (rcmConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item "
                    + IEsaGrimmaRcmConfig.class);
            return;
        }

        // Two 2-byte words: the first for input 1 and the second for input 2.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(2 + 2);
        modbusService.readData(STARTING_REGISTER_CHANNEL_CONTROL_FLAGS, byteBuffer, MAX_RETRIES);

        char channelControlFlagsInput1 = byteBuffer.getChar();
        char channelControlFlagsInput2 = byteBuffer.getChar();

        // Mask 2 tests bit 1; for example a word of 0x000A gives true because bit 1 is set, while
        // 0x0008 gives false.
        Boolean input1ConnectionCheckEnabled = ((channelControlFlagsInput1 & 2) != 0);
        Boolean input2ConnectionCheckEnabled = ((channelControlFlagsInput2 & 2) != 0);

        final Set<IInOutChannelIndex> inputChannels = rcmConfig.getConnections();

        // Connections whose type is neither Input01 nor Input02 are skipped. Each connection is
        // cast to InOutIndexTypesWrapperImpl, so any other implementation of the index throws
        // ClassCastException.
        for (IInOutChannelIndex channel : inputChannels) {
            final InOutIndexTypesWrapperImpl properChannel = (InOutIndexTypesWrapperImpl) channel;
            final Types type = properChannel.getType();
            if (type == Types.Input01) {
                rcmConfig.getConfigChannel(channel).getTransformerConnCheckEnabled()
                        .setInitialValue(input1ConnectionCheckEnabled);
            } else if (type == Types.Input02) {
                rcmConfig.getConfigChannel(channel).getTransformerConnCheckEnabled()
                        .setInitialValue(input2ConnectionCheckEnabled);
            }
        }
    }

    public static void loadRcmConfiguration(IConfiguration config, IModbusService modbusService) throws IOException {
        // Fills trigger delay, hysteresis, release delay and the warning and alarm thresholds for
        // both inputs from four separate register reads.
        IEsaGrimmaRcmConfig rcmConfiguration = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
        if (rcmConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of rcm configuration aborted. Could not find instance of config item "
                    + IEsaGrimmaRcmConfig.class);
            return;
        }

        // All four reads happen before any value is set, so an IOException on any read leaves the
        // whole channel configuration unchanged.
        ByteBuffer byteBufferTriggerDelay = ByteBuffer.allocate(2 * 2);
        modbusService.readData(STARTING_REGISTER_TRIGGER_DELAYS, byteBufferTriggerDelay, MAX_RETRIES);
        // The threshold block is decoded as 24 floats, four bytes each, read in register order.
        ByteBuffer byteBufferInputs = ByteBuffer.allocate(24 * 4 + 8);
        modbusService.readData(STARTING_REGISTER_WARNING_AND_ALARM_THRESHOLDS, byteBufferInputs, MAX_RETRIES);
        ByteBuffer byteBufferHysteresis = ByteBuffer.allocate(2 * 4);
        modbusService.readData(STARTING_REGISTER_HYSTERESIS_DELAYS, byteBufferHysteresis, MAX_RETRIES);
        ByteBuffer byteBufferReleaseDelay = ByteBuffer.allocate(2 * 2);
        modbusService.readData(STARTING_REGISTER_RELEASE_DELAYS, byteBufferReleaseDelay, MAX_RETRIES);

        // Each delay buffer holds two shorts, input 1 first and then input 2, and the same order
        // holds for hysteresis.
        short triggerDelayInput1 = byteBufferTriggerDelay.getShort();
        short triggerDelayInput2 = byteBufferTriggerDelay.getShort();
        ArrayList<Float> inputValues = new ArrayList<>();
        // The floats alternate by input: even indices belong to input 1 and odd indices to input
        // 2, which is the pairing the setters below rely on.
        for (int i = 0; i < 24; i++) {
            inputValues.add(byteBufferInputs.getFloat());
        }
        float hysteresisInput1 = byteBufferHysteresis.getFloat();
        float hysteresisInput2 = byteBufferHysteresis.getFloat();
        short releaseDelayInput1 = byteBufferReleaseDelay.getShort();
        short releaseDelayInput2 = byteBufferReleaseDelay.getShort();

        // Both inputs must be present among the connections: if either stays null, the setter
        // calls below throw NullPointerException after all four reads have already completed.
        IEsaGrimmaRcmConfigChannel channel1 = null;
        IEsaGrimmaRcmConfigChannel channel2 = null;

        // If several connections share a type, the last one in the set's iteration order wins.
        Iterator<IInOutChannelIndex> i = rcmConfiguration.getConnections().iterator();
        while (i.hasNext()) {
            IInOutChannelIndex channelIndex = i.next();
            InOutIndexTypesWrapperImpl wrapper = (InOutIndexTypesWrapperImpl) channelIndex;
            if (wrapper.getType() == Types.Input01) {
                channel1 = rcmConfiguration.getConfigChannel(channelIndex);
            }
            if (wrapper.getType() == Types.Input02) {
                channel2 = rcmConfiguration.getConfigChannel(channelIndex);
            }
        }

        // PASW host and RCM share same values, but in PASW there is a time in milliseconds (ms), in RCM modbus register hold the time in
        // centiseconds (x10 ms)
        final double factorCentiSecondsToMilliseconds = 10;

        // Delays are scaled from centiseconds to milliseconds; for example a raw trigger delay of
        // 25 becomes 250.0 ms. Hysteresis and the thresholds are stored unscaled.
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getTriggerDelay(), triggerDelayInput1 * factorCentiSecondsToMilliseconds);
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getHysteresis(), hysteresisInput1);
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getReleaseDelay(), releaseDelayInput1 * factorCentiSecondsToMilliseconds);
        // Thresholds are read pairwise by kind: index 0 and 1 are the Type B+ warning for input 1
        // and input 2, index 2 and 3 the Type A warning, and so on up to index 22 and 23, the Type
        // B alarm.
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus), inputValues.get(0));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA), inputValues.get(2));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentAC20kHz), inputValues.get(4));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentDC), inputValues.get(6));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentAC50Hz), inputValues.get(8));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus), inputValues.get(10));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA), inputValues.get(12));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz), inputValues.get(14));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentDC), inputValues.get(16));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz), inputValues.get(18));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB), inputValues.get(20));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel1.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB), inputValues.get(22));

        // Input 2 mirrors the input 1 block above, using the odd indices 1 to 23.
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getTriggerDelay(), triggerDelayInput2 * factorCentiSecondsToMilliseconds);
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getHysteresis(), hysteresisInput2);
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getReleaseDelay(), releaseDelayInput2 * factorCentiSecondsToMilliseconds);
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentACDC20kHzTypeBplus), inputValues.get(1));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentAC2kHzTypeA), inputValues.get(3));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentAC20kHz), inputValues.get(5));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentDC), inputValues.get(7));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentAC50Hz), inputValues.get(9));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentACDC20kHzTypeBplus), inputValues.get(11));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC2kHzTypeA), inputValues.get(13));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC20kHz), inputValues.get(15));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentDC), inputValues.get(17));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentAC50Hz), inputValues.get(19));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getWarningLevel(Values.WarnLevelCurrentACDC2kHzTypeB), inputValues.get(21));
        EsaGrimmaRcmConfigChannel.updateInitialValue(channel2.getAlarmLevel(Values.AlarmLevelCurrentACDC2kHzTypeB), inputValues.get(23));

    }

    /**
     * Reads one scale code for each internal analogue output; the first short applies to
     * AnalogueOut_Intern1 and the second to AnalogueOut_Intern2.
     */
    static public void loadAnalogOutputConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        final IAnalogueOutputsConfiguration analogueOutputsConfiguration = config
                .getConfigurationItem(IAnalogueOutputsConfiguration.class);

        if (analogueOutputsConfiguration == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item "
                    + IAnalogueOutputsConfiguration.class);
            return;
        }

        final ByteBuffer byteBuffer = ByteBuffer.allocate(2 + 2);
        modbusService.readData(STARTING_REGISTER_ANALOG_OUTPUT_SCALE, byteBuffer, MAX_RETRIES);
        short analogOutput1Scale = byteBuffer.getShort();
        short analogOutput2Scale = byteBuffer.getShort();

        // The raw codes go through getAnalogueOutputScale, so any unlisted code still yields a
        // scale and never null.
        analogueOutputsConfiguration.getAnalogueOutputSettings(Types.AnalogueOut_Intern1).getOutputScale()
                .setInitialValue(getAnalogueOutputScale(analogOutput1Scale));
        analogueOutputsConfiguration.getAnalogueOutputSettings(Types.AnalogueOut_Intern2).getOutputScale()
                .setInitialValue(getAnalogueOutputScale(analogOutput2Scale));
    }

    /**
     * Reads the same channel control register block as loadChannelControlFlags, but here it tests
     * a different bit.
     */
    static public void loadAutoResetAlarmWarningValuesConfiguration(IConfiguration config, IModbusService modbusService)
            throws IOException {

        final IAutoResetRcmAlarmWarningValuesConfiguration autoResetConfig = config
                .getConfigurationItem(IAutoResetRcmAlarmWarningValuesConfiguration.class);

        if (autoResetConfig == null) {
            LOGGER.log(Level.WARNING, "Loading of communication configuration aborted. Could not find instance of config item "
                    + IAutoResetRcmAlarmWarningValuesConfiguration.class);
            return;
        }

        // The buffer holds two 2-byte words, so at most two types can be served.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(2 + 2);
        modbusService.readData(STARTING_REGISTER_CHANNEL_CONTROL_FLAGS, byteBuffer, MAX_RETRIES);

        // Each type consumes the next word in the iteration order of getTypes: the first type gets
        // input 1's word and the second gets input 2's. A third type would hit the end of the
        // buffer and throw BufferUnderflowException.
        autoResetConfig.getTypes().forEach(type -> {

            char autoResetAlarmWarning = byteBuffer.getChar();
            // Mask 8 tests bit 3; for example 0x000A gives true, and 0x0002 gives false.
            Boolean automaticWarningResetEnabled = ((autoResetAlarmWarning & 8) != 0);
            autoResetConfig.getAutoResetIsEnabled(type).setInitialValue(automaticWarningResetEnabled);
        });
    }

    /**
     * Maps the device's numeric scale code to the enum; for example 5000 yields SCALE_5A.
     */
    private static IAnalogueOutputSettings.AnalogueOutputScale getAnalogueOutputScale(short factorFromDevice) {
        switch (factorFromDevice) {
        case 1000:
            return IAnalogueOutputSettings.AnalogueOutputScale.SCALE_1A;
        case 5000:
            return IAnalogueOutputSettings.AnalogueOutputScale.SCALE_5A;
        case 10000:
            return IAnalogueOutputSettings.AnalogueOutputScale.SCALE_10A;
        case 15000:
            return IAnalogueOutputSettings.AnalogueOutputScale.SCALE_15A;
        // Every value not listed above, including 0, 20000 or a negative short, falls through to
        // SCALE_20A.
        default:
            return IAnalogueOutputSettings.AnalogueOutputScale.SCALE_20A;
        }

    }

}
