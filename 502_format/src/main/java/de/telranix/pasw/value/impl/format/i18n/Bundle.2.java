package de.telranix.pasw.value.impl.format.i18n;

// Accessor methods that look up localized value and unit labels from the resource bundle through NbBundle.
class Bundle {

    /**
     * Each accessor maps one properties key to a method name by turning every dot in the key into
     * an underscore, so Values.X.Abbr becomes Values_X_Abbr. The key literal, not the method name,
     * is what NbBundle looks up. Renaming a method is harmless, but editing the quoted key without
     * editing the properties file breaks the lookup.
     */
    static String Values_DiverseFluidsFlow_m3_h_Abbr() {
        // NbBundle resolves the key against the Bundle properties in this class's package and the
        // current default locale at the time of the call, so nothing is cached here. If the key is
        // absent from every matching bundle, getMessage throws MissingResourceException instead of
        // returning null or the key. That makes each literal here a hard dependency on the
        // properties file.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h.Abbr");
    }
    /**
     * No plain Values.DiverseFluidsFlow_m3_h accessor sits beside these two, so callers can only
     * get the abbreviated and short labels for this quantity. Adding a full-name accessor needs a
     * matching key in the properties file first, or the first call will throw.
     */
    static String Values_DiverseFluidsFlow_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h.Short");
    }
    /**
     * This group follows the usual triple: the full label under the bare key, plus .Abbr and
     * .Short variants under the same stem. Callers choose the variant by method, so all three keys
     * must stay present for any label the formatter can request.
     */
    static String Values_DiverseGasesNormConsumption_Nm3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3");
    }
    static String Values_DiverseGasesNormConsumption_Nm3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3.Abbr");
    }
    static String Values_DiverseGasesNormConsumption_Nm3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3.Short");
    }
    static String Values_DiverseGasesNormFlow_Nm3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h");
    }
    static String Values_DiverseGasesNormFlow_Nm3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h.Abbr");
    }
    static String Values_DiverseGasesNormFlow_Nm3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h.Short");
    }
    static String Values_DragIndicatorCurrent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent");
    }
    static String Values_DragIndicatorCurrent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Abbr");
    }
    static String Values_DragIndicatorCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Short");
    }
    static String Values_DragIndicatorPowerApparent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent");
    }
    static String Values_DragIndicatorPowerApparent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Abbr");
    }
    static String Values_DragIndicatorPowerApparent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Short");
    }
    static String Values_DragIndicatorPowerConsumption() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption");
    }
    static String Values_DragIndicatorPowerConsumption_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Abbr");
    }
    static String Values_DragIndicatorPowerConsumption_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Short");
    }
    static String Values_DragIndicatorPowerSupply() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply");
    }
    static String Values_DragIndicatorPowerSupply_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Abbr");
    }
    static String Values_DragIndicatorPowerSupply_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Short");
    }
    static String Values_DrinkingWater_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK");
    }
    static String Values_DrinkingWater_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK.Abbr");
    }
    static String Values_DrinkingWater_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK.Short");
    }
    static String Values_DrinkingWater_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US");
    }
    static String Values_DrinkingWater_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US.Abbr");
    }
    static String Values_DrinkingWater_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US.Short");
    }
    static String Values_DrinkingWater_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l");
    }
    static String Values_DrinkingWater_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l.Abbr");
    }
    static String Values_DrinkingWater_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l.Short");
    }
    static String Values_DrinkingWater_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3");
    }
    static String Values_DrinkingWater_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3.Abbr");
    }
    static String Values_DrinkingWater_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3.Short");
    }
    static String Values_EMailSendingAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm");
    }
    static String Values_EMailSendingAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm.Abbr");
    }
    static String Values_EMailSendingAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm.Short");
    }
    /**
     * The EffectiveCurrent entries offer only the full and .Short forms; there is no .Abbr
     * accessor for them. Code that picks a label variant for every value generically has to handle
     * that gap here rather than expect an abbreviation.
     */
    static String Values_EffectiveCurrentAC20kHz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC20kHz");
    }
    /**
     * Because no arguments are passed, getMessage returns the stored text as is. Braces or
     * apostrophes in these values are therefore shown literally and are not read as MessageFormat
     * patterns.
     */
    static String Values_EffectiveCurrentAC20kHz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC20kHz.Short");
    }
    static String Values_EffectiveCurrentAC2kHzTypeA() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC2kHzTypeA");
    }
    static String Values_EffectiveCurrentAC2kHzTypeA_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC2kHzTypeA.Short");
    }
    static String Values_EffectiveCurrentAC50Hz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC50Hz");
    }
    static String Values_EffectiveCurrentAC50Hz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC50Hz.Short");
    }
    static String Values_EffectiveCurrentDC() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentDC");
    }
    static String Values_EffectiveCurrentDC_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentDC.Short");
    }
    static String Values_EmaxAnalogueOut() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut");
    }
    static String Values_EmaxAnalogueOut_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut.Abbr");
    }
    static String Values_EmaxAnalogueOut_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut.Short");
    }
    static String Values_EmaxInterval() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval");
    }
    static String Values_EmaxInterval_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval.Abbr");
    }
    static String Values_EmaxInterval_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval.Short");
    }
    /**
     * The key keeps the lowercase "reset" inside EmaxIntervalresetType. Property keys are
     * case-sensitive, so the literal must match the file exactly, whatever the neighbouring Emax
     * keys look like.
     */
    static String Values_EmaxIntervalresetType() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType");
    }
    static String Values_EmaxIntervalresetType_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType.Abbr");
    }
    static String Values_EmaxIntervalresetType_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType.Short");
    }
    static String Values_EmaxMaxValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue");
    }
    static String Values_EmaxMaxValue_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue.Abbr");
    }
    static String Values_EmaxMaxValue_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue.Short");
    }
    static String Values_EmaxMinValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue");
    }
    static String Values_EmaxMinValue_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue.Abbr");
    }
    static String Values_EmaxMinValue_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue.Short");
    }
    static String Values_EmaxResidualInterval() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval");
    }
    static String Values_EmaxResidualInterval_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval.Abbr");
    }
    static String Values_EmaxResidualInterval_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval.Short");
    }
    static String Values_EmaxSetPoint() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint");
    }
    static String Values_EmaxSetPoint_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint.Abbr");
    }
    static String Values_EmaxSetPoint_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint.Short");
    }
    static String Values_EmaxSwitchOff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff");
    }
    static String Values_EmaxSwitchOff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff.Abbr");
    }
    static String Values_EmaxSwitchOff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff.Short");
    }
    static String Values_EmaxTrend() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend");
    }
    static String Values_EmaxTrend_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend.Abbr");
    }
    static String Values_EmaxTrend_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend.Short");
    }
    static String Values_EmergencyOff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff");
    }
    static String Values_EmergencyOff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff.Abbr");
    }
    static String Values_EmergencyOff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff.Short");
    }
    static String Values_Ethanol_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK");
    }
    static String Values_Ethanol_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK.Abbr");
    }
    static String Values_Ethanol_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK.Short");
    }
    static String Values_Ethanol_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US");
    }
    static String Values_Ethanol_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US.Abbr");
    }
    static String Values_Ethanol_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US.Short");
    }
    static String Values_Ethanol_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh");
    }
    static String Values_Ethanol_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh.Abbr");
    }
    static String Values_Ethanol_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh.Short");
    }
    static String Values_Ethanol_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l");
    }
    static String Values_Ethanol_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l.Abbr");
    }
    static String Values_Ethanol_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l.Short");
    }
    /**
     * The two pressure-difference units are separate keys with only full and .Short forms.
     * Choosing between bar and mbar means choosing the accessor, because no unit argument is
     * substituted into one shared text.
     */
    static String Values_ExhaustSystemFilterPressureDifference_bar() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_bar");
    }
    static String Values_ExhaustSystemFilterPressureDifference_bar_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_bar.Short");
    }
    static String Values_ExhaustSystemFilterPressureDifference_mbar() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_mbar");
    }
    static String Values_ExhaustSystemFilterPressureDifference_mbar_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_mbar.Short");
    }
    static String Values_FTPClientAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm");
    }
    static String Values_FTPClientAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm.Abbr");
    }
    static String Values_FTPClientAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm.Short");
    }
    static String Values_FileError() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError");
    }
    static String Values_FileError_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError.Abbr");
    }
    static String Values_FileError_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError.Short");
    }
    static String Values_FirmwareRelease() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease");
    }
    static String Values_FirmwareRelease_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease.Abbr");
    }
    static String Values_FirmwareRelease_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease.Short");
    }
    /**
     * FlagMID and FlagMID15min have only a bare key, with no .Abbr or .Short. Any caller that asks
     * for a short form of these flags has no accessor to reach.
     */
    static String Values_FlagMID() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlagMID");
    }
    /**
     * FlagMID15min sorts directly after FlagMID because one key is a prefix of the other. The
     * methods in this class follow plain ASCII order of their keys, with uppercase before
     * lowercase and "_" after uppercase letters. That is why EMailSendingAlarm comes before
     * EffectiveCurrent and FlagMID comes before Flag_Ind_Cap. New accessors keep their place in
     * the list by following the same order.
     */
    static String Values_FlagMID15min() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlagMID15min");
    }
    static String Values_Flag_Ind_Cap() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap");
    }
    static String Values_Flag_Ind_Cap_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap.Abbr");
    }
    static String Values_Flag_Ind_Cap_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap.Short");
    }
    static String Values_FlickerLT() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT");
    }
    static String Values_FlickerLT_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT.Abbr");
    }
    static String Values_FlickerLT_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT.Short");
    }
    static String Values_FlickerPf5() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5");
    }
    static String Values_FlickerPf5_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5.Abbr");
    }
    static String Values_FlickerPf5_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5.Short");
    }
    static String Values_FlickerST() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST");
    }
    static String Values_FlickerST_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST.Abbr");
    }
    static String Values_FlickerST_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST.Short");
    }
    /**
     * The Fluid, Ethanol and DrinkingWater families each carry one key per unit suffix, such as
     * G_UK, G_US, Wh, kg or l. The unit is part of the key, so each unit has its own label and a
     * new unit needs its own three keys.
     */
    static String Values_Fluid_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK");
    }
    static String Values_Fluid_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK.Abbr");
    }
    static String Values_Fluid_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK.Short");
    }
    static String Values_Fluid_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US");
    }
    static String Values_Fluid_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US.Abbr");
    }
    static String Values_Fluid_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US.Short");
    }
    static String Values_Fluid_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh");
    }
    static String Values_Fluid_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh.Abbr");
    }
    static String Values_Fluid_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh.Short");
    }
    static String Values_Fluid_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg");
    }
    static String Values_Fluid_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg.Abbr");
    }
    static String Values_Fluid_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg.Short");
    }
    static String Values_Fluid_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l");
    }
    static String Values_Fluid_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l.Abbr");
    }
    static String Values_Fluid_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l.Short");
    }
    /**
     * Values.Frequency is a bare key with no .Abbr or .Short, unlike the FrequencyIntvl200msec and
     * FrequencyMeas keys that follow it. These are separate keys, so changing one does not change
     * the others.
     */
    static String Values_Frequency() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Frequency");
    }
    static String Values_FrequencyIntvl200msec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec");
    }
    static String Values_FrequencyIntvl200msec_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec.Abbr");
    }
    static String Values_FrequencyIntvl200msec_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec.Short");
    }
    static String Values_FrequencyMeas() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas");
    }
    static String Values_FrequencyMeas_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas.Abbr");
    }
    static String Values_FrequencyMeas_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas.Short");
    }
    /**
     * FrequencyNorm has a full and an .Abbr form, but there is no .Short accessor for it. A caller
     * that falls back to the short label for every value needs another source for this one.
     */
    static String Values_FrequencyNorm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyNorm");
    }
    static String Values_FrequencyNorm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyNorm.Abbr");
    }
}
