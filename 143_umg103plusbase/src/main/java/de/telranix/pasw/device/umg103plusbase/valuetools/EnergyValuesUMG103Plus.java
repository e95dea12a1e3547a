/*
 * Holds three fixed groups of energy quantities for one device family. They are built once in the
 * static initializer and handed out only as read-only views. The full group keeps insertion order
 * because it is a LinkedHashSet, while the other two are hash sets with no defined order. The
 * positive-only group and the plus-minus group split the full group exactly: plus-minus holds just
 * ActiveEnergy and ReactiveEnergy, and positive-only holds every other member.
 */
package de.telranix.pasw.device.umg103plusbase.valuetools;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class EnergyValuesUMG103Plus
{    
    private static final Set<Values> ENERGY_VALUES_POSONLY;
    private static final Set<Values> ENERGY_VALUES_PLUSMINUS;
    private static final Set<Values> ENERGY_VALUES;
    static
    {
        Set<Values> enrgValues = new LinkedHashSet<>();
        enrgValues.add(Values.ActiveEnergy);
        enrgValues.add(Values.ActiveEnergyConsumed);
        // EnumSet.range includes both endpoints and every constant declared between them in
        // Values, so the members added here depend on the enum's declaration order.
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff1,Values.ActiveEnergyConsumed_Tariff2));
        enrgValues.add(Values.ActiveEnergySupplied);
        enrgValues.add(Values.ReactiveEnergy);
        enrgValues.add(Values.ReactiveEnergyInd);
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1,Values.ReactiveEnergyInd_Tariff2));
        enrgValues.add(Values.ReactiveEnergyCap);
        enrgValues.add(Values.ApparentEnergy);
        enrgValues.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1,Values.ApparentEnergy_Tariff2));
        enrgValues.add(Values.ReactiveEnergyIndConsumed);
        enrgValues.add(Values.ReactiveEnergyCapConsumed);
        enrgValues.add(Values.ReactiveEnergyIndSupplied);
        enrgValues.add(Values.ReactiveEnergyCapSupplied);
        ENERGY_VALUES = enrgValues;
        // Lists the same members as the full group minus ActiveEnergy and ReactiveEnergy; adding a
        // value to one group without the other breaks that split.
        Set<Values> enrgPosOnly = new HashSet<>();
        enrgPosOnly.add(Values.ActiveEnergyConsumed);
        enrgPosOnly.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff1,Values.ActiveEnergyConsumed_Tariff2));
        enrgPosOnly.add(Values.ActiveEnergySupplied);
        enrgPosOnly.add(Values.ReactiveEnergyCap);
        enrgPosOnly.add(Values.ReactiveEnergyInd);
        enrgPosOnly.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1,Values.ReactiveEnergyInd_Tariff2));
        enrgPosOnly.add(Values.ApparentEnergy);
        enrgPosOnly.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1,Values.ApparentEnergy_Tariff2));
        enrgPosOnly.add(Values.ReactiveEnergyIndConsumed);
        enrgPosOnly.add(Values.ReactiveEnergyCapConsumed);
        enrgPosOnly.add(Values.ReactiveEnergyIndSupplied);
        enrgPosOnly.add(Values.ReactiveEnergyCapSupplied);
        ENERGY_VALUES_POSONLY = enrgPosOnly;

        Set<Values> enrgPlusMinus = new HashSet<>();
        enrgPlusMinus.add(Values.ActiveEnergy);
        enrgPlusMinus.add(Values.ReactiveEnergy);
        ENERGY_VALUES_PLUSMINUS = enrgPlusMinus;
    }

    private EnergyValuesUMG103Plus()
    {
    }

    public static Set<Values> getEnergyValues()
    {
        // Wraps the private set rather than returning it, so callers cannot add or remove members;
        // iteration follows the insertion order above.
        return Collections.unmodifiableSet(ENERGY_VALUES);
    }

    public static Set<Values> getEnergyValuesPosOnly()
    {
        return Collections.unmodifiableSet(ENERGY_VALUES_POSONLY);
    }

    public static Set<Values> getEnergyValuesPlusMinus()
    {
        return Collections.unmodifiableSet(ENERGY_VALUES_PLUSMINUS);
    }
}
