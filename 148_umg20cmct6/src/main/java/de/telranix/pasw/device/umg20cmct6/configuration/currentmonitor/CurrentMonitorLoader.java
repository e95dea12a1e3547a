/*
 * Reads the current-monitor settings of every current input from the device over Modbus and stores
 * them as initial values in the configuration. loadConfig runs four passes in a fixed order:
 * levels for each monitor value, hysteresis, response and reset delays, then the alarm-persist
 * flag. Each of the first three reuses the one input buffer and reads a block holding one value
 * per input, in the order of the device's current-input list. The buffer is therefore cleared and
 * sized again before each read, and values are consumed in that list order.
 */
package de.telranix.pasw.device.umg20cmct6.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.BaseCurrentMonitorTransfer;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorDeclarations;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public class CurrentMonitorLoader extends BaseCurrentMonitorTransfer {

    private final ICurrentMonitorConfig m_CurrMonitorConfig;
    private final IModbusService m_ModbusService;
    private final IDeviceType m_DeviceType;
    private final ByteBuffer m_InBuffer;
    /**
     * One level block is read per monitor value in this set.
     */
    private final Set<IMonitorValue> m_MonitorValues;

    public CurrentMonitorLoader(ICurrentMonitorConfig currMonitorConfig, IModbusService modbusService, IDeviceType deviceType, ByteBuffer inBuffer, Set<IMonitorValue> monitorValues) {
        m_CurrMonitorConfig = currMonitorConfig;
        m_ModbusService = modbusService;
        m_DeviceType = deviceType;
        m_InBuffer = inBuffer;
        m_MonitorValues = monitorValues;
    }

    public void loadConfig() throws IOException {
        loadLevelSettings();
        loadHysteresisSettings();
        loadTimeSettings();
        loadAlarmPersist();
    }

    private void loadLevelSettings() throws IOException {
        for (IMonitorValue monitorValue : m_MonitorValues) {
            // Each monitor value has its own base address, and each input's level element for that
            // value receives the matching entry.
            loadFloatEleList(input -> m_CurrMonitorConfig.getMonitorLevel(input, monitorValue), getBaseAddressLevel(monitorValue));
        }
    }

    private void loadHysteresisSettings() throws IOException {
        loadFloatEleList(m_CurrMonitorConfig::getHysteresis, getHysteresisBaseAddress());
    }

    /**
     * Reads one 4-byte float per current input starting at baseAddress, e.g. six inputs give a
     * 24-byte limit; each value is wrapped as a current single value for its input and set as the
     * initial value of the element fetchFunction returns.
     */
    private void loadFloatEleList(Function<Types, Element<ISingleValue>> fetchFunction, short baseAddress) throws IOException {
        List<Types> inputChannels = m_DeviceType.getCurrentInputs();
        // Clearing resets position and limit so an earlier block cannot leak in; the limit then
        // caps the buffer at exactly the bytes this block needs.
        m_InBuffer.clear();
        m_InBuffer.limit(inputChannels.size() * 4);
        m_ModbusService.readData(baseAddress, m_InBuffer, null);
        for (Types input : inputChannels) {
            double readValue = readFloatValue();
            ISingleValue singleValue = SingleValueFactory.createCurrentSV(readValue, input);
            Element<ISingleValue> svgEle = fetchFunction.apply(input);
            svgEle.setInitialValue(singleValue);
        }
    }

    private double readFloatValue() {
        //Output is rounded to five decimal places
        return Math.round(m_InBuffer.getFloat() * 100000.0) / 100000.0;
    }

    private void loadTimeSettings() throws IOException {
        loadTimesList(m_CurrMonitorConfig::getResponseDelay, getResponseDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResponseDelay());
        loadTimesList(m_CurrMonitorConfig::getResetDelay, getResetDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResetDelay());
    }

    /**
     * Reads one 16-bit step count per input (two bytes each) and multiplies it by stepSize, so a
     * raw 3 with a step size of 100 gives 300.
     */
    private void loadTimesList(Function<Types, Element<Integer>> fetchFunction, short baseAddress, int stepSize) throws IOException {
        List<Types> inputChannels = m_DeviceType.getCurrentInputs();
        m_InBuffer.clear();
        m_InBuffer.limit(inputChannels.size() * 2);
        m_ModbusService.readData(baseAddress, m_InBuffer, null);
        for (Types input : inputChannels) {
            Element<Integer> timeEle = fetchFunction.apply(input);
            timeEle.setInitialValue(readUInt16bit() * stepSize);
        }
    }

    private int readUInt16bit() {
        return readUInt16bit(m_InBuffer);
    }

    private int readUInt16bit(ByteBuffer recvBuffer) {
        // Masking with 0xFFFF reads the register as unsigned, so a raw 0xFFFF gives 65535 instead
        // of -1.
        return recvBuffer.getShort() & 0xFFFF;
    }

    private void loadAlarmPersist() throws IOException {
        List<Types> inputChannels = m_DeviceType.getCurrentInputs();
        // When supported, the device's per-input control words are read and the persist flag of
        // each word becomes that input's initial state.
        if (isAlarmPersistSupported(m_ModbusService)) {
            ByteBuffer inBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, inputChannels);
            inputChannels.stream()
                    .map(m_CurrMonitorConfig::getAlarmPersistActive)
                    .forEachOrdered(stateEle -> stateEle.setInitialValue(ChannelControlFlags.isFlagSet(readUInt16bit(inBuffer), getFlagPersistAlarm())));
        } else { // Alarm persistence is not supported by the device.
            // Without support no read is made and every input starts with persistence off.
            inputChannels.stream()
                    .map(m_CurrMonitorConfig::getAlarmPersistActive)
                    .forEach(stateEle -> stateEle.setInitialValue(false));
        }
    }
}
