/*
 * Builds, once at class load, the single instance that describes the module's min, max, average
 * and max-of-average register layout. fillValueList first declares the register ranges and then
 * puts each value, type and subtype at its start address, all as Float. The constructor hands the
 * resulting parameters to AbstractValueMaps and keeps the ranges as a read-only set. Each block's
 * addresses are a base plus twice an index, and they fit inside the ranges declared at the top.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * ModuleUMG96RME Min-Max Liste<br>
 */
public class MinMaxValueMapModuleUMG96RME extends AbstractValueMaps {

    /**
     * Typen für Idiff1 und Idiff2. <br>
     */
    private static final Types[] TYPES_IDIFF = { Types.L5, Types.L6 };

    /**
     * Each harmonic's index is its ordinal minus that of Harmonic_I_0, so Harmonic_I_5 gets index
     * 5. This constant and the others above INSTANCE must stay declared before it, because
     * building INSTANCE reads them during class initialisation and would otherwise see null or 0.
     */
    private static final EnumSet<Values> FFTVALUES_I = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);

    /** fft-Bereich Idiff beginnend postion */
    private static final int OFFSET_BASEADDR_FFT_IDIFF = FFTVALUES_I.size() * ValueFormat.Float.getSizeInWords();

    /** Singleton Instanz */
    private static final MinMaxValueMapModuleUMG96RME INSTANCE = new MinMaxValueMapModuleUMG96RME();

    private final Set<AddressRange> m_AddrRangeContent;

    /**
     * Private, so the static INSTANCE, built from a freshly filled helper, is the only object of
     * this class.
     */
    private MinMaxValueMapModuleUMG96RME() {
        this(fillValueList());
    }

    private MinMaxValueMapModuleUMG96RME(ValueMapsHelper<ValueParams> maps) {
        // The collected value parameters go to the base class first; only the address ranges are
        // kept in this class.
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    /**
     * Befüllt die Value-Liste mit allen Moduleparametern (digitale Eingänge, I(L4), FFT, Temperatur, Idiff)
     */
    private static ValueMapsHelper<ValueParams> fillValueList() {
        final ValueMapsHelper<ValueParams> maps = new ValueMapsHelper<>(new ValueParamFactory());

        // Min/Max/Avg Values for Inputs
        maps.addAddressRange(new AddressRange(10097, 10108));

        // Min/Max/Avg Values for Comperator
        maps.addAddressRange(new AddressRange(10115, 10128));

        // FFT Amplituden
        maps.addAddressRange(new AddressRange(10563, 10642)); // Max-Values
        // Starts right after the Max block, since 10563 plus 80 registers is 10643, the AVG base
        // used in the FFT loop below.
        maps.addAddressRange(new AddressRange(10643, 10722)); // AVG-Values

        // Min/Max/Avg Values for Temperatur, I_Diff1 and I-Diff2
        maps.addAddressRange(new AddressRange(11041, 11056));

        // FFT I_DIFF1 and I_DIFF2
        maps.addAddressRange(new AddressRange(11057, 11136));
        // Second Idiff FFT block, for L6: 11057 plus OFFSET_BASEADDR_FFT_IDIFF lands here when
        // that offset is 80.
        maps.addAddressRange(new AddressRange(11137, 11216));

        // Min/Max/Avg Values for Temperatur, I_Diff1 and I-Diff2
        maps.addAddressRange(new AddressRange(11217, 11244));

        // Min/Max/Avg Values for Inputs
        final List<Types> digInputs = DigInOutHelper.getDigitalInputs();
        // The AVG and MAX blocks each take two registers per input, so input 1 gets AVG 10099 and
        // MAX 10105. The range 10097–10108 holds three inputs per block, and a fourth AVG entry
        // would reach 10103, the first MAX address.
        for (int i = 0; i < digInputs.size(); i++) {
            maps.putValue(Values.BinInp_S0Rate, digInputs.get(i), ValueSubType.AVGVALUE, 10097 + i * 2, ValueFormat.Float);
            maps.putValue(Values.BinInp_S0Rate, digInputs.get(i), ValueSubType.MAXVALUE, 10103 + i * 2, ValueFormat.Float);
        }

        // Min/Max/Avg Values for Comperator I(L4)
        maps.putValue(Values.I_Effective, Types.L4, ValueSubType.AVGVALUE, 10115, ValueFormat.Float);
        maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, ValueSubType.AVGVALUE, 10117, ValueFormat.Float);
        maps.putValue(Values.TDD, Types.L4, ValueSubType.AVGVALUE, 10119, ValueFormat.Float);
        maps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXVALUE, 10121, ValueFormat.Float);
        maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, ValueSubType.MAXVALUE, 10123, ValueFormat.Float);
        maps.putValue(Values.TDD, Types.L4, ValueSubType.MAXVALUE, 10125, ValueFormat.Float);
        // Only I_Effective has a max-of-average entry, and 10127 closes the range 10115–10128.
        maps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXAVGVALUE, 10127, ValueFormat.Float);

        // FFT Amplitude Max and AVG I(L4)
        for (Values value : FFTVALUES_I) {
            // With Harmonic_I_39 at index 39, MAX lands at 10641 and AVG at 10721, the last pair
            // in each FFT range.
            final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            maps.putValue(value, Types.L4, ValueSubType.MAXVALUE, 10563 + index * 2, ValueFormat.Float);
            maps.putValue(value, Types.L4, ValueSubType.AVGVALUE, 10643 + index * 2, ValueFormat.Float);
        }

        // Temperatur
        maps.putValue(Values.Temperature, Types.Temp_Extern1, ValueSubType.AVGVALUE, 11041, ValueFormat.Float);
        maps.putValue(Values.Temperature, Types.Temp_Extern2, ValueSubType.AVGVALUE, 11043, ValueFormat.Float);

        // typeIndex 0 is L5 and 1 is L6. Each quantity takes two consecutive floats, so the L6 THD
        // at 11055 ends the range 11041–11056.
        for (int typeIndex = 0; typeIndex < TYPES_IDIFF.length; typeIndex++) {
            final Types type = TYPES_IDIFF[typeIndex];
            maps.putValue(Values.AnalogueIn, type, ValueSubType.AVGVALUE, 11045 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.I_Effective, type, ValueSubType.AVGVALUE, 11049 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.TotalHarmonicDisturbation_I, type, ValueSubType.AVGVALUE, 11053 + typeIndex * 2, ValueFormat.Float);

            for (Values value : FFTVALUES_I) {
                final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
                // OFFSET_BASEADDR_FFT_IDIFF separates the L5 and L6 harmonic blocks. With forty
                // harmonics of two words each it is 80, which puts L6 harmonic 0 at 11137.
                maps.putValue(value, type, ValueSubType.AVGVALUE, 11057 + typeIndex * OFFSET_BASEADDR_FFT_IDIFF + index * 2, ValueFormat.Float);
            }
        }

        // Max-Values Temperatur
        maps.putValue(Values.Temperature, Types.Temp_Extern1, ValueSubType.MAXVALUE, 11217, ValueFormat.Float);
        maps.putValue(Values.Temperature, Types.Temp_Extern2, ValueSubType.MAXVALUE, 11219, ValueFormat.Float);

        // Max values for L5 and L6 follow the temperatures at 11217 and 11219, in the same order
        // as the AVG block.
        for (int typeIndex = 0; typeIndex < TYPES_IDIFF.length; typeIndex++) {
            Types type = TYPES_IDIFF[typeIndex];
            maps.putValue(Values.AnalogueIn, type, ValueSubType.MAXVALUE, 11221 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.I_Effective, type, ValueSubType.MAXVALUE, 11225 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.TotalHarmonicDisturbation_I, type, ValueSubType.MAXVALUE, 11229 + typeIndex * 2, ValueFormat.Float);
        }

        // Max-Avg-Values
        // Temperatur
        maps.putValue(Values.Temperature, Types.Temp_Extern1, ValueSubType.MAXAVGVALUE, 11233, ValueFormat.Float);
        maps.putValue(Values.Temperature, Types.Temp_Extern2, ValueSubType.MAXAVGVALUE, 11235, ValueFormat.Float);

        // Max-of-average entries cover only AnalogueIn and I_Effective, and the L6 I_Effective at
        // 11243 ends the range 11217–11244.
        for (int typeIndex = 0; typeIndex < TYPES_IDIFF.length; typeIndex++) {
            Types type = TYPES_IDIFF[typeIndex];
            maps.putValue(Values.AnalogueIn, type, ValueSubType.MAXAVGVALUE, 11237 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.I_Effective, type, ValueSubType.MAXAVGVALUE, 11241 + typeIndex * 2, ValueFormat.Float);
        }

        return maps;
    }

    public static MinMaxValueMapModuleUMG96RME getInstance() {
        return INSTANCE;
    }

    /**
     * Callers get a read-only view and cannot add or remove ranges.
     */
    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }
}
