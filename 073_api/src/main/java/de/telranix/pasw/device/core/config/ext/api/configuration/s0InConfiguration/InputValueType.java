/*
 * Ties each selectable S0 input value type to a measured quantity from Values, an optional unit
 * override, and a supplier of display text taken from a Bundle method. The constants and their
 * three fields are fixed when the enum class is initialised, and nothing in it changes afterwards.
 * getUnit uses the per-constant override when one is given and otherwise falls back to the unit of
 * the linked Values entry. toString and getDisplayString both call the text supplier again on
 * every call. getIDString returns the constant name, which stays stable whatever text is shown.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.function.Supplier;

/**
 * Declaration order fixes ordinal() and the order of values(). getIDString returns name(), so
 * renaming a constant changes the ID string it produces and the name Enum.valueOf expects. Adding
 * a constant needs a Values entry and a no-argument static Bundle method returning String, because
 * Bundle::x is used as a Supplier<String>.
 */
public enum InputValueType implements IElementContentDisplayer {

    /**
     * Uses the two-argument constructor, so unit stays null and getUnit returns
     * Values.ActiveEnergyConsumed.getUnit().
     */
    ELECTRICITY_WH(Values.ActiveEnergyConsumed, Bundle::InOut2Config_S0Input_ValueType_ELECTRICITY_WH),
    /**
     * Shares the same Values entry as ELECTRICITY_WH and tells it apart only by the "kWh"
     * override. Trace: ELECTRICITY_KWH.getUnit() finds unit = "kWh", which is not null, and
     * returns "kWh" without asking the Values entry; ELECTRICITY_WH.getUnit() finds null and
     * returns whatever ActiveEnergyConsumed reports. getValue() returns the same entry for both.
     */
    ELECTRICITY_KWH(Values.ActiveEnergyConsumed, "kWh", Bundle::InOut2Config_S0Input_ValueType_ELECTRICITY_KWH),
    GAS_LITER(Values.GasConsumption_l, Bundle::InOut2Config_S0Input_ValueType_GAS_LITER),
    GAS_CUBICMETER(Values.GasConsumption_m3, Bundle::InOut2Config_S0Input_ValueType_GAS_CUBICMETER),
    WATER_LITER(Values.WaterConsumption_l, Bundle::InOut2Config_S0Input_ValueType_WATER_LITER),
    WATER_CUBICMETER(Values.WaterConsumption_m3, Bundle::InOut2Config_S0Input_ValueType_WATER_CUBICMETER),
    COMPRESSEDAIR_LITER(Values.CompressedAir_l, Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_LITER),
    COMPRESSEDAIR_CUBICMETER(Values.CompressedAir_m3, Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_CUBICMETER),
    /**
     * Takes its unit from Values.HeatQuantity_Wh, since no override is passed.
     */
    HEATQUANTITY_WH(Values.HeatQuantity_Wh, Bundle::InOut2Config_S0Input_ValueType_HEATQUANTITY_WH),
    /**
     * Same pairing as the electricity constants: the same HeatQuantity_Wh entry as
     * HEATQUANTITY_WH, with only the "kWh" override making getUnit differ.
     */
    HEATQUANTITY_KWH(Values.HeatQuantity_Wh, "kWh", Bundle::InOut2Config_S0Input_ValueType_HEATQUANTITY_KWH),
    /**
     * No override, so its unit is whatever Values.UserDefined.getUnit() returns.
     */
    USERDEFINED(Values.UserDefined, Bundle::InOut2Config_S0Input_ValueType_USERDEFINED),
    OILCONSUMPTION_LITER(Values.OilConsumption_l, Bundle::InOut2Config_S0Input_ValueType_OILCONSUMPTION_LITER),
    CO2_GRAMM(Values.CO2_g, Bundle::InOut2Config_S0Input_ValueType_CO2_GRAMM),
    CO2_TON(Values.CO2_t, Bundle::InOut2Config_S0Input_ValueType_CO2_TON),
    RADIOACTIVEWASTE_GRAMM(Values.RadioactiveWaste_g, Bundle::InOut2Config_S0Input_ValueType_RADIOACTIVEWASTE_GRAMM),
    /**
     * Maps to CompressedAirNormConsumption_Nm3, the same entry COMPRESSEDAIR_NORMCUBICMETER uses
     * further down. getValue() therefore gives the same result for both, and a lookup from a
     * Values entry back to a constant can match more than one constant.
     */
    COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER(Values.CompressedAirNormConsumption_Nm3,
            Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER),
    COOLINGWATER_CUBICMETER(Values.CoolingWaterConsumption_m3,
            Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_CUBICMETER),
    COOLINGWATER_COOLING_QUANTITY_KWH(Values.CoolingWaterCoolingQuantity_kWh,
            Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_COOLING_QUANTITY_KWH),
    HOTWATER_CUBICMETER(Values.HotWaterConsumption_m3, Bundle::InOut2Config_S0Input_ValueType_HOTWATER_CUBICMETER),
    HOTWATER_HEATQUANTITY_KWH(Values.HotWaterHeatQuantity_kWh,
            Bundle::InOut2Config_S0Input_ValueType_HOTWATER_HEATQUANTITY_KWH),
    COOLINGLUBRICANT_CUBICMETER(Values.CoolingLubricantConsumption_m3,
            Bundle::InOut2Config_S0Input_ValueType_COOLINGLUBRICANT_CUBICMETER),
    COOLINGLUBRICANT_COOLINGQUANTITY_KWH(Values.CoolingLubricantCoolingQuantity_kWh,
            Bundle::InOut2Config_S0Input_ValueType_COOLINGLUBRICANT_COOLINGQUANTITY_KWH),
    MUNICIPALWATER_CUBICMETER(Values.MunicipalWaterConsumption_m3,
            Bundle::InOut2Config_S0Input_ValueType_MUNICIPALWATER_CUBICMETER),
    /**
     * DiverseFluidsConsumption_m3 is also used by FLUID_CUBICMETER.
     */
    DIVERSEFLUIDS_CUBICMETER(Values.DiverseFluidsConsumption_m3,
            Bundle::InOut2Config_S0Input_ValueType_DIVERSEFLUIDS_CUBICMETER),
    DIVERSEGASES_NORMCUBICMETER(Values.DiverseGasesNormConsumption_Nm3,
            Bundle::InOut2Config_S0Input_ValueType_DIVERSEGASES_NORMCUBICMETER),
    GAS_WH(Values.Gas_Wh, Bundle::InOut2Config_S0Input_ValueType_GAS_WH),
    NATURALGAS_WH(Values.NaturalGas_Wh, Bundle::InOut2Config_S0Input_ValueType_NATURALGAS_WH),
    NATURALGAS_CUBICMETER(Values.NaturalGas_m3, Bundle::InOut2Config_S0Input_ValueType_NATURALGAS_CUBICMETER),
    NATURALGASLG_WH(Values.NaturalGasLowGas_Wh, Bundle::InOut2Config_S0Input_ValueType_NATURALGASLG_WH),
    NATURALGASLG_CUBICMETER(Values.NaturalGasLowGas_m3, Bundle::InOut2Config_S0Input_ValueType_NATURALGASLG_CUBICMETER),
    NATURALGASHG_WH(Values.NaturalGasHighGas_Wh, Bundle::InOut2Config_S0Input_ValueType_NATURALGASHG_WH),
    NATURALGASHG_CUBICMETER(Values.NaturalGasHighGas_m3,
            Bundle::InOut2Config_S0Input_ValueType_NATURALGASHG_CUBICMETER),
    BIOGAS_WH(Values.Biogas_Wh, Bundle::InOut2Config_S0Input_ValueType_BIOGAS_WH),
    BIOGAS_CUBICMETER(Values.Biogas_m3, Bundle::InOut2Config_S0Input_ValueType_BIOGAS_CUBICMETER),
    LIQUIDGAS_WH(Values.LiquidGas_Wh, Bundle::InOut2Config_S0Input_ValueType_LIQUIDGAS_WH),
    LIQUIDGAS_LITER(Values.LiquidGas_l, Bundle::InOut2Config_S0Input_ValueType_LIQUIDGAS_LITER),
    LIQUIDGAS_USGALLON(Values.LiquidGas_G_US, Bundle::InOut2Config_S0Input_ValueType_LIQUIDGAS_USGALLON),
    LIQUIDGAS_UKGALLON(Values.LiquidGas_G_UK, Bundle::InOut2Config_S0Input_ValueType_LIQUIDGAS_UKGALLON),
    LIQUIDGAS_KILOGRAMM(Values.LiquidGas_kg, Bundle::InOut2Config_S0Input_ValueType_LIQUIDGAS_KILOGRAMM),
    DISTRICTHEATING_WH(Values.DistrictHeating_Wh, Bundle::InOut2Config_S0Input_ValueType_DISTRICTHEATING_WH),
    GEOTHERMALENERGY_WH(Values.GeothermalEnergy_Wh, Bundle::InOut2Config_S0Input_ValueType_GEOTHERMALENERGY_WH),
    /**
     * The Values entry here is Values.Cooling, and with no override getUnit returns that entry's
     * unit.
     */
    COOLING_WH(Values.Cooling, Bundle::InOut2Config_S0Input_ValueType_COOLING_WH),
    DISTRICTCOOLING_WH(Values.DistrictCooling_Wh, Bundle::InOut2Config_S0Input_ValueType_DISTRICTCOOLING_WH),
    FUEL_WH(Values.Fuel_Wh, Bundle::InOut2Config_S0Input_ValueType_FUEL_WH),
    FUEL_LITER(Values.Fuel_l, Bundle::InOut2Config_S0Input_ValueType_FUEL_LITER),
    FUEL_USGALLON(Values.Fuel_G_US, Bundle::InOut2Config_S0Input_ValueType_FUEL_USGALLON),
    FUEL_UKGALLON(Values.Fuel_G_UK, Bundle::InOut2Config_S0Input_ValueType_FUEL_UKGALLON),
    DIESEL_WH(Values.Diesel_Wh, Bundle::InOut2Config_S0Input_ValueType_DIESEL_WH),
    DIESEL_LITER(Values.Diesel_l, Bundle::InOut2Config_S0Input_ValueType_DIESEL_LITER),
    DIESEL_USGALLON(Values.Diesel_G_US, Bundle::InOut2Config_S0Input_ValueType_DIESEL_USGALLON),
    DIESEL_UKGALLON(Values.Diesel_G_UK, Bundle::InOut2Config_S0Input_ValueType_DIESEL_UKGALLON),
    BIODIESEL_WH(Values.Biodiesel_Wh, Bundle::InOut2Config_S0Input_ValueType_BIODIESEL_WH),
    BIODIESEL_LITER(Values.Biodiesel_l, Bundle::InOut2Config_S0Input_ValueType_BIODIESEL_LITER),
    BIODIESEL_USGALLON(Values.Biodiesel_G_US, Bundle::InOut2Config_S0Input_ValueType_BIODIESEL_USGALLON),
    BIODIESEL_UKGALLON(Values.Biodiesel_G_UK, Bundle::InOut2Config_S0Input_ValueType_BIODIESEL_UKGALLON),
    GASOLINE_WH(Values.Gasoline_Wh, Bundle::InOut2Config_S0Input_ValueType_GASOLINE_WH),
    GASOLINE_LITER(Values.Gasoline_l, Bundle::InOut2Config_S0Input_ValueType_GASOLINE_LITER),
    GASOLINE_USGALLON(Values.Gasoline_G_US, Bundle::InOut2Config_S0Input_ValueType_GASOLINE_USGALLON),
    GASOLINE_UKGALLON(Values.Gasoline_G_UK, Bundle::InOut2Config_S0Input_ValueType_GASOLINE_UKGALLON),
    ETHANOL_WH(Values.Ethanol_Wh, Bundle::InOut2Config_S0Input_ValueType_ETHANOL_WH),
    ETHANOL_LITER(Values.Ethanol_l, Bundle::InOut2Config_S0Input_ValueType_ETHANOL_LITER),
    ETHANOL_USGALLON(Values.Ethanol_G_US, Bundle::InOut2Config_S0Input_ValueType_ETHANOL_USGALLON),
    ETHANOL_UKGALLON(Values.Ethanol_G_UK, Bundle::InOut2Config_S0Input_ValueType_ETHANOL_UKGALLON),
    BIOETHANOL_WH(Values.Bioethanol_Wh, Bundle::InOut2Config_S0Input_ValueType_BIOETHANOL_WH),
    BIOETHANOL_LITER(Values.Bioethanol_l, Bundle::InOut2Config_S0Input_ValueType_BIOETHANOL_LITER),
    BIOETHANOL_USGALLON(Values.Bioethanol_G_US, Bundle::InOut2Config_S0Input_ValueType_BIOETHANOL_USGALLON),
    BIOETHANOL_UKGALLON(Values.Bioethanol_G_UK, Bundle::InOut2Config_S0Input_ValueType_BIOETHANOL_UKGALLON),
    KEROSENE_WH(Values.Kerosene_Wh, Bundle::InOut2Config_S0Input_ValueType_KEROSENE_WH),
    KEROSENE_LITER(Values.Kerosene_l, Bundle::InOut2Config_S0Input_ValueType_KEROSENE_LITER),
    KEROSENE_USGALLON(Values.Kerosene_G_US, Bundle::InOut2Config_S0Input_ValueType_KEROSENE_USGALLON),
    KEROSENE_UKGALLON(Values.Kerosene_G_UK, Bundle::InOut2Config_S0Input_ValueType_KEROSENE_UKGALLON),
    HYDROGEN_WH(Values.Hydrogen_Wh, Bundle::InOut2Config_S0Input_ValueType_HYDROGEN_WH),
    HYDROGEN_LITER(Values.Hydrogen_l, Bundle::InOut2Config_S0Input_ValueType_HYDROGEN_LITER),
    HYDROGEN_CUBICMETER(Values.Hydrogen_m3, Bundle::InOut2Config_S0Input_ValueType_HYDROGEN_CUBICMETER),
    HYDROGEN_KILOGRAMM(Values.Hydrogen_kg, Bundle::InOut2Config_S0Input_ValueType_HYDROGEN_KILOGRAMM),
    HEATINGOIL_WH(Values.HeatingOil_Wh, Bundle::InOut2Config_S0Input_ValueType_HEATINGOIL_WH),
    HEATINGOIL_LITER(Values.HeatingOil_l, Bundle::InOut2Config_S0Input_ValueType_HEATINGOIL_LITER),
    HEATINGOIL_USGALLON(Values.HeatingOil_G_US, Bundle::InOut2Config_S0Input_ValueType_HEATINGOIL_USGALLON),
    HEATINGOIL_UKGALLON(Values.HeatingOil_G_UK, Bundle::InOut2Config_S0Input_ValueType_HEATINGOIL_UKGALLON),
    FUELOIL_WH(Values.FuelOil_Wh, Bundle::InOut2Config_S0Input_ValueType_FUELOIL_WH),
    FUELOIL_LITER(Values.FuelOil_l, Bundle::InOut2Config_S0Input_ValueType_FUELOIL_LITER),
    FUELOIL_USGALLON(Values.FuelOil_G_US, Bundle::InOut2Config_S0Input_ValueType_FUELOIL_USGALLON),
    FUELOIL_UKGALLON(Values.FuelOil_G_UK, Bundle::InOut2Config_S0Input_ValueType_FUELOIL_UKGALLON),
    LIGHTOIL_WH(Values.LightOil_Wh, Bundle::InOut2Config_S0Input_ValueType_LIGHTOIL_WH),
    LIGHTOIL_LITER(Values.LightOil_l, Bundle::InOut2Config_S0Input_ValueType_LIGHTOIL_LITER),
    LIGHTOIL_USGALLON(Values.LightOil_G_US, Bundle::InOut2Config_S0Input_ValueType_LIGHTOIL_USGALLON),
    LIGHTOIL_UKGALLON(Values.LightOil_G_UK, Bundle::InOut2Config_S0Input_ValueType_LIGHTOIL_UKGALLON),
    SOLIDFUEL_WH(Values.SolidFuel_Wh, Bundle::InOut2Config_S0Input_ValueType_SOLIDFUEL_WH),
    SOLIDFUEL_KILOGRAMM(Values.SolidFuel_kg, Bundle::InOut2Config_S0Input_ValueType_SOLIDFUEL_KILOGRAMM),
    BROWNCOAL_WH(Values.BrownCoal_Wh, Bundle::InOut2Config_S0Input_ValueType_BROWNCOAL_WH),
    BROWNCOAL_KILOGRAMM(Values.BrownCoal_kg, Bundle::InOut2Config_S0Input_ValueType_BROWNCOAL_KILOGRAMM),
    STONECOAL_WH(Values.StoneCoal_Wh, Bundle::InOut2Config_S0Input_ValueType_STONECOAL_WH),
    STONECOAL_KILOGRAMM(Values.StoneCoal_kg, Bundle::InOut2Config_S0Input_ValueType_STONECOAL_KILOGRAMM),
    WOOD_WH(Values.Wood_Wh, Bundle::InOut2Config_S0Input_ValueType_WOOD_WH),
    WOOD_KILOGRAMM(Values.Wood_kg, Bundle::InOut2Config_S0Input_ValueType_WOOD_KILOGRAMM),
    WOODPELLET_WH(Values.WoodPellet_Wh, Bundle::InOut2Config_S0Input_ValueType_WOODPELLET_WH),
    WOODPELLET_KILOGRAMM(Values.WoodPellet_kg, Bundle::InOut2Config_S0Input_ValueType_WOODPELLET_KILOGRAMM),
    COMPRESSEDAIR_WH(Values.CompressedAir_Wh, Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_WH),
    /**
     * Shares CompressedAirNormConsumption_Nm3 with COMPRESSEDAIR_NORMCONSUMPTION_NORMCUBICMETER.
     * Only the constant name and the Bundle text tell the two apart.
     */
    COMPRESSEDAIR_NORMCUBICMETER(Values.CompressedAirNormConsumption_Nm3,
            Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_NORMCUBICMETER),
    /**
     * Maps to CompressedAirFlow_m3_h and takes its unit from that entry.
     */
    COMPRESSEDAIR_CUBICMETERPERHOUR(Values.CompressedAirFlow_m3_h,
            Bundle::InOut2Config_S0Input_ValueType_COMPRESSEDAIR_CUBICMETERPERHOUR),
    WATER_USGALLON(Values.Water_G_US, Bundle::InOut2Config_S0Input_ValueType_WATER_USGALLON),
    WATER_UKGALLON(Values.Water_G_UK, Bundle::InOut2Config_S0Input_ValueType_WATER_UKGALLON),
    DRINKINGWATER_LITER(Values.DrinkingWater_l, Bundle::InOut2Config_S0Input_ValueType_DRINKINGWATER_LITER),
    DRINKINGWATER_USGALLON(Values.DrinkingWater_G_US, Bundle::InOut2Config_S0Input_ValueType_DRINKINGWATER_USGALLON),
    DRINKINGWATER_UKGALLON(Values.DrinkingWater_G_UK, Bundle::InOut2Config_S0Input_ValueType_DRINKINGWATER_UKGALLON),
    DRINKINGWATER_CUBICMETER(Values.DrinkingWater_m3, Bundle::InOut2Config_S0Input_ValueType_DRINKINGWATER_CUBICMETER),
    COOLINGWATER_WH(Values.CoolingWater_Wh, Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_WH),
    COOLINGWATER_LITER(Values.CoolingWater_l, Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_LITER),
    COOLINGWATER_USGALLON(Values.CoolingWater_G_US, Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_USGALLON),
    COOLINGWATER_UKGALLON(Values.CoolingWater_G_UK, Bundle::InOut2Config_S0Input_ValueType_COOLINGWATER_UKGALLON),
    HOTWATER_WH(Values.HotWater_Wh, Bundle::InOut2Config_S0Input_ValueType_HOTWATER_WH),
    HOTWATER_LITER(Values.HotWater_l, Bundle::InOut2Config_S0Input_ValueType_HOTWATER_LITER),
    HOTWATER_USGALLON(Values.HotWater_G_US, Bundle::InOut2Config_S0Input_ValueType_HOTWATER_USGALLON),
    HOTWATER_UKGALLON(Values.HotWater_G_UK, Bundle::InOut2Config_S0Input_ValueType_HOTWATER_UKGALLON),
    FLUID_WH(Values.Fluid_Wh, Bundle::InOut2Config_S0Input_ValueType_FLUID_WH),
    FLUID_LITER(Values.Fluid_l, Bundle::InOut2Config_S0Input_ValueType_FLUID_LITER),
    FLUID_USGALLON(Values.Fluid_G_US, Bundle::InOut2Config_S0Input_ValueType_FLUID_USGALLON),
    FLUID_UKGALLON(Values.Fluid_G_UK, Bundle::InOut2Config_S0Input_ValueType_FLUID_UKGALLON),
    /**
     * Reuses DiverseFluidsConsumption_m3, the same entry as DIVERSEFLUIDS_CUBICMETER.
     */
    FLUID_CUBICMETER(Values.DiverseFluidsConsumption_m3, Bundle::InOut2Config_S0Input_ValueType_FLUID_CUBICMETER),
    FLUID_KILOGRAMM(Values.Fluid_kg, Bundle::InOut2Config_S0Input_ValueType_FLUID_KILOGRAMM),
    LUBRICANT_WH(Values.Lubricant_Wh, Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_WH),
    LUBRICANT_LITER(Values.Lubricant_l, Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_LITER),
    LUBRICANT_USGALLON(Values.Lubricant_G_US, Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_USGALLON),
    LUBRICANT_UKGALLON(Values.Lubricant_G_UK, Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_UKGALLON),
    /**
     * Reuses CoolingLubricantConsumption_m3, the same entry as COOLINGLUBRICANT_CUBICMETER.
     */
    LUBRICANT_CUBICMETER(Values.CoolingLubricantConsumption_m3,
            Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_CUBICMETER),
    /**
     * The semicolon ends the constant list. Every constant above passes a Values entry and a
     * Bundle supplier, and only ELECTRICITY_KWH and HEATQUANTITY_KWH pass a unit string.
     */
    LUBRICANT_KILOGRAMM(Values.Lubricant_kg, Bundle::InOut2Config_S0Input_ValueType_LUBRICANT_KILOGRAMM);

