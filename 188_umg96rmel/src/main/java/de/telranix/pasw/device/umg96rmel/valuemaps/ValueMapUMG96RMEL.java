/*
 * Builds the register map of the UMG96RM-EL's float measured values once, in a static initializer,
 * and exposes it through static lookups. Address ranges and value/type-to-address entries are fed
 * into a ValueMapsHelperExt. Its value params are then indexed both by value type and by Modbus
 * start address. Callers use the value map to see which types each value has, the ranges to plan
 * block reads, and the two indexes to go from a value type to its address and back.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmel.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map of the numeric (float) measured values of the UMG96RM-EL: which Types exist for each
 * Values entry, the register address of each pair and the address ranges holding them.
 */
public final class ValueMapUMG96RMEL {

    /**
     * Order of the types inside one energy block; each type starts a new block of 0x70 registers.
     */
    private static final Types[] ENERGYTYPES = new Types[] { Types.L1, Types.L2, Types.L3, Types.SUM13 };

    /**
     * Taken as returned by the helper and not wrapped here, unlike the two indexes below.
     */
    private static final Map<Values, Set<Types>> VALUEMAP;
    private static final Set<AddressRange> ADDRRANGECONTENT;
    private static final Map<ValueType, ValueParams> VTYPE2VALUEPARAMS;
    /**
     * Keyed by the first register of each value only, since every value spans two registers.
     */
    private static final Map<Integer, ValueParams> ADDR2VALUEPARAMS;

