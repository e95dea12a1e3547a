/*
 * Builds, once at class initialisation, a read-only table that maps S0 input type names such as
 * "_Water_m^3_" to their coding parameters: a unit string, a counter value, an optional rate value
 * and a scaling. From that table it also derives the set of all Values constants the entries refer
 * to, and a split of that set by ValueKind. Callers look up one entry by exact name, list all
 * entries, or ask which Values are mapped, all through static methods. The maps and sets are not
 * changed after the static block completes, so the lookups need no particular call order.
 */
package de.telranix.pasw.device.impl.base.s0inputmapping;

import de.telranix.pasw.device.core.api.s0inputmapping.S0InScaling;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static data and static accessors; the table and both derived collections are filled
 * together in the static block below.
 */
public final class S0InCoding {


    /**
     * Unit strings stored in each entry. Several type names share one, e.g. UNIT_LITER serves gas,
     * water, oil, fuel and other litre entries, so changing a constant changes the unit of every
     * entry that uses it.
     */
    private static final String UNIT_LITER = "Liter";
    private static final String UNIT_CUBICMETER = "cubicmeter";
    private static final String UNIT_NORMCUBICMETER = "normcubicmeter";
    private static final String UNIT_WH = "Wh";
    private static final String UNIT_KWH = "kWh";
    private static final String UNIT_USG = "US liq.gal";
    private static final String UNIT_UKG = "Imp.gal";
    private static final String UNIT_KG = "kg";
    private static final String UNIT_CUBICMETERPERHOUR = "m^3/h";
    private static final String UNIT_GRAMM = "gram";
    private static final String UNIT_TON = "t";




    /**
     * Keyed by the exact, case-sensitive type name passed to insertInputVtype; each value also
     * carries that name plus unit, counter value, rate value and scaling. It wraps a HashMap, so
     * iteration order is not the insertion order of the static block.
     */
    private static final Map<String, S0InCodingParams> VTYPENAME2S0INPARAMS;

    /**
     * Holds each non-null Values that getValue returns for any ValueKind of any entry, once; a
     * Values used by several entries, such as ActiveEnergyConsumed from both electricity entries,
     * appears a single time.
     */
    private static final Set<Values> MAPPEDVALUES;
    /**
     * Has a key for every ValueKind, each mapped to the Values found for that kind, possibly an
     * empty set; both the map and its inner sets are unmodifiable.
     */
    private static final Map<ValueKind, Set<Values>> MAPPEDTYPEDVALUES;



