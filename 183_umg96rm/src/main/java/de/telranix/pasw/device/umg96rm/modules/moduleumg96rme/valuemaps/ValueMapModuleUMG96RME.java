/*
 * Builds, once at class load, the single instance that describes the module's live register
 * layout. fillValueList declares the register ranges and then puts each value and type at its
 * address with a Float, UInt16 or UInt32 format. The constructor passes the resulting parameters
 * to AbstractValueMaps and also keeps the helper's value-to-types map and the ranges, which the
 * getters return as read-only views. Addresses are a base plus an index, with one register per
 * UInt16 entry and two per Float or UInt32 entry.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps;

import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.diginout.DigInOutHelper;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ModuleUMG96RME Liste<br>
 */
public final class ValueMapModuleUMG96RME extends AbstractValueMaps {

    /** Singleton Instanz */
    private static final ValueMapModuleUMG96RME INSTANCE = new ValueMapModuleUMG96RME();

    /**
     * Holds the types each value is registered for, taken from the helper as filled and handed out
     * only through getValueMap's unmodifiable view.
     */
    private final Map<Values, Set<Types>> m_ValueMapInternal;
    private final Set<AddressRange> m_AddrRangeContent;

    /**
     * fillValueList reads no static fields, which matters because INSTANCE is the first static
     * initialiser: any static field read there would still be null or 0 while INSTANCE is being
     * built.
     */
    private ValueMapModuleUMG96RME() {
        this(fillValueList());
    }

    private ValueMapModuleUMG96RME(ValueMapsHelperExt<ValueParams> maps) {
        super(maps.getValueParams());
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
        m_ValueMapInternal = maps.getValueMap();
    }

    /**
     * Befüllt die Value-Liste mit allen Messwerten des Moduls UMG96RM-E.<br>
     */
    private static ValueMapsHelperExt<ValueParams> fillValueList() {
        // The Ext helper is required because the constructor reads the value-to-types map from it.
        final ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());

        // Reserved Internal Registers (SYSTEM)
        maps.addAddressRange(new AddressRange(10000, 10079)); // Values for Harmonic Amplituden 0-39th (only Current L4 Connection)
        // Outputs take one UInt16 each from 10080. L4 current, THD and TDD follow at 10085, 10087
        // and 10089, and the input S0 rates start at 10091 within this same range.
        maps.addAddressRange(new AddressRange(10080, 10096)); // Digital Status
        maps.addAddressRange(new AddressRange(10109, 10111)); // Digital Input Status
        // These two 50-register ranges together hold one Float activity time for each of the 50
        // comparator types: 10129 plus 49 times 2 is 10227.
        maps.addAddressRange(new AddressRange(10129, 10178)); // Comparator Activity Time
        maps.addAddressRange(new AddressRange(10179, 10228)); // Comparator Activity Time
        maps.addAddressRange(new AddressRange(10329, 10334)); // Digital Input Impulse Counter
        maps.addAddressRange(new AddressRange(10865, 10880)); // Temp/Current L5 Connection/Current L6 Connection
        maps.addAddressRange(new AddressRange(10881, 10960)); // FFT L5 Connection
        maps.addAddressRange(new AddressRange(10961, 11040)); // FFT L6 Connection
        maps.addAddressRange(new AddressRange(11463, 11464)); // für Summenstrom Idiff (13)
        maps.addAddressRange(new AddressRange(11619, 11624)); // Resistance L5+L6 Connection (Idiff 1+2)
        // Covers the 50 comparator output statuses at 20926–20975 and Comparator01–05 at
        // 20976–20980.
        maps.addAddressRange(new AddressRange(20926, 20980)); // Relayoutput Status UMG (Comparator 1-5)
        maps.addAddressRange(new AddressRange(21095, 21104)); // Over Current L5+L6 Connection

        // Values for Harmonic Amplitude 0-39th (only Current L4 Connection)
        final EnumSet<Values> fftValuesI = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
        for (Values value : fftValuesI) {
            final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            // With Harmonic_I_39 at index 39, its entry lands at 10078, the last float of the
            // range 10000–10079.
            maps.putValue(value, Types.L4, 10000 + index * 2, ValueFormat.Float);
        }

        // Digital Status
        final List<Types> outputs = DigInOutHelper.getDigitalOutputs();
        for (int i = 0; i < outputs.size(); i++) {
            maps.putValue(Values.BinOutput_State, outputs.get(i), 10080 + i, ValueFormat.UInt16);
        }
        maps.putValue(Values.I_Effective, Types.L4, 10085, ValueFormat.Float);
        maps.putValue(Values.TotalHarmonicDisturbation_I, Types.L4, 10087, ValueFormat.Float);
        maps.putValue(Values.TDD, Types.L4, 10089, ValueFormat.Float);

        // Digital Inputs: S0 rate, status and impulse counter
        final List<Types> digInputs = DigInOutHelper.getDigitalInputs();
        // Each input index i uses three blocks with different strides: the S0 rate as a Float at
        // 10091+2i, the state as one UInt16 at 10109+i and the counter as a UInt32 at 10329+2i.
        // Input 1 therefore maps to 10093, 10110 and 10331.
        for (int i = 0; i < digInputs.size(); i++) {
            maps.putValue(Values.BinInp_S0Rate, digInputs.get(i), 10091 + i * 2, ValueFormat.Float);
            maps.putValue(Values.BinInp_State, digInputs.get(i), 10109 + i, ValueFormat.UInt16);
            maps.putValue(Values.BinInp_Counter, digInputs.get(i), 10329 + i * 2, ValueFormat.UInt32);
        }

