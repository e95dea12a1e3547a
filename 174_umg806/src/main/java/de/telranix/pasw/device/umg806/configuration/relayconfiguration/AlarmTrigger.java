/*
 * Lists the fixed alarm triggers a relay configuration can offer, each holding a supplier of its
 * display text and a supplier of a sample measurement value created with 0.0. getIDString returns
 * the constant name, getDisplayString runs its text supplier on every call, and getSingleValue
 * runs its value supplier on every call. Measurement triggers yield a voltage, current or other
 * typed value, while the alarm-status and digital-input triggers yield null. No state is shared
 * beyond the constants themselves.
 */
package de.telranix.pasw.device.umg806.configuration.relayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IAlarmTrigger;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.function.Supplier;

/**
 * Constants come in pairs, TOO_HIGH then TOO_LOW for the same quantity; values() and ordinal()
 * follow this order, so inserting or moving a constant shifts the ordinals of all that follow it.
 */
public enum AlarmTrigger implements IAlarmTrigger {
   
   //@formatter:off
   VOLTAGE_L1_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L1_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L1)), 
   VOLTAGE_L1_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L1_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L1)), 
   VOLTAGE_L2_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L2_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L2)), 
   VOLTAGE_L2_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L2_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L2)), 
   VOLTAGE_L3_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L3_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L3)), 
   VOLTAGE_L3_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L3_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L3)), 
   /**
    * The VN triggers use Types.Overall instead of a phase, the same type as the any-phase and
    * average voltage triggers below, so their sample values cannot be told apart by type alone.
    */
   VOLTAGE_VN_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_VN_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   
   VOLTAGE_VN_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_VN_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   /**
    * Line-to-line triggers map L1L2 to Types.L2L1, L2L3 to Types.L3L2 and L3L1 to Types.L1L3;
    * these are the types the sample values carry.
    */
   VOLTAGE_L1L2_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L1L2_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L2L1)), 
   VOLTAGE_L1L2_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L1L2_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L2L1)), 
   VOLTAGE_L2L3_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L2L3_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L3L2)), 
   VOLTAGE_L2L3_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L2L3_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L3L2)), 
   VOLTAGE_L3L1_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_L3L1_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.L1L3)), 
   VOLTAGE_L3L1_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_L3L1_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.L1L3)), 
   
   VOLTAGE_ANY_PHASE_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_ANY_PHASE_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   VOLTAGE_ANY_PHASE_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_ANY_PHASE_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   
   /**
    * The constant names say VLN and VLL while their texts come from the LN_AVG and LL_AVG Bundle
    * entries, so for these four the ID string and the text entry name differ.
    */
   VOLTAGE_VLN_AVG_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_LN_AVG_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   VOLTAGE_VLN_AVG_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_LN_AVG_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)),
   VOLTAGE_VLL_AVG_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_LL_AVG_TOO_HIGH, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)), 
   VOLTAGE_VLL_AVG_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_LL_AVG_TOO_LOW, () -> SingleValueFactory.createVoltageSV(0.0,Types.Overall)),
   
   
   /**
    * Current triggers follow the voltage pattern through createCurrentSV, with one phase type for
    * each of I1 to I3.
    */
   CURRENT_I1_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_I1_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.L1)), 
   CURRENT_I1_TOO_LOW(Bundle::AlarmTrigger_CURRENT_I1_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.L1)), 
   CURRENT_I2_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_I2_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.L2)), 
   CURRENT_I2_TOO_LOW(Bundle::AlarmTrigger_CURRENT_I2_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.L2)), 
   CURRENT_I3_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_I3_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.L3)), 
   CURRENT_I3_TOO_LOW(Bundle::AlarmTrigger_CURRENT_I3_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.L3)), 
   
   CURRENT_ANY_PHASE_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_ANY_PHASE_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   CURRENT_ANY_PHASE_TOO_LOW(Bundle::AlarmTrigger_CURRENT_ANY_PHASE_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   CURRENT_AVERAGE_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_AVERAGE_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   CURRENT_AVERAGE_TOO_LOW(Bundle::AlarmTrigger_CURRENT_AVERAGE_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   /**
    * Leakage shares Types.Overall with the any-phase and average current triggers.
    */
   CURRENT_LEAKAGE_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_LEAKAGE_TOO_HIGH, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   CURRENT_LEAKAGE_TOO_LOW(Bundle::AlarmTrigger_CURRENT_LEAKAGE_TOO_LOW, () -> SingleValueFactory.createCurrentSV(0.0,Types.Overall)), 
   
   
   /**
    * From here the sample value is built directly as a SingleValue from a Values member and
    * Types.Overall, so each call of getSingleValue returns a new object.
    */
   POWER_ACTIVE_TOO_HIGH(Bundle::AlarmTrigger_POWER_ACTIVE_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerActive,Types.Overall))), 
   POWER_ACTIVE_TOO_LOW(Bundle::AlarmTrigger_POWER_ACTIVE_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerActive,Types.Overall))), 
   POWER_REACTIVE_TOO_HIGH(Bundle::AlarmTrigger_POWER_REACTIVE_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerReactive,Types.Overall))), 
   POWER_REACTIVE_TOO_LOW(Bundle::AlarmTrigger_POWER_REACTIVE_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerReactive,Types.Overall))), 
   POWER_APPARENT_TOO_HIGH(Bundle::AlarmTrigger_POWER_APPARENT_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerApparent,Types.Overall))), 
   POWER_APPARENT_TOO_LOW(Bundle::AlarmTrigger_POWER_APPARENT_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.PowerApparent,Types.Overall))), 
   POWER_FACTOR_TOO_HIGH(Bundle::AlarmTrigger_POWER_FACTOR_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.Powerfactor,Types.Overall))), 
   POWER_FACTOR_TOO_LOW(Bundle::AlarmTrigger_POWER_FACTOR_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.Powerfactor,Types.Overall))), 
   FREQUENCY_TOO_HIGH(Bundle::AlarmTrigger_FREQUENCY_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.Frequency,Types.Overall))), 
   FREQUENCY_TOO_LOW(Bundle::AlarmTrigger_FREQUENCY_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.Frequency,Types.Overall))), 
   /**
    * Voltage unbalance uses Values.Unbalance and current unbalance uses Values.Unbalance_I.
    */
   VOLTAGE_UNBALANCE_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_UNBALANCE_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.Unbalance,Types.Overall))), 
   VOLTAGE_UNBALANCE_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_UNBALANCE_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.Unbalance,Types.Overall))), 
   CURRENT_UNBALANCE_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_UNBALANCE_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.Unbalance_I,Types.Overall))), 
   CURRENT_UNBALANCE_TOO_LOW(Bundle::AlarmTrigger_CURRENT_UNBALANCE_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.Unbalance_I,Types.Overall))), 
   VOLTAGE_THD_TOO_HIGH(Bundle::AlarmTrigger_VOLTAGE_THD_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.TotalHarmonicDisturbation_U,Types.Overall))), 
   VOLTAGE_THD_TOO_LOW(Bundle::AlarmTrigger_VOLTAGE_THD_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.TotalHarmonicDisturbation_U,Types.Overall))), 
   CURRENT_THD_TOO_HIGH(Bundle::AlarmTrigger_CURRENT_THD_TOO_HIGH, () -> new SingleValue(0.0,ValueType.valueOf(Values.TotalHarmonicDisturbation_I,Types.Overall))), 
   CURRENT_THD_TOO_LOW(Bundle::AlarmTrigger_CURRENT_THD_TOO_LOW, () -> new SingleValue(0.0,ValueType.valueOf(Values.TotalHarmonicDisturbation_I,Types.Overall))), 
   
   /**
    * Alarm-status and digital-input triggers carry no measured quantity; their supplier returns
    * null, so getSingleValue yields null for every constant from here to the end.
    */
   ALARM_STATUS_HIGH(Bundle::AlarmTrigger_ALARM_STATUS_HIGH, () -> null),
   ALARM_STATUS_LOW(Bundle::AlarmTrigger_ALARM_STATUS_LOW, () -> null), 
   DIX_HIGH(Bundle::AlarmTrigger_DIX_HIGH, () -> null),
   DIX_LOW(Bundle::AlarmTrigger_DIX_LOW, () -> null),
   DI1_HIGH(Bundle::AlarmTrigger_DI1_HIGH, () -> null),
   DI1_LOW(Bundle::AlarmTrigger_DI1_LOW, () -> null),
   DI2_HIGH(Bundle::AlarmTrigger_DI2_HIGH, () -> null),
   DI2_LOW(Bundle::AlarmTrigger_DI2_LOW, () -> null),
   DI3_HIGH(Bundle::AlarmTrigger_DI3_HIGH, () -> null),
   DI3_LOW(Bundle::AlarmTrigger_DI3_LOW, () -> null),
   DI4_HIGH(Bundle::AlarmTrigger_DI4_HIGH, () -> null),
   DI4_LOW(Bundle::AlarmTrigger_DI4_LOW, () -> null)
   ;
   //@formatter:on
   
   private final Supplier<String> m_DisplayStringSupplier;
   /**
    * Holding a supplier instead of a ready value means the lambda runs on each getSingleValue call
    * rather than one value being shared by all callers.
    */
   private final Supplier<ISingleValue> m_SingleValueSupplier;
   
   private AlarmTrigger(final Supplier<String> displayString, final Supplier<ISingleValue> singleValueSupplier) {
      m_DisplayStringSupplier = displayString;
      m_SingleValueSupplier = singleValueSupplier;
   }
   
   public ISingleValue getSingleValue() {
      // Callers must check for null, since the last twelve constants supply none.
      return m_SingleValueSupplier.get();
   }
   
   @Override
   public String getIDString() {
      // Returns the constant name, such as VOLTAGE_L1_TOO_HIGH, so renaming a constant changes its
      // ID string.
      return name();
   }
   
   @Override
   public String getDisplayString() {
      // Calls the Bundle method reference each time, so the text is never cached in the enum.
      return m_DisplayStringSupplier.get();
   }
}
