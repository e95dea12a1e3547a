/*
 * Supplies conversion factors for energy sources: between liters and kilograms for liquid gas and
 * hydrogen, between liters and US or UK gallons, and from a medium's unit to watt hours. The
 * watt-hour factor picks a formula by the source's group name. It takes calorific values and the
 * conversion factor from the EnergySource and, where those are empty, from defaults the energy
 * constants provider returns for an IValue imported by the source id. The medium for
 * liter–kilogram factors is recognized by a substring of the id. Unsupported unit pairs, group
 * names or media throw IllegalArgumentException.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySource;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.core.measure.api.IEnergyConstantsProvider;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.openide.util.Lookup;

abstract public class EnergyValueConversionHelper
{

	private static final Double FACTOR_KG_TO_LITER_LIQUID_GAS = 1.960;
	private static final Double FACTOR_LITER_TO_KG_HYDROGEN = 0.07078;
	/**
	 * Derived as a reciprocal: 1 / 0.07078 ≈ 14.128, so 1 kg of hydrogen maps to about 14.13 l.
	 */
	private static final Double FACTOR_KG_TO_LITER_HYDROGEN = 1.0 / FACTOR_LITER_TO_KG_HYDROGEN;
	private static final Double FACTOR_LITER_TO_KG_LIQUID_GAS = 0.509;
	
	/**
	 * The US pair are reciprocals to the given precision: 3.785411784 × 0.2641720524 ≈ 1.0.
	 */
	private static final Double FACTOR_GALLON_US_TO_LITER = 3.785411784;
	private static final Double FACTOR_LITER_TO_GALLON_US = 0.2641720524;
	private static final Double FACTOR_GALLON_UK_TO_LITER = 4.54;
	private static final Double FACTOR_LITER_TO_GALLON_UK = 0.22;

	/**
	 * These checks match a substring of the id, not the whole id.
	 */
	private static final Predicate<EnergySource> IS_LIQUID_GAS = (energySource) -> energySource.id().contains("LiquidGas");
	private static final Predicate<EnergySource> IS_HYDROGEN = (energySource) -> energySource.id().contains("Hydrogen");

	// * Groups of energy sources.
	private enum EEnergyValueGroup {
		ELECTRICITY,
		GAS,
		FUELS,
		SOLID_FUELS,
		HYDROGEN,
		HEATING_OIL
	}

	/**
	 * The match is exact and case-sensitive on the group name as stored on the entity, so "Solid
	 * fuels" matches but "Solid Fuels" or null does not. Any other name throws.
	 */
	private static EEnergyValueGroup getEnergyValueGroupByDisplayName(String input) {
		return switch (input) {
			case "Electricity" -> EEnergyValueGroup.ELECTRICITY;
			case "Gas" -> EEnergyValueGroup.GAS;
			case "Fuels" -> EEnergyValueGroup.FUELS;
			case "Solid fuels" -> EEnergyValueGroup.SOLID_FUELS;
			case "Hydrogen" -> EEnergyValueGroup.HYDROGEN;
			case "Heating oil" -> EEnergyValueGroup.HEATING_OIL;
			default -> throw new IllegalArgumentException("Unknown groupName '" + input + "'.");
		};
	}

	// * Convert liter to kilogram values per medium.
	private static Double literToKg(EnergySource energySource) {
		// Liquid gas is tested before hydrogen, so an id containing both substrings gets the
		// liquid gas factor. The same order is used in kgToLiter.
		if (IS_LIQUID_GAS.test(energySource))
			return FACTOR_LITER_TO_KG_LIQUID_GAS;
		if (IS_HYDROGEN.test(energySource))
			return FACTOR_LITER_TO_KG_HYDROGEN;
		throw new IllegalArgumentException("Unknown energySource '" + energySource.id + "'.");
	}

	// * Convert kilogram to liter values per medium.
	private static Double kgToLiter(EnergySource energySource) {
		if (IS_LIQUID_GAS.test(energySource))
			return FACTOR_KG_TO_LITER_LIQUID_GAS;
		if (IS_HYDROGEN.test(energySource)) 
			return FACTOR_KG_TO_LITER_HYDROGEN;
		throw new IllegalArgumentException("Unknown energySource '" + energySource.id + "'.");
	}

	// * Get the default energy constants (calorific values, conversion factor, ...) from
	// * the energy constants provider service, used if they were not set in the energy source entity.
	private static Optional<IEnergyConstantsProvider.IEnergyConstants> getDefaultValues(String valueId) {
		// Both services are looked up on every call. The source id is imported as an IValue by
		// name so the provider can be asked for its constants.
		final IEnergyConstantsProvider energyConstantProvider = Lookup.getDefault().lookup(IEnergyConstantsProvider.class);
		final IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);
		final var iValue = importValuesToIValue.importByName(valueId);
		return energyConstantProvider.getFor(iValue);
	}

	// * Convert Medium unit to Watt hours.
	private static Double convertMediumUnitToWh(EnergySource energySource) {
		// The group is resolved before anything else, so an unknown group name throws before any
		// provider lookup. Electricity returns 1.0 without touching defaults.
		final var group = getEnergyValueGroupByDisplayName(energySource.groupName());
		// Electricity
		if (group == EEnergyValueGroup.ELECTRICITY) {
			return 1.0;
		}
		// Other units
		final Optional<IEnergyConstantsProvider.IEnergyConstants> defaults = getDefaultValues(energySource.id);
		// Each value is resolved only in the group that uses it. A used value missing from both the
		// source and the defaults throws.
		final Supplier<Double> grossCalorificValue = () -> energySource.grossCalorificValue.orElseGet(() -> defaults.get().getGrossCalorificValue().get());
		final Supplier<Double> conversionFactor = () -> energySource.conversionFactor.orElseGet(() -> defaults.get().getConversionFactor().get());
		final Supplier<Double> netCalorificValue = () -> energySource.netCalorificValue.orElseGet(() -> defaults.get().getNetCalorificValue().get());

		// Example: a GAS source with gross calorific value 11.0 and conversion factor 0.95 gives
		// 11.0 × 0.95 = 10.45. FUELS, SOLID_FUELS and HYDROGEN use only the net value, and
		// HEATING_OIL only the gross value.
		return switch (group) {
			case GAS -> grossCalorificValue.get() * conversionFactor.get();
			case FUELS, SOLID_FUELS, HYDROGEN -> netCalorificValue.get();
			case HEATING_OIL -> grossCalorificValue.get();
			default -> throw new IllegalStateException("Unexpected value: " + group);
		};
	}

	// * Calculate conversion factor (Liter -> Gallons and backwards).
	public static Double getConversionImperialUnit(EnergySource energySource, String contractUnit) {
		final var unit = energySource.unit();
		// Units must match these strings exactly. For example, unit "l" with contract unit "US
		// liq.gal" gives 0.2641720524, so 100 l times the factor is about 26.42 US gallons.
		if (unit.equals("l") && contractUnit.equals("US liq.gal")) {
			// L -> US gal
			return FACTOR_LITER_TO_GALLON_US;
		}
		if (unit.equals("l") && contractUnit.equals("UK liq.gal")) {
			// L -> UK gal
			return FACTOR_LITER_TO_GALLON_UK;
		}
		if (unit.equals("US liq.gal") && contractUnit.equals("l")) {
			// US gal -> L
			return FACTOR_GALLON_US_TO_LITER;
		}
		if (unit.equals("UK liq.gal") && contractUnit.equals("l")) {
			// UK gal -> L
			return FACTOR_GALLON_UK_TO_LITER;
		}
		throw new IllegalArgumentException("Unable to convert '" + unit + "' and '" + contractUnit + "'.");
	}

	// * Calculate Conversion factor (L -> KG and backwards)
	public static Double getConversionFactor2(EnergySource energySource, String contractUnit) {
		final var unit = energySource.unit();
		// L -> KG
		if (unit.equals("l") && contractUnit.equals("kg")) {
			return literToKg(energySource);
		}
		// KG -> L
		if (unit.equals("kg") && contractUnit.equals("l")) {
			return kgToLiter(energySource);
		}
		throw new IllegalArgumentException("Unable to convert '" + unit + "' and '" + contractUnit + "'.");
	}

	// * Calculate Conversion factor (Media value in selected unit -> Wh)
	public static Double getConversionFactorEnergy(EnergySource energySource) {
		// The four accepted units all lead to the same computation. The unit only gates the call:
		// any other unit throws before the group name is read.
		final var unit = energySource.unit();
		if (unit.equals("l"))
			return convertMediumUnitToWh(energySource);
		if (unit.equals("kg"))
			return convertMediumUnitToWh(energySource);
		if (unit.equals("m3"))
			return convertMediumUnitToWh(energySource);
		if (unit.equals("Wh"))
			return convertMediumUnitToWh(energySource);
		throw new IllegalArgumentException("Unable to convert '" + unit + "'.");
	}
}
