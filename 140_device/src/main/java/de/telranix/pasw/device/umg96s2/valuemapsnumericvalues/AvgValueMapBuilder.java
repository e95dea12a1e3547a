/*
 * Lists the UMG96S2 average values, read as floats under ValueSubType.AVGVALUE, with their Modbus
 * start addresses. Both SubTypedValueMapBuilder overrides delegate to private helpers describing
 * one contiguous block.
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

public class AvgValueMapBuilder extends SubTypedValueMapBuilder {

    public AvgValueMapBuilder() {
        super(ValueFormat.Float, ValueSubType.AVGVALUE);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps) {
        addCommonValues(maps);
    }

    private void addCommonValues(MapsCreatorSubTyped<ValueParams> maps) {
        // The spacing implies two addresses per value: three voltages take 0x7D0 to 0x7D5, so
        // line-to-line starts at 0x7D6 and four currents at 0x7DC.
        maps.putValue3(Values.U_Effective, 0x7D0);
        maps.putValue3LL(Values.U_Effective, 0x7D6);

        putValue4(maps, Values.I_Effective, 0x7DC);

        // Each four-value group spans 8 addresses, so the power groups start 0x7E4, 0x7EC, 0x7F4
        // and 0x7FC, leaving frequency at 0x804.
        putValue4(maps, Values.PowerActive, 0x7E4);
        putValue4(maps, Values.PowerReactivefund, 0x7EC);
        putValue4(maps, Values.PowerApparent, 0x7F4);
        putValue4(maps, Values.PowerActivefund, 0x7FC);

        maps.putValue(Values.Frequency, Types.Overall, 0x804);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps) {
        setAddressRangesCommon(maps);
    }

    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps) {
        // The end 0x805 is the second address of frequency at 0x804, so this single range covers
        // every value above.
        maps.addAddressRange(new AddressRange(0x7D0, 0x805));
    }
}
