/*
 * Answers which measured values the device supports and, for each value, which phases or sums it
 * is available for. The answers come from a table built once in a static initializer. Values map
 * to lines L1 to L4, optionally plus the two sum types, and frequency maps to Overall; a loop adds
 * the harmonic orders. Both queries return new sets copied from that immutable table.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Common part implementing the {@link IValuesService} interface. Defines the supported value and the
 * types for them.
 */
public class ValuesService extends BaseService implements IValuesService {

    /**
     * Built once and immutable. A value that is not in the table yields an empty type set from
     * getTypes.
     */
    private static final Multimap<Values, Types> VALUES;

    private static final EnumSet<Types> TYPES_LINE4 = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
    private static final EnumSet<Types> TYPES_LINE4ANDSUM = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4,
            Types.SUM13, Types.SUM14);

    private static void addValue(final ImmutableMultimap.Builder<Values, Types> builder, final Values value,
            final Set<Types> types) {
        builder.putAll(value, types);
    }

    static {
        final ImmutableMultimap.Builder<Values, Types> builder = ImmutableMultimap.builder();
        addValue(builder, Values.U_Effective, TYPES_LINE4);
        addValue(builder, Values.I_Effective, TYPES_LINE4ANDSUM);
        addValue(builder, Values.Frequency, EnumSet.of(Types.Overall));
        addValue(builder, Values.PowerActive, TYPES_LINE4ANDSUM);
        addValue(builder, Values.PowerReactive, TYPES_LINE4ANDSUM);
        addValue(builder, Values.PowerApparent, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ActiveEnergy, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ActiveEnergyConsumed, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ActiveEnergySupplied, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ReactiveEnergy, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ReactiveEnergyCap, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ReactiveEnergyInd, TYPES_LINE4ANDSUM);
        addValue(builder, Values.ApparentEnergy, TYPES_LINE4ANDSUM);
        addValue(builder, Values.TotalHarmonicDisturbation_U, TYPES_LINE4);
        addValue(builder, Values.TotalHarmonicDisturbation_I, TYPES_LINE4);
        // Adds 100 harmonic orders each for voltage and current by ordinal offset. This requires
        // the harmonic constants of Values to be declared in consecutive order: i = 3 picks the
        // constant three places after Harmonic_U_0.
        for (int i = 0; i < 100; i++) {
            addValue(builder, Values.values()[Values.Harmonic_U_0.ordinal() + i], TYPES_LINE4);
            addValue(builder, Values.values()[Values.Harmonic_I_0.ordinal() + i], TYPES_LINE4);
        }
        VALUES = builder.build();
    }

    /**
     * Creates a new instance of ValuesService
     *
     * @param device the device of the service
     */
    public ValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values values) {
        // Copies into a new set, so callers may change the result without touching the shared
        // table.
        return VALUES.get(values).stream().collect(Collectors.toSet());
    }

    @Override
    public Set<Values> getValues() {
        // Only values added in the static block are keys, so every value returned has at least one
        // type.
        return VALUES.keySet().stream().collect(Collectors.toSet());
    }
}
