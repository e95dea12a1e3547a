/*
 * Adds the power factor entries starting at register 2254, and the address range that covers them,
 * when VersionConstants reports the power factor feature for the release; otherwise neither method
 * adds anything. The constructor hands Float to the base supplier as its format.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.BaseValueSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierAvgValuesVersion200 extends BaseValueSupplier {

    public ValueSupplierAvgValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            putValue4(m, Values.Powerfactor, 2254);
        }
    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            // Inclusive range of eight registers, 2254 through 2261, starting at the same address
            // passed to putValue4, so both numbers have to change together.
            m.addAddressRange(new AddressRange(2254, 2254 + 8 - 1));
        }
    }
}
