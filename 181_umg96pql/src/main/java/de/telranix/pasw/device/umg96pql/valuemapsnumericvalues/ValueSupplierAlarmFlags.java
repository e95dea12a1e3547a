/*
 * Adds the battery-low alarm flag as one Int16 register at 20700, but only for firmware releases
 * that VersionConstants reports as having the battery and RTC alarm flags.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierAlarmFlags implements IAdditionalValuesSupplier {

    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
        if (VersionConstants.hasBatteryAndRTCAlarmFlagsAdded(fwRelease)) {
            maps.putValue(Values.BatteryLowAlarm, Types.Overall,
                          20700, ValueFormat.Int16);
        }
    }

    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
        // This uses the same check as addValueTypes, so the one-register range 20700–20700 is
        // declared exactly when the flag is mapped. Changing only one of the two conditions would
        // leave the flag outside any range, or a range with nothing in it.
        if (VersionConstants.hasBatteryAndRTCAlarmFlagsAdded(fwRelease)) {
            maps.addAddressRange(new AddressRange(20700,
                                                  20700));
        }
    }

}
