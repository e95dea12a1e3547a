/*
 * Lists the UMG96S2 maximum-average values, read as floats under ValueSubType.MAXAVGVALUE: only
 * the four-value current and active power groups. Both overrides delegate to private helpers
 * describing one contiguous block.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.SubTypedValueMapBuilder;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MaxAvgValueMapBuilder extends SubTypedValueMapBuilder {

    public MaxAvgValueMapBuilder() {
        super(ValueFormat.Float, ValueSubType.MAXAVGVALUE);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> builder) {
        addCommonValues(builder);
    }

    private void addCommonValues(MapsCreatorSubTyped<ValueParams> builder) {
        // Each four-value group spans 8 addresses, so currents take 0x8AA to 0x8B1 and active
        // power 0x8B2 to 0x8B9.
        putValue4(builder, Values.I_Effective, 0x8AA);

        putValue4(builder, Values.PowerActive, 0x8B2);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps) {
        setAddressRangesCommon(maps);
    }

    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps) {
        // The end 0x8B9 is the last address of the active power group, so the range covers exactly
        // both groups.
        maps.addAddressRange(new AddressRange(0x8AA, 0x8B9));
    }
}
