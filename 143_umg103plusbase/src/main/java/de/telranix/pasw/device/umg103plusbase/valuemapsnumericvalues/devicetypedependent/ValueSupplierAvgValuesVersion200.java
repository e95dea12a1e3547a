/*
 * Registers Values.Powerfactor at address 2254, and the address range 2254 to 2261, only for
 * firmware releases that VersionConstants.hasPowerFactorAdded accepts. For any other release both
 * methods add nothing. The constructor hands ValueFormat.Float to the base supplier.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierAvgValuesVersion200 extends BaseValueSupplier{

    public ValueSupplierAvgValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            // Goes through the inherited putValue4 helper rather than a method on maps.
            putValue4(maps, Values.Powerfactor,2254);
        }
    }

    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, final float fwRelease) {
        // Same check as addValueTypes, so a release gets the value and its range together or
        // neither. The range ends seven above 2254.
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            maps.addAddressRange(new AddressRange(2254,2261));
        }
    }
}
