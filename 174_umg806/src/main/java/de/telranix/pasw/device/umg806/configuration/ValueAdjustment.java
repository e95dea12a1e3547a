/*
 * Lists the energy values that may be adjusted: five energy quantities, the same for L1, L2, L3
 * and SUM13, handed to the base class as a map. Adjusted values range from 0 to Long.MAX_VALUE,
 * whatever the input or value, and decimal places are never allowed.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ValueAdjustment extends BaseValueAdjustment implements IConfigItemDefaultSetter {

    private static final Map<Types, Collection<AdjustValueDescription>> INPUT_VALUES;

    static {
        // A single immutable list is shared by all four inputs, so each input offers the same five
        // energy values with identical flags.
        Collection<AdjustValueDescription> valueAdjustment = ImmutableList.of(
                new AdjustValueDescription(Values.ActiveEnergyConsumed, false, false),
                new AdjustValueDescription(Values.ActiveEnergySupplied, false, false),
                new AdjustValueDescription(Values.ApparentEnergy, false, false),
                new AdjustValueDescription(Values.ReactiveEnergyInd, false, false),
                new AdjustValueDescription(Values.ReactiveEnergyCap, false, false)
        );
        // Guava's ImmutableMap.of keeps insertion order, so getInputs yields L1, L2, L3, SUM13 in
        // that order.
        INPUT_VALUES = ImmutableMap.of(
                Types.L1, valueAdjustment,
                Types.L2, valueAdjustment,
                Types.L3, valueAdjustment,
                Types.SUM13, valueAdjustment
        );
    }

    public ValueAdjustment() {
        super(INPUT_VALUES);
    }

    /**
     * The limits do not depend on their arguments: every adjustable value may be 0 up to
     * Long.MAX_VALUE.
     */
    protected long getMinValue(Types types, Values values) {
        return 0L;
    }

    protected long getMaxValue(Types types, Values values) {
        return Long.MAX_VALUE;
    }

    public Set<Types> getInputs() {
        return INPUT_VALUES.keySet();
    }

    public Set<Values> getInputsValues(Types types) {
        // The argument must be one of the four mapped inputs. Any other key makes the map return
        // null, and the stream call then throws NullPointerException. For a valid key, the result
        // is the set of the five energy values.
        return INPUT_VALUES.get(types).stream().map(AdjustValueDescription::getValue).collect(Collectors.toSet());
    }

    public boolean allowsDecimalPlaces(Types types, Values values) {
        // in UMG806 we do not allow decimals here.
        return false;
    }
}