    static {
        //====== generate static data...
        final Map<String, S0InCodingParams> vtypename2inputvtype = new HashMap<>(10);


        // Entries in this group name both a counter value and a rate value; without a sixth
        // argument the overload gives them scaling ONE, while the kWh entries pass KILO.
        insertInputVtype(vtypename2inputvtype,"_Electricity_Wh_",UNIT_WH,Values.ActiveEnergyConsumed,Values.PowerActive);
        // Names the same two Values as "_Electricity_Wh_" and differs only in unit string and KILO
        // scaling, so both type names feed the same counter and rate.
        insertInputVtype(vtypename2inputvtype,"_Electricity_kWh_",UNIT_KWH, Values.ActiveEnergyConsumed,Values.PowerActive,S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_Gas_Liter_",UNIT_LITER, Values.GasConsumption_l,Values.GasFlowrate_l_h);
        insertInputVtype(vtypename2inputvtype,"_Gas_m^3_",UNIT_CUBICMETER, Values.GasConsumption_m3,Values.GasFlowrate_m3_h);
        insertInputVtype(vtypename2inputvtype,"_Water_Liter_",UNIT_LITER, Values.WaterConsumption_l,Values.WaterFlowrate_l_h);
        insertInputVtype(vtypename2inputvtype,"_Water_m^3_",UNIT_CUBICMETER, Values.WaterConsumption_m3,Values.WaterFlowrate_m3_h);
        insertInputVtype(vtypename2inputvtype,"_CompressedAir_Liter_",UNIT_LITER,Values.CompressedAir_l,Values.CompressedAirFlow_l_h);
        insertInputVtype(vtypename2inputvtype,"_CompressedAir_m^3_",UNIT_CUBICMETER,Values.CompressedAir_m3,Values.CompressedAirFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_Heatquantity_Wh_",UNIT_WH,Values.HeatQuantity_Wh,Values.HeatFlowrate_W);
        // Spelled with a capital K, unlike the electricity key; lookups match exactly, so
        // "_Heatquantity_kWh_" would not find this entry.
        insertInputVtype(vtypename2inputvtype,"_Heatquantity_KWh_",UNIT_KWH,Values.HeatQuantity_Wh,Values.HeatFlowrate_W,S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_Oil_Liter_",UNIT_LITER, Values.OilConsumption_l, Values.OilConsumptionRate_l_h);
        insertInputVtype(vtypename2inputvtype,"_CO2_Gramm_",UNIT_GRAMM, Values.CO2_g,Values.CO2ProductionRate_g_h);
        insertInputVtype(vtypename2inputvtype,"_CO2_Ton_",UNIT_TON, Values.CO2_t,Values.CO2ProductionRate_t_h);
        insertInputVtype(vtypename2inputvtype,"_RadioActiveWaste_Gramm_",UNIT_GRAMM, Values.RadioactiveWaste_g,Values.RadioactiveWasteProduction_g_h);
        insertInputVtype(vtypename2inputvtype,"_CompressedAir_Nm^3_",UNIT_NORMCUBICMETER, Values.CompressedAirNormConsumption_Nm3,Values.CompressedAirNormFlow_Nm3_h);
        insertInputVtype(vtypename2inputvtype,"_CoolWater_m^3_",UNIT_CUBICMETER, Values.CoolingWaterConsumption_m3,Values.CoolingWaterFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_CoolWater_CQ_kWh_",UNIT_KWH, Values.CoolingWaterCoolingQuantity_kWh,Values.CoolingWaterCoolingPower_kW);
        insertInputVtype(vtypename2inputvtype,"_HotWater_m^3_",UNIT_CUBICMETER, Values.HotWaterConsumption_m3,Values.HotWaterFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_HotWater_HQ_kWh_",UNIT_KWH, Values.HotWaterHeatQuantity_kWh,Values.HotWaterHeatingPower_kW);
        insertInputVtype(vtypename2inputvtype,"_CoolLubricant_m^3_",UNIT_CUBICMETER, Values.CoolingLubricantConsumption_m3,Values.CoolingLubricantFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_CoolLubricant_CQ_kWh_",UNIT_KWH, Values.CoolingLubricantCoolingQuantity_kWh,Values.CoolingLubricantCoolingPower_kW);
        insertInputVtype(vtypename2inputvtype,"_MunicipalWater_m^3_",UNIT_CUBICMETER, Values.MunicipalWaterConsumption_m3,Values.MunicipalWaterFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_DivFluids_m^3_",UNIT_CUBICMETER, Values.DiverseFluidsConsumption_m3,Values.DiverseFluidsFlow_m3_h);
        insertInputVtype(vtypename2inputvtype,"_DivGases_Nm^3_",UNIT_NORMCUBICMETER, Values.DiverseGasesNormConsumption_Nm3,Values.DiverseGasesNormFlow_Nm3_h);


        // From here on the entries pass null as rate value; nulls that getValue returns are
        // skipped when the mapped sets are built.
        final S0InScaling one = S0InScaling.ONE;
        insertInputVtype(vtypename2inputvtype,"_Gas_Wh_",UNIT_WH, Values.Gas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Naturalgas_Wh_",UNIT_WH, Values.NaturalGas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Naturalgas_m^3_",UNIT_CUBICMETER, Values.NaturalGas_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_NaturalGasLowGas_Wh_",UNIT_WH, Values.NaturalGasLowGas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_NaturalGasLowGas_m^3_",UNIT_CUBICMETER, Values.NaturalGasLowGas_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_NaturalGasHighGas_Wh_",UNIT_WH, Values.NaturalGasHighGas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_NaturalGasHighGas_m^3_",UNIT_CUBICMETER, Values.NaturalGasHighGas_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biogas_Wh_",UNIT_WH, Values.Biogas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biogas_m^3_",UNIT_CUBICMETER, Values.Biogas_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_LiquidGas_Wh_",UNIT_WH, Values.LiquidGas_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_LiquidGas_l_",UNIT_LITER, Values.LiquidGas_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_LiquidGas_G_US_",UNIT_USG, Values.LiquidGas_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_LiquidGas_G_UK_",UNIT_UKG, Values.LiquidGas_G_UK,null, one);
        // The kg entries in this group take KILO scaling, while the others pass one.
        insertInputVtype(vtypename2inputvtype,"_LiquidGas_kg_",UNIT_KG, Values.LiquidGas_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_DistrictHeating_Wh_",UNIT_WH, Values.DistrictHeating_Wh,null, one);
        // Uses the five-argument overload, which supplies ONE, so this entry ends up with the same
        // scaling as its neighbours that pass one explicitly.
        insertInputVtype(vtypename2inputvtype,"_GeothermalEnergy_Wh_",UNIT_WH, Values.GeothermalEnergy_Wh,null);
        insertInputVtype(vtypename2inputvtype,"_Cooling_",UNIT_WH, Values.Cooling,null, one);
        insertInputVtype(vtypename2inputvtype,"_DistrictCooling_Wh_",UNIT_WH, Values.DistrictCooling_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fuel_Wh_",UNIT_WH, Values.Fuel_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fuel_l_",UNIT_LITER, Values.Fuel_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fuel_G_US_",UNIT_USG, Values.Fuel_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fuel_G_UK_",UNIT_UKG, Values.Fuel_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Diesel_Wh_",UNIT_WH, Values.Diesel_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Diesel_l_",UNIT_LITER, Values.Diesel_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Diesel_G_US_",UNIT_USG, Values.Diesel_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Diesel_G_UK_",UNIT_UKG, Values.Diesel_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biodiesel_Wh_",UNIT_WH, Values.Biodiesel_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biodiesel_l_",UNIT_LITER, Values.Biodiesel_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biodiesel_G_US_",UNIT_USG, Values.Biodiesel_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Biodiesel_G_UK_",UNIT_UKG, Values.Biodiesel_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Gasoline_Wh_",UNIT_WH, Values.Gasoline_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Gasoline_l_",UNIT_LITER, Values.Gasoline_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Gasoline_G_US_",UNIT_USG, Values.Gasoline_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Gasoline_G_UK_",UNIT_UKG, Values.Gasoline_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Ethanol_Wh_",UNIT_WH, Values.Ethanol_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Ethanol_l_",UNIT_LITER, Values.Ethanol_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Ethanol_G_US_",UNIT_USG, Values.Ethanol_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Ethanol_G_UK_",UNIT_UKG, Values.Ethanol_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Bioethanol_Wh_",UNIT_WH, Values.Bioethanol_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Bioethanol_l_",UNIT_LITER, Values.Bioethanol_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Bioethanol_G_US_",UNIT_USG, Values.Bioethanol_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Bioethanol_G_UK_",UNIT_UKG, Values.Bioethanol_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Kerosene_Wh_",UNIT_WH, Values.Kerosene_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Kerosene_l_",UNIT_LITER, Values.Kerosene_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Kerosene_G_US_",UNIT_USG, Values.Kerosene_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Kerosene_G_UK_",UNIT_UKG, Values.Kerosene_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Hydrogen_Wh_",UNIT_WH, Values.Hydrogen_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Hydrogen_l_",UNIT_LITER, Values.Hydrogen_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Hydrogen_m3_",UNIT_CUBICMETER, Values.Hydrogen_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_Hydrogen_kg_",UNIT_KG, Values.Hydrogen_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_HeatingOil_Wh_",UNIT_WH, Values.HeatingOil_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_HeatingOil_l_",UNIT_LITER, Values.HeatingOil_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_HeatingOil_G_US_",UNIT_USG, Values.HeatingOil_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_HeatingOil_G_UK_",UNIT_UKG, Values.HeatingOil_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_FuelOil_Wh_",UNIT_WH, Values.FuelOil_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_FuelOil_l_",UNIT_LITER, Values.FuelOil_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_FuelOil_G_US_",UNIT_USG, Values.FuelOil_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_FuelOil_G_UK_",UNIT_UKG, Values.FuelOil_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_LightOil_Wh_",UNIT_WH, Values.LightOil_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_LightOil_l_",UNIT_LITER, Values.LightOil_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_LightOil_G_US_",UNIT_USG, Values.LightOil_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_LightOil_G_UK_",UNIT_UKG, Values.LightOil_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_SolidFuel_Wh_",UNIT_WH, Values.SolidFuel_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_SolidFuel_kg_",UNIT_KG, Values.SolidFuel_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_BrownCoal_Wh_",UNIT_WH, Values.BrownCoal_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_BrownCoal_kg_",UNIT_KG, Values.BrownCoal_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_StoneCoal_Wh_",UNIT_WH, Values.StoneCoal_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_StoneCoal_kg_",UNIT_KG, Values.StoneCoal_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_Wood_Wh_",UNIT_WH, Values.Wood_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Wood_kg_",UNIT_KG, Values.Wood_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_WoodPellet_Wh_",UNIT_WH, Values.WoodPellet_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_WoodPellet_kg_",UNIT_KG, Values.WoodPellet_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_CompressedAir_Wh_",UNIT_WH, Values.CompressedAir_Wh,null, one);
        // The key differs from "_CompressedAir_Nm^3_" above but names the same counter value, so
        // two type names resolve to CompressedAirNormConsumption_Nm3; the EnumSets still hold it
        // once.
        insertInputVtype(vtypename2inputvtype,"_CompressedAirNormConsumption_N",UNIT_NORMCUBICMETER, Values.CompressedAirNormConsumption_Nm3,null, one);
        // CompressedAirFlow_m3_h is the counter value here and the rate value of
        // "_CompressedAir_m^3_"; the overall mapped set still contains it only once.
        insertInputVtype(vtypename2inputvtype,"_CompressedAirFlow_m3_h_",UNIT_CUBICMETERPERHOUR, Values.CompressedAirFlow_m3_h,null, one);
        insertInputVtype(vtypename2inputvtype,"_Water_G_US_",UNIT_USG, Values.Water_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Water_G_UK_",UNIT_UKG, Values.Water_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_DrinkingWater_l_",UNIT_LITER, Values.DrinkingWater_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_DrinkingWater_G_US_",UNIT_USG, Values.DrinkingWater_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_DrinkingWater_G_UK_",UNIT_UKG, Values.DrinkingWater_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_DrinkingWater_m3_",UNIT_CUBICMETER, Values.DrinkingWater_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_CoolingWater_Wh_",UNIT_WH, Values.CoolingWater_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_CoolingWater_l_",UNIT_LITER, Values.CoolingWater_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_CoolingWater_G_US_",UNIT_USG, Values.CoolingWater_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_CoolingWater_G_UK_",UNIT_UKG, Values.CoolingWater_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_HotWater_Wh_",UNIT_WH, Values.HotWater_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_HotWater_l_",UNIT_LITER, Values.HotWater_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_HotWater_G_US_",UNIT_USG, Values.HotWater_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_HotWater_G_UK_",UNIT_UKG, Values.HotWater_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fluid_Wh_",UNIT_WH, Values.Fluid_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fluid_l_",UNIT_LITER, Values.Fluid_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fluid_G_US_",UNIT_USG, Values.Fluid_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fluid_G_UK_",UNIT_UKG, Values.Fluid_G_UK,null, one);
        // As with the compressed-air entry above, DiverseFluidsConsumption_m3 is already the
        // counter of "_DivFluids_m^3_", and CoolingLubricantConsumption_m3 below repeats
        // "_CoolLubricant_m^3_"; each type name is its own key while the Values are shared.
        insertInputVtype(vtypename2inputvtype,"_DiverseFluidsConsumption_m3_",UNIT_CUBICMETER, Values.DiverseFluidsConsumption_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_Fluid_kg_",UNIT_KG, Values.Fluid_kg,null, S0InScaling.KILO);
        insertInputVtype(vtypename2inputvtype,"_Lubricant_Wh_",UNIT_WH, Values.Lubricant_Wh,null, one);
        insertInputVtype(vtypename2inputvtype,"_Lubricant_l_",UNIT_LITER, Values.Lubricant_l,null, one);
        insertInputVtype(vtypename2inputvtype,"_Lubricant_G_US_",UNIT_USG, Values.Lubricant_G_US,null, one);
        insertInputVtype(vtypename2inputvtype,"_Lubricant_G_UK_",UNIT_UKG, Values.Lubricant_G_UK,null, one);
        insertInputVtype(vtypename2inputvtype,"_CoolingLubricantConsumption_m3",UNIT_CUBICMETER, Values.CoolingLubricantConsumption_m3,null, one);
        insertInputVtype(vtypename2inputvtype,"_Lubricant_kg_",UNIT_KG, Values.Lubricant_kg,null, S0InScaling.KILO);


        // Wrapped only after every entry is in; the loop below keeps reading the local map
        // directly, which holds the same entries.
        VTYPENAME2S0INPARAMS = Collections.unmodifiableMap(vtypename2inputvtype);

        //====== Werte sammeln, über die gemappt wird
        final Set<Values> mappedValues = EnumSet.noneOf(Values.class);
        final Map<ValueKind,Set<Values>> mappedTypeValues = new EnumMap<>(ValueKind.class);
        // Seeding every kind with an empty EnumSet lets the loop below call get(valuekind).add
        // without a null check, and makes getMappedValues(kind) return an empty set for kinds no
        // entry uses.
        for(ValueKind valuekind:ValueKind.values()){
            mappedTypeValues.put(valuekind,EnumSet.noneOf(Values.class));
        }
        // For each entry, every kind is asked for its Values via getValue; null results are
        // skipped, so an entry without a rate value adds only what it has. Example:
        // "_Electricity_Wh_" and "_Electricity_kWh_" yield the same two Values, which the EnumSets
        // keep once each.
        for(S0InCodingParams params:vtypename2inputvtype.values()){
            for(ValueKind valuekind:ValueKind.values()){
                final Values values = params.getValue(valuekind);
                if(values!=null){
                    mappedValues.add(values);
                    mappedTypeValues.get(valuekind).add(values);
                }
            }
        }
        MAPPEDVALUES = Collections.unmodifiableSet(mappedValues);
        // Copies into a second EnumMap so each inner set gets its own unmodifiable wrapper;
        // wrapping only the outer map would still let callers add to the sets it returns.
        final Map<ValueKind,Set<Values>> mappedTypeValRes = new EnumMap<>(ValueKind.class);
        for(ValueKind valuekind:mappedTypeValues.keySet()){
            mappedTypeValRes.put(valuekind,Collections.unmodifiableSet(mappedTypeValues.get(valuekind)));
        }
        MAPPEDTYPEDVALUES = Collections.unmodifiableMap(mappedTypeValRes);
    }




    /**
     * Private and empty so no instance is created; all access goes through the static methods.
     */
    private S0InCoding(){
        //empty
    }


    /**
     * Shorthand for entries whose scaling is ONE.
     */
    private static void insertInputVtype(Map<String, S0InCodingParams> vtypename2vtype, String vtypename, String vtypeunit, Values value, Values ratevalue) {
        insertInputVtype(vtypename2vtype,vtypename,vtypeunit,value,ratevalue,S0InScaling.ONE);
    }


    /**
     * HashMap.put replaces an earlier entry with the same name, so a repeated key would keep only
     * the last definition; the name is stored both as key and inside the params object.
     */
    private static void insertInputVtype(Map<String, S0InCodingParams> vtypename2vtype, String vtypename, String vtypeunit, Values ctrvalue, Values ratevalue, S0InScaling scaling) {
        vtypename2vtype.put(vtypename,new S0InCodingParams(vtypename,vtypeunit,ctrvalue,ratevalue,scaling));
    }


    /**
     * Read-only view of all entries in HashMap iteration order, not in the order of the static
     * block; the S0InCodingParams objects are the ones held by the table.
     */
    public static Collection<S0InCodingParams> getInputValueTypes(){
        return Collections.unmodifiableCollection(VTYPENAME2S0INPARAMS.values());
    }

    /**
     * Matches the full name exactly, including case and underscores; returns null for an unknown
     * name or null input, so callers must check the result.
     */
    public static S0InCodingParams findS0InParams(String vtypeName){
        return VTYPENAME2S0INPARAMS.get(vtypeName);
    }

    //====== Jetzt alles für das Mapping

    public static Set<Values> getMappedValues(){
        // Wrapping the already unmodifiable set again just gives another read-only view of the
        // same EnumSet.
        return Collections.unmodifiableSet(MAPPEDVALUES);
    }
    public static Set<Values> getMappedValues(ValueKind valuekind){
        // Every ValueKind was seeded, so result is null only for a null valuekind, since
        // EnumMap.get returns null for a null key; a kind no entry feeds returns its seeded empty
        // set.
        final Set<Values> result = MAPPEDTYPEDVALUES.get(valuekind);
        return (result==null) ? Collections.emptySet() : Collections.unmodifiableSet(result);
    }

}