        // Comparator Activity Time and Output Status
        final List<Types> compOutputs = getComparatorOut();
        // The list order fixes the addresses, so reordering getComparatorOut moves every
        // comparator's registers. Comparator5J, at index 49, gets 10227 and 20975.
        for (int typeIndex = 0; typeIndex < compOutputs.size(); typeIndex++) {
            maps.putValue(Values.ActivityTime, compOutputs.get(typeIndex), 10129 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.OutputStatus, compOutputs.get(typeIndex), 20926 + typeIndex, ValueFormat.UInt16);
        }

        // Break-Down Diff-Current Transformer
        // Register für L5+L6 Connection
        final Types[] diffCurrTypes = { Types.L5, Types.L6 };
        // typeIndex 0 is L5 and 1 is L6. The temperatures at 10865 and 10867 come before
        // AnalogueIn, I_Effective and THD, which fill 10869–10880 in pairs.
        for (int typeIndex = 0; typeIndex < diffCurrTypes.length; typeIndex++) {
            final Types type = diffCurrTypes[typeIndex];
            maps.putValue(Values.AnalogueIn, type, 10869 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.I_Effective, type, 10873 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.TotalHarmonicDisturbation_I, type, 10877 + typeIndex * 2, ValueFormat.Float);
            for (Values value : fftValuesI) {
                int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
                // Each type's harmonics take 80 registers: L5 uses 10881–10960 and L6 starts at
                // 10961, matching the two FFT ranges above.
                maps.putValue(value, type, 10881 + typeIndex * 80 + index * 2, ValueFormat.Float);
            }
            // The Resistance floats at 11619 and 11621 and the broken-connection UInt16 flags at
            // 11623 and 11624 share the range 11619–11624.
            maps.putValue(Values.Resistance, type, 11619 + typeIndex * 2, ValueFormat.Float);
            // The over-current state is one UInt16 per type at 21095 and 21096. The duration
            // floats follow at 21097 and 21099 and the limit floats at 21101 and 21103, ending at
            // 21104.
            maps.putValue(Values.OverCurrentState, type, 21095 + typeIndex, ValueFormat.UInt16);
            maps.putValue(Values.OverCurrentDuration, type, 21097 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.OverCurrentLimit, type, 21101 + typeIndex * 2, ValueFormat.Float);
            maps.putValue(Values.BrokenConnectDiffCurrTransf, type, 11623 + typeIndex, ValueFormat.UInt16);
        }

        // Temperatur
        final Types[] tempMeasTypes = { Types.Temp_Extern1, Types.Temp_Extern2 };
        for (int typeIndex = 0; typeIndex < tempMeasTypes.length; typeIndex++) {
            final Types type = tempMeasTypes[typeIndex];
            maps.putValue(Values.Temperature, type, 10865 + typeIndex * 2, ValueFormat.Float);
        }

        // Für Summenstrom Idiff
        maps.putValue(Values.I_Effective, Types.SUM13ARTH, 11463, ValueFormat.Float);

        // Registers for Comperator
        maps.putValue(Values.OutputStatus, Types.Comparator01, 20976, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator02, 20977, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator03, 20978, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator04, 20979, ValueFormat.UInt16);
        maps.putValue(Values.OutputStatus, Types.Comparator05, 20980, ValueFormat.UInt16);

        return maps;
    }

    /**
     * Liste alle Komparatoren-Typen
     */
    private static List<Types> getComparatorOut() {
        // The capacity of 50 matches the entries, groups 1 to 5 with letters A to J each. Their
        // order sets the addresses that fillValueList assigns.
        List<Types> result = new ArrayList<Types>(50);
        result.add(Types.Comparator1A);
        result.add(Types.Comparator1B);
        result.add(Types.Comparator1C);
        result.add(Types.Comparator1D);
        result.add(Types.Comparator1E);
        result.add(Types.Comparator1F);
        result.add(Types.Comparator1G);
        result.add(Types.Comparator1H);
        result.add(Types.Comparator1I);
        result.add(Types.Comparator1J);
        result.add(Types.Comparator2A);
        result.add(Types.Comparator2B);
        result.add(Types.Comparator2C);
        result.add(Types.Comparator2D);
        result.add(Types.Comparator2E);
        result.add(Types.Comparator2F);
        result.add(Types.Comparator2G);
        result.add(Types.Comparator2H);
        result.add(Types.Comparator2I);
        result.add(Types.Comparator2J);
        result.add(Types.Comparator3A);
        result.add(Types.Comparator3B);
        result.add(Types.Comparator3C);
        result.add(Types.Comparator3D);
        result.add(Types.Comparator3E);
        result.add(Types.Comparator3F);
        result.add(Types.Comparator3G);
        result.add(Types.Comparator3H);
        result.add(Types.Comparator3I);
        result.add(Types.Comparator3J);
        result.add(Types.Comparator4A);
        result.add(Types.Comparator4B);
        result.add(Types.Comparator4C);
        result.add(Types.Comparator4D);
        result.add(Types.Comparator4E);
        result.add(Types.Comparator4F);
        result.add(Types.Comparator4G);
        result.add(Types.Comparator4H);
        result.add(Types.Comparator4I);
        result.add(Types.Comparator4J);
        result.add(Types.Comparator5A);
        result.add(Types.Comparator5B);
        result.add(Types.Comparator5C);
        result.add(Types.Comparator5D);
        result.add(Types.Comparator5E);
        result.add(Types.Comparator5F);
        result.add(Types.Comparator5G);
        result.add(Types.Comparator5H);
        result.add(Types.Comparator5I);
        result.add(Types.Comparator5J);
        return result;
    }

    public static ValueMapModuleUMG96RME getInstance() {
        return INSTANCE;
    }

    /**
     * Callers get a read-only view: they see later changes to the underlying map but cannot make
     * any.
     */
    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }

    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }
}
