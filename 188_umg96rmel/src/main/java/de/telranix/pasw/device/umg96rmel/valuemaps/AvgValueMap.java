/*
 * Defines the average-value register map as a singleton built once at class initialisation.
 * fillValueMap lists the address blocks to read and gives each average value and phase type a
 * Modbus address, and the AbstractValueMap constructor indexes the result. Voltage harmonics fill
 * six contiguous blocks (three phases and three line-to-line) and current harmonics fill three.
 * Each harmonic's address is computed from its position in the enum.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

/**
 * Class that holds the maps for the average Value Mapping.
 * Modbus-Addresses 0x06B8 .. 0x0A11
 */
public final class AvgValueMap extends AbstractValueMap {

    /**
     * Created during class loading, so fillValueMap runs once and getInstance always returns this
     * object.
     */
    private static final AvgValueMap INSTANCE = new AvgValueMap();

    private AvgValueMap() {
        super(fillValueMap());
    }

    private static ValueMapsHelper fillValueMap() {
        ValueMapsHelper maps =  new ValueMapsHelper(ValueSubType.AVGVALUE);

        //AddressRangeContent
        maps.addAddressRange(new AddressRange(0x06B8, 0x06CB));
        // Each harmonic block is 80 addresses wide, for example 0x06CC..0x071B, and holds 40
        // values two addresses apart.
        maps.addAddressRange(new AddressRange(0x06CC, 0x071B));
        maps.addAddressRange(new AddressRange(0x071C, 0x076B));
        maps.addAddressRange(new AddressRange(0x076C, 0x07BB));
        maps.addAddressRange(new AddressRange(0x07BC, 0x080B));
        maps.addAddressRange(new AddressRange(0x080C, 0x085B));
        maps.addAddressRange(new AddressRange(0x085C, 0x08AB));
        maps.addAddressRange(new AddressRange(0x08AC, 0x08D3));
        maps.addAddressRange(new AddressRange(0x08D4, 0x0923));
        maps.addAddressRange(new AddressRange(0x0924, 0x0973));
        maps.addAddressRange(new AddressRange(0x0974, 0x09C3));
        maps.addAddressRange(new AddressRange(0x09C4, 0x0A11));
        
        //Contents
        putValue(Values.Frequency, Types.Overall, 0x06B8, maps);
        putValue(Values.ZeroPhaseSeq, Types.Overall, 0x06BA, maps);
        putValue(Values.NegativePhaseSeq, Types.Overall, 0x06BC, maps);
        putValue(Values.PositivePhaseSeq, Types.Overall, 0x06BE, maps);
        putValue3(Values.U_Effective, 0x06C0, maps);
        // The line-to-line voltages follow the phase voltages and end at 0x06CA, so the first
        // range, 0x06B8..0x06CB, covers every entry up to here.
        putValue3LL(Values.U_Effective, 0x06C6, maps);        
        
       
        // Relies on Harmonic_U_0..Harmonic_U_39 being declared one after another, because
        // EnumSet.range and the ordinal difference both follow declaration order.
        EnumSet<Values> fft = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39);
        for (Values value : fft) {
            final int index = value.ordinal()-Values.Harmonic_U_0.ordinal();
            // Example: Harmonic_U_39 has index 39, so its L1 entry goes to 0x06CC + 78 = 0x071A,
            // the last slot before the L2 block at 0x071C.
            putValue(value, Types.L1, 0x06CC + index*2, maps);
            putValue(value, Types.L2, 0x071C + index*2, maps);
            putValue(value, Types.L3, 0x076C + index*2, maps);
            putValue(value, Types.L2L1, 0x07BC + index*2, maps);
            putValue(value, Types.L3L2, 0x080C + index*2, maps);
            putValue(value, Types.L1L3, 0x085C + index*2, maps);
        }
        
    
        
        putValue3(Values.CosPhi, 0x08AC, maps);
        // The SUM13 entry comes right after the three phase entries at 0x08AC, 0x08AE and 0x08B0.
        putValue(Values.CosPhi, Types.SUM13, 0x08B2, maps);
        putValue3(Values.Powerfactor, 0x08B4, maps);
        putValue(Values.Powerfactor, Types.SUM13, 0x08BA, maps);
        putValue3(Values.TotalHarmonicDisturbation_U, 0x08BC, maps);
        putValue3LL(Values.TotalHarmonicDisturbation_U, 0x08C2, maps);
        putValue3(Values.U_Real, 0x08C8, maps);
        putValue3(Values.U_Img, 0x08CE, maps);

        // Current harmonics get phase blocks only, with no line-to-line entries.
        fft = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
        for (Values value : fft) {
            final int index = value.ordinal()-Values.Harmonic_I_0.ordinal();
            putValue(value, Types.L1, 0x08D4 + index*2, maps);
            putValue(value, Types.L2, 0x0924 + index*2, maps);
            // The last L3 slot is 0x0974 + 78 = 0x09C2, inside the range that ends at 0x09C3.
            putValue(value, Types.L3, 0x0974 + index*2, maps);
        }

        putValue3(Values.I_Effective, 0x09C4, maps);
        putValue(Values.I_Effective, Types.SUM13, 0x09CA, maps);
        putValue3(Values.PowerActive, 0x09CC, maps);
        putValue(Values.PowerActive, Types.SUM13, 0x09D2, maps);
        putValue3(Values.PowerReactivefund, 0x09D4, maps);
        putValue(Values.PowerReactivefund, Types.SUM13, 0x09DA, maps);
        putValue3(Values.PowerApparent, 0x09DC, maps);
        putValue(Values.PowerApparent, Types.SUM13, 0x09E2, maps);
        putValue3(Values.PowerActivefund, 0x09E4, maps);
        putValue(Values.PowerActivefund, Types.SUM13, 0x09EA, maps);
        putValue3(Values.PowerDistortion, 0x09EC, maps);
        putValue(Values.PowerDistortion, Types.SUM13, 0x09F2, maps);
        putValue3(Values.TotalHarmonicDisturbation_I, 0x09F4, maps);
        putValue3(Values.TDD, 0x09FA, maps);
        putValue(Values.ZeroPhaseSeq_I, Types.Overall, 0x0A00, maps);
        putValue(Values.NegativePhaseSeq_I, Types.Overall, 0x0A02, maps);
        putValue(Values.PositivePhaseSeq_I, Types.Overall, 0x0A04, maps);
        putValue3(Values.I_Real, 0x0A06, maps);
        // I_Img fills 0x0A0C, 0x0A0E and 0x0A10, which reaches the end of the final range,
        // 0x09C4..0x0A11.
        putValue3(Values.I_Img, 0x0A0C, maps);

        // Returned unfrozen; the constructor builds the read-only indexes from it.
        return maps;
    }

    public static AvgValueMap getInstance() {
        return INSTANCE;
    }

}
