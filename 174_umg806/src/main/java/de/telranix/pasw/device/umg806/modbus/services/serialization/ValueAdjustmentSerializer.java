/*
 * Copies energy counter adjustments between an IValueAdjustment configuration item and device
 * registers as float values. A fixed table pairs each register address with a measured value and
 * phase. It covers active energy consumed and supplied, apparent energy, and inductive and
 * capacitive reactive energy for L1, L2, L3 and SUM13. Loading reads all twenty registers into
 * initial values, while saving writes back only the entries whose values have changed.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

public class ValueAdjustmentSerializer extends BaseSerializer {

    private static final Logger LOGGER = Logger.getLogger(ValueAdjustmentSerializer.class.getName());

    /**
     * Addresses rise by two within the table, with a gap between 0x4A8C and 0x4A96. As a BiMap,
     * build() rejects a repeated address or a repeated ValueType, which fails class
     * initialisation. Iteration follows insertion order, so reads and writes run from 0x4A76
     * upward.
     */
    private static final ImmutableBiMap<Short, ValueType> ENERGY_VALUES =
        ImmutableBiMap.<Short, ValueType>builder()
        .put((short) 0x4A76, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1))
        .put((short) 0x4A78, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L2))
        .put((short) 0x4A7A, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L3))
        .put((short) 0x4A7C, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13))
        .put((short) 0x4A7E, ValueType.valueOf(Values.ActiveEnergySupplied, Types.L1))
        .put((short) 0x4A80, ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2))
        .put((short) 0x4A82, ValueType.valueOf(Values.ActiveEnergySupplied, Types.L3))
        .put((short) 0x4A84, ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13))
        .put((short) 0x4A86, ValueType.valueOf(Values.ApparentEnergy, Types.L1))
        .put((short) 0x4A88, ValueType.valueOf(Values.ApparentEnergy, Types.L2))
        .put((short) 0x4A8A, ValueType.valueOf(Values.ApparentEnergy, Types.L3))
        .put((short) 0x4A8C, ValueType.valueOf(Values.ApparentEnergy, Types.SUM13))
        .put((short) 0x4A96, ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1))
        .put((short) 0x4A98, ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2))
        .put((short) 0x4A9A, ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3))
        .put((short) 0x4A9C, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13))
        .put((short) 0x4A9E, ValueType.valueOf(Values.ReactiveEnergyCap, Types.L1))
        .put((short) 0x4AA0, ValueType.valueOf(Values.ReactiveEnergyCap, Types.L2))
        .put((short) 0x4AA2, ValueType.valueOf(Values.ReactiveEnergyCap, Types.L3))
        .put((short) 0x4AA4, ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13)).build();

    /**
     * Unchanged elements are skipped, so their device counters are left as they are. The double is
     * narrowed to float before writing, so precision beyond float's roughly seven significant
     * digits is lost. Always returns an empty Optional.
     */
    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IValueAdjustment valueAdjustment = configuration.getConfigurationItem(IValueAdjustment.class);

        for (Map.Entry<Short, ValueType> entry : ENERGY_VALUES.entrySet()) {
            // getMeasValue takes the type (phase) first and the measured value second, the reverse
            // of the argument order used with ValueType.valueOf in the table.
            DoubleElement measValue =
            valueAdjustment.getMeasValue(entry.getValue().getType(), entry.getValue().getValue());
            if (measValue.hasChanged()) {
                this.writeFloat(entry.getKey(), measValue.getValue().floatValue(), modbusService);
            }
        }
        return Optional.empty();
    }

    /**
     * Reads every table entry whatever its prior state, widens the float to double and stores it
     * through setInitialValue. A failed read stops the loop with an IOException, and entries read
     * before it stay set.
     */
    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IValueAdjustment valueAdjustment = configuration.getConfigurationItem(IValueAdjustment.class);

        for (Map.Entry<Short, ValueType> entry : ENERGY_VALUES.entrySet()) {
            Double measValue = this.readFloat(entry.getKey(), modbusService).doubleValue();
            valueAdjustment.getMeasValue(entry.getValue().getType(), entry.getValue().getValue()).
                setInitialValue(measValue);
        }

        return Optional.empty();
    }

}
