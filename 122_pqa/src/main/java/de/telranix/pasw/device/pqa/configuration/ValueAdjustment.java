/*
 * Defines the adjustable energy counters: active energy consumed and supplied, apparent energy,
 * and inductive and capacitive reactive energy, for each of L1, L2, L3 and SUM13. One immutable
 * table maps every input to the same five-entry list. That table is passed to the base class and
 * also answers the input and value queries. All values are whole numbers from 0 to 1000000000.
 */
package de.telranix.pasw.device.pqa.configuration;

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

/**
 * Implementation des Window 'Wert justieren' fuer das Geraet 
 */
public class ValueAdjustment extends BaseValueAdjustment implements IConfigItemDefaultSetter {
  
    @SuppressWarnings("PMD.ImmutableField")
    private static final Map<Types, Collection<AdjustValueDescription>> INPUT_VALUES;

    static {
        // A single list object is shared by all four inputs, so every input offers exactly the
        // same five values.
        ImmutableList<AdjustValueDescription> list = ImmutableList.of(
            new AdjustValueDescription(Values.ActiveEnergyConsumed, false, false),
            new AdjustValueDescription(Values.ActiveEnergySupplied, false, false),
            new AdjustValueDescription(Values.ApparentEnergy, false, false),
            new AdjustValueDescription(Values.ReactiveEnergyInd, false, false),
            new AdjustValueDescription(Values.ReactiveEnergyCap, false, false)
        );
        // ImmutableMap.of keeps insertion order, so getInputs yields L1, L2, L3, SUM13 in that
        // order.
        INPUT_VALUES = ImmutableMap.of(
            Types.L1, list,
            Types.L2, list,
            Types.L3, list,
            Types.SUM13, list
        );
    }

    /**
     * Konstruktor mit Werte
     */
    public ValueAdjustment() {
        super(INPUT_VALUES);
    }

    /**
     * @return Set aller Eingaenge
     */
    @Override
    public Set<Types> getInputs() {
        return INPUT_VALUES.keySet();
    }

    /**
     * @param input Input
     * @return Set aller Werte
     */
    @Override
    public Set<Values> getInputsValues(Types input) {
        // Only the four map keys are valid inputs; any other key makes get return null, and the
        // stream call then throws NullPointerException. Collecting to a set drops the list's
        // order.
        return INPUT_VALUES.get(input).stream().map(AdjustValueDescription::getValue).collect(Collectors.toSet());
    }

    /**
     * @param conn  Conn
     * @param value Value
     * @return False
     */
    @Override
    public boolean allowsDecimalPlaces(Types conn, Values value) {
        // Decimal places are refused for every input and value, so adjusted values stay whole
        // numbers.
        return false;
    }

    /**
     * @param conn  Conn
     * @param value Value
     * @return 0L
     */
    @Override
    protected long getMinValue(Types conn, Values value) {
        return 0L;
    }

    /**
     * @param conn conn
     * @param value value
     * @return eine Milliarde
     */
    @Override
    protected long getMaxValue(Types conn, Values value) {
        // The same range, 0 to one billion, applies whatever input and value are passed.
        return 1000000000L;
    }
}
