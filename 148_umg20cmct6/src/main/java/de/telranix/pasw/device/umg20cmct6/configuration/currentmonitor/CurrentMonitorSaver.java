/*
 * Writes the current-monitor settings of every current input to the device over Modbus, using the
 * same block layout the loader reads: one value per input in device input order. Each block is
 * encoded into the shared output buffer and sent only if at least one of its elements reports a
 * change. Alarm-persist flags are merged into control words first read back from the device.
 * saveConfig collects the change results of all passes and, if any changed, calls
 * acquireSaveSettings on the given save state.
 */
package de.telranix.pasw.device.umg20cmct6.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.BaseCurrentMonitorTransfer;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorDeclarations;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class CurrentMonitorSaver extends BaseCurrentMonitorTransfer {

    private final ICurrentMonitorConfig m_CurrMonitorConfig;
    private final IModbusService m_ModbusService;
    private final IDeviceType m_DeviceType;
    private final ByteBuffer m_OutBuffer;
    private final Set<IMonitorValue> m_MonitorValues;

    public CurrentMonitorSaver(ICurrentMonitorConfig currMonitorConfig, IModbusService modbusService, IDeviceType deviceType, ByteBuffer outBuffer,
            Set<IMonitorValue> monitorValues) {
        m_CurrMonitorConfig = currMonitorConfig;
        m_MonitorValues = monitorValues;
        m_ModbusService = modbusService;
        m_DeviceType = deviceType;
        m_OutBuffer = outBuffer;
    }

    public void saveConfig(ConfigSaveState configSaveState) throws IOException {
        // |= always evaluates its right side, so all four passes run even after an earlier one
        // reports a change.
        boolean hasChanged = transmitLevelSettings();
        hasChanged |= transmitHysteresisSettings();
        hasChanged |= transmitTimeSettings();
        hasChanged |= transmitAlarmPersist();

        if (hasChanged) {
            configSaveState.acquireSaveSettings();
        }
    }

    private boolean transmitLevelSettings() throws IOException {
        boolean hasChanged = false;
        for (IMonitorValue monitorValue : m_MonitorValues) {
            // Each monitor value gets its own block at its own base address, with that value's
            // declared default used for any element without a value.
            hasChanged |= sendValueList(input -> m_CurrMonitorConfig.getMonitorLevel(input, monitorValue), getBaseAddressLevel(monitorValue),
                    CurrentMonitorDeclarations.getDefaultLevel(monitorValue));
        }
        return hasChanged;
    }

    private boolean transmitHysteresisSettings() throws IOException {
        return sendValueList(m_CurrMonitorConfig::getHysteresis, getHysteresisBaseAddress(), CurrentMonitorDeclarations.getDefaultHysteresis());
    }

    /**
     * Encodes one float per input into the output buffer in list order, then writes the block at
     * baseAddress only if some element has changed; an unchanged block causes no Modbus write.
     */
    private boolean sendValueList(Function<Types, Element<ISingleValue>> fetchFunction, short baseAddress, double defaultValue) throws IOException {
        m_OutBuffer.clear();
        List<Types> inputs = m_DeviceType.getCurrentInputs();
        List<Element<ISingleValue>> eleList = new ArrayList<>(inputs.size());
        for (Types input : inputs) {
            Element<ISingleValue> valueEle = fetchFunction.apply(input);
            floatToBuffer(valueEle, defaultValue);
            eleList.add(valueEle);
        }
        boolean hasChanged = hasElementInListChanged(eleList);
        // Flipping sets the limit to the bytes written and the position to zero, so sendData
        // starts at the first value of this block.
        m_OutBuffer.flip();
        if (hasChanged) {
            m_ModbusService.sendData(baseAddress, m_OutBuffer, null);
        }
        return hasChanged;
    }

    private <T> boolean hasElementInListChanged(List<Element<T>> eleList) {
        // Reduces with the non-short-circuit | over every element, starting from false; an empty
        // list yields false.
        return eleList.stream().map(Element::hasChanged).reduce(false, (t, u) -> t | u);
    }

    private void floatToBuffer(Element<ISingleValue> valueEle, double defaultValue) {
        // An element without a value falls back to defaultValue, and the double is narrowed to a
        // 4-byte float.
        Double level = Optional
                .ofNullable(valueEle.getValue())
                .map(ISingleValue::getValue)
                .orElse(defaultValue);
        m_OutBuffer.putFloat(level.floatValue());
    }

    private boolean transmitTimeSettings() throws IOException {
        boolean hasChanged = false;
        hasChanged |= sendTimesList(m_CurrMonitorConfig::getResponseDelay, getResponseDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResponseDelay(),
                CurrentMonitorDeclarations.getDefaultResponseDelay());
        hasChanged |= sendTimesList(m_CurrMonitorConfig::getResetDelay, getResetDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResetDelay(),
                CurrentMonitorDeclarations.getDefaultResetDelay());
        return hasChanged;
    }

    /**
     * Same pattern as sendValueList, but with one 16-bit step count per input and an int default.
     */
    private boolean sendTimesList(Function<Types, Element<Integer>> fetchFunction, short baseAddress, int stepSize, int defaultValue) throws IOException {
        m_OutBuffer.clear();
        List<Types> inputs = m_DeviceType.getCurrentInputs();
        List<Element<Integer>> eleList = new ArrayList<>(inputs.size());
        for (Types input : inputs) {
            Element<Integer> timeEle = fetchFunction.apply(input);
            delayTimeToBuffer(timeEle, defaultValue, stepSize);
            eleList.add(timeEle);
        }
        boolean hasChanged = hasElementInListChanged(eleList);
        m_OutBuffer.flip();
        if (hasChanged) {
            m_ModbusService.sendData(baseAddress, m_OutBuffer, null);
        }
        return hasChanged;
    }

    private void delayTimeToBuffer(Element<Integer> timeEle, int defaultValue, int stepSize) {
        Integer delayTime = Optional
                .ofNullable(timeEle.getValue())
                .orElse(defaultValue);
        // Integer division truncates: with a step size of 100, a delay of 250 is written as 2 and
        // reads back as 200; the cast keeps only the low 16 bits.
        m_OutBuffer.putShort((short) (delayTime / stepSize));
    }

    private boolean transmitAlarmPersist() throws IOException {
        boolean hasChanged = false;
        // If the feature is unsupported, nothing is read or written and no change is reported.
        if (isAlarmPersistSupported(m_ModbusService)) {
            List<Types> inputChannels = m_DeviceType.getCurrentInputs();
            // The current words are read first so calcNewFlag can derive each new word from the
            // old word and the element.
            ByteBuffer recvBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, inputChannels);
            m_OutBuffer.clear();

            for (Types type : inputChannels) {
                short oldState = recvBuffer.getShort();
                Element<Boolean> alarmPersistEle = m_CurrMonitorConfig.getAlarmPersistActive(type);
                short newState = ChannelControlFlags.calcNewFlag(alarmPersistEle, getFlagPersistAlarm(), oldState);
                m_OutBuffer.putShort(newState);
                hasChanged |= alarmPersistEle.hasChanged();
            }
            m_OutBuffer.flip();
            // The words are written back whenever the feature is supported; only the returned
            // change flag depends on the elements' hasChanged.
            ChannelControlFlags.transmitChannelControlFlags(m_ModbusService, m_OutBuffer);
        }
        return hasChanged;
    }
}
