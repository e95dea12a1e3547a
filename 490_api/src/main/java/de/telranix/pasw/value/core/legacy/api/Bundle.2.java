package de.telranix.pasw.value.core.legacy.api;

import org.openide.util.NbBundle;

/**
 * Lookup methods that fetch localized display texts for value names, units and
 * short labels from the resource bundle, some taking a position argument for
 * drag indicators.
 */
class Bundle {

    /**
     * Each method reads its key from Bundle.properties in this package, or from a locale variant
     * of it, using the default locale at the moment of the call. A text fetched once and stored
     * will not follow a later locale change. If the key is absent from every variant, NbBundle
     * throws MissingResourceException at run time, not at compile time. A method and its key
     * therefore have to be renamed together.
     */
    static String Values_BrokenConnectDiffCurrTransfHistoric_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.BrokenConnectDiffCurrTransfHistoric.Short");
    }

    /**
     * This key and the Historic one above are separate entries. Changing the text of one leaves
     * the other as it was.
     */
    static String Values_BrokenConnectDiffCurrTransf_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.BrokenConnectDiffCurrTransf.Short");
    }

    /**
     * The unit in a key (Wh, kg, m3_h) only picks a separate text. No value is converted here, so
     * a caller showing a quantity in kg has to call the _kg method itself.
     */
    static String Values_BrownCoal_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_Wh");
    }

    /**
     * An _Intvl key is its own entry in the properties file, not derived from its base key. Each
     * one must exist there for its own method to return text.
     */
    static String Values_BrownCoal_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_Wh_Intvl");
    }

    static String Values_BrownCoal_kg() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_kg");
    }

    static String Values_BrownCoal_kg_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.BrownCoal_kg_Intvl");
    }

    static String Values_BusDeviceAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.BusDeviceAlarm");
    }

    static String Values_CO2ProductionRate_g_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_g_h");
    }

    /**
     * The .Short key is looked up independently of the long key. If only the long text exists,
     * this call fails rather than falling back to the long form.
     */
    static String Values_CO2ProductionRate_g_h_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_g_h.Short");
    }

    static String Values_CO2ProductionRate_t_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_t_h");
    }

    static String Values_CO2ProductionRate_t_h_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2ProductionRate_t_h.Short");
    }

    static String Values_CO2_g() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g");
    }

    static String Values_CO2_g_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g_Intvl");
    }

    /**
     * The key cannot be built mechanically from the method name. The underscore after "Values"
     * becomes a dot, and a trailing "_Short" becomes ".Short", but every other underscore stays.
     * So this method reads "Values.CO2_g_Intvl.Short", and a new method needs its key spelled out
     * by hand.
     */
    static String Values_CO2_g_Intvl_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g_Intvl.Short");
    }

    static String Values_CO2_g_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_g.Short");
    }

    static String Values_CO2_t() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t");
    }

    static String Values_CO2_t_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t_Intvl");
    }

    static String Values_CO2_t_Intvl_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t_Intvl.Short");
    }

    static String Values_CO2_t_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.CO2_t.Short");
    }

    static String Values_CalibrationTermYearsRemaining() {
        return NbBundle.getMessage(Bundle.class, "Values.CalibrationTermYearsRemaining");
    }

    static String Values_CarloGavazziAnalinkAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.CarloGavazziAnalinkAlarm");
    }

    static String Values_ChargingStationNotConnectedAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.ChargingStationNotConnectedAlarm");
    }

    static String Values_ComparatorState() {
        return NbBundle.getMessage(Bundle.class, "Values.ComparatorState");
    }

    static String Values_ComparatorTime() {
        return NbBundle.getMessage(Bundle.class, "Values.ComparatorTime");
    }

    static String Values_CompressedAirFlowNegative_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlowNegative_Nm3_h");
    }

    static String Values_CompressedAirFlowPositive_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlowPositive_Nm3_h");
    }

    static String Values_CompressedAirFlow_l_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_l_h");
    }

    static String Values_CompressedAirFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_m3_h");
    }

    static String Values_CompressedAirFlow_m3_h_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirFlow_m3_h_Intvl");
    }

    static String Values_CompressedAirNormConsumption_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormConsumption_Nm3");
    }

    static String Values_CompressedAirNormConsumption_Nm3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormConsumption_Nm3_Intvl");
    }

    static String Values_CompressedAirNormFlow_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirNormFlow_Nm3_h");
    }

    static String Values_CompressedAirPressure() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirPressure");
    }

    static String Values_CompressedAirQuantityNegative_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirQuantityNegative_Nm3");
    }

    static String Values_CompressedAirQuantityPositive_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirQuantityPositive_Nm3");
    }

    static String Values_CompressedAirTemperature() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAirTemperature");
    }

    static String Values_CompressedAir_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_Wh");
    }

    static String Values_CompressedAir_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_Wh_Intvl");
    }

    static String Values_CompressedAir_l() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_l");
    }

    static String Values_CompressedAir_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_l_Intvl");
    }

    static String Values_CompressedAir_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3");
    }

    static String Values_CompressedAir_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_Intvl");
    }

    static String Values_CompressedAir_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_h");
    }

    static String Values_CompressedAir_m3_h_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CompressedAir_m3_h_Intvl");
    }

    static String Values_Cooling() {
        return NbBundle.getMessage(Bundle.class, "Values.Cooling");
    }

    static String Values_CoolingLubricantConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantConsumption_m3");
    }

    static String Values_CoolingLubricantConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantConsumption_m3_Intvl");
    }

    static String Values_CoolingLubricantCoolingPower() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingPower");
    }

    static String Values_CoolingLubricantCoolingPower_kW() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingPower_kW");
    }

    static String Values_CoolingLubricantCoolingQuantity() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity");
    }

    static String Values_CoolingLubricantCoolingQuantity_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_Intvl");
    }

    static String Values_CoolingLubricantCoolingQuantity_kWh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_kWh");
    }

    static String Values_CoolingLubricantCoolingQuantity_kWh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantCoolingQuantity_kWh_Intvl");
    }

    /**
     * Celsius, Fahrenheit and Kelvin each have their own key and text. Choosing the unit is up to
     * the caller, since nothing here converts between them.
     */
    static String Values_CoolingLubricantFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Celsius");
    }

    static String Values_CoolingLubricantFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingLubricantFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlowTemperature_Kelvin");
    }

    static String Values_CoolingLubricantFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantFlow_m3_h");
    }

    static String Values_CoolingLubricantReturnFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Celsius");
    }

    static String Values_CoolingLubricantReturnFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingLubricantReturnFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingLubricantReturnFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterConsumption_m3");
    }

    static String Values_CoolingWaterConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterConsumption_m3_Intvl");
    }

    static String Values_CoolingWaterCoolingPower() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingPower");
    }

    static String Values_CoolingWaterCoolingPower_kW() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingPower_kW");
    }

    static String Values_CoolingWaterCoolingQuantity() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity");
    }

    static String Values_CoolingWaterCoolingQuantity_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_Intvl");
    }

    static String Values_CoolingWaterCoolingQuantity_kWh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_kWh");
    }

    static String Values_CoolingWaterCoolingQuantity_kWh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterCoolingQuantity_kWh_Intvl");
    }

    static String Values_CoolingWaterFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Celsius");
    }

    static String Values_CoolingWaterFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingWaterFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterFlow_m3_h");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Celsius() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Celsius");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Fahrenheit() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Fahrenheit");
    }

    static String Values_CoolingWaterReturnFlowTemperature_Kelvin() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterReturnFlowTemperature_Kelvin");
    }

    static String Values_CoolingWaterValvePosition() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWaterValvePosition");
    }

    /**
     * G_UK and G_US are kept as distinct keys, so each needs its own entry and its own
     * translations.
     */
    static String Values_CoolingWater_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_UK");
    }

    static String Values_CoolingWater_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_UK_Intvl");
    }

    static String Values_CoolingWater_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_US");
    }

    static String Values_CoolingWater_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_G_US_Intvl");
    }

    static String Values_CoolingWater_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_Wh");
    }

    static String Values_CoolingWater_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_Wh_Intvl");
    }

    static String Values_CoolingWater_l() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_l");
    }

    static String Values_CoolingWater_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.CoolingWater_l_Intvl");
    }

    static String Values_Cooling_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Cooling_Intvl");
    }

    static String Values_CosPhi() {
        return NbBundle.getMessage(Bundle.class, "Values.CosPhi");
    }

    static String Values_CosPhi_IND_CAP() {
        return NbBundle.getMessage(Bundle.class, "Values.CosPhi_IND_CAP");
    }

    static String Values_CurrentHysteresis() {
        return NbBundle.getMessage(Bundle.class, "Values.CurrentHysteresis");
    }

    static String Values_DataArray() {
        return NbBundle.getMessage(Bundle.class, "Values.DataArray");
    }

    static String Values_DataTransferAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.DataTransferAlarm");
    }

    static String Values_DegreeDayNumber() {
        return NbBundle.getMessage(Bundle.class, "Values.DegreeDayNumber");
    }

    static String Values_DeviceBootloaderState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceBootloaderState");
    }

    static String Values_DeviceClockNotSynchronizedAlarm() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedAlarm");
    }

    static String Values_DeviceClockNotSynchronizedState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedState");
    }

    static String Values_DeviceClockNotSynchronizedWarning() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockNotSynchronizedWarning");
    }

    static String Values_DeviceClockStoppedState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceClockStoppedState");
    }

    static String Values_DeviceCoreOnlyState() {
        return NbBundle.getMessage(Bundle.class, "Values.DeviceCoreOnlyState");
    }

    static String Values_Diesel_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_UK");
    }

    static String Values_Diesel_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_UK_Intvl");
    }

    static String Values_Diesel_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_US");
    }

    static String Values_Diesel_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_G_US_Intvl");
    }

    static String Values_Diesel_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_Wh");
    }

    static String Values_Diesel_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_Wh_Intvl");
    }

    static String Values_Diesel_l() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_l");
    }

    static String Values_Diesel_l_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.Diesel_l_Intvl");
    }

    static String Values_Dir_Drehfeld() {
        return NbBundle.getMessage(Bundle.class, "Values.Dir_Drehfeld");
    }

    static String Values_Dir_Drehfeld_Short() {
        return NbBundle.getMessage(Bundle.class, "Values.Dir_Drehfeld.Short");
    }

    static String Values_DistrictCooling_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictCooling_Wh");
    }

    static String Values_DistrictCooling_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictCooling_Wh_Intvl");
    }

    static String Values_DistrictHeating_Wh() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictHeating_Wh");
    }

    static String Values_DistrictHeating_Wh_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DistrictHeating_Wh_Intvl");
    }

    static String Values_DiverseFluidsConsumption_m3() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsConsumption_m3");
    }

    static String Values_DiverseFluidsConsumption_m3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsConsumption_m3_Intvl");
    }

    static String Values_DiverseFluidsFlow_m3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h");
    }

    static String Values_DiverseGasesNormConsumption_Nm3() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3");
    }

    static String Values_DiverseGasesNormConsumption_Nm3_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3_Intvl");
    }

    static String Values_DiverseGasesNormFlow_Nm3_h() {
        return NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h");
    }

    /**
     * The position is handed to NbBundle, which formats this key's text with
     * java.text.MessageFormat and puts the argument into {0}. A number is formatted for the
     * current locale, for example 1000 shows as "1,000" under an English locale. Pass a String if
     * the digits must appear unchanged. A null position is rendered as the text "null". Because
     * MessageFormat treats single quotes as escapes, a quote in this key's text must be written
     * twice in the properties file. The keys read by the methods without an argument are returned
     * as stored, with no such rule. If the text contains no {0}, the position is silently left
     * out.
     */
    static String Values_DragIndicatorCurrent(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent",
                position);
    }

    /**
     * The short form takes the same position, but its text is a separate key. It follows the same
     * quoting rule and needs its own {0} to show the position.
     */
    static String Values_DragIndicatorCurrent_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Short",
                position);
    }

    /**
     * This one and the consumption and supply indicators below all format the same way as the
     * current indicator. The position goes into {0} of each key's text, long and short alike.
     */
    static String Values_DragIndicatorPowerApparent(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent",
                position);
    }

    static String Values_DragIndicatorPowerApparent_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Short",
                position);
    }

    static String Values_DragIndicatorPowerConsumption(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption",
                position);
    }

    static String Values_DragIndicatorPowerConsumption_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Short",
                position);
    }

    static String Values_DragIndicatorPowerSupply(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply",
                position);
    }

    static String Values_DragIndicatorPowerSupply_Short(Object position) {
        return NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Short",
                position);
    }

    static String Values_DrinkingWater_G_UK() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK");
    }

    static String Values_DrinkingWater_G_UK_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK_Intvl");
    }

    static String Values_DrinkingWater_G_US() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US");
    }

    static String Values_DrinkingWater_G_US_Intvl() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US_Intvl");
    }

    static String Values_DrinkingWater_l() {
        return NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l");
    }
}
