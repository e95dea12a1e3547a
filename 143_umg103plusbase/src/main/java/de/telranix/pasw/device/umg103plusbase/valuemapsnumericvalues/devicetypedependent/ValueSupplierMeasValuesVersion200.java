/*
 * Registers two Values.Powerfactor entries, at 1294 and 1300, and one address range covering both,
 * only for firmware releases that VersionConstants.hasPowerFactorAdded accepts. The constructor
 * hands ValueFormat.Float to the base supplier.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierMeasValuesVersion200 extends  BaseValueSupplier{

    public ValueSupplierMeasValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            // Unlike the other suppliers, calls putValue3 on maps directly.
            maps.putValue3(Values.Powerfactor, 1294);
            // The second entry is tagged Types.SUM13 and sits six above the first.
            maps.putValue(Values.Powerfactor,  Types.SUM13,1300);
        }
    }

    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, final float fwRelease) {
        // Range 1294 to 1301 spans both start addresses, 1294 and 1300, and is added under the
        // same check as the entries.
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            maps.addAddressRange(new AddressRange(1294,1301));
        }
    }


}