    /**
     * The measured quantity behind this type, returned as it is by getValue. getUnit calls
     * getUnit() on it whenever no override is set, so a constant that passes null here would fail
     * there.
     */
    private final Values value;
    /**
     * Optional unit text that wins over the Values unit. Null means no override, which is the case
     * for every constant built with the two-argument constructor.
     */
    private final String unit;
    /**
     * Called on each toString, so the display text is produced when it is asked for, not when the
     * constant is created.
     */
    private final Supplier<String> translator;

    /**
     * Passes a null unit to the three-argument constructor, which makes getUnit fall back to the
     * unit of value.
     */
    InputValueType(final Values value, final Supplier<String> translator) {
        this(value, null, translator);
    }

    /**
     * Stores all three arguments without checking them, so a null translator would only surface
     * when toString calls it.
     */
    InputValueType(final Values value, final String unit, final Supplier<String> translator) {
        this.value = value;
        this.unit = unit;
        this.translator = translator;
    }

    /**
     * Returns the stored Values entry. Several constants hold the same entry, so the result does
     * not identify a constant on its own.
     */
    public Values getValue() {
        return value;
    }

    /**
     * The override takes priority over the Values unit. Only a null override falls through, so an
     * empty-string override would still be returned rather than the Values unit.
     */
    public String getUnit() {
        return unit == null ? value.getUnit() : unit;
    }

    /**
     * Overriding toString means string concatenation and String.valueOf show the Bundle text, not
     * the constant name. Enum.valueOf(x.toString()) therefore does not give x back; round-trips
     * must use getIDString or name().
     */
    @Override
    public String toString() {
        return translator.get();
    }

    /**
     * Returns name() and so ignores the display text. Enum.valueOf(InputValueType.class, id) turns
     * the result back into the same constant.
     */
    public String getIDString() {
        return this.name();
    }

    /**
     * Delegates to toString so the two cannot drift apart. Each call runs the Bundle supplier
     * again instead of caching a string.
     */
    public String getDisplayString() {
        return toString();
    }

}
