/*
 * Writes the current-monitor configuration to the device through the Modbus service: per-input
 * levels, hysteresis, response and reset delays, digital-output action assignments and the
 * alarm-persist flag. saveConfig runs the five transmitters one after another. Each one clears the
 * single shared output buffer, puts one entry per input in the order of getCurrentInputs, flips
 * the buffer, and sends it to its base address only when a source element reports a change. Alarm
 * persist differs: it is sent whenever the device supports it. Missing values are replaced by
 * defaults so every input keeps its slot in the block.
 */
package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;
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
   private final IModbusService        m_ModbusService;
   private final IDeviceType           m_DeviceType;
   /**
    * Shared by every transmitter, so each one must clear it before filling and flip it before
    * sending; the transmitters must therefore run one at a time.
    */
   private final ByteBuffer            m_OutBuffer;

   /**
    * Each monitor value here gets its own level block in transmitLevelSettings, at its own base
    * address.
    */
   private final Set<IMonitorValue> m_MonitorValues;

   public CurrentMonitorSaver(ICurrentMonitorConfig currMonitorConfig, IModbusService modbusService, IDeviceType deviceType,
                              ByteBuffer outBuffer, Set<IMonitorValue> monitorValues) {
      m_CurrMonitorConfig = currMonitorConfig;
      m_MonitorValues = monitorValues;
      m_ModbusService = modbusService;
      m_DeviceType = deviceType;
      m_OutBuffer = outBuffer;
   }

   public void saveConfig(ConfigSaveState configSaveState) throws IOException {
      // The non-short-circuit |= makes every later transmitter run even after an earlier one
      // reports a change; with || the remaining blocks would be skipped.
      boolean hasChanged = transmitLevelSettings();
      hasChanged |= transmitHysteresisSettings();
      hasChanged |= transmitTimeSettings();
      hasChanged |= transmitDigOutSettings();
      hasChanged |= transmitAlarmPersist();

      if (hasChanged) {
         configSaveState.acquireSaveSettings();
      }
   }

   private boolean transmitLevelSettings() throws IOException {
      boolean hasChanged = false;
      for (IMonitorValue monitorValue : m_MonitorValues) {
         // The lambda binds the current monitor value so that sendValueList only has to vary the
         // input.
         hasChanged |= sendValueList(input -> m_CurrMonitorConfig.getMonitorLevel(input, monitorValue),
               getBaseAddressLevel(monitorValue),
               CurrentMonitorDeclarations.getDefaultLevel(monitorValue));
      }
      return hasChanged;
   }

   private boolean transmitHysteresisSettings() throws IOException {
      return sendValueList(m_CurrMonitorConfig::getHysteresis, getHysteresisBaseAddress(), CurrentMonitorDeclarations.getDefaultHysteresis());

   }

   /**
    * Sends one float per input in getCurrentInputs order. For three inputs that is a 12-byte block
    * written at baseAddress, and only if at least one element changed.
    */
   private boolean sendValueList(Function<Types, Element<ISingleValue>> fetchFunction, short baseAddress, double defaultValue) throws IOException {

      m_OutBuffer.clear();
      List<Types> inputs = m_DeviceType.getCurrentInputs();
      List<Element<ISingleValue>> eleList = new ArrayList<>(inputs.size());

      for (Types input : inputs) {
         Element<ISingleValue> valueEle = fetchFunction.apply(input);
         // Writes a float even for an empty element, so the positions of later inputs stay aligned
         // with their register offsets.
         floatToBuffer(valueEle, defaultValue);
         eleList.add(valueEle);
      }

      boolean hasChanged = hasElementInListChanged(eleList);

      // Sets the limit to the bytes just written and the position to zero, so sendData sees
      // exactly the filled part.
      m_OutBuffer.flip();

      if (hasChanged) {
         m_ModbusService.sendData(baseAddress, m_OutBuffer, null);
      }

      return hasChanged;

   }

   private <T> boolean hasElementInListChanged(List<Element<T>> eleList) {
      // Folds with a plain OR over all elements and yields false for an empty list.
      return eleList.stream().map(Element::hasChanged).reduce(false, (t, u) -> t | u);
   }

   private void floatToBuffer(Element<ISingleValue> valueEle, double defaultValue) {
      // A null element value falls back to defaultValue; the double is narrowed to a 4-byte float.
      Double level = Optional.ofNullable(valueEle.getValue()).map(ISingleValue::getValue).orElse(defaultValue);
      m_OutBuffer.putFloat(level.floatValue());
   }

   private boolean transmitTimeSettings() throws IOException {
      boolean hasChanged = false;
      hasChanged |= sendTimesList(m_CurrMonitorConfig::getResponseDelay, getResponseDelayBaseAddress(),
            CurrentMonitorDeclarations.getStepSizeResponseDelay(), CurrentMonitorDeclarations.getDefaultResponseDelay());
      hasChanged |= sendTimesList(m_CurrMonitorConfig::getResetDelay, getResetDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResetDelay(),
            CurrentMonitorDeclarations.getDefaultResetDelay());
      return hasChanged;
   }

   /**
    * Same pattern as sendValueList, but each input takes a 2-byte short holding the delay divided
    * by stepSize.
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
      Integer delayTime = Optional.ofNullable(timeEle.getValue()).orElse(defaultValue);
      // Integer division by the step: with a step of 10, a delay of 1500 is written as 150. Any
      // remainder is dropped; CurrentMonitorValidator rejects such values.
      m_OutBuffer.putShort((short) (delayTime / stepSize));
   }

   /**
    * Packs eight 4-byte bit masks into one block: the faults for output 1, then for output 2, then
    * the warnings in the same order. The order of these calls defines the register layout sent to
    * getActionsBaseAddress.
    */
   private boolean transmitDigOutSettings() throws IOException {
      m_OutBuffer.clear();

      boolean hasChanged = false;

      EMonitorAction[] monitorActions = { EMonitorAction.SET_DIGITAL_OUT_1, EMonitorAction.SET_DIGITAL_OUT_2 };
      for (EMonitorAction monitorAction : monitorActions) {
         hasChanged |= encodeDigOutSettings(EMonitorValue.UNDER_CURRENT_FAULT, monitorAction);
         hasChanged |= encodeDigOutSettings(EMonitorValue.OVER_CURRENT_FAULT, monitorAction);
      }

      for (EMonitorAction monitorAction : monitorActions) {
         hasChanged |= encodeDigOutSettings(EMonitorValue.UNDER_CURRENT_WARNING, monitorAction);
         hasChanged |= encodeDigOutSettings(EMonitorValue.OVER_CURRENT_WARNING, monitorAction);
      }

      m_OutBuffer.flip();

      if (hasChanged) {
         m_ModbusService.sendData(getActionsBaseAddress(), m_OutBuffer, null);
      }

      return hasChanged;
   }

   // one bit per input that has the given action assigned for the given monitor value
   private boolean encodeDigOutSettings(EMonitorValue monitorValue, EMonitorAction monitorAction) {
      // Bit n stands for input n in getCurrentInputs order. For example, if inputs 0 and 2 carry
      // the action, the pattern is 0b101 = 5.
      int bitPattern = 0x00;

      List<Types> inputs = m_DeviceType.getCurrentInputs();
      List<Element<Set<IMonitorAction>>> eleList = new ArrayList<>(inputs.size());

      for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
         Types input = inputs.get(inputNr);

         Element<Set<IMonitorAction>> monitorActionsEle = m_CurrMonitorConfig.getMonitorActions(input, monitorValue);

         Optional<Element<Set<IMonitorAction>>> elementOpt = Optional.ofNullable(monitorActionsEle);
         Set<IMonitorAction> monitorActions = elementOpt.map(ele -> ele.getValue()).orElse(null);

         if (monitorActions != null && monitorActions.contains(monitorAction)) {
            bitPattern |= 0x01 << inputNr;
         }
         // Only elements that exist take part in change detection; a null element still leaves a
         // zero bit.
         elementOpt.ifPresent(eleList::add);
      }

      // Written whether or not anything changed, so the full block stays complete if another mask
      // triggers the send.
      m_OutBuffer.putInt(bitPattern);
      return hasElementInListChanged(eleList);
   }

   private boolean transmitAlarmPersist() throws IOException {
      boolean hasChanged = false;

      if (isAlarmPersistSupported(m_ModbusService)) {
         List<Types> inputChannels = m_DeviceType.getCurrentInputs();

         // The current flags are read first so that calcNewFlag changes only the persist bit and
         // keeps the other bits of each input's flag word.
         ByteBuffer recvBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, inputChannels);

         m_OutBuffer.clear();

         for (Types type : inputChannels) {
            // Consumes one short per input, in the same order in which the flags were read.
            short oldState = recvBuffer.getShort();

            Element<Boolean> alarmPersistEle = m_CurrMonitorConfig.getAlarmPersistActive(type);
            short newState = ChannelControlFlags.calcNewFlag(alarmPersistEle, getFlagPersistAlarm(), oldState);

            m_OutBuffer.putShort(newState);

            if (alarmPersistEle.hasChanged()) {
               hasChanged = true;
            }
         }

         m_OutBuffer.flip();

         // Sent on every call where persist is supported; the change flag only affects the return
         // value.
         ChannelControlFlags.transmitChannelControlFlags(m_ModbusService, m_OutBuffer);
      }

      return hasChanged;
   }

}
