/*
 * Builds the fixed ProData2 value map once, at class load, and then answers lookups from it. The
 * static initializer registers Modbus address ranges and one parameter entry per value and type
 * with a ValueMapsHelperExt. From the helper's collected ValueParams it derives two lookup maps,
 * one keyed by value type and one keyed by Modbus address. All four tables are wrapped read-only
 * before being stored, and the public static methods only read them, so they need no further
 * setup.
 */
package de.telranix.pasw.device.prodata2.valuemaps;

import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.prodata2.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Valuemap-Variante für das ProData2. Im statischen Initialisierer wird die
 * Valuemap gefüllt.
 */
public final class ValueMapProData2
{

    /**
     * Lookup from value type to its parameters, filled from the helper's ValueParams set.
     */
    private static final Map<ValueType, ValueParams> VTYPE2VALUEPARAMS;
    /**
     * Lookup from Modbus start address to its parameters, built from the same set as the type
     * lookup.
     */
    private static final Map<Integer, ValueParams> ADDR2VALUEPARAMS;
    /**
     * For each value, the types it is registered for, as collected by the helper.
     */
    private static final Map<Values, Set<Types>> VALUEMAP;
    /**
     * The address ranges registered with the helper, together with their content.
     */
    private static final Set<AddressRange> ADDRRANGECONTENT;

