/*
 * Builds the device's register table once, when the class is loaded, and keeps it in a single
 * shared instance. fillValueList first declares the address ranges and then gives each
 * Values/Types pair a register through ValueMapsHelperExt. Most pairs get fixed addresses,
 * harmonics and energy tariffs get addresses computed from their index, and drag indicators are
 * looked up in DragIndicatorValueList. The private constructor hands the helper's value parameters
 * to AbstractValueMaps and keeps its address ranges and its map from value to types. Callers reach
 * the table only through getInstance and its read accessors.
 */
package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParamFactory;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.DragIndicatorValueList;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValueMap extends AbstractValueMaps {
    /**
     * Type order matters: addEnergyValues uses the array index as a multiplier, so L1 is at offset
     * 0, L2 at 0x70, L3 at 0xE0 and SUM13 at 0x150 from a group's base.
     */
    private static final Types[] ENERGYTYPES = {Types.L1, Types.L2, Types.L3, Types.SUM13};
    /**
     * Drag indicators that DragIndicatorValueList reports as current get only the three phases,
     * with no SUM13 entry.
     */
    public static final Types[] TYPES_CURRENT = { Types.L1, Types.L2, Types.L3 };
    public static final Types[] TYPES_POWER = { Types.L1, Types.L2, Types.L3, Types.SUM13 };
    /**
     * Declared after the arrays on purpose: static initializers run in source order, and
     * fillValueList reads ENERGYTYPES, TYPES_CURRENT and TYPES_POWER, which would still be null if
     * this line came first.
     */
    private static final ValueMap INSTANCE = new ValueMap();
    /**
     * Each value maps to the set of types it was registered with. It is kept as the helper built
     * it and returned as is by getValueMap.
     */
    private final Map<Values, Set<Types>> m_ValueMapInternal;
    private final Set<AddressRange> m_AddrRangeContent;

    private ValueMap() { this(fillValueList()); }

    private ValueMap(final ValueMapsHelperExt<ValueParams> maps) {
        super(maps.getValueParams());
        // Only the address ranges are wrapped read-only here. The value map on the next line is
        // stored without a wrapper.
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
        m_ValueMapInternal = maps.getValueMap();
    }

    private static ValueMapsHelperExt<ValueParams> fillValueList() {
        ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());
        // These ranges cover the addresses assigned below. For example, 800–939 holds 0x320–0x3AB,
        // 1000–1719 holds the harmonic blocks, 3512–3513 holds RunTime, 5000–5447 holds the tariff
        // energy blocks and 5910–5941 holds the per-phase energy block.
        maps.addAddressRange(new AddressRange(800, 867));
        maps.addAddressRange(new AddressRange(868, 939));
        maps.addAddressRange(new AddressRange(1000, 1079));
        maps.addAddressRange(new AddressRange(1080, 1159));
        maps.addAddressRange(new AddressRange(1160, 1239));
        maps.addAddressRange(new AddressRange(1240, 1319));
        maps.addAddressRange(new AddressRange(1320, 1399));
        maps.addAddressRange(new AddressRange(1400, 1479));
        maps.addAddressRange(new AddressRange(1480, 1559));
        maps.addAddressRange(new AddressRange(1560, 1639));
        maps.addAddressRange(new AddressRange(1640, 1719));
        maps.addAddressRange(new AddressRange(3512, 3513));
        maps.addAddressRange(new AddressRange(5000, 5047));
        maps.addAddressRange(new AddressRange(5048, 5111));
        maps.addAddressRange(new AddressRange(5112, 5159));
        maps.addAddressRange(new AddressRange(5160, 5223));
        maps.addAddressRange(new AddressRange(5224, 5271));
        maps.addAddressRange(new AddressRange(5272, 5335));
        maps.addAddressRange(new AddressRange(5336, 5383));
        maps.addAddressRange(new AddressRange(5384, 5447));
        maps.addAddressRange(new AddressRange(5910, 5941));
        // Drag indicator ranges come from DragIndicatorValueList, the same source that later
        // supplies their register addresses.
        DragIndicatorValueList.getAddressRanges().forEach(maps::addAddressRange);

        // Single values step by two addresses, so 0x320, 0x322, 0x324 and so on each take two
        // registers.
        maps.putValue(Values.Frequency, Types.Overall, 0x320);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 0x322);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, 0x324);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, 0x326);
        // The helper decides which phase or line-to-line types putValue3 and putValue3LL create
        // and where they go. Successive base addresses here are six apart.
        maps.putValue3(Values.U_Effective, 0x328);
        maps.putValue3LL(Values.U_Effective, 0x32E);
        maps.putValue3(Values.CosPhi, 0x334);
        maps.putValue(Values.CosPhi, Types.SUM13, 0x33A);
        maps.putValue3(Values.Powerfactor, 0x33C);
        maps.putValue(Values.Powerfactor, Types.SUM13, 0x342);
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 0x344);
        maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 0x34A);
        maps.putValue3(Values.U_Real, 0x350);
        maps.putValue3(Values.U_Img, 0x356);
        maps.putValue3(Values.I_Effective, 0x35C);
        maps.putValue(Values.I_Effective, Types.SUM13, 0x362);
        maps.putValue3(Values.PowerActive, 0x364);
        maps.putValue(Values.PowerActive, Types.SUM13, 0x36A);
        maps.putValue3(Values.PowerReactivefund, 0x36C);
        maps.putValue(Values.PowerReactivefund, Types.SUM13, 0x372);
        maps.putValue3(Values.PowerApparent, 0x374);
        maps.putValue(Values.PowerApparent, Types.SUM13, 0x37A);
        maps.putValue3(Values.PowerActivefund, 0x37C);
        maps.putValue(Values.PowerActivefund, Types.SUM13, 0x382);
        maps.putValue3(Values.PowerDistortion, 0x384);
        maps.putValue(Values.PowerDistortion, Types.SUM13, 0x38A);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 0x38C);
        maps.putValue3(Values.TDD, 0x392);
        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 0x398);
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, 0x39A);
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, 0x39C);
        maps.putValue3(Values.I_Real, 0x39E);
        maps.putValue3(Values.I_Img, 0x3A4);
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 0x3AA);

        // Voltage harmonics for phases...
        for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39))
        {
            // The index is the offset from Harmonic_U_0 within the enum range. Each phase block is
            // 40 × 2 = 0x50 registers long. For the constant five places after Harmonic_U_0, index
            // is 5 and the L2 register is 0x438 + 10 = 0x442 (1090).
            final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
            maps.putValue(value, Types.L1, 0x3E8 + index * 2);
            maps.putValue(value, Types.L2, 0x438 + index * 2);
            maps.putValue(value, Types.L3, 0x488 + index * 2);
            maps.putValue(value, Types.L2L1, 0x4D8 + index * 2);
            maps.putValue(value, Types.L3L2, 0x528 + index * 2);
            maps.putValue(value, Types.L1L3, 0x578 + index * 2);
        }
        // Current harmonics for phases...
        for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39))
        {
            // The same layout as the voltage harmonics applies, with three phase blocks starting
            // at 0x5C8 (1480), 0x618 (1560) and 0x668 (1640), each 0x50 registers apart.
            final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            maps.putValue(value, Types.L1, 0x5C8 + index * 2);
            maps.putValue(value, Types.L2, 0x618 + index * 2);
            maps.putValue(value, Types.L3, 0x668 + index * 2);
        }
        // This is the only entry here given an explicit ValueFormat. It sits alone in the
        // 3512–3513 range.
        maps.putValue(Values.RunTime, Types.Intern, 0xDB8, ValueFormat.Float);

        // Energy category
        addEnergyValues(maps, 0x1388,
                Values.ActiveEnergy,
                Values.ActiveEnergy_Tariff1,
                Values.ActiveEnergy_Tariff2,
                Values.ActiveEnergy_Tariff3,
                Values.ActiveEnergy_Tariff4,
                Values.ActiveEnergy_Tariff5,
                Values.ActiveEnergy_Tariff6,
                Values.ActiveEnergy_Tariff7);
        // Each energy group is eight values × 2 registers = 0x10 above the previous one, so the
        // six groups fill 0x60 of the 0x70 stride per type.
        addEnergyValues(maps, 0x1398,
                Values.ActiveEnergyConsumed,
                Values.ActiveEnergyConsumed_Tariff1,
                Values.ActiveEnergyConsumed_Tariff2,
                Values.ActiveEnergyConsumed_Tariff3,
                Values.ActiveEnergyConsumed_Tariff4,
                Values.ActiveEnergyConsumed_Tariff5,
                Values.ActiveEnergyConsumed_Tariff6,
                Values.ActiveEnergyConsumed_Tariff7);
        addEnergyValues(maps, 0x13A8,
                Values.ActiveEnergySupplied,
                Values.ActiveEnergySupplied_Tariff1,
                Values.ActiveEnergySupplied_Tariff2,
                Values.ActiveEnergySupplied_Tariff3,
                Values.ActiveEnergySupplied_Tariff4,
                Values.ActiveEnergySupplied_Tariff5,
                Values.ActiveEnergySupplied_Tariff6,
                Values.ActiveEnergySupplied_Tariff7);
        addEnergyValues(maps, 0x13B8,
                Values.ReactiveEnergy,
                Values.ReactiveEnergy_Tariff1,
                Values.ReactiveEnergy_Tariff2,
                Values.ReactiveEnergy_Tariff3,
                Values.ReactiveEnergy_Tariff4,
                Values.ReactiveEnergy_Tariff5,
                Values.ReactiveEnergy_Tariff6,
                Values.ReactiveEnergy_Tariff7);
        addEnergyValues(maps, 0x13C8,
                Values.ReactiveEnergyInd,
                Values.ReactiveEnergyInd_Tariff1,
                Values.ReactiveEnergyInd_Tariff2,
                Values.ReactiveEnergyInd_Tariff3,
                Values.ReactiveEnergyInd_Tariff4,
                Values.ReactiveEnergyInd_Tariff5,
                Values.ReactiveEnergyInd_Tariff6,
                Values.ReactiveEnergyInd_Tariff7);
        addEnergyValues(maps, 0x13D8,
                Values.ReactiveEnergyCap,
                Values.ReactiveEnergyCap_Tariff1,
                Values.ReactiveEnergyCap_Tariff2,
                Values.ReactiveEnergyCap_Tariff3,
                Values.ReactiveEnergyCap_Tariff4,
                Values.ReactiveEnergyCap_Tariff5,
                Values.ReactiveEnergyCap_Tariff6,
                Values.ReactiveEnergyCap_Tariff7);
        addEnergyValues(maps, 0x13E8,
                Values.ApparentEnergy,
                Values.ApparentEnergy_Tariff1,
                Values.ApparentEnergy_Tariff2,
                Values.ApparentEnergy_Tariff3,
                Values.ApparentEnergy_Tariff4,
                Values.ApparentEnergy_Tariff5,
                Values.ApparentEnergy_Tariff6,
                Values.ApparentEnergy_Tariff7);

        // DragIndicators
        addDragIndicatorValues(maps, 0x1756,
                Values.DragIndicator_I_1,
                Values.DragIndicator_S_1,
                Values.DragIndicator_P_Supply_1,
                Values.DragIndicator_P_Consumption_1);
        addDragIndicatorValues(maps, 0x1792,
                Values.DragIndicator_I_2,
                Values.DragIndicator_S_2,
                Values.DragIndicator_P_Supply_2,
                Values.DragIndicator_P_Consumption_2);
        addDragIndicatorValues(maps, 0x17CE,
                Values.DragIndicator_I_3,
                Values.DragIndicator_S_3,
                Values.DragIndicator_P_Supply_3,
                Values.DragIndicator_P_Consumption_3);

        // Energy per phase
        final List<Values> energyValueList =
                new ArrayList<>(4);
        // List order sets the address: position i adds i × 8 to every type's register.
        energyValueList.add(Values.ReactiveEnergyIndConsumed);
        energyValueList.add(Values.ReactiveEnergyCapConsumed);
        energyValueList.add(Values.ReactiveEnergyIndSupplied);
        energyValueList.add(Values.ReactiveEnergyCapSupplied);
        for (int i = 0; i < energyValueList.size(); i++)
        {
            // Within each value, L1, L2, L3 and SUM13 take consecutive pairs at +0, +2, +4 and +6.
            // For ReactiveEnergyCapSupplied (i = 3), L2 lands at 0x1718 + 0x18 = 0x1730 (5936),
            // and the last address used is 0x1722 + 0x18 = 0x173A (5946 is not reached; the range
            // ends at 5941).
            maps.putValue(energyValueList.get(i), Types.L1, 0x1716 + (i * 0x8));
            maps.putValue(energyValueList.get(i), Types.L2, 0x1718 + (i * 0x8));
            maps.putValue(energyValueList.get(i), Types.L3, 0x171A + (i * 0x8));
            maps.putValue(energyValueList.get(i), Types.SUM13, 0x171C + (i * 0x8));
        }
        return maps;
    }

    /**
     * The register is baseAddress + typeIndex × 0x70 + i × 2, with i as the argument position. For
     * the 0x13A8 call, the third argument (i = 2) with SUM13 (typeIndex 3) gives 5032 + 336 + 4 =
     * 5372. With eight arguments, i × 2 stays below 0x10, so groups placed 0x10 apart do not
     * overlap.
     */
    private static void addEnergyValues(
            final ValueMapsHelperExt<ValueParams> maps,
            final int baseAddress, final Values... energyValues)
    {
        final List<Values> energySet = Arrays.asList(energyValues);

        for (int i = 0; i < energySet.size(); i++)
            for (int typeIndex = 0; typeIndex < ENERGYTYPES.length; typeIndex++)
                maps.putValue(energySet.get(i), ENERGYTYPES[typeIndex], baseAddress + (typeIndex * 0x70) + (i * 0x2));
    }

    // Register addresses are taken from DragIndicatorValueList; baseAddress is not used.
    private static void addDragIndicatorValues(
            final ValueMapsHelperExt<ValueParams> maps,
            final int baseAddress,
            final Values... dragIndicatorValues)
    {
        final List<Values> valuesList = Arrays.asList(dragIndicatorValues);

        for (int i = 0; i < valuesList.size(); i++)
        {
            final Types[] types;
            // The type set depends on the value. Current indicators get L1–L3, and all other
            // indicators also get SUM13.
            if (DragIndicatorValueList.isCurrent(valuesList.get(i)))
                types = TYPES_CURRENT;
            else
                types = TYPES_POWER;

            // The register for each value/type pair comes from DragIndicatorValueList keyed by
            // ValueType.valueOf(value, type), so this class computes no address itself.
            for (Types t : types)
                maps.putValue(
                        valuesList.get(i),
                        t,
                        DragIndicatorValueList.getModbusRegForValue(
                                ValueType.valueOf(
                                        valuesList.get(i), t)));
        }
    }

    /**
     * Returns the instance built during class initialization, so every caller shares one table.
     */
    public static ValueMap getInstance() { return INSTANCE; }

    public Map<Values, Set<Types>> getValueMap() { return m_ValueMapInternal; }

    /**
     * A value that was never registered gives an empty set rather than null. A registered value
     * gives a read-only view of its types.
     */
    public Set<Types> getTypes(final Values value)
    {
        return Optional.ofNullable(m_ValueMapInternal.get(value))
                .map(Collections::unmodifiableSet)
                .orElse(Collections.emptySet());
    }

    /**
     * Returns a read-only view of the registered values, backed by the map's key set.
     */
    public Set<Values> getValues() { return Collections.unmodifiableSet(m_ValueMapInternal.keySet()); }

    /**
     * Returns a read-only view of the ranges declared in fillValueList, including those taken from
     * DragIndicatorValueList.
     */
    public Set<AddressRange> getAddressRangeContents() { return Collections.unmodifiableSet(m_AddrRangeContent); }
}
