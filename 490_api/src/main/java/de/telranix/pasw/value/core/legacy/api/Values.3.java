package de.telranix.pasw.value.core.legacy.api;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

@XmlRootElement(name = "values")
@XmlEnum
public enum Values {
	;
	
	private static final EnergyDoubleInitializer ENERGY_DOUBLE_INITIALIZER;
	private static final RuntimeInitializer RUNTIME_INITIALIZER;
	private static final EnergyConsumptionInitializer ENERGY_CONSUMPTION_INITIALIZER;
	private static final EnergyIntervalInitializer ENERGY_INTERVAL_INITIALIZER;
	
	/**
	 * Builds the set on the first getEnergyValuesDouble() call. LazyInitializer runs initialize()
	 * once and then hands every caller the same instance, so this body must not depend on
	 * call-time state. It holds 20 members: nine consumed, nine supplied and the two 15-minute
	 * values.
	 */
	private static class EnergyDoubleInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
			// The EnumSet iterates in declaration order of the constants, not in the order of the
			// add calls, so reordering these lines does not change what callers see. A repeated
			// add is ignored.
			final Set<Values> result = EnumSet.noneOf(Values.class);
			result.add(ActiveEnergyConsumedMID);
			result.add(ActiveEnergyConsumedMID_Tariff1);
			result.add(ActiveEnergyConsumedMID_Tariff2);
			result.add(ActiveEnergyConsumedMID_Tariff3);
			result.add(ActiveEnergyConsumedMID_Tariff4);
			result.add(ActiveEnergyConsumedMID_Tariff5);
			result.add(ActiveEnergyConsumedMID_Tariff6);
			result.add(ActiveEnergyConsumedMID_Tariff7);
			result.add(ActiveEnergyConsumedMID_Tariff8);
			result.add(ActiveEnergySuppliedMID);
			result.add(ActiveEnergySuppliedMID_Tariff1);
			result.add(ActiveEnergySuppliedMID_Tariff2);
			result.add(ActiveEnergySuppliedMID_Tariff3);
			result.add(ActiveEnergySuppliedMID_Tariff4);
			result.add(ActiveEnergySuppliedMID_Tariff5);
			result.add(ActiveEnergySuppliedMID_Tariff6);
			result.add(ActiveEnergySuppliedMID_Tariff7);
			result.add(ActiveEnergySuppliedMID_Tariff8);
			result.add(ActiveEnergyConsumedMID15min);
			result.add(ActiveEnergySuppliedMID15min);
			// The one cached set is shared by all callers, so it is wrapped read-only. Any add or
			// remove by a caller throws UnsupportedOperationException instead of changing the set
			// for everyone.
			return Collections.unmodifiableSet(result);
		}
	}
	
	/**
	 * Returns the read-only set of MID energy values. It is built on the first call and the same
	 * instance is returned on every later call.
	 */
	public static Set<Values> getEnergyValuesDouble() {
		try {
			return ENERGY_DOUBLE_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Holds 28 members: RunTime, then base plus Tariff1 to Tariff8 for each of Runtime_Wh,
	 * Runtime_WhVAh and Runtime_Qh (1 + 3 × 9). A new tariff needs an entry in each of the three
	 * groups.
	 */
	private static class RuntimeInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
			final Set<Values> runtime = EnumSet.noneOf(Values.class);
			runtime.add(RunTime);
			runtime.add(Runtime_Wh);
			runtime.add(Runtime_Wh_Tariff1);
			runtime.add(Runtime_Wh_Tariff2);
			runtime.add(Runtime_Wh_Tariff3);
			runtime.add(Runtime_Wh_Tariff4);
			runtime.add(Runtime_Wh_Tariff5);
			runtime.add(Runtime_Wh_Tariff6);
			runtime.add(Runtime_Wh_Tariff7);
			runtime.add(Runtime_Wh_Tariff8);
			runtime.add(Runtime_WhVAh);
			runtime.add(Runtime_WhVAh_Tariff1);
			runtime.add(Runtime_WhVAh_Tariff2);
			runtime.add(Runtime_WhVAh_Tariff3);
			runtime.add(Runtime_WhVAh_Tariff4);
			runtime.add(Runtime_WhVAh_Tariff5);
			runtime.add(Runtime_WhVAh_Tariff6);
			runtime.add(Runtime_WhVAh_Tariff7);
			runtime.add(Runtime_WhVAh_Tariff8);
			runtime.add(Runtime_Qh);
			runtime.add(Runtime_Qh_Tariff1);
			runtime.add(Runtime_Qh_Tariff2);
			runtime.add(Runtime_Qh_Tariff3);
			runtime.add(Runtime_Qh_Tariff4);
			runtime.add(Runtime_Qh_Tariff5);
			runtime.add(Runtime_Qh_Tariff6);
			runtime.add(Runtime_Qh_Tariff7);
			runtime.add(Runtime_Qh_Tariff8);
			
			return Collections.unmodifiableSet(runtime);
		}
	}
	
	/**
	 * Returns the read-only set of runtime values. It is built once and shared by all callers, and
	 * the same wrapping of ConcurrentException applies.
	 */
	public static Set<Values> getRuntimeValues() {
		try {
			return RUNTIME_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds the consumption set of gas, heat, fuel, oil, coal, wood, compressed air, water, fluid
	 * and lubricant values, in every unit the enum offers for each medium.
	 */
	private static class EnergyConsumptionInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
			// Kept in step with EnergyIntervalInitializer, which lists the _Intvl form of each
			// member in the same order. Adding, removing or reordering a kind here without doing
			// the same there breaks that pairing.
			final Set<Values> energyConsumptions = EnumSet.noneOf(Values.class);
			energyConsumptions.add(Gas_Wh);
			energyConsumptions.add(GasConsumption_m3);
			energyConsumptions.add(NaturalGas_Wh);
			energyConsumptions.add(NaturalGas_m3);
			energyConsumptions.add(NaturalGasLowGas_Wh);
			energyConsumptions.add(NaturalGasLowGas_m3);
			energyConsumptions.add(NaturalGasHighGas_Wh);
			energyConsumptions.add(NaturalGasHighGas_m3);
			energyConsumptions.add(Biogas_Wh);
			energyConsumptions.add(Biogas_m3);
			energyConsumptions.add(LiquidGas_Wh);
			energyConsumptions.add(LiquidGas_l);
			energyConsumptions.add(LiquidGas_kg);
			energyConsumptions.add(LiquidGas_G_UK);
			energyConsumptions.add(LiquidGas_G_US);
			energyConsumptions.add(HeatQuantity_Wh);
			energyConsumptions.add(DistrictHeating_Wh);
			energyConsumptions.add(GeothermalEnergy_Wh);
			energyConsumptions.add(Cooling);
			energyConsumptions.add(DistrictCooling_Wh);
			energyConsumptions.add(Fuel_Wh);
			energyConsumptions.add(Fuel_l);
			energyConsumptions.add(Fuel_G_US);
			energyConsumptions.add(Fuel_G_UK);
			energyConsumptions.add(Diesel_Wh);
			energyConsumptions.add(Diesel_l);
			energyConsumptions.add(Diesel_G_US);
			energyConsumptions.add(Diesel_G_UK);
			energyConsumptions.add(Biodiesel_Wh);
			energyConsumptions.add(Biodiesel_l);
			energyConsumptions.add(Biodiesel_G_US);
			energyConsumptions.add(Biodiesel_G_UK);
			energyConsumptions.add(Gasoline_Wh);
			energyConsumptions.add(Gasoline_l);
			energyConsumptions.add(Gasoline_G_US);
			energyConsumptions.add(Gasoline_G_UK);
			energyConsumptions.add(Ethanol_Wh);
			energyConsumptions.add(Ethanol_l);
			energyConsumptions.add(Ethanol_G_US);
			energyConsumptions.add(Ethanol_G_UK);
			energyConsumptions.add(Bioethanol_Wh);
			energyConsumptions.add(Bioethanol_l);
			energyConsumptions.add(Bioethanol_G_US);
			energyConsumptions.add(Bioethanol_G_UK);
			energyConsumptions.add(Kerosene_Wh);
			energyConsumptions.add(Kerosene_l);
			energyConsumptions.add(Kerosene_G_US);
			energyConsumptions.add(Kerosene_G_UK);
			energyConsumptions.add(Hydrogen_Wh);
			energyConsumptions.add(Hydrogen_l);
			energyConsumptions.add(Hydrogen_m3);
			energyConsumptions.add(Hydrogen_kg);
			energyConsumptions.add(HeatingOil_Wh);
			energyConsumptions.add(HeatingOil_l);
			energyConsumptions.add(HeatingOil_G_US);
			energyConsumptions.add(HeatingOil_G_UK);
			energyConsumptions.add(FuelOil_Wh);
			energyConsumptions.add(FuelOil_l);
			energyConsumptions.add(FuelOil_G_US);
			energyConsumptions.add(FuelOil_G_UK);
			energyConsumptions.add(LightOil_Wh);
			energyConsumptions.add(LightOil_l);
			energyConsumptions.add(LightOil_G_US);
			energyConsumptions.add(LightOil_G_UK);
			energyConsumptions.add(SolidFuel_Wh);
			energyConsumptions.add(SolidFuel_kg);
			energyConsumptions.add(BrownCoal_Wh);
			energyConsumptions.add(BrownCoal_kg);
			energyConsumptions.add(StoneCoal_Wh);
			energyConsumptions.add(StoneCoal_kg);
			energyConsumptions.add(Wood_Wh);
			energyConsumptions.add(Wood_kg);
			energyConsumptions.add(WoodPellet_Wh);
			energyConsumptions.add(WoodPellet_kg);
			energyConsumptions.add(CompressedAir_Wh);
			energyConsumptions.add(CompressedAir_m3);
			energyConsumptions.add(CompressedAirFlow_m3_h);
			energyConsumptions.add(CompressedAirNormConsumption_Nm3);
			energyConsumptions.add(WaterConsumption_l);
			energyConsumptions.add(Water_G_US);
			energyConsumptions.add(Water_G_UK);
			energyConsumptions.add(WaterConsumption_m3);
			energyConsumptions.add(DrinkingWater_l);
			energyConsumptions.add(DrinkingWater_G_US);
			energyConsumptions.add(DrinkingWater_G_UK);
			energyConsumptions.add(DrinkingWater_m3);
			energyConsumptions.add(CoolingWater_Wh);
			energyConsumptions.add(CoolingWater_l);
			energyConsumptions.add(CoolingWater_G_US);
			energyConsumptions.add(CoolingWater_G_UK);
			energyConsumptions.add(CoolingWaterConsumption_m3);
			energyConsumptions.add(HotWater_Wh);
			energyConsumptions.add(HotWater_l);
			energyConsumptions.add(HotWater_G_US);
			energyConsumptions.add(HotWater_G_UK);
			energyConsumptions.add(HotWaterConsumption_m3);
			energyConsumptions.add(Fluid_Wh);
			energyConsumptions.add(Fluid_l);
			energyConsumptions.add(Fluid_G_US);
			energyConsumptions.add(Fluid_G_UK);
			energyConsumptions.add(DiverseFluidsConsumption_m3);
			energyConsumptions.add(Fluid_kg);
			energyConsumptions.add(Lubricant_Wh);
			energyConsumptions.add(Lubricant_l);
			energyConsumptions.add(Lubricant_G_US);
			energyConsumptions.add(Lubricant_G_UK);
			energyConsumptions.add(CoolingLubricantConsumption_m3);
			energyConsumptions.add(Lubricant_kg);

			
			return Collections.unmodifiableSet(energyConsumptions);
		}
	}
	
	/**
	 * Returns the read-only consumption set. It is built on the first call, then cached and
	 * shared.
	 */
	public static Set<Values> getEnergyConsumptionValues() {
		try {
			return ENERGY_CONSUMPTION_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the interval counterpart of the consumption set, with one _Intvl constant for each
	 * consumption constant.
	 */
	private static class EnergyIntervalInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
			// Each entry here is the _Intvl counterpart of the entry at the same position in
			// EnergyConsumptionInitializer, and both lists hold 108 entries. A kind added to only
			// one list will show up in one getter and not the other.
			final Set<Values> energyIntervalValues = EnumSet.noneOf(Values.class);
			energyIntervalValues.add(Gas_Wh_Intvl);
			energyIntervalValues.add(GasConsumption_m3_Intvl);
			energyIntervalValues.add(NaturalGas_Wh_Intvl);
			energyIntervalValues.add(NaturalGas_m3_Intvl);
			energyIntervalValues.add(NaturalGasLowGas_Wh_Intvl);
			energyIntervalValues.add(NaturalGasLowGas_m3_Intvl);
			energyIntervalValues.add(NaturalGasHighGas_Wh_Intvl);
			energyIntervalValues.add(NaturalGasHighGas_m3_Intvl);
			energyIntervalValues.add(Biogas_Wh_Intvl);
			energyIntervalValues.add(Biogas_m3_Intvl);
			energyIntervalValues.add(LiquidGas_Wh_Intvl);
			energyIntervalValues.add(LiquidGas_l_Intvl);
			energyIntervalValues.add(LiquidGas_kg_Intvl);
			energyIntervalValues.add(LiquidGas_G_UK_Intvl);
			energyIntervalValues.add(LiquidGas_G_US_Intvl);
			energyIntervalValues.add(HeatQuantity_Wh_Intvl);
			energyIntervalValues.add(DistrictHeating_Wh_Intvl);
			energyIntervalValues.add(GeothermalEnergy_Wh_Intvl);
			energyIntervalValues.add(Cooling_Intvl);
			energyIntervalValues.add(DistrictCooling_Wh_Intvl);
			energyIntervalValues.add(Fuel_Wh_Intvl);
			energyIntervalValues.add(Fuel_l_Intvl);
			energyIntervalValues.add(Fuel_G_US_Intvl);
			energyIntervalValues.add(Fuel_G_UK_Intvl);
			energyIntervalValues.add(Diesel_Wh_Intvl);
			energyIntervalValues.add(Diesel_l_Intvl);
			energyIntervalValues.add(Diesel_G_US_Intvl);
			energyIntervalValues.add(Diesel_G_UK_Intvl);
			energyIntervalValues.add(Biodiesel_Wh_Intvl);
			energyIntervalValues.add(Biodiesel_l_Intvl);
			energyIntervalValues.add(Biodiesel_G_US_Intvl);
			energyIntervalValues.add(Biodiesel_G_UK_Intvl);
			energyIntervalValues.add(Gasoline_Wh_Intvl);
			energyIntervalValues.add(Gasoline_l_Intvl);
			energyIntervalValues.add(Gasoline_G_US_Intvl);
			energyIntervalValues.add(Gasoline_G_UK_Intvl);
			energyIntervalValues.add(Ethanol_Wh_Intvl);
			energyIntervalValues.add(Ethanol_l_Intvl);
			energyIntervalValues.add(Ethanol_G_US_Intvl);
			energyIntervalValues.add(Ethanol_G_UK_Intvl);
			energyIntervalValues.add(Bioethanol_Wh_Intvl);
			energyIntervalValues.add(Bioethanol_l_Intvl);
			energyIntervalValues.add(Bioethanol_G_US_Intvl);
			energyIntervalValues.add(Bioethanol_G_UK_Intvl);
			energyIntervalValues.add(Kerosene_Wh_Intvl);
			energyIntervalValues.add(Kerosene_l_Intvl);
			energyIntervalValues.add(Kerosene_G_US_Intvl);
			energyIntervalValues.add(Kerosene_G_UK_Intvl);
			energyIntervalValues.add(Hydrogen_Wh_Intvl);
			energyIntervalValues.add(Hydrogen_l_Intvl);
			energyIntervalValues.add(Hydrogen_m3_Intvl);
			energyIntervalValues.add(Hydrogen_kg_Intvl);
			energyIntervalValues.add(HeatingOil_Wh_Intvl);
			energyIntervalValues.add(HeatingOil_l_Intvl);
			energyIntervalValues.add(HeatingOil_G_US_Intvl);
			energyIntervalValues.add(HeatingOil_G_UK_Intvl);
			energyIntervalValues.add(FuelOil_Wh_Intvl);
			energyIntervalValues.add(FuelOil_l_Intvl);
			energyIntervalValues.add(FuelOil_G_US_Intvl);
			energyIntervalValues.add(FuelOil_G_UK_Intvl);
			energyIntervalValues.add(LightOil_Wh_Intvl);
			energyIntervalValues.add(LightOil_l_Intvl);
			energyIntervalValues.add(LightOil_G_US_Intvl);
			energyIntervalValues.add(LightOil_G_UK_Intvl);
			energyIntervalValues.add(SolidFuel_Wh_Intvl);
			energyIntervalValues.add(SolidFuel_kg_Intvl);
			energyIntervalValues.add(BrownCoal_Wh_Intvl);
			energyIntervalValues.add(BrownCoal_kg_Intvl);
			energyIntervalValues.add(StoneCoal_Wh_Intvl);
			energyIntervalValues.add(StoneCoal_kg_Intvl);
			energyIntervalValues.add(Wood_Wh_Intvl);
			energyIntervalValues.add(Wood_kg_Intvl);
			energyIntervalValues.add(WoodPellet_Wh_Intvl);
			energyIntervalValues.add(WoodPellet_kg_Intvl);
			energyIntervalValues.add(CompressedAir_Wh_Intvl);
			energyIntervalValues.add(CompressedAir_m3_Intvl);
			energyIntervalValues.add(CompressedAirFlow_m3_h_Intvl);
			energyIntervalValues.add(CompressedAirNormConsumption_Nm3_Intvl);
			energyIntervalValues.add(WaterConsumption_l_Intvl);
			energyIntervalValues.add(Water_G_US_Intvl);
			energyIntervalValues.add(Water_G_UK_Intvl);
			energyIntervalValues.add(WaterConsumption_m3_Intvl);
			energyIntervalValues.add(DrinkingWater_l_Intvl);
			energyIntervalValues.add(DrinkingWater_G_US_Intvl);
			energyIntervalValues.add(DrinkingWater_G_UK_Intvl);
			energyIntervalValues.add(DrinkingWater_m3_Intvl);
			energyIntervalValues.add(CoolingWater_Wh_Intvl);
			energyIntervalValues.add(CoolingWater_l_Intvl);
			energyIntervalValues.add(CoolingWater_G_US_Intvl);
			energyIntervalValues.add(CoolingWater_G_UK_Intvl);
			energyIntervalValues.add(CoolingWaterConsumption_m3_Intvl);
			energyIntervalValues.add(HotWater_Wh_Intvl);
			energyIntervalValues.add(HotWater_l_Intvl);
			energyIntervalValues.add(HotWater_G_US_Intvl);
			energyIntervalValues.add(HotWater_G_UK_Intvl);
			energyIntervalValues.add(HotWaterConsumption_m3_Intvl);
			energyIntervalValues.add(Fluid_Wh_Intvl);
			energyIntervalValues.add(Fluid_l_Intvl);
			energyIntervalValues.add(Fluid_G_US_Intvl);
			energyIntervalValues.add(Fluid_G_UK_Intvl);
			energyIntervalValues.add(DiverseFluidsConsumption_m3_Intvl);
			energyIntervalValues.add(Fluid_kg_Intvl);
			energyIntervalValues.add(Lubricant_Wh_Intvl);
			energyIntervalValues.add(Lubricant_l_Intvl);
			energyIntervalValues.add(Lubricant_G_US_Intvl);
			energyIntervalValues.add(Lubricant_G_UK_Intvl);
			energyIntervalValues.add(CoolingLubricantConsumption_m3_Intvl);
			energyIntervalValues.add(Lubricant_kg_Intvl);

			
			return Collections.unmodifiableSet(energyIntervalValues);
		}
	}
	
	/**
	 * Returns the read-only interval set. It is built on the first call, then cached and shared.
	 */
	public static Set<Values> getEnergyIntervalValues() {
		try {
			return ENERGY_INTERVAL_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	
}
