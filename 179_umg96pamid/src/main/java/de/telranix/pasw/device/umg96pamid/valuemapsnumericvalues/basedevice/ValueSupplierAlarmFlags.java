package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Defines the measurement values relevant for the alarm flags.
 *
 */
public class ValueSupplierAlarmFlags implements IAdditionalValuesSupplier {

   /**
    * Only UMG96PAMIDPlus enables the extra registers; any other value, null included, yields just
    * the battery state, because equals is called on the constant.
    */
   private final MIDType m_MIDType;

   // 20700 Integrated battery status
   // 0 = Battery OK
   // 1 Battery failed
   private static final int MODBUS_REG_BATTERY_STATE = 20700;

   // 25259 UINT16 number of calibration deadline years remaining (MID Plus devices only)
   private static final int MODBUS_REG_MIDPLUS_CALIBTERM_REMAIN_YEARS = 25259;

   /**
    * Constructor of {@link ValueSupplierAlarmFlags}
    *
    * @param midType defines the MID type, that can be either standard MID or a MID+ device
    */
   public ValueSupplierAlarmFlags(final MIDType midType) {
      m_MIDType = midType;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addValueTypes(final MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {

      // alarms depend on the RTC alarm feature of the firmware
      if (VersionFeature.RTC_ALARM.isConditionMetForFeature(fwRelease)) {
         maps.putValue(Values.BatteryLowAlarm, Types.Overall, MODBUS_REG_BATTERY_STATE, ValueFormat.Int16);

         // only available for MID+ devices
         if (MIDType.UMG96PAMIDPlus.equals(m_MIDType)) {
            // 20701 and 20702 directly follow the battery register, so addAddressRanges covers all
            // three with one range 20700..20702.
            maps.putValue(Values.DeviceClockNotSynchronizedWarning, Types.Overall, 20701, ValueFormat.Int16);
            maps.putValue(Values.DeviceClockNotSynchronizedAlarm, Types.Overall, 20702, ValueFormat.Int16);
         }

         // for MID-Plus-Devices, number of remaining years until calibration expires is available
         if (VersionFeature.ONLINEVALUE_CALIBTERM_YEARS_REMAIN.isConditionMetForFeature(fwRelease) &&
             MIDType.UMG96PAMIDPlus.equals(m_MIDType)) {
            // This sits inside the RTC_ALARM block, so it needs both features.
            maps.putValue(Values.CalibrationTermYearsRemaining, Types.Overall, MODBUS_REG_MIDPLUS_CALIBTERM_REMAIN_YEARS, ValueFormat.UInt16);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addAddressRanges(final ValueMapsHelper<ValueParams> maps, final float fwRelease) {
      // The ranges here must cover every register put in addValueTypes. Both ends are inclusive,
      // so 20700..20700 is one register.
      if (VersionFeature.RTC_ALARM.isConditionMetForFeature(fwRelease)) {
         int minAddress = MODBUS_REG_BATTERY_STATE;
         int maxAddress = MODBUS_REG_BATTERY_STATE;

         // only available for MID+ devices
         if (MIDType.UMG96PAMIDPlus.equals(m_MIDType)) {
            // Widened so the two clock registers 20701 and 20702 fall inside the same block.
            maxAddress = 20702;
         }
         maps.addAddressRange(new AddressRange(minAddress, maxAddress));
      }

      if (VersionFeature.ONLINEVALUE_CALIBTERM_YEARS_REMAIN.isConditionMetForFeature(fwRelease) &&
          MIDType.UMG96PAMIDPlus.equals(m_MIDType)) {
         // Kept as its own single-register range because 25259 lies far from the 20700 block.
         maps.addAddressRange(new AddressRange(MODBUS_REG_MIDPLUS_CALIBTERM_REMAIN_YEARS, MODBUS_REG_MIDPLUS_CALIBTERM_REMAIN_YEARS));
      }
   }

}
