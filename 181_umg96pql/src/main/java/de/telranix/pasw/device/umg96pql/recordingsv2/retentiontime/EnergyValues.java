/*
 * Holds the fixed set of energy quantities that the retention calculation sizes at four bytes
 * instead of three, and answers membership queries for it.
 */
package de.telranix.pasw.device.umg96pql.recordingsv2.retentiontime;

import com.google.common.collect.Lists;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class to manage the energy related Values.<br>
 * The Energy Values will stored in a 4-Byte format. All other Values with 3-Byte
 */
public final class EnergyValues {

    /**
     * The four quadrant-split reactive energies are kept as a separate list and merged into
     * ENERGY_VALUES at the end of the static block.
     */
    private static final List<Values> ENERGY_FOUR_QUAD
            = Lists.newArrayList(Values.ReactiveEnergyIndConsumed,
                    Values.ReactiveEnergyCapConsumed,
                    Values.ReactiveEnergyIndSupplied,
                    Values.ReactiveEnergyCapSupplied);

    private static final Set<Values> ENERGY_VALUES;

    static {
        Set<Values> values = new HashSet<>();
        values.add(Values.ActiveEnergyConsumed);
        values.add(Values.ActiveEnergyConsumed_Tariff1);
        values.add(Values.ActiveEnergyConsumed_Tariff2);

        values.add(Values.ApparentEnergy);
        values.add(Values.ApparentEnergy_Tariff1);
        values.add(Values.ApparentEnergy_Tariff2);

        values.add(Values.ReactiveEnergyInd);
        values.add(Values.ReactiveEnergyInd_Tariff1);
        values.add(Values.ReactiveEnergyInd_Tariff2);

        values.add(Values.ActiveEnergySupplied);
        values.add(Values.ReactiveEnergyCap);

        values.add(Values.ActiveEnergy);
        values.add(Values.ReactiveEnergy);
        values.addAll(ENERGY_FOUR_QUAD);

        // The set is wrapped unmodifiable so it stays as built; isEnergyValue only reads it.
        ENERGY_VALUES = Collections.unmodifiableSet(values);
    }

    private EnergyValues() {

    }

    /**
     * This is plain set membership: any value not listed above, including null, yields false,
     * which the calculator treats as a three-byte value.
     */
    static boolean isEnergyValue(Values value) {
        return ENERGY_VALUES.contains(value);
    }
}