    static
    {
        // Local helper that collects ranges and entries; only its results outlive the initializer.
        final ValueMapsHelperExt maps = new ValueMapsHelperExt();
        // Counter block of 60 addresses, four per input: input 14 starts at 2000 + 14 * 4 = 2056.
        maps.addAddressRange(new AddressRange(2000, 2059));//Counter
        maps.addAddressRange(new AddressRange(2090, 2149));//S0Energy
        for (int tariff = 0; tariff < 8; tariff++)
        {
            // Each tariff block is 60 addresses wide, so tariff 2 (index 1) covers 2300 to 2359
            // and S0 energy tariff 2 covers 3020 to 3079.
            maps.addAddressRange(new AddressRange(2240 + tariff * 60, 2299 + tariff * 60));//CounterTariff1-8
            maps.addAddressRange(new AddressRange(2960 + tariff * 60, 3019 + tariff * 60));//S0EnergieTariff1-8
        }
        maps.addAddressRange(new AddressRange(4880, 4940));//Digital I/O
        final List<Types> typesinputs = S0InputTools.getS0Inputs();
        // toArray fills the given 15-slot array when the list fits into it, otherwise it allocates
        // a new one sized to the list; the loop below runs over the array's length.
        final Types[] typesinputsarray = typesinputs.toArray(new Types[15]);
        final Values[] ctrvalues =
        {
            Values.BinInp_Counter_Tariff1, Values.BinInp_Counter_Tariff2,
            Values.BinInp_Counter_Tariff3, Values.BinInp_Counter_Tariff4,
            Values.BinInp_Counter_Tariff5, Values.BinInp_Counter_Tariff6,
            Values.BinInp_Counter_Tariff7, Values.BinInp_Counter_Tariff8
        };
        final Values[] s0enrgvalues =
        {
            Values.BinInp_S0Energy_Tariff1, Values.BinInp_S0Energy_Tariff2,
            Values.BinInp_S0Energy_Tariff3, Values.BinInp_S0Energy_Tariff4,
            Values.BinInp_S0Energy_Tariff5, Values.BinInp_S0Energy_Tariff6,
            Values.BinInp_S0Energy_Tariff7, Values.BinInp_S0Energy_Tariff8
        };
        // The array index serves as the input number and sets the address offset of every entry
        // for that type.
        for (int inputnr = 0; inputnr < typesinputsarray.length; inputnr++)
        {
            final Types type = typesinputsarray[inputnr];
            maps.putValue(Values.BinInp_Counter, type, 2000 + inputnr * 4, ValueFormat.UInt64);
            maps.putValue(Values.BinInp_S0Energy, type, 2090 + inputnr * 4, ValueFormat.Double);
            for (int tariff = 0; tariff < ctrvalues.length; tariff++)
            {
                // Address = block start + tariff * 60 + input * 4, matching the ranges above; for
                // tariff index 1 and input 2 it is 2240 + (30 + 4) * 2 = 2308, inside 2300 to
                // 2359.
                maps.putValue(ctrvalues[tariff], type, 2240 + (tariff * 30 + inputnr * 2) * 2, ValueFormat.UInt64);
            }
            for (int tariff = 0; tariff < s0enrgvalues.length; tariff++)
            {
                maps.putValue(s0enrgvalues[tariff], type, 2960 + (tariff * 30 + inputnr * 2) * 2, ValueFormat.Double);
            }
            // States take one register per input, from 4926 up to 4940 for input 14, the end of
            // the digital I/O range.
            maps.putValue(Values.BinInp_State, type, 4926 + inputnr, ValueFormat.UInt16);
            // Rates take two registers per input, so input 14 sits at 4883 + 28 = 4911, below the
            // temperature entry at 4914.
            maps.putValue(Values.BinInp_S0Rate, type, 4883 + inputnr * 2, ValueFormat.Float);
        }
        // EnumSet.range includes both ends and follows enum declaration order, so outputs 1 to 3
        // map to 4880, 4881 and 4882.
        final Set<Types> typesoutputs = EnumSet.range(Types.DigitalOut1, Types.DigitalOut3);
        final Types[] typesoutputsarray = typesoutputs.toArray(new Types[3]);
        for (int outputnr = 0; outputnr < typesoutputsarray.length; outputnr++)
        {
            final Types type = typesoutputsarray[outputnr];
            maps.putValue(Values.BinOutput_State, type, 4880 + outputnr, ValueFormat.UInt16);
        }
        //Temperatur und Widerstand
        maps.putValue(Values.Temperature, Types.Temp_Extern1, 4914, ValueFormat.Float);
        maps.putValue(Values.Resistance, Types.Temp_Extern1, 4916, ValueFormat.Float);

        // If two entries share a value type or an address, the one iterated last overwrites the
        // earlier one in the maps below.
        final Set<ValueParams> valueparamsset = maps.getValueParams();
        final int mapsize = valueparamsset.size();
        final Map<ValueType, ValueParams> vtype2valueparams = new HashMap<>(mapsize);
        final Map<Integer, ValueParams> addr2valueparams = new HashMap<>(mapsize);
        for (final ValueParams valueparams : valueparamsset)
        {
            vtype2valueparams.put(valueparams.getValueType(), valueparams);
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }
        // The local maps are not referenced anywhere else, so the read-only wrappers cannot be
        // changed from outside.
        VTYPE2VALUEPARAMS = Collections.unmodifiableMap(vtype2valueparams);
        ADDR2VALUEPARAMS = Collections.unmodifiableMap(addr2valueparams);
        VALUEMAP = Collections.unmodifiableMap(maps.getValueMap());
        ADDRRANGECONTENT = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    /**
     * Privater Konstruktor, da nur statische Methoden.
     */
    private ValueMapProData2()
    {

    }

    /**
     * @return unveränderbare Map mit allen Values-Types und ihren Types
     * (retourniert keine Kopie)
     *
     */
    public static Map<Values, Set<Types>> getValueMap()
    {
        // Wraps the already read-only map once more, giving a live view rather than a snapshot.
        return Collections.unmodifiableMap(VALUEMAP);
    } // getValueMap

    /**
     * Prüft, ob eine ValueType in der Valuemap existiert.
     *
     * @param vType
     * @return true: existiert
     *
     */
    public static boolean containsValueType(final ValueType vType)
    {
        // Checks VALUEMAP, not the parameter lookup: the value must be known and the type must be
        // in its set, otherwise the result is false.
        final Set<Types> myset = VALUEMAP.get(vType.getValue());
        return myset != null && myset.contains(vType.getType());
    } // contains

    /**
     * @param vType
     * @return ValueParams von vType, null wenn nicht gefunden
     *
     */
    public static ValueParams getValueParams(final ValueType vType)
    {
        // Returns null for a type that was never registered.
        return VTYPE2VALUEPARAMS.get(vType);
    } // getValueParams

    /**
     * Sucht nach den ValueParams zur spezifizierten Modbus-Adresse.
     *
     *
     * @param valueid Modbus-Adresse
     * @return ValueParams für die Adresse, null wenn nicht gefunden
     *
     */
    public static ValueParams findValueParams(final int valueid)
    {
        // Only the exact start address of an entry matches; an address inside a multi-register
        // value returns null.
        return ADDR2VALUEPARAMS.get(valueid);
    } // findValueParams

    /**
     * Sucht nach der Modbus-Adresse zum spezifizierten ValueType.
     *
     *
     * @param valuetype
     * @return Adresse, null wenn ValueType nicht existiert
     *
     */
    public static Integer findModbusAddress(final ValueType valuetype)
    {
        // Returns null instead of failing for an unregistered type.
        final ValueParams valueparams = VTYPE2VALUEPARAMS.get(valuetype);
        return valueparams == null ? null : valueparams.getModbusAddress();
    } // findModbusAddress

    /**
     * Returns a read-only view of the ranges registered in the static initializer.
     */
    public static Set<AddressRange> getAddressRangeContents()
    {
        return Collections.unmodifiableSet(ADDRRANGECONTENT);
    }
}
// ValueMapProData2
