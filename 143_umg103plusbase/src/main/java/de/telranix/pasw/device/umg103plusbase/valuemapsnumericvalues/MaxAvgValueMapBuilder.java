/*
 * Declares the device's max-of-average float values of subtype MAXAVGVALUE: four current entries
 * and four active-power entries, read as one block. The firmware release changes nothing here.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * definition of the J_Values for MaxAvgValueType
 */
public class MaxAvgValueMapBuilder extends SubTypedValueMapBuilderUMG103PlusBase
{
    public MaxAvgValueMapBuilder()
    {
        this(Collections.emptySet());
    }

    public MaxAvgValueMapBuilder(Set<IAdditionalValuesSupplier> valuesSupplier)
    {
        super(ValueFormat.Float, ValueSubType.MAXAVGVALUE, valuesSupplier);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease)
    {
        addCommonValues(maps);
    }

    private void addCommonValues(MapsCreatorSubTyped<ValueParams> maps)
    {
        putValue4(maps, Values.I_Effective, 3248);
        // 3248 + 4 × 2 = 3256, right after the four current entries.
        putValue4(maps, Values.PowerActive, 3256);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease)
    {
        setAddressRangesCommon(maps);
    }

    /**
     * 3248 to 3263 is 16 registers, two groups of four entries at two registers each.
     * MaxValueMapBuilder leaves exactly this span out of its own blocks.
     */
    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps)
    {
        // 248..263
        maps.addAddressRange(new AddressRange(3248, 3248 + 15));
    }
}
