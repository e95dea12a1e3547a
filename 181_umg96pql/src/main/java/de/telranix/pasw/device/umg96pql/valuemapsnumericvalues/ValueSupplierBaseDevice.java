/*
 * Maps the three digital inputs, three digital outputs and the tariff selector into the block
 * 30400–30447, the same for every firmware release. Each input gets a state, an S0 rate, a counter
 * and an S0 energy. These form four parallel arrays, and each array advances by its own format's
 * word size. The tariff register and the three output states sit between the input states and the
 * S0 rates.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ValueSupplierBaseDevice implements IAdditionalValuesSupplier {

    private static final List<Types> TYPES_DIGIN =
        Collections.unmodifiableList(Arrays.asList(Types.DigitalIn1,
                                                   Types.DigitalIn2,
                                                   Types.DigitalIn3));
    private static final List<Types> TYPES_DIGOUT =
        Collections.unmodifiableList(Arrays.asList(Types.DigitalOut1,
                                                   Types.DigitalOut2,
                                                   Types.DigitalOut3));


    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
        // List position i also gives the register offset. With UInt16 at one word, DigitalIn2's
        // state lands at 30401. With Double at four words, DigitalIn3's S0 energy starts at 30436
        // + 2 * 4 = 30444 and ends at 30447, the last register of the declared range.
        for (int i = 0; i < TYPES_DIGIN.size(); i++) {
            Types type = TYPES_DIGIN.get(i);
            maps.putValue(Values.BinInp_State, type,
                          30400 + i * ValueFormat.UInt16.getSizeInWords(),
                          ValueFormat.UInt16);
            maps.putValue(Values.BinInp_S0Rate, type,
                          30412 + i * ValueFormat.Float.getSizeInWords(),
                          ValueFormat.Float);
            maps.putValue(Values.BinInp_Counter, type,
                          30418 + i * ValueFormat.Int64.getSizeInWords(),
                          ValueFormat.Int64);
            maps.putValue(Values.BinInp_S0Energy, type,
                          30436 + i * ValueFormat.Double.getSizeInWords(),
                          ValueFormat.Double);
        }
        maps.putValue(Values.Tariff_Energy, Types.Overall,
                      30404, ValueFormat.UInt16);
        for (int i = 0; i < TYPES_DIGOUT.size(); i++) {
            Types type = TYPES_DIGOUT.get(i);
            maps.putValue(Values.BinOutput_State, type,
                          30406 + i * ValueFormat.UInt16.getSizeInWords(),
                          ValueFormat.UInt16);
        }
    }

    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
        // One range spans the whole block, including the unmapped registers between the arrays, so
        // a new value placed anywhere in 30400–30447 needs no extra range.
        maps.addAddressRange(new AddressRange(30400,
                                              30447));
    }

}
