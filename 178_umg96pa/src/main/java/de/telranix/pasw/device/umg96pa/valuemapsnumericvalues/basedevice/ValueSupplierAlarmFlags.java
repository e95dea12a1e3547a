/*
 * Adds the battery alarm value and its Modbus register to a UMG96PA value map, but only for
 * firmware releases that meet the RTC alarm feature. Both methods check the same feature for the
 * given release, so the value and its register range are added together or not at all.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Defines the measurement values relevant for the alarm flags of the UMG96PA.
 */
public class ValueSupplierAlarmFlags implements IAdditionalValuesSupplier {

    // 20700 Integrated battery status
    // 0 = Battery OK
    // 1 Battery failed
    private static final int MODBUS_REG_BATTERY_STATE = 20700;

    /**
     * {@inheritDoc}
     */
    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {
        // alarms depend on the RTC alarm feature of the firmware
        if (VersionFeature.RTC_ALARM.isConditionMetForFeature(fwRelease)) {
            // Read with ValueFormat.Int16, which takes one register; that is why the address range
            // below starts and ends at the same register.
            maps.putValue(Values.BatteryLowAlarm, Types.Overall, MODBUS_REG_BATTERY_STATE, ValueFormat.Int16);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> maps, final float fwRelease) {
        if (VersionFeature.RTC_ALARM.isConditionMetForFeature(fwRelease)) {
            // A range of a single register; without it the value would be declared but its
            // register left out of the address ranges.
            maps.addAddressRange(new AddressRange(MODBUS_REG_BATTERY_STATE, MODBUS_REG_BATTERY_STATE));
        }
    }
}
