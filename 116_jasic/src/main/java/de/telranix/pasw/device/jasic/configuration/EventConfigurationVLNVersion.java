package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.DeviceAttributesForConfig;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Event configuration that converts the referenced absolute value of voltage events between
 * line-to-line and line-to-neutral, based on the relevant voltage of the main input.
 */
public class EventConfigurationVLNVersion extends EventConfiguration
{
   /** Specific relevantVoltage. */
   private final IRelevantVoltage m_RelevantVoltage;

   /** Event types, whose referenced value depends on the relevant voltage. */
   private static final Set<EventType> VOLTAGE_EVENTS = EnumSet.of(
      EventType.VoltageOver,
      EventType.VoltageUnder,
      EventType.VoltageOutage,
      EventType.RapidVoltageChange);

   /**
    * Constructor which creates all elements within this object.
    *
    * @param devInfo informations to the device type.
    * @param deviceAttributes
    * @param nominalVoltage provider of nominal UN voltage
    * @param nominalCurrent provider of nominal IN current
    * @param nominalFrequency provider of nominal Frequency value
    * @param relevantVoltage provider of the relevant voltage
    */
   public EventConfigurationVLNVersion(
      final IJasicDeviceInformation devInfo,
      final DeviceAttributesForConfig deviceAttributes,
      final INominalVoltage nominalVoltage,
      final INominalCurrent nominalCurrent,
      final INominalFrequency nominalFrequency,
      final IRelevantVoltage relevantVoltage)
   {
      super(devInfo, deviceAttributes, nominalVoltage, nominalCurrent, nominalFrequency);

      // Assigned only after the superclass constructor has built the elements and registered its
      // listeners. While that runs, this field is still null.
      m_RelevantVoltage = relevantVoltage;
   }

   /**
    * Added functionality for handling voltage events of the inputs Main and MainLL. <br>
    * The referenced value of the main input is converted between LL and LN
    * depending on the relevant voltage of the main input.
    */
   @Override
   public Double getReferencedAbsoluteValue(final EventType evtType, final Input input)
   {
      // Non-voltage events are not converted.
      if (!VOLTAGE_EVENTS.contains(evtType))
         return super.getReferencedAbsoluteValue(evtType, input);

      if (Input.MainLL.equals(input))
      {
         // MainLL always derives from Main's referenced value, not from its own.
         final Double mainAbsoluteValue =
            super.getReferencedAbsoluteValue(evtType, Input.Main);

         if (mainAbsoluteValue == null)
            return null;

         // When Main is referenced line-to-neutral, the value is scaled to line-to-line. For
         // example, 230 gives about 398.4. If the relevant voltage has a null value, the value is
         // returned unchanged.
         if (IRelevantVoltage.RelevantVoltage.LN.equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue()))
            return mainAbsoluteValue * Math.sqrt(3d);

         return mainAbsoluteValue;
      }
      else if (Input.Main.equals(input))
      {
         final Double mainAbsoluteValue =
            super.getReferencedAbsoluteValue(evtType, Input.Main);

         if (mainAbsoluteValue == null)
            return null;

         // When Main is referenced line-to-line, the value is scaled to line-to-neutral. For
         // example, 400 gives about 230.9.
         if (IRelevantVoltage.RelevantVoltage.LL.equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue()))
            return mainAbsoluteValue / Math.sqrt(3d);

         return mainAbsoluteValue;
      }
      else
         return super.getReferencedAbsoluteValue(evtType, input);
   }
}
