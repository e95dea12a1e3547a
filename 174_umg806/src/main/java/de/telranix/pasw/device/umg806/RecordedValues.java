package de.telranix.pasw.device.umg806;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

/**
 * The value types of the UMG806 recordings, each list in the order of the floats in the record
 * that the device answers (see StorageService).
 */
public final class RecordedValues {

    /**
     * Averages of the electrical parameters, from byte 18 of a record: the values of the main
     * register block 19000 to 19042 in the same order.
     */
    public static final List<ValueType> ELECTRICAL_PARAMETER_VALUE_TYPES = ImmutableList.<ValueType>builder()
            .addAll(valueTypes(Values.U_Effective, Types.L1, Types.L2, Types.L3, Types.L2L1, Types.L3L2, Types.L1L3))
            .addAll(valueTypes(Values.I_Effective, Types.L1, Types.L2, Types.L3, Types.L4))
            .addAll(valueTypes(Values.PowerActive, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .addAll(valueTypes(Values.PowerApparent, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .addAll(valueTypes(Values.PowerReactivefund, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .build();

    /**
     * Energies in kWh from byte 178 of a record: the registers 19054 to 19076 in the same order.
     */
    public static final List<ValueType> ENERGY_PARAMETER_VALUE_TYPES = ImmutableList.<ValueType>builder()
            .addAll(valueTypes(Values.ActiveEnergy, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .addAll(valueTypes(Values.ActiveEnergyConsumed, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .addAll(valueTypes(Values.ActiveEnergySupplied, Types.L1, Types.L2, Types.L3, Types.SUM13))
            .build();

    /**
     * Energies in kWh that firmware 2.0.31 adds to the record from byte 226: the remaining energy
     * sums of the online registers.
     */
    public static final List<ValueType> NEWCOMER_ENERGY_VALUES_TYPES_FW_2_0_31 = ImmutableList.<ValueType>builder()
            .add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13))
            .add(ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13))
            .add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13))
            .add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13))
            .build();

    /**
     * Other values that firmware 2.0.31 adds to the record; the added range holds energies only.
     */
    public static final List<ValueType> NEWCOMER_NOT_ENERGY_VALUES_TYPES_FW_2_0_31 = ImmutableList.of();

    /**
     * The four analogue inputs of the EI1 module, as the online values name them.
     */
    public static final List<ValueType> EI1_MODULE_VALUE_TYPES =
            valueTypes(Values.AnalogueIn, Types.Input01, Types.Input02, Types.Input03, Types.Input04);

    /**
     * Residual current of the RCM input, recorded after the electrical parameters.
     */
    private static final ValueType I_EFFECTIVE_L5 = ValueType.valueOf(Values.I_Effective, Types.L5);

    /**
     * The 15 minutes recording up to firmware 2.0.30.
     */
    public static final List<ValueType> FIVETEEN_MINUTE_VALUES = ImmutableList.<ValueType>builder()
            .addAll(ELECTRICAL_PARAMETER_VALUE_TYPES)
            .add(I_EFFECTIVE_L5)
            .build();

    /**
     * The 15 minutes recording from firmware 2.0.31 on.
     */
    public static final List<ValueType> FIFTEEN_MINUTE_VALUES_AT_LEAST_FW_2_0_31 = ImmutableList.<ValueType>builder()
            .addAll(ELECTRICAL_PARAMETER_VALUE_TYPES)
            .addAll(NEWCOMER_ENERGY_VALUES_TYPES_FW_2_0_31)
            .addAll(NEWCOMER_NOT_ENERGY_VALUES_TYPES_FW_2_0_31)
            .add(I_EFFECTIVE_L5)
            .build();

    private RecordedValues() {
    }

    private static List<ValueType> valueTypes(final Values value, final Types... types) {
        final ImmutableList.Builder<ValueType> result = ImmutableList.builder();
        for (final Types type : types) {
            result.add(ValueType.valueOf(value, type));
        }
        return result.build();
    }
}
