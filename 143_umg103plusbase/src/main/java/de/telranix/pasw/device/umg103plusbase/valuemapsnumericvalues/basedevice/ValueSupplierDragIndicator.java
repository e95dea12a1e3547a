/*
 * Adds the drag indicator values for every firmware release, since neither method reads fwRelease.
 * Each value in the current list is paired with the current subtypes, and each value in the power
 * list with the power subtypes. Every pair gets the register that DragIndicatorValueList reports
 * for its ValueType. addAddressRanges adds each range the list returns, in the order the list
 * gives.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorValueList;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierDragIndicator implements IAdditionalValuesSupplier {

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        // Current values are added before power values; both loops share addValueType and differ
        // only in the value list and the subtype array they pass.
        for (Values value : DragIndicatorValueList.VALUES_CURRENT) {
            addValueType(m, value, DragIndicatorValueList.TYPES_CURRENT);
        }
        for (Values value : DragIndicatorValueList.VALUES_POWER) {
            addValueType(m, value, DragIndicatorValueList.TYPES_POWER);
        }
    }

    private void addValueType(final MapsCreatorSubTyped<ValueParams> m, final Values value, final Types[] types) {
        for (Types type : types) {
            m.putValue(value, type, DragIndicatorValueList.getModbusRegForValue(ValueType.valueOf(value, type)));
        }
    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        for (AddressRange addrRange : DragIndicatorValueList.getAddressRanges()) {
            m.addAddressRange(addrRange);
        }
    }
}
