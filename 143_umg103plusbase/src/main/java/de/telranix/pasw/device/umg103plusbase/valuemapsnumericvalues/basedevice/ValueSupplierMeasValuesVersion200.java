/*
 * When VersionConstants reports the power factor feature, adds per-phase power factor entries
 * through putValue3 at 1294 and a combined SUM13 entry at 1300, then reads them through one range.
 * For older releases both methods add nothing. The constructor hands Float to the base supplier.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.BaseValueSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierMeasValuesVersion200 extends BaseValueSupplier {

    public ValueSupplierMeasValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            m.putValue3(Values.Powerfactor, 1294);
            m.putValue(Values.Powerfactor, Types.SUM13, 1300); // Power factor of all phases combined
        }
    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            // The inclusive bounds 1294 to 1301 take in the per-phase block and the combined value
            // at 1300, along with register 1301 after it.
            m.addAddressRange(new AddressRange(1294, 1301));
        }
    }
}
