/*
 * Supplies the UMG96PQL's main measured values: floats in 1000–1301, double energy counters in
 * 6000–6247, voltage and current harmonics, comparator activity times and output states, run time,
 * and complex voltage and current vectors. addValueTypes binds each value to a start register and
 * format. addAddressRanges declares the ranges that must cover those registers. Both methods
 * branch on the same extended-comparator feature check for the given firmware release. That check
 * chooses between a fixed layout of six activity times and eight statuses, and five extended
 * groups of ten sub-comparators. The static HARMONICS_ADDER is shared by both methods.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.BaseValueSupplier;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;

public class ValueSupplierMeasValuesBaseDevice extends BaseValueSupplier {

    /**
     * The four reactive-energy quadrant counters. Their order fixes the order of the 16-entry
     * block that starts at 6184.
     */
    private static final List<Values> ENERGY_FOUR_QUAD = Lists.newArrayList(Values.ReactiveEnergyIndConsumed,
        Values.ReactiveEnergyCapConsumed, Values.ReactiveEnergyIndSupplied, Values.ReactiveEnergyCapSupplied);
    /**
     * The phases for each quadrant counter. Its four entries match the literal 4 in the index i *
     * 4 + j, so its length and that factor must change together.
     */
    private static final List<Types> ENERGY_TYPES = Lists.newArrayList(Types.L1, Types.L2, Types.L3, Types.SUM13);
    /**
     * The phases that carry vector values. Each one gets a real/imaginary pair for voltage and
     * another for current.
     */
    private static final Types[] TYPES_VECTORVALUES = {Types.L1, Types.L2, Types.L3};

    /**
     * Voltage harmonics start at 8000 (orders 1–40) and 17000 (orders 41–65); current harmonics
     * start at 8240 and 17150.
     */
    private static final HarmonicsAdder HARMONICS_ADDER = new HarmonicsAdder.HarmonicsAdderBuilder(ValueFormat.Float)
            .setStartRegU1To40(8000).setStartRegU41To65(17000).setStartRegI1To40(8240).setStartRegI41To65(17150).build();

    /**
     * First output-status register of the extended comparator layout. Each group follows the
     * previous one in a block of eleven UInt16 registers.
     */
    private static final int MODBUS_REG_COMPV2_OUTPUTSTATE = 32500;
    /**
     * Register widths used in the comparator address arithmetic. They are written as literals
     * rather than taken from ValueFormat.
     */
    private static final int REGS_PER_INT16                = 1;
    private static final int REGS_PER_INT32                = 2;

    /**
     * Float is the format handed to the base supplier. Calls below that need another width pass
     * their ValueFormat explicitly.
     */
    public ValueSupplierMeasValuesBaseDevice() {
        super(ValueFormat.Float);
    }

    @Override
    public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
        // The voltage blocks are six registers long: line-to-neutral starts at 1000 and
        // line-to-line at 1006. That length fits three two-word floats.
        maps.putValue3(Values.U_Effective, 1000);
        maps.putValue3LL(Values.U_Effective, 1006);
        putValue4(maps, Values.I_Effective, 1012);
        putValue4(maps, Values.PowerActive, 1020);
        putValue4(maps, Values.PowerReactivefund, 1028);
        putValue4(maps, Values.PowerApparent, 1036);
        putValue4(maps, Values.CosPhi, 1044);
        maps.putValue3(Values.PowerActivefund, 1052);
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 1214);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 1220);
        maps.putValue(Values.Frequency, Types.Overall, 1226);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 1228);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall,
                      1230);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall,
                      1232);
        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 1234);
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall,
                      1236);
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall,
                      1238);
        putValue4(maps, Values.PowerDistortion, 1240);
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 1248);
        maps.putValue3(Values.TDD, 1276);
        maps.putValue3(Values.U_CrestFactor, 1282);
        maps.putValue3(Values.I_CrestFactor, 1288);
        maps.putValue3(Values.Powerfactor, 1294);
        maps.putValue(Values.Powerfactor, Types.SUM13, 1300);
        addEnergyValues(maps);
        addFFTValues(maps);
        // The same feature check appears in addAddressRanges. Both must give the same answer for
        // the release, or the mapped comparator values fall outside the declared ranges.
        if (FeatureFWRelCheck.getInstance().isConditionMetForFeature(FeatureDescriptions.COMPARATORS_EXTENDED,
                                                                     fwRelease)) {
            addComparatorExtendedRunTIme(maps);
            addComparatorExtendedStatus(maps);
        } else {
            // Komparatoren ohne erweiterte Gruppen: Aktivzeiten und Ausgangsstatus
            maps.putValue(Values.ActivityTime, Types.Comparator1A,
                          11130,
                          ValueFormat.UInt32);
            // Each activity time is a two-register UInt32, so the six entries fill 11130–11141,
            // directly before the run time at 11142.
            maps.putValue(Values.ActivityTime, Types.Comparator1B,
                          11130 + 1 * 2,
                          ValueFormat.UInt32);
            maps.putValue(Values.ActivityTime, Types.Comparator1C,
                          11130 + 2 * 2,
                          ValueFormat.UInt32);
            maps.putValue(Values.ActivityTime, Types.Comparator2A,
                          11130 + 3 * 2,
                          ValueFormat.UInt32);
            maps.putValue(Values.ActivityTime, Types.Comparator2B,
                          11130 + 4 * 2,
                          ValueFormat.UInt32);
            maps.putValue(Values.ActivityTime, Types.Comparator2C,
                          11130 + 5 * 2,
                          ValueFormat.UInt32);
            // Eight consecutive UInt16 statuses fill 386–393. Three sub-comparators are followed
            // by the group status Comparator01, then group 2 follows the same pattern with
            // Comparator02 at 393. This is the same sub-then-group order as the extended layout.
            maps.putValue(Values.OutputStatus, Types.Comparator1A,
                          386, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator1B,
                          386 + 1 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator1C,
                          386 + 2 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator01,
                          386 + 3 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator2A,
                          386 + 4 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator2B,
                          386 + 5 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator2C,
                          386 + 6 * REGS_PER_INT16, ValueFormat.UInt16);
            maps.putValue(Values.OutputStatus, Types.Comparator02,
                          386 + 7 * REGS_PER_INT16, ValueFormat.UInt16);
        }
        // Run time is mapped in both branches; only its range declaration differs. In the extended
        // case it stands alone, otherwise it is merged with the activity times.
        maps.putValue(Values.RunTime, Types.Intern, 11142,
                      ValueFormat.UInt32);

        // Vector values
        addVectorValues(maps);
    }

    /**
     * Each group takes subComps.size() + 1 registers: ten sub-comparator statuses followed by the
     * group status. Group index 2 starts at 32500 + 2 * 11 = 32522, which puts Comparator3A at
     * 32522 and Comparator03 at 32532. Group index 4 ends at 32554, the upper end of the declared
     * range.
     */
    private void addComparatorExtendedStatus(MapsCreatorSubTyped<ValueParams> maps) {
        Types[] comparators = COMPARATOR_EXTENDED_GROUPS;
        for (int groupNr = 0; groupNr < comparators.length; groupNr++) {
            List<Types> subComps = getTypesExtendedComparatorGroupsSubComp(groupNr);
            // Multiplying groupNr by the current group's size assumes all groups have the same
            // length; every case of getTypesExtendedComparatorGroupsSubComp returns ten types.
            int baseAddr = MODBUS_REG_COMPV2_OUTPUTSTATE + (groupNr) * (subComps.size() + 1) * REGS_PER_INT16;
            for (int subCompNr = 0; subCompNr < subComps.size(); subCompNr++) {
                maps.putValue(Values.OutputStatus, subComps.get(subCompNr),
                              baseAddr + subCompNr * REGS_PER_INT16, ValueFormat.UInt16);
            }
            maps.putValue(Values.OutputStatus, comparators[groupNr],
                          baseAddr + subComps.size() * REGS_PER_INT16, ValueFormat.UInt16);
        }
    }

    /**
     * Group-status types of the extended layout, indexed by group number. Its length of five
     * bounds both extended loops, so those loops never reach the default case of
     * getTypesExtendedComparatorGroupsSubComp. Although it is declared after its first textual
     * use, static initialisation finishes before any instance method runs.
     */
    private static final Types[] COMPARATOR_EXTENDED_GROUPS = {
        Types.Comparator01,
        Types.Comparator02,
        Types.Comparator03,
        Types.Comparator04,
        Types.Comparator05
    };

    /**
     * First activity-time register of the extended layout. Five groups of ten UInt32 values take
     * 100 registers, 31505–31604.
     */
    private static final int MODBUS_REG_COMPV2_ACTIVITYTIME = 31505;

    /**
     * Unlike the status block, these groups have no group entry, so each group advances by 2 * 10
     * = 20 registers. For example, group index 1 starts at 31525, and Comparator2C (sub-index 2)
     * sits at 31529.
     */
    private void addComparatorExtendedRunTIme(MapsCreatorSubTyped<ValueParams> maps) {
        for (int groupNr = 0; groupNr < COMPARATOR_EXTENDED_GROUPS.length; groupNr++) {
            List<Types> subComps = getTypesExtendedComparatorGroupsSubComp(groupNr);
            int baseAddr =
                MODBUS_REG_COMPV2_ACTIVITYTIME + groupNr * REGS_PER_INT32 * subComps.size();
            for (int subCompNr = 0; subCompNr < subComps.size(); subCompNr++) {
                maps.putValue(Values.ActivityTime, subComps.get(subCompNr),
                              baseAddr + subCompNr * REGS_PER_INT32, ValueFormat.UInt32);
            }
        }
    }

    /**
     * Returns the ten sub-comparator types A to J of a group, in register order; groupNr 0 is
     * group 1 and 4 is group 5. Any other number throws UnsupportedOperationException. Each call
     * builds a new fixed-size list.
     */
    private List<Types > getTypesExtendedComparatorGroupsSubComp(int groupNr) {

        switch (groupNr) {
            case 0:
                return Arrays
                        .asList(Types.Comparator1A, Types.Comparator1B, Types.Comparator1C, Types.Comparator1D,
                                Types.Comparator1E, Types.Comparator1F, Types.Comparator1G, Types.Comparator1H,
                                Types.Comparator1I, Types.Comparator1J);
            case 1:
                return Arrays
                        .asList(Types.Comparator2A, Types.Comparator2B, Types.Comparator2C, Types.Comparator2D,
                                Types.Comparator2E, Types.Comparator2F, Types.Comparator2G, Types.Comparator2H,
                                Types.Comparator2I, Types.Comparator2J);
            case 2:
                return Arrays
                        .asList(Types.Comparator3A, Types.Comparator3B, Types.Comparator3C, Types.Comparator3D,
                                Types.Comparator3E, Types.Comparator3F, Types.Comparator3G, Types.Comparator3H,
                                Types.Comparator3I, Types.Comparator3J);
            case 3:
                return Arrays
                        .asList(Types.Comparator4A, Types.Comparator4B, Types.Comparator4C, Types.Comparator4D,
                                Types.Comparator4E, Types.Comparator4F, Types.Comparator4G, Types.Comparator4H,
                                Types.Comparator4I, Types.Comparator4J);
            case 4:
                return Arrays
                        .asList(Types.Comparator5A, Types.Comparator5B, Types.Comparator5C, Types.Comparator5D,
                                Types.Comparator5E, Types.Comparator5F, Types.Comparator5G, Types.Comparator5H,
                                Types.Comparator5I, Types.Comparator5J);
            default:
                throw new UnsupportedOperationException("unsupported comparator group "+ groupNr);
        }
    }

    /**
     * The eleven putValue4 blocks each span 16 registers, four doubles of four registers.
     * ReactiveEnergyCap ends at 6175, the two SUM13 totals take 6176–6179 and 6180–6183, and the
     * quadrant counters follow directly at 6184.
     */
    private void addEnergyValues(MapsCreatorSubTyped<ValueParams> maps) {
        // sizeOf(double) = 4 Registers --> muss mit 4 multipliziert werden
        putValue4(maps, Values.ActiveEnergyConsumed, 6000,
                  ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergyConsumed_Tariff1, 6016,
                  ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergyConsumed_Tariff2, 6032,
                  ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy, 6048,
                  ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy_Tariff1, 6064,
                  ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy_Tariff2, 6080,
                  ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd, 6096,
                  ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd_Tariff1, 6112,
                  ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd_Tariff2, 6128,
                  ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergySupplied, 6144,
                  ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyCap, 6160,
                  ValueFormat.Double);
        maps.putValue(Values.ActiveEnergy, Types.SUM13, 6176,
                      ValueFormat.Double);
        maps.putValue(Values.ReactiveEnergy, Types.SUM13,
                      6180, ValueFormat.Double);
        // Quadrant i and phase j are flattened into the index i * 4 + j. For example,
        // ReactiveEnergyCapConsumed (i = 1) for SUM13 (j = 3) is entry 7, at 6184 + 7 * 4 = 6212.
        // The last entry, 15, ends at 6247, the top of its range.
        for (int i = 0; i < ENERGY_FOUR_QUAD.size(); i++) {
            for (int j = 0; j < ENERGY_TYPES.size(); j++) {
                maps.putValue(ENERGY_FOUR_QUAD.get(i), ENERGY_TYPES.get(j),
                              6184
                                  + (i * 4 + j) * ValueFormat.Double.getSizeInWords(),
                              ValueFormat.Double);
            }
        }
    }

    /**
     * Maps both harmonic series through the shared adder. Their ranges are added separately in
     * addAddressRanges.
     */
    private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps) {

        HARMONICS_ADDER.addHarmonicsValueTypes(maps);
    }

    /**
     * With two-word floats, each phase i gets its voltage pair at 1250 + i * 4 and its current
     * pair at 1262 + i * 4. The three voltage pairs fill exactly 1250–1261 before the current
     * block starts. L3's imaginary current value ends at 1273.
     */
    private static void addVectorValues(MapsCreatorSubTyped<ValueParams> maps) {
        for (int i = 0; i < TYPES_VECTORVALUES.length; i++) {
            addRealImg(maps, Values.U_Real, Values.U_Img, TYPES_VECTORVALUES[i],
                       1250 + i * ValueFormat.Float
                           .getSizeInWords() * 2);
            addRealImg(maps, Values.I_Real, Values.I_Img, TYPES_VECTORVALUES[i],
                       1262 + i * ValueFormat.Float
                           .getSizeInWords() * 2);
        }
    }

    /**
     * The imaginary part goes directly after the real part, one Float width later, so each pair
     * spans two floats.
     */
    private static void addRealImg(MapsCreatorSubTyped<ValueParams> maps, Values valueReal, Values valueImg, Types type,
                            int baseAddr) {
        maps.putValue(valueReal, type, baseAddr);
        maps.putValue(valueImg, type, baseAddr + ValueFormat.Float.getSizeInWords());
    }

    /**
     * The float ranges join without gaps from 1000 to 1301, where 1301 is the second word of the
     * Powerfactor sum at 1300. The energy ranges likewise join without gaps from 6000 to 6247.
     */
    @Override
    public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
        // float
        maps.addAddressRange(new AddressRange(1000, 1057));
        maps.addAddressRange(new AddressRange(1058, 1135));
        maps.addAddressRange(new AddressRange(1136, 1213));
        maps.addAddressRange(new AddressRange(1214, 1249));
        maps.addAddressRange(new AddressRange(1250, 1281));
        maps.addAddressRange(new AddressRange(1282, 1301));
        // Energie: double (Floating point with 8 byte width)
        maps.addAddressRange(new AddressRange(6000, 6095));
        maps.addAddressRange(new AddressRange(6096, 6183));
        // 4 Quadrantenzähler (Blindenergie cap/ind)
        maps.addAddressRange(new AddressRange(6184, 6247));
        // In the extended layout, the run time has its own range at 11142–11143. The output-status
        // and activity-time ranges are built from the extended base constants.
        if (FeatureFWRelCheck.getInstance().isConditionMetForFeature(FeatureDescriptions.COMPARATORS_EXTENDED, fwRelease)) {
            // Betriebsstunden
            maps.addAddressRange(new AddressRange(11142, 11143));
            maps.addAddressRange(new AddressRange(
                MODBUS_REG_COMPV2_OUTPUTSTATE,
                32554));
            maps.addAddressRange(new AddressRange(
                MODBUS_REG_COMPV2_ACTIVITYTIME,
                31604));
        } else {
            // Betriebsstunden + Komparator-Aktivzeiten
            maps.addAddressRange(new AddressRange(11130, 11143));
            // Komparator-Ausgangsstatus
            maps.addAddressRange(new AddressRange(386, 393));
        }
        // The harmonic ranges come from the same adder that mapped the harmonic values, so both
        // sides use identical start registers.
        HARMONICS_ADDER.addHarmonicsAddressRanges(maps);
    }

}
