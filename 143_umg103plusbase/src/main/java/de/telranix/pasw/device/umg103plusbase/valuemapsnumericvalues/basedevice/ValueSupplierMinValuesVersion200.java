/*
 * For releases where VersionConstants reports the power factor feature, adds power factor,
 * TotalHarmonicDisturbation_I, effective current, fundamental reactive power and apparent power,
 * each as a block at its own start register. It also adds one range covering all of them. For
 * other releases both methods add nothing, and the constructor passes Float to the base supplier.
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

public class ValueSupplierMinValuesVersion200 extends BaseValueSupplier {

    public ValueSupplierMinValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(final MapsCreatorSubTyped<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            putValue4(m, Values.Powerfactor, 4120);
            m.putValue3(Values.TotalHarmonicDisturbation_I, 4128);
            putValue4(m, Values.I_Effective, 4134);
            putValue4(m, Values.PowerReactivefund, 4142);
            putValue4(m, Values.PowerApparent, 4150);
        }
    }

    @Override
    public void addAddressRanges(final ValueMapsHelper<ValueParams> m, final float fwRelease) {
        if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
            // The blocks start 8, 6, 8 and 8 registers apart (4120, 4128, 4134, 4142, 4150), and
            // the range ends at 4157, which gives the last block eight registers; any block added
            // after 4150 needs this bound raised.
            m.addAddressRange(new AddressRange(4120, 4157));
        }
    }
}
