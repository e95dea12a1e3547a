/*
 * Reads the current-monitoring configuration of a device over Modbus and stores it as initial
 * values of the matching configuration elements. loadConfig runs the steps in a fixed sequence:
 * levels, hysteresis, timing, output actions, alarm persistence. Every step except the last reuses
 * the caller's buffer, clearing it and setting its limit before each read. The device type's list
 * of current inputs sets both how many values are read and which input each value belongs to.
 */
package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class CurrentMonitorLoader extends BaseCurrentMonitorTransfer {

   private final ICurrentMonitorConfig m_CurrMonitorConfig;

   private final IModbusService m_ModbusService;
   private final IDeviceType m_DeviceType;

   /**
    * Shared receive buffer; its capacity must cover the largest read, which is 32 bytes for the
    * actions or four bytes per current input for the floats.
    */
   private final ByteBuffer m_InBuffer;

   /**
    * Selects whose level and action elements get initialized; the action read still decodes all
    * eight bit patterns.
    */
   private final Set<IMonitorValue> m_MonitorValues;

   public CurrentMonitorLoader(ICurrentMonitorConfig currMonitorConfig, IModbusService modbusService, IDeviceType deviceType, ByteBuffer inBuffer, Set<IMonitorValue> monitorValues) {
      m_CurrMonitorConfig = currMonitorConfig;
      m_ModbusService = modbusService;
      m_DeviceType = deviceType;
      m_InBuffer = inBuffer;
      m_MonitorValues = monitorValues;
   }

   /**
    * An IOException in any step stops the remaining steps, so elements of later steps keep
    * whatever initial value they had before.
    */
   public void loadConfig() throws IOException {
      loadLevelSettings();
      loadHysteresisSettings();
      loadTimeSettings();
      loadDigOutSettings();
      loadAlarmPersist();
   }

   /**
    * Load level settings
    *
    * @throws IOException
    */
   private void loadLevelSettings() throws IOException {
      // One Modbus read per monitor value, each at its own base address from the level map.
      for (IMonitorValue monitorValue : m_MonitorValues) {
         loadFloatEleList(input -> m_CurrMonitorConfig.getMonitorLevel(input, monitorValue), getBaseAddressLevel(monitorValue));
      }
   }

   /**
    * Load Hysteresis Setting
    *
    * @throws IOException
    */
   private void loadHysteresisSettings() throws IOException {
      // Hysteresis uses the same layout as the levels: one float per input.
      loadFloatEleList(m_CurrMonitorConfig::getHysteresis, getHysteresisBaseAddress());
   }

   /**
    * Reads values from ModbusService and sets them as initial values of the elements
    *
    * @param fetchFunction
    * @param baseAddress
    *
    * @throws IOException
    */
   private void loadFloatEleList(Function<Types, Element<ISingleValue>> fetchFunction, short baseAddress) throws IOException {
      List<Types> inputChannels = m_DeviceType.getCurrentInputs();
      m_InBuffer.clear();
      // Four bytes per input, so 4 inputs give a 16-byte window.
      m_InBuffer.limit(inputChannels.size() * 4); // 4 byte float per input

      // receive from device
      m_ModbusService.readData(baseAddress, m_InBuffer, null);
      // The floats are consumed in list order, so the i-th float belongs to the i-th input.
      for (Types input : inputChannels) {
         double readValue = readFloatValue();
         ISingleValue singleValue = SingleValueFactory.createCurrentSV(readValue, input);

         Element<ISingleValue> svgEle = fetchFunction.apply(input); // svgEle is Element for level or hysteresis

         svgEle.setInitialValue(singleValue);
      }
   }

   /**
    * Rounding removes float-to-double widening noise: a register value of 0.1f widens to
    * 0.100000001490116…, and rounding gives 0.1.
    */
   private double readFloatValue() {
      // Rounding the value to 5 decimal places
      return Math.round(m_InBuffer.getFloat() * 100000.0) / 100000.0;
   }

   /**
    * Loads the current monitor timing settings.
    *
    * @throws IOException
    */
   private void loadTimeSettings() throws IOException {
      loadTimesList(m_CurrMonitorConfig::getResponseDelay, getResponseDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResponseDelay());
      loadTimesList(m_CurrMonitorConfig::getResetDelay, getResetDelayBaseAddress(), CurrentMonitorDeclarations.getStepSizeResetDelay());
   }

   /**
    * The register holds a count of steps; multiplying by stepSize gives milliseconds, so a raw 100
    * with step 10 becomes 1000 ms.
    */
   private void loadTimesList(Function<Types, Element<Integer>> fetchFunction, short baseAddress, int stepSize) throws IOException {
      List<Types> inputChannels = m_DeviceType.getCurrentInputs();
      m_InBuffer.clear();
      m_InBuffer.limit(inputChannels.size() * 2); // 2 byte per input, one uint16 each

      // receive from device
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
      // The mask keeps the value unsigned: raw 0xFFFF gives 65535 instead of -1.
      return recvBuffer.getShort() & 0xFFFF;
   }

   /**
    * Loads digital output current monitor settings.
    *
    * @throws IOException
    */
   private void loadDigOutSettings() throws IOException {
      m_InBuffer.clear();
      // The eight int32 patterns cover two outputs, each with two faults and two warnings.
      m_InBuffer.limit(32); // = 8 bit patterns (4byte each)
      m_ModbusService.readData(getActionsBaseAddress(), m_InBuffer, null);

      List<Types> inputs = m_DeviceType.getCurrentInputs();

      // One multimap per input, so a single monitor value can carry both output actions.
      Map<Types, SetMultimap<IMonitorValue, EMonitorAction>> actionMap = new EnumMap<>(Types.class);
      inputs.stream().forEach(input -> actionMap.put(input, HashMultimap.<IMonitorValue, EMonitorAction>create()));

      // The bit patterns of the faults come first for both outputs, followed by those of the warnings.

      IMonitorValue monitorValue;
      EMonitorAction monitorAction;
      // Decoding order must match register order: OUT_1 under- and over-current fault, then OUT_2
      // under- and over-current fault; the warnings follow in the same pattern in the second loop.
      for (EMonitorAction monitorActionI : new EMonitorAction[]{EMonitorAction.SET_DIGITAL_OUT_1, EMonitorAction.SET_DIGITAL_OUT_2}) {
         monitorAction = monitorActionI;

         monitorValue = EMonitorValue.UNDER_CURRENT_FAULT;
         decodeDigOutSettings(monitorValue, monitorAction, actionMap);
         monitorValue = EMonitorValue.OVER_CURRENT_FAULT;
         decodeDigOutSettings(monitorValue, monitorAction, actionMap);
      }

      for (EMonitorAction monitorActionI : new EMonitorAction[]{EMonitorAction.SET_DIGITAL_OUT_1, EMonitorAction.SET_DIGITAL_OUT_2}) {
         monitorAction = monitorActionI;
         monitorValue = EMonitorValue.UNDER_CURRENT_WARNING;
         decodeDigOutSettings(monitorValue, monitorAction, actionMap);
         monitorValue = EMonitorValue.OVER_CURRENT_WARNING;
         decodeDigOutSettings(monitorValue, monitorAction, actionMap);
      }

      // Elements are initialized only after all eight patterns are decoded, because one input's
      // actions are spread across several patterns.
      inputs.stream().forEach(input -> initMonitorActionEle(input, actionMap.get(input)));

   }

   private void initMonitorActionEle(Types input, SetMultimap<IMonitorValue, EMonitorAction> actionMap) {
      m_MonitorValues.stream().forEach(monitorValue -> initMonitorActionEle(input, monitorValue, actionMap));
   }

   private void initMonitorActionEle(Types input, IMonitorValue monitorValue, SetMultimap<IMonitorValue, EMonitorAction> actionMap) {
      // A null element is skipped; if no bit was set, the element receives an empty set.
      Optional.ofNullable(m_CurrMonitorConfig.getMonitorActions(input, monitorValue))
            .ifPresent(ele -> ele.setInitialValue(new HashSet<>(actionMap.get(monitorValue))));
   }

   /**
    * Decode the digital output settings for a action/alarm combination.
    *
    * @param monitorValue
    *
    * @param monitorAction
    *
    * @param monitorActions
    *
    */
   private void decodeDigOutSettings(IMonitorValue monitorValue, EMonitorAction monitorAction, Map<Types, SetMultimap<IMonitorValue, EMonitorAction>> monitorActions) {
      List<Types> inputs = m_DeviceType.getCurrentInputs();
      // Note: Bit-pattern is INT32 (not uint32, not float)
      int bitpattern = m_InBuffer.getInt();

      for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
         // the bit position corresponds to the index of the input
         Types input = inputs.get(inputNr);
         // Bit i marks input i, so with three inputs the pattern 0b101 selects inputs 0 and 2.
         // Java masks the shift count to five bits, so only the first 32 inputs get distinct bits.
         if ((bitpattern & 1 << inputNr) != 0) {
            monitorActions.get(input).put(monitorValue, monitorAction);
         }
      }
   }

   /**
    * Load alarm persist flags into the configuration
    *
    * @throws IOException
    */
   private void loadAlarmPersist() throws IOException {
      List<Types> inputChannels = m_DeviceType.getCurrentInputs();

      if (isAlarmPersistSupported(m_ModbusService)) {
         // Uses its own buffer, sized at two bytes per channel, instead of m_InBuffer.
         ByteBuffer inBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, inputChannels);
         // forEachOrdered is needed because each element consumes the next word from inBuffer, so
         // element order must match channel order.
         inputChannels
               .stream()
               .map(input -> m_CurrMonitorConfig.getAlarmPersistActive(input))
               .forEachOrdered(stateEle -> stateEle.setInitialValue(ChannelControlFlags.isFlagSet(readUInt16bit(inBuffer), getFlagPersistAlarm())));

      } else {
         // When the firmware lacks support, every input defaults to persistence off.
         inputChannels
               .stream()
               .map(input -> m_CurrMonitorConfig.getAlarmPersistActive(input))
               .forEach(stateEle -> stateEle.setInitialValue(false));
      }
   }

}
