/*
 * Extends the min-value map builder with the RCM-module values. The superclass receives one
 * Version200 min supplier, and both hook overrides call the superclass first and then append. The
 * added values occupy 20315 to 20323 in steps of two, between the average block ending at 20314
 * and the max block starting at 20325. MinValueMapUMG96PAWithModuleRCM builds its singleton with
 * this class.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierMinValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Class fth. declares the min value map
 *
 * @see MinValueMapBuilder
 * @see MinValueMapUMG96PAWithModuleRCM
 */
public class MinValueMapBuilderUMG96PAWithModuleRCM extends MinValueMapBuilder {
    /**
     * One immutable single-element set, shared by every instance of this builder.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS
            = Collections.singleton(new ValueSupplierMinValuesVersion200());

    public MinValueMapBuilderUMG96PAWithModuleRCM() {
        super(VALUES_SUPPLIERS);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
        super.addValueTypes(maps, fwRelease);

        maps.putValue(Values.I_Effective, Types.L4, 20315);
        maps.putValue(Values.I_Effective, Types.L5, 20317);
        maps.putValue(Values.I_Effective, Types.L6, 20319);
        maps.putValue(Values.U_Effective, Types.L6, 20321);
        maps.putValue(Values.Temperature, Types.Temp_Extern, 20323);
    }


    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
        super.addAddressRanges(maps, fwRelease);

        // The range 20315 to 20324 covers all five entries, including the last one, which starts
        // at 20323 and takes registers 20323 and 20324.
        maps.addAddressRange(new AddressRange(20315, 20324));
    }

}
