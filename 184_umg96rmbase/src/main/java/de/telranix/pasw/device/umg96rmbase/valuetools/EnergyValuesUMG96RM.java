/*
 * Builds three fixed sets of energy Values once, in a static initializer: all of them, those
 * reported as positive only, and those that may be positive or negative. Both subsets are
 * assembled from the same groups as the full set, each group being a base value plus its tariff
 * ranges. Each group goes into exactly one of the two subsets. Callers only receive views that
 * reject changes, and the class cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rmbase.valuetools;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hilfsklasse für Energiewerte.
 * 
 */
public final class EnergyValuesUMG96RM {

    /**
     * Set mit den {@link Values} für Bezug und Lieferung von Energiewerten
     */
    private static final Set<Values> ENERGY_VALUES;


    /**
     * Set mit den {@link Values} deren Werte als immer positiv gemeldet angenommen werden können
     */
    private static final Set<Values> ENERGY_VALUES_POSONLY;

    /**
     * Set mit den {@link Values} deren Werte sowohl positiv als auch negativ gemeldet werden
     */
    private static final Set<Values> ENERGY_VALUES_PLUSMINUS;

    static {
        // LinkedHashSet makes getEnergyValues iterate in the insertion order below, starting with
        // ActiveEnergy; the two subsets are plain HashSets with no defined order.
        Set<Values> enrgValues = new LinkedHashSet<>();

        
        
        enrgValues.add(Values.ActiveEnergy);
        // EnumSet.range includes both ends and every constant declared between them, so it yields
        // exactly four tariffs only if Tariff1 to Tariff4 are declared consecutively. It throws
        // IllegalArgumentException if the first end is declared after the second.
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff4));
        // Tariffs come from two separate ranges, so any constant declared between Tariff4 and
        // Tariff5 is left out.
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergy_Tariff5, Values.ActiveEnergy_Tariff7));
        
        enrgValues.add(Values.ActiveEnergyConsumed);
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff1, Values.ActiveEnergyConsumed_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff7));
        
        enrgValues.add(Values.ActiveEnergySupplied);
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff1, Values.ActiveEnergySupplied_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff7));

        
        enrgValues.add(Values.ReactiveEnergy);
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff5, Values.ReactiveEnergy_Tariff7));

        enrgValues.add(Values.ReactiveEnergyInd);
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1, Values.ReactiveEnergyInd_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff7));

        enrgValues.add(Values.ReactiveEnergyCap);
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff1, Values.ReactiveEnergyCap_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff7));

        enrgValues.add(Values.ApparentEnergy);
        
        enrgValues.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff4));
        enrgValues.addAll(EnumSet.range(Values.ApparentEnergy_Tariff5, Values.ApparentEnergy_Tariff7));
        
        // These four are added singly, without tariff ranges.
        enrgValues.add(Values.ReactiveEnergyIndConsumed);
        enrgValues.add(Values.ReactiveEnergyCapConsumed);
        enrgValues.add(Values.ReactiveEnergyIndSupplied);
        enrgValues.add(Values.ReactiveEnergyCapSupplied);
        
        // The builder set is assigned directly; only the unmodifiable wrapper from the getter ever
        // leaves the class.
        ENERGY_VALUES = enrgValues;
        
        
        // Holds the Consumed, Supplied, Ind, Cap and Apparent groups, which is every group of the
        // full set except plain ActiveEnergy and ReactiveEnergy.
        Set<Values> enrgPosOnly = new HashSet<>();
        
        enrgPosOnly.add(Values.ActiveEnergyConsumed);
        enrgPosOnly.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff1, Values.ActiveEnergyConsumed_Tariff4));
        enrgPosOnly.addAll(EnumSet.range(Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff7));
        
        enrgPosOnly.add(Values.ActiveEnergySupplied);
        enrgPosOnly.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff1, Values.ActiveEnergySupplied_Tariff4));
        enrgPosOnly.addAll(EnumSet.range(Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff7));

        
        enrgPosOnly.add(Values.ReactiveEnergyCap);
        enrgPosOnly.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff1, Values.ReactiveEnergyCap_Tariff4));
        enrgPosOnly.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff7));

        enrgPosOnly.add(Values.ReactiveEnergyInd);
        enrgPosOnly.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1, Values.ReactiveEnergyInd_Tariff4));
        enrgPosOnly.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff7));

        enrgPosOnly.add(Values.ApparentEnergy);
        enrgPosOnly.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff4));
        enrgPosOnly.addAll(EnumSet.range(Values.ApparentEnergy_Tariff5, Values.ApparentEnergy_Tariff7));

        enrgPosOnly.add(Values.ReactiveEnergyIndConsumed);
        enrgPosOnly.add(Values.ReactiveEnergyCapConsumed);
        enrgPosOnly.add(Values.ReactiveEnergyIndSupplied);
        enrgPosOnly.add(Values.ReactiveEnergyCapSupplied);

        ENERGY_VALUES_POSONLY = enrgPosOnly;
        

        // Holds exactly the two groups left out of the positive-only set: ActiveEnergy and
        // ReactiveEnergy with their tariffs.
        Set<Values> enrgPlusMinus = new HashSet<>();

        // ActiveEnergy is added here and in the full set, but by none of the positive-only set's
        // add calls.
        enrgPlusMinus.add(Values.ActiveEnergy);
        enrgPlusMinus.addAll(EnumSet.range(Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff4));
        enrgPlusMinus.addAll(EnumSet.range(Values.ActiveEnergy_Tariff5, Values.ActiveEnergy_Tariff7));
        
        enrgPlusMinus.add(Values.ReactiveEnergy);
        enrgPlusMinus.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff4));
        enrgPlusMinus.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff5, Values.ReactiveEnergy_Tariff7));
        
        ENERGY_VALUES_PLUSMINUS = enrgPlusMinus;
        
    }

    /**
     * The constructor is private and empty; with the class final, no instance can be created
     * outside it.
     */
    private EnergyValuesUMG96RM() {
    }

    /**
     * Liefert ein {@link Set} mit allen Energiewerten.
     * 
     * @return ein nicht veränderbares {@link Set} mit allen Energiewerten.
     */
    public static Set<Values> getEnergyValues() {
        // Each call wraps the same static set, so the view is read-only but shared by all callers.
        return Collections.unmodifiableSet(ENERGY_VALUES);
    }


    
    /**
     * Liefert ein {@link Set} mit allen Values welche nur positive Zahlen darstellen.
     * 
     * @return ein {@link Set} mit allen Values welche nur positive Zahlen darstellen.
     */
    public static Set<Values> getEnergyValuesPosOnly() {
        // Wraps the static HashSet, so iteration order is unspecified.
        return Collections.unmodifiableSet(ENERGY_VALUES_POSONLY);
    }

    
    /**
     * Liefert ein {@link Set} mit allen Values welche positive und negative Zahlen darstellen.
     * 
     * @return ein {@link Set} mit allen Values welche positive und negative Zahlen darstellen.
     */
    public static Set<Values> getEnergyValuesPlusMinus() {
        // Together with the positive-only set, this covers the same groups as getEnergyValues.
        return Collections.unmodifiableSet(ENERGY_VALUES_PLUSMINUS);
    }
    

}
