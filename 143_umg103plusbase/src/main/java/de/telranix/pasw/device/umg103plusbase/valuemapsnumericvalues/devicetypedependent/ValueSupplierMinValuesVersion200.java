/*
 * Under one firmware check, registers five values: Values.Powerfactor,
 * TotalHarmonicDisturbation_I, I_Effective, PowerReactivefund and PowerApparent. One address range
 * covers all five. For releases that VersionConstants.hasPowerFactorAdded rejects, neither method
 * adds anything. The constructor hands ValueFormat.Float to the base supplier.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierMinValuesVersion200 extends BaseValueSupplier{

    public ValueSupplierMinValuesVersion200() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            putValue4(maps,Values.Powerfactor, 4120);

            // The only entry here made with maps.putValue3. The next start address is six higher,
            // while the others step by eight.
            maps.putValue3(Values.TotalHarmonicDisturbation_I, 4128);
            putValue4(maps,Values.I_Effective, 4134);
            
            putValue4(maps,Values.PowerReactivefund, 4142);
            
            putValue4(maps,Values.PowerApparent, 4150);
        }
    }


    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, final float fwRelease) {
        if(VersionConstants.hasPowerFactorAdded(fwRelease)){
            // A single range 4120 to 4157 holds all five start addresses (4120, 4128, 4134, 4142,
            // 4150). Its end lies seven above the last one.
            maps.addAddressRange(new AddressRange(4120,4157));
        }        
    }

}
