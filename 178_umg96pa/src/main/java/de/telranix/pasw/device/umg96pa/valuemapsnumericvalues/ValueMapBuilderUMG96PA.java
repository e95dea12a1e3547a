/*
 * Supplies the device-specific part of the value map build through two overridden hooks of the
 * base builder. One hook adds crest factors, digital input and output registers, and tariff
 * registers. The other declares the register address ranges the values are read in.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ValueMapBuilderUMG96PA extends ValueMapBuilderUMG103PlusBase {

    /**
     * Each type's position in this list is the index i that offsets its register addresses below,
     * so reordering the list maps inputs to other registers.
     */
    private static final List<Types> TYPES_DIGIN = Collections.unmodifiableList(
            Arrays.asList(
            Types.DigitalIn1,
            Types.DigitalIn2,
            Types.DigitalIn3));

    private static final List<Types> TYPES_DIGOUT = Collections.unmodifiableList(
            Arrays.asList(
            Types.DigitalOut1,
            Types.DigitalOut2,
            Types.DigitalOut3));

    /** Adds the source for the values specific to this device type. */
    @Override
    protected void addDeviceTypeValues(final ValueMapsHelperExt<ValueParams> maps) {
        maps.putValue3(Values.U_CrestFactor, 1282);
        maps.putValue3(Values.I_CrestFactor, 1288);

        //digital inputs: state, S0 rate, counter and S0 energy per input
        for (int i = 0; i < TYPES_DIGIN.size(); ++i) {
            final Types type = TYPES_DIGIN.get(i);
            //measurement values
            maps.putValue(Values.BinInp_State,     type, Integer.valueOf(30400 + i*ValueFormat.UInt16.getSizeInWords() ), ValueFormat.UInt16);
            maps.putValue(Values.BinInp_S0Rate,    type, Integer.valueOf(30412 + i*ValueFormat.Float.getSizeInWords() ), ValueFormat.Float);
            maps.putValue(Values.BinInp_Counter,   type, Integer.valueOf(30418 + i*ValueFormat.Int64.getSizeInWords() ), ValueFormat.Int64);
            maps.putValue(Values.BinInp_S0Energy,  type, Integer.valueOf(30436 + i*ValueFormat.Double.getSizeInWords() ), ValueFormat.Double);
        }
        //frequency rate tariff
        maps.putValue(Values.Tariff_W, Types.Overall, Integer.valueOf(30404), ValueFormat.UInt16);
        maps.putValue(Values.Tariff_Q, Types.Overall, Integer.valueOf(30405), ValueFormat.UInt16);

        for (int i = 0; i < TYPES_DIGOUT.size(); ++i) {
            final Types type = TYPES_DIGOUT.get(i);
            //measurement values
            maps.putValue(Values.BinOutput_State,  type, Integer.valueOf(30406 + i*ValueFormat.UInt16.getSizeInWords() ), ValueFormat.UInt16);
        }
    }

    @Override
    protected void setReadOutDataPackets(final ValueMapsHelperExt<ValueParams> maps) {
        // The ranges 1000–1293 and 6000–6247 are each split into consecutive blocks with no gaps.
        // The crest factor addresses 1282 and 1288 fall in the last block of the 1000 series.
        maps.addAddressRange(new AddressRange(1000, 1057));
        maps.addAddressRange(new AddressRange(1058, 1135));
        maps.addAddressRange(new AddressRange(1136, 1213));
        maps.addAddressRange(new AddressRange(1214, 1249));
        maps.addAddressRange(new AddressRange(1250, 1293));

        maps.addAddressRange(new AddressRange(6000, 6095));
        maps.addAddressRange(new AddressRange(6096, 6183));
        maps.addAddressRange(new AddressRange(6184, 6247));

        maps.addAddressRange(new AddressRange(11130, 11143));

        maps.addAddressRange(new AddressRange(386, 393));
        // Covers 30400 through 30447, which holds every digital input, tariff and output base
        // address used above.
        maps.addAddressRange(new AddressRange(30400, 30447));

    }
}
