/*
 * Lists the UMG96S2 minimum values, read as floats under ValueSubType.MINVALUE: phase and
 * line-to-line voltages plus overall frequency. Both overrides delegate to private helpers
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
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MinValueMapBuilder extends SubTypedValueMapBuilder {

    public MinValueMapBuilder() {
        super(ValueFormat.Float, ValueSubType.MINVALUE);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> builder) {
        addCommonValues(builder);
    }

    private void addCommonValues(MapsCreatorSubTyped<ValueParams> builder) {
        builder.putValue3(Values.U_Effective, 0x89C);
        builder.putValue3LL(Values.U_Effective, 0x8A2);

        builder.putValue(Values.Frequency, Types.Overall, 0x8A8);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps) {
        setAddressRangesCommon(maps);
    }

    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps) {
        // The end 0x8A9 is the second address of frequency at 0x8A8, so the range covers every
        // value above.
        maps.addAddressRange(new AddressRange(0x89C, 0x8A9));
    }
}
