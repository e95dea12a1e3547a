package de.telranix.pasw.device.umg103plus.valuetools;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import static de.telranix.pasw.value.core.legacy.api.Values.*;

/**
 * Hilfklasse zur Erstellung von Kategorisierungen der Energiewerte. Betroffen
 * sind die Tarife T1 und T2.
 */
public final class EnergyValuesUMG103Plus {

	/**
	 * These sets are filled once in the static block and never changed afterwards; callers only
	 * get unmodifiable views.
	 */
	private final static Set<Values> ENERGY_VALUES_POSONLY;
	private final static Set<Values> ENERGY_VALUES_PLUSMINUS;
	private final static Set<Values> ENERGY_VALUES;

	static {

		// Alle Energiewerte, in fester Reihenfolge
		final Set<Values> enrgValues = new LinkedHashSet<>();
		enrgValues.add(ActiveEnergy);               // ActiveEnergy geht vor ActiveEnergyConsumed!! (Zufriffsreihefolge)
		enrgValues.add(ActiveEnergyConsumed);
		// EnumSet.range includes both ends and every constant declared between them, so it depends
		// on the enum's declaration order.
		enrgValues.addAll(EnumSet.range(ActiveEnergyConsumed_Tariff1, ActiveEnergyConsumed_Tariff2));
		enrgValues.add(ActiveEnergySupplied);
		enrgValues.add(ReactiveEnergy);             // ReactiveEnergy geht vor ReactiveEnergyInd!! (Zufriffsreihefolge)
		enrgValues.add(ReactiveEnergyInd);
		enrgValues.addAll(EnumSet.range(ReactiveEnergyInd_Tariff1, ReactiveEnergyInd_Tariff2));
		enrgValues.add(ReactiveEnergyCap);
		enrgValues.add(ApparentEnergy);             // ApparentEnergy geht vor ApparentEnergy_Tariff1!! (Zufriffsreihefolge)
		enrgValues.addAll(EnumSet.range(ApparentEnergy_Tariff1, ApparentEnergy_Tariff2));
		enrgValues.add(ReactiveEnergyIndConsumed);
		enrgValues.add(ReactiveEnergyCapConsumed);
		enrgValues.add(ReactiveEnergyIndSupplied);
		enrgValues.add(ReactiveEnergyCapSupplied);
		// Only this set is a LinkedHashSet, so only getEnergyValues iterates in the fixed order
		// above.
		ENERGY_VALUES = enrgValues;

		// Nur positive Werte (Consuded/Supplied)
		final Set<Values> enrgPosOnly = new HashSet<>();
		// Together with the plus/minus set, this covers each entry of ENERGY_VALUES exactly once.
		// A new energy value must go into one of the two.
		enrgPosOnly.add(ActiveEnergyConsumed);
		enrgPosOnly.addAll(EnumSet.range(ActiveEnergyConsumed_Tariff1, ActiveEnergyConsumed_Tariff2));
		enrgPosOnly.add(ActiveEnergySupplied);
		enrgPosOnly.add(ReactiveEnergyCap);
		enrgPosOnly.add(ReactiveEnergyInd);
		enrgPosOnly.addAll(EnumSet.range(ReactiveEnergyInd_Tariff1, ReactiveEnergyInd_Tariff2));
		enrgPosOnly.add(ApparentEnergy);
		enrgPosOnly.addAll(EnumSet.range(ApparentEnergy_Tariff1, ApparentEnergy_Tariff2));
		enrgPosOnly.add(ReactiveEnergyIndConsumed);
		enrgPosOnly.add(ReactiveEnergyCapConsumed);
		enrgPosOnly.add(ReactiveEnergyIndSupplied);
		enrgPosOnly.add(ReactiveEnergyCapSupplied);
		ENERGY_VALUES_POSONLY = enrgPosOnly;

		// Werte mit positivem und negativem Betrag
		final Set<Values> enrgPlusMinus = new HashSet<>();
		enrgPlusMinus.add(ActiveEnergy);
		enrgPlusMinus.add(ReactiveEnergy);
		ENERGY_VALUES_PLUSMINUS = enrgPlusMinus;
	}

	/** Verstecken */
	private EnergyValuesUMG103Plus() {
	}

	/**
	 * Liefert alle Energiewerte
	 *
	 * @return Energie-Werte
	 */
	public static Set<Values> getEnergyValues() {
		// The view follows the backing set, so it keeps the insertion order and rejects changes.
		return Collections.unmodifiableSet(ENERGY_VALUES);
	}

	/**
	 * Liefert alle Energiewerte, die nur als positive Werte geliefert werden.
	 *
	 * @return Energiewerte, die nur positiv geliefert werden.
	 */
	public static Set<Values> getEnergyValuesPosOnly() {
		return Collections.unmodifiableSet(ENERGY_VALUES_POSONLY);
	}

	/**
	 * Liefert die Energiewerte mit positivem und negativem Betrag.
	 *
	 * @return Energie-Werte, die einen Betrag von positiv/negativ haben
	 */
	public static Set<Values> getEnergyValuesPlusMinus() {
		return Collections.unmodifiableSet(ENERGY_VALUES_PLUSMINUS);
	}
}
