/*
 * Lists the UMG96S2 maximum values, read as floats under ValueSubType.MAXVALUE. This includes the
 * voltage and current harmonic sets from FFTHelper, placed in their own address blocks. Value
 * registration and address ranges are kept in separate overrides, and the four ranges must stay in
 * step with the start addresses used in addValueTypes.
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

import java.util.Set;

public class MaxValueMapBuilder extends SubTypedValueMapBuilder {

    private static final Set<Values> HARM_U = FFTHelper.getFftU();
    private static final Set<Values> HARM_I = FFTHelper.getFftI();

    /**
     * With eight harmonics per set this is 16, twice the set size, matching two addresses per
     * float value.
     */
    private static final int ADDR_INCR_BETWEEN_LINES_HARM_U = HARM_U.size() * 2;
    private static final int ADDR_INCR_BETWEEN_LINES_HARM_I = HARM_I.size() * 2;

    public MaxValueMapBuilder() {
        super(ValueFormat.Float, ValueSubType.MAXVALUE);
    }

    @Override
    protected void addValueTypes(MapsCreatorSubTyped<ValueParams> builder) {
        builder.putValue3(Values.U_Effective, 0x806);
        builder.putValue3LL(Values.U_Effective, 0x80C);
        addFFTValues(builder);

        putValue4(builder, Values.I_Effective, 0x872);

        putValue4(builder, Values.PowerActive, 0x87A);
        putValue4(builder, Values.PowerReactivefund, 0x882);
        putValue4(builder, Values.PowerApparent, 0x88A);
        putValue4(builder, Values.PowerActivefund, 0x892);

        builder.putValue(Values.Frequency, Types.Overall, 0x89A);
    }

    private void addFFTValues(MapsCreatorSubTyped<ValueParams> builder) {
        // The voltage block starts at 0x812; three steps of 16 give 48 addresses, so the current
        // block starts at 0x842 and ends at 0x871.
        addFFTValues(builder, HARM_U, 0x812, ADDR_INCR_BETWEEN_LINES_HARM_U);
        addFFTValues(builder, HARM_I, 0x842, ADDR_INCR_BETWEEN_LINES_HARM_I);
    }

    @Override
    protected void addAddressRanges(ValueMapsHelper<ValueParams> maps) {
        setAddressRangesCommon(maps);
    }

    private void setAddressRangesCommon(ValueMapsHelper<ValueParams> maps) {
        maps.addAddressRange(new AddressRange(0x806, 0x811));
        maps.addAddressRange(new AddressRange(0x812, 0x841));
        maps.addAddressRange(new AddressRange(0x842, 0x871));
        // Each range ends on the last address it covers, for example 0x89B as the second address
        // of frequency at 0x89A.
        maps.addAddressRange(new AddressRange(0x872, 0x89B));
    }
}
