/*
 * Transfers the alarm settings of each relay output between an IRelayConfiguration and the
 * device's Modbus registers. Each output owns a block of short registers, found by adding its
 * offset from MODBUS_REGISTER_OFFSETS to fixed base addresses, and a smaller offset into the float
 * registers that hold threshold and hysteresis. The alarm mode decides which registers are
 * touched. OFF writes only the mode, REMOTE adds the pulse width, and ON adds the trigger, the
 * delay, a zero pulse width and, for single-value triggers, the two floats. Load reverses the same
 * layout by setting initial values, while save ends by committing the configuration.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.AlarmMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayOutput;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.configuration.relayconfiguration.AlarmTrigger;
import de.telranix.pasw.device.umg806.configuration.relayconfiguration.RelayOutput;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

public class RelayConfigurationSerializer extends BaseSerializer {

  private static final Logger LOGGER = Logger.getLogger(RelayConfigurationSerializer.class.getName());

  /**
   * These are the base addresses for the first output; each field of a later output sits at the
   * base plus that output's offset.
   */
  private static final short RELAY_MODE_ADDRESS = 30028;
  private static final short PULSE_WIDTH_ADDRESS = 30029;
  private static final short ALARM_tRIGGER_ADDRESS = 30030;
  private static final short DELAY_TIME_ADDRESS = 30033;
  private static final short THRESHOLD_ADDRESS = 30052;
  private static final short HYSTERESIS_ADDRESS = 30054;

  /**
   * Offsets step by 6 short registers per output. An output missing from this map makes the get in
   * either loop return null, and unboxing that null into a short throws NullPointerException.
   */
  private static final Map<IRelayOutput, Short> MODBUS_REGISTER_OFFSETS = ImmutableMap.of(
      RelayOutput.EI1_RELAY_OUTPUT1, (short) 0,
      RelayOutput.EI1_RELAY_OUTPUT2, (short) 6,
      RelayOutput.ED1_RELAY_OUTPUT1, (short) 12,
      RelayOutput.ED1_RELAY_OUTPUT2, (short) 18);

  /**
   * This method is responsible for saving the incoming relay configuration to the corresponding
   * modbus addresses. Updates the relay configuration UI status.
   * 
   * @param configuration Incoming configurations from backend
   * @param modbusService Access to modbus services for a given device
   * @return success or error message
   */
  @Override
  public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService)
      throws IOException {
    IRelayConfiguration relayConfiguration = configuration.getConfigurationItem(IRelayConfiguration.class);
    // Without a relay item, nothing is written and no commit happens, but the result is still an
    // empty Optional.
    if (relayConfiguration != null) {
      List<IRelayOutput> relayOutputs = relayConfiguration.getRelayOutputs();
      for (IRelayOutput output : relayOutputs) {
        short modbusRegisterOffset = MODBUS_REGISTER_OFFSETS.get(output);
        // Float registers are packed more tightly than the short block: integer math turns offsets
        // 0, 6, 12 and 18 into 0, 4, 8 and 12. That leaves room per output for the threshold at +0
        // and the hysteresis at +2.
        short floatRegisterOffset = (short) (2 * modbusRegisterOffset / 3);
        AlarmMode alarmMode = relayConfiguration.getAlarmMode(output).getValue();
        if (AlarmMode.OFF.equals(alarmMode)) {
          // Mode = OFF // 30028 + modbusRegisterOffset
          writeShort((short) (RELAY_MODE_ADDRESS + modbusRegisterOffset), (short) 0, modbusService);
        } else if (AlarmMode.REMOTE.equals(alarmMode)) {
          // Mode = REMOTE // 30028 + modbusRegisterOffset
          writeShort((short) (RELAY_MODE_ADDRESS + modbusRegisterOffset), (short) 2, modbusService);
          // Pulse width
          double pulseWidthDependingOfGaugeStatus = (relayConfiguration.getPulseWidthGaugeStatus(output).getValue())
              ? 0
              : relayConfiguration.getPulseWidth(output).getValue();
          // Pulse width is stored in hundredths, so 0.25 becomes 25. When the gauge status flag is
          // true, the stored width is 0 whatever the configured value, and load reads that 0 back
          // as the flag being set.
          Short pulseWidth = (short) Math.round(pulseWidthDependingOfGaugeStatus * 100);
          writeShort((short) (PULSE_WIDTH_ADDRESS + modbusRegisterOffset), pulseWidth, modbusService);
        } else {
          // Mode = ON // 30028 + modbusRegisterOffset
          writeShort((short) (RELAY_MODE_ADDRESS + modbusRegisterOffset), (short) 1, modbusService);
          // Alarm trigger // 30030 + modbusRegisterOffset
          AlarmTrigger alarmTrigger = (AlarmTrigger) relayConfiguration.getAlarmTrigger(output).getValue();
          // The trigger is stored as its enum ordinal, so reordering the AlarmTrigger constants
          // changes both what the device receives and what load decodes.
          writeShort((short) (ALARM_tRIGGER_ADDRESS + modbusRegisterOffset), (short) alarmTrigger.ordinal(), modbusService);
          // Delay time // 30033 + modbusRegisterOffset
          Short delayTime = (short) Math.round(relayConfiguration.getDelayTime(output).getValue() * 100);
          // Delay time uses the same hundredths scaling as pulse width; for example, 1.5 becomes
          // 150.
          writeShort((short) (DELAY_TIME_ADDRESS + modbusRegisterOffset), delayTime, modbusService);
          // Pulse widh // 30029 + modbusRegisterOffset
          writeShort((short) (PULSE_WIDTH_ADDRESS + modbusRegisterOffset), (short) 0, modbusService);
          // Threshold // 30052 + floatRegisterOffset
          // Hysteresis // 30054 + floatRegisterOffset
          if (alarmTrigger.getSingleValue() != null) { // single value trigger mode => Threshold and Hysteresis
            // Threshold and hysteresis are written only for triggers that carry a single value;
            // other triggers leave the float registers as they were.
            float threshold = relayConfiguration.getThreshold(output).getValue().getValue().floatValue();
            float hysteresis = relayConfiguration.getHysteresis(output).getValue().getValue().floatValue();
            writeFloat((short) (THRESHOLD_ADDRESS + floatRegisterOffset), threshold, modbusService);
            writeFloat((short) (HYSTERESIS_ADDRESS + floatRegisterOffset), hysteresis, modbusService);
          }
        }
      }
      // Commit runs once, after every output has been written, so an IOException partway through
      // leaves the configuration uncommitted.
      relayConfiguration.commit();
    }
    return Optional.empty();
  }

  /**
   * This method is responsible for loading and updating the relay configuration UI.
   * The modbus addresses will be read and set to the appropriate configuration item values.
   * 
   * @param configuration backend configuration item.s
   * @param modbusService Access to modbus services for a given device
   * @return success or error message
   */
  @Override
  public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    IRelayConfiguration relayConfiguration = configuration.getConfigurationItem(IRelayConfiguration.class);
    if (relayConfiguration != null) {
      List<IRelayOutput> relayOutputs = relayConfiguration.getRelayOutputs();
      for (IRelayOutput output : relayOutputs) {
        short modbusRegisterOffset = MODBUS_REGISTER_OFFSETS.get(output);
        short floatRegisterOffset = (short) (2 * modbusRegisterOffset / 3);
        // read relay mode // 30028 + modbusRegisterOffset
        Short relayMode = readShort((short) (RELAY_MODE_ADDRESS + modbusRegisterOffset), modbusService);
        // Only 0 and 2 are matched exactly; 1 and any other code fall through to ON.
        if (relayMode == 0) {
          // mode = OFF // 30028 + modbusRegisterOffset
          relayConfiguration.getAlarmMode(output).setInitialValue(AlarmMode.OFF);
        } else if (relayMode == 2) {
          // mode = REMOTE // 30028 + modbusRegisterOffset
          relayConfiguration.getAlarmMode(output).setInitialValue(AlarmMode.REMOTE);
          // pulse width // 30029 + modbusRegisterOffset
          Double pulseWidth = 0.01 * readShort((short) (PULSE_WIDTH_ADDRESS + modbusRegisterOffset), modbusService);
          relayConfiguration.getPulseWidth(output).setInitialValue(pulseWidth);
          // A stored width of 0 is read as the gauge status flag being set, mirroring how save
          // writes 0 when the flag is set; the width itself is also loaded as 0.0.
          relayConfiguration.getPulseWidthGaugeStatus(output).setInitialValue(pulseWidth == 0);
        } else {
          // mode = ON // 30028 + modbusRegisterOffset
          relayConfiguration.getAlarmMode(output).setInitialValue(AlarmMode.ON);
          // Alarm trigger // 30030 + modbusRegisterOffset
          int alarmTriggerOrdinal = readShort((short) (ALARM_tRIGGER_ADDRESS + modbusRegisterOffset), modbusService);
          // The stored ordinal indexes the enum directly, so a value outside the constant range
          // throws ArrayIndexOutOfBoundsException.
          AlarmTrigger alarmTrigger = AlarmTrigger.values()[alarmTriggerOrdinal];
          relayConfiguration.getAlarmTrigger(output).setInitialValue(alarmTrigger);
          // Delay time // 30033 + modbusRegisterOffset
          Double delayTime = 0.01 * readShort((short) (DELAY_TIME_ADDRESS + modbusRegisterOffset), modbusService);
          // This reverses the hundredths scaling, so 150 loads as 1.5, up to double rounding.
          relayConfiguration.getDelayTime(output).setInitialValue(delayTime);
          // Threshold // 30052 + floatRegisterOffset
          // Hysteresis // 30054 + floatRegisterOffset
          if (alarmTrigger.getSingleValue() != null) { // single value trigger mode => Threshold and Hysteresis
            // Both floats are tagged with the value type of the trigger's single value, so the
            // loaded threshold and hysteresis carry the same type as the trigger.
            ValueType valueType = alarmTrigger.getSingleValue().getValueType();
            Float threshold = readFloat((short) (THRESHOLD_ADDRESS + floatRegisterOffset), modbusService);
            Float hysteresis = readFloat((short) (HYSTERESIS_ADDRESS + floatRegisterOffset), modbusService);
            relayConfiguration.getThreshold(output).setInitialValue(new SingleValue(threshold.doubleValue(), valueType));
            relayConfiguration.getHysteresis(output).setInitialValue(new SingleValue(hysteresis.doubleValue(), valueType));
          }
        }
      }
    }
    return Optional.empty();
  }

}
