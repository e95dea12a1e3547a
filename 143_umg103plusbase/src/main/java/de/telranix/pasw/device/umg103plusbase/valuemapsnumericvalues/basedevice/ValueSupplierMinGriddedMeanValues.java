/*
 * Adds gridded mean values for voltage, current, the three power kinds and cos phi when the
 * firmware release passes isFirmwareSufficient. Registers come from the min variants of the
 * GriddedMeanValueList lookup and address range. The value and subtype pairs match the other
 * gridded suppliers, with cos phi taking the power subtypes. One shared check guards both methods,
 * so the entries and the min range are added together or not at all.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValueList;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierMinGriddedMeanValues implements IAdditionalValuesSupplier {

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        if (isFirmwareSufficient(fwRelease)) {
            // MIN Voltage, Current, Active, Reactive, Apparent, CosPhi
            addValueType(m, Values.GriddedMeanValueVoltage, GriddedMeanValueList.getTypesVoltage());
            addValueType(m, Values.GriddedMeanValueCurrent, GriddedMeanValueList.getTypesCurrent());
            addValueType(m, Values.GriddedMeanValuePowerActive, GriddedMeanValueList.getTypesPower());
            addValueType(m, Values.GriddedMeanValuePowerReactive, GriddedMeanValueList.getTypesPower());
            addValueType(m, Values.GriddedMeanValuePowerApparent, GriddedMeanValueList.getTypesPower());
            addValueType(m, Values.GriddedMeanValueCosPhi, GriddedMeanValueList.getTypesPower());
        }
    }

    private static boolean isFirmwareSufficient(final float fwRelease) {
        // The float is widened to double here and compared with no tolerance, so releases just
        // below the threshold add neither entries nor range.
        return fwRelease >= 3.4350000001117587;
    }

    private void addValueType(final MapsCreatorSubTyped<ValueParams> m, final Values value, final Types[] types) {
        for (Types type : types) {
            // getModbusRegisterForValueTypeMin places each entry in the min block that
            // getAddressRangeForMin later adds, so the two must describe the same registers.
            m.putValue(value, type, GriddedMeanValueList.getModbusRegisterForValueTypeMin(ValueType.valueOf(value, type)));
        }
    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        if (isFirmwareSufficient(fwRelease)) {
            m.addAddressRange(GriddedMeanValueList.getAddressRangeForMin());
        }
    }
}
