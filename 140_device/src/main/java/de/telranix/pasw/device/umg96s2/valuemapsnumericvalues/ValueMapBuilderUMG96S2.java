/*
 * Builds the register map for the UMG96S2 device. Addresses are Float by default, and energies are
 * Double. fillValueList makes a new helper each time it is called. It first records the address
 * ranges that are read out together, then maps each value to its start address. The basic
 * measurements, the voltage and current harmonics and three energy blocks use fixed addresses that
 * lie inside those ranges. The harmonic strides and the tariff block length come from the sizes of
 * the static sets and lists.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueMapBuilder;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ValueMapBuilderUMG96S2 extends BaseValueMapBuilder {

    private static final Set<Values> HARM_U = FFTHelper.getFftU();
    private static final Set<Values> HARM_I = FFTHelper.getFftI();

    /**
     * Stride between the harmonic blocks of successive lines, at two words per harmonic in the
     * set. A U line therefore spans HARM_U.size()*2 addresses.
     */
    private static final int ADDR_INCR_BETWEEN_LINES_HARM_U = HARM_U.size() * 2;
    private static final int ADDR_INCR_BETWEEN_LINES_HARM_I = HARM_I.size() * 2;

    private static final List<Values> ENERGY_VALUES = Arrays.asList(
            Values.ActiveEnergy,
            Values.ActiveEnergyConsumed,
            Values.ActiveEnergySupplied,
            Values.ReactiveEnergy,
            Values.ReactiveEnergyInd,
            Values.ReactiveEnergyCap,
            Values.ApparentEnergy
    );
    /**
     * Used with ENERGY_VALUES only to size a tariff block. The four types match the 16-word step
     * between energy values in addEnergyValues when a Double takes four words.
     */
    private static final List<Types> ENERGY_TYPES = Lists.newArrayList(Types.L1, Types.L2, Types.L3, Types.SUM13);

    public ValueMapBuilderUMG96S2() {
        super(ValueFormat.Float);
    }

    /**
     * Each call builds a fresh helper. Read-out ranges are added first, then the value addresses,
     * and the helper is returned to the caller.
     */
    public ValueMapsHelperExt<ValueParams> fillValueList() {
        ValueMapsHelperExt<ValueParams> maps = new ValueMapsHelperExt<>(new ValueParamFactory());
        setReadOutDataPackets(maps);
        addValues(maps);
        return maps;
    }

    private void addValues(final ValueMapsHelperExt<ValueParams> maps) {
        // Addresses advance by 6 after a putValue3 and by 8 after a putValue4 (1000 to 1006, 1012
        // to 1020), which is two words per Float entry. A new entry must start after the previous
        // block ends.
        maps.putValue3(Values.U_Effective, 1000);
        maps.putValue3LL(Values.U_Effective, 1006);
        putValue4(maps, Values.Powerfactor, 1012);
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 1020);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 1026);
        putValue4(maps, Values.CosPhi, 1032);
        maps.putValue3(Values.PhaseAngle, 1040);
        putValue4(maps, Values.I_Effective, 1046);
        putValue4(maps, Values.PowerActive, 1054);
        putValue4(maps, Values.PowerReactivefund, 1062);
        putValue4(maps, Values.PowerApparent, 1070);
        putValue4(maps, Values.PowerActivefund, 1078);
        maps.putValue(Values.Frequency, Types.Overall, 1086);
        // The rotation field is read as Int32 instead of the builder's Float default. It is the
        // last entry in the 1000–1089 range.
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 1088, ValueFormat.Int32);
        addFFTValues(maps);
        addEnergyValues(maps);
    }

    private void addEnergyValues(ValueMapsHelperExt<ValueParams> maps) {
        // Three blocks of seven Double values, each value 16 words apart. Totals start at 3000,
        // tariff 1 at 3112 and tariff 2 at 3224, so each block is 112 words long.
        putValue4(maps, Values.ActiveEnergy, 3000, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergyConsumed, 3016, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergySupplied, 3032, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergy, 3048, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd, 3064, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyCap, 3080, ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy, 3096, ValueFormat.Double);

        putValue4(maps, Values.ActiveEnergy_Tariff1, 3112, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergyConsumed_Tariff1, 3128, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergySupplied_Tariff1, 3144, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergy_Tariff1, 3160, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd_Tariff1, 3176, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyCap_Tariff1, 3192, ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy_Tariff1, 3208, ValueFormat.Double);

        putValue4(maps, Values.ActiveEnergy_Tariff2, 3224, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergyConsumed_Tariff2, 3240, ValueFormat.Double);
        putValue4(maps, Values.ActiveEnergySupplied_Tariff2, 3256, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergy_Tariff2, 3272, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyInd_Tariff2, 3288, ValueFormat.Double);
        putValue4(maps, Values.ReactiveEnergyCap_Tariff2, 3304, ValueFormat.Double);
        putValue4(maps, Values.ApparentEnergy_Tariff2, 3320, ValueFormat.Double);
    }

    private void addFFTValues(final ValueMapsHelperExt<ValueParams> maps) {
        // Voltage harmonics start right after the rotation field at 1090, and current harmonics at
        // 1138. These match the bounds of the second and third read-out ranges.
        addFFTValues(maps, HARM_U, 1090, ADDR_INCR_BETWEEN_LINES_HARM_U);
        addFFTValues(maps, HARM_I, 1138, ADDR_INCR_BETWEEN_LINES_HARM_I);
    }

    /**
     * The ranges must cover the addresses that addValues assigns, so an address change there needs
     * the matching bound changed here.
     */
    protected void setReadOutDataPackets(final ValueMapsHelperExt<ValueParams> maps) {
        maps.addAddressRange(new AddressRange(1000, 1089));
        maps.addAddressRange(new AddressRange(1090, 1137));
        maps.addAddressRange(new AddressRange(1138, 1185));

        // Computed as 7 values × 4 types × the Double size in words. With the 16-word step in
        // addEnergyValues this is 112, the distance between tariff blocks.
        int lengthAddressesPerTariff = ENERGY_VALUES.size() * ENERGY_TYPES.size() * ValueFormat.Double.getSizeInWords();
        for (int i = 0; i < 3; ++i) {
            // Each tariff block splits into two ranges: 48 words for the first three energy values
            // and 64 words for the other four. For i = 1 this gives 3112–3159 and 3160–3223.
            maps.addAddressRange(new AddressRange(3000 + (i * lengthAddressesPerTariff), 3047 + (i * lengthAddressesPerTariff)));
            maps.addAddressRange(new AddressRange(3048 + (i * lengthAddressesPerTariff), 3111 + (i * lengthAddressesPerTariff)));
        }
    }
}