    static {
        final ValueMapsHelperExt maps = new ValueMapsHelperExt();
        // Each range includes both ends: 800..867 holds 68 registers, and the last value,
        // I_Effective SUM13 at 866, uses 866 and 867.
        maps.addAddressRange(new AddressRange(800, 867));   // General measurements
        maps.addAddressRange(new AddressRange(868, 939));   // Powers and dynamic measurements
        maps.addAddressRange(new AddressRange(1000, 1079)); // U-Harmonic L1
        maps.addAddressRange(new AddressRange(1080, 1159)); // U-Harmonic L2
        maps.addAddressRange(new AddressRange(1160, 1239)); // U-Harmonic L3
        maps.addAddressRange(new AddressRange(1240, 1319)); // U-Harmonic L12
        maps.addAddressRange(new AddressRange(1320, 1399)); // U-Harmonic L23
        maps.addAddressRange(new AddressRange(1400, 1479)); // U-Harmonic L31
        maps.addAddressRange(new AddressRange(1480, 1559)); // I-Harmonic L1
        maps.addAddressRange(new AddressRange(1560, 1639)); // I-Harmonic L2
        maps.addAddressRange(new AddressRange(1640, 1719)); // I-Harmonic L3
        maps.addAddressRange(new AddressRange(5000, 5047)); // Energies L1
        // Second part of the L1 energy block 5000..5111 (0x70 = 112 registers). The block is split
        // at 5048, where the reactive energies begin.
        maps.addAddressRange(new AddressRange(5048, 5111));
        maps.addAddressRange(new AddressRange(5112, 5159)); // Energies L2
        maps.addAddressRange(new AddressRange(5160, 5223));
        maps.addAddressRange(new AddressRange(5224, 5271)); // Energies L3
        maps.addAddressRange(new AddressRange(5272, 5335));
        maps.addAddressRange(new AddressRange(5336, 5383)); // Energies SUM13
        maps.addAddressRange(new AddressRange(5384, 5447));

        maps.putValue(Values.Frequency, Types.Overall, 800);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 802);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, 804);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, 806);
        // Entries made by putValue3 and putValue3LL are placed six registers apart, which leaves
        // room for three two-register values each.
        maps.putValue3(Values.U_Effective, 808);
        maps.putValue3LL(Values.U_Effective, 814);
        maps.putValue3(Values.CosPhi, 820);
        maps.putValue(Values.CosPhi, Types.SUM13, 826);
        maps.putValue3(Values.Powerfactor, 828);
        maps.putValue(Values.Powerfactor, Types.SUM13, 834);
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 836);
        maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 842);
        maps.putValue3(Values.U_Real, 848);
        maps.putValue3(Values.U_Img, 854);
        maps.putValue3(Values.I_Effective, 860);
        maps.putValue(Values.I_Effective, Types.SUM13, 866);

        maps.putValue3(Values.PowerActive, 868);
        maps.putValue(Values.PowerActive, Types.SUM13, 874);
        maps.putValue3(Values.PowerReactivefund, 876);
        maps.putValue(Values.PowerReactivefund, Types.SUM13, 882);
        maps.putValue3(Values.PowerApparent, 884);
        maps.putValue(Values.PowerApparent, Types.SUM13, 890);
        maps.putValue3(Values.PowerActivefund, 892);
        maps.putValue(Values.PowerActivefund, Types.SUM13, 898);
        maps.putValue3(Values.PowerDistortion, 900);
        maps.putValue(Values.PowerDistortion, Types.SUM13, 906);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 908);
        maps.putValue3(Values.TDD, 914);
        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 920);
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, 922);
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, 924);
        maps.putValue3(Values.I_Real, 926);
        maps.putValue3(Values.I_Img, 932);
        // At 938, this entry fills the last two registers of the 868..939 range.
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 938);

        // 40 harmonics at two registers each fill one 80-register range per line.
        for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39)) {
            // The index comes from enum order, so Harmonic_U_0..39 must stay contiguous in Values.
            // For example, Harmonic_U_5 on L2 sits at 1080 + 5*2 = 1090.
            final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
            maps.putValue(value, Types.L1, 1000 + index * 2);
            maps.putValue(value, Types.L2, 1080 + index * 2);
            maps.putValue(value, Types.L3, 1160 + index * 2);
            // The line-to-line types L2L1, L3L2 and L1L3 fill the three 80-register ranges
            // starting at 1240, 1320 and 1400.
            maps.putValue(value, Types.L2L1, 1240 + index * 2);
            maps.putValue(value, Types.L3L2, 1320 + index * 2);
            maps.putValue(value, Types.L1L3, 1400 + index * 2);
        }
        for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39)) {
            final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            // The last current harmonic, Harmonic_I_39 on L3, lands at 1640 + 39*2 = 1718, which
            // fills the end of the 1640..1719 range.
            maps.putValue(value, Types.L1, 1480 + index * 2);
            maps.putValue(value, Types.L2, 1560 + index * 2);
            maps.putValue(value, Types.L3, 1640 + index * 2);
        }

        // Each call places eight values at two registers each, so the base addresses step by 16:
        // 5000, 5016, up to 5096. ApparentEnergy_Tariff7 on L1 then sits at 5096 + 7*2 = 5110 and
        // ends the L1 block at 5111.
        addEnergyValues(maps, 5000, Values.ActiveEnergy, Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff2,
                Values.ActiveEnergy_Tariff3, Values.ActiveEnergy_Tariff4, Values.ActiveEnergy_Tariff5,
                Values.ActiveEnergy_Tariff6, Values.ActiveEnergy_Tariff7);
        addEnergyValues(maps, 5016, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Tariff1,
                Values.ActiveEnergyConsumed_Tariff2, Values.ActiveEnergyConsumed_Tariff3, Values.ActiveEnergyConsumed_Tariff4,
                Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff6, Values.ActiveEnergyConsumed_Tariff7);
        addEnergyValues(maps, 5032, Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_Tariff1,
                Values.ActiveEnergySupplied_Tariff2, Values.ActiveEnergySupplied_Tariff3, Values.ActiveEnergySupplied_Tariff4,
                Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff6, Values.ActiveEnergySupplied_Tariff7);
        addEnergyValues(maps, 5048, Values.ReactiveEnergy, Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff2,
                Values.ReactiveEnergy_Tariff3, Values.ReactiveEnergy_Tariff4, Values.ReactiveEnergy_Tariff5,
                Values.ReactiveEnergy_Tariff6, Values.ReactiveEnergy_Tariff7);
        addEnergyValues(maps, 5064, Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff1,
                Values.ReactiveEnergyInd_Tariff2, Values.ReactiveEnergyInd_Tariff3, Values.ReactiveEnergyInd_Tariff4,
                Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff6, Values.ReactiveEnergyInd_Tariff7);
        addEnergyValues(maps, 5080, Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff1,
                Values.ReactiveEnergyCap_Tariff2, Values.ReactiveEnergyCap_Tariff3, Values.ReactiveEnergyCap_Tariff4,
                Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff6, Values.ReactiveEnergyCap_Tariff7);
        addEnergyValues(maps, 5096, Values.ApparentEnergy, Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff2,
                Values.ApparentEnergy_Tariff3, Values.ApparentEnergy_Tariff4, Values.ApparentEnergy_Tariff5,
                Values.ApparentEnergy_Tariff6, Values.ApparentEnergy_Tariff7);

        // Both indexes are filled from the same ValueParams objects, so a type and its start
        // address lead to the same entry. A later entry with an equal key replaces an earlier one.
        final Map<ValueType, ValueParams> vtype2valueparams = new HashMap<>();
        final Map<Integer, ValueParams> addr2valueparams = new HashMap<>();
        for (ValueParams valueparams : maps.getValueParams()) {
            vtype2valueparams.put(valueparams.getValueType(), valueparams);
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }
        // The two indexes are wrapped read-only, so callers cannot change the shared lookup tables
        // through them.
        VTYPE2VALUEPARAMS = Collections.unmodifiableMap(vtype2valueparams);
        ADDR2VALUEPARAMS = Collections.unmodifiableMap(addr2valueparams);
        VALUEMAP = maps.getValueMap();
        ADDRRANGECONTENT = maps.getAddrRangeCnt();
    }

    /**
     * Not meant to be instantiated; all access is static.
     */
    private ValueMapUMG96RMEL() {
    }

    /**
     * Values are laid out two registers apart inside each ENERGYTYPES block starting at baseAddr,
     * e.g. ActiveEnergy_Tariff1 on L2 is 5000 + 1*0x70 + 1*2 = 5114.
     */
    private static void addEnergyValues(final ValueMapsHelperExt maps, final int baseAddr, final Values... energyvalues) {
        // The outer loop runs over the values and the inner loop over the four ENERGYTYPES, so
        // each value gets an entry for L1, L2, L3 and SUM13.
        for (int valueIndex = 0; valueIndex < energyvalues.length; valueIndex++) {
            for (int typeIndex = 0; typeIndex < ENERGYTYPES.length; typeIndex++) {
                maps.putValue(energyvalues[valueIndex], ENERGYTYPES[typeIndex], baseAddr + typeIndex * 0x70 + valueIndex * 2);
            }
        }
    }

    /**
     * Returns the helper's map as built, without a copy.
     */
    public static Map<Values, Set<Types>> getValueMap() {
        return VALUEMAP;
    }

    public static Set<AddressRange> getAddressRangeContents() {
        return ADDRRANGECONTENT;
    }

    /**
     * True only for types that received an entry in the static initializer.
     */
    public static boolean containsValueType(final ValueType vType) {
        return VTYPE2VALUEPARAMS.containsKey(vType);
    }

    /**
     * Returns null for a value type without an entry.
     */
    public static ValueParams getValueParams(final ValueType vType) {
        return VTYPE2VALUEPARAMS.get(vType);
    }

    /**
     * Returns null for an unknown type instead of throwing, so unboxing the result to int without
     * a check would throw.
     */
    public static Integer findModbusAddress(final ValueType vType) {
        final ValueParams valueparams = VTYPE2VALUEPARAMS.get(vType);
        return (valueparams == null) ? null : valueparams.getModbusAddress();
    }

    /**
     * Only the start address of a value matches; returns null for any other address.
     */
    public static ValueParams findValueParams(final int modbusAddress) {
        // For example, 801, the second register of Frequency at 800, gives null.
        return ADDR2VALUEPARAMS.get(modbusAddress);
    }
}
