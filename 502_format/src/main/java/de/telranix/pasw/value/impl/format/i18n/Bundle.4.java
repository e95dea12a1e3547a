package de.telranix.pasw.value.impl.format.i18n;

/**
 * Typed accessors for the localized value labels used by the formatters in this package. The class
 * is package-private, so code elsewhere cannot call these methods. Each method returns the text
 * stored under one key in the "Bundle" resource bundle of this package, looked up by NbBundle
 * through Bundle.class. Renaming or moving the class changes which properties file is read.
 */
class Bundle {

    /**
     * Most labels come as three entries: a full name, ".Abbr" and ".Short". The method name is the
     * key with each dot turned into an underscore. The mapping cannot be reversed, so always check
     * the quoted literal rather than rebuilding the key from the method name. A key absent from
     * the properties file is reported only at call time, by NbBundle's MissingResourceException,
     * not by the compiler.
     */
    static String Values_U_Fund() {
        // No text is cached here. Every call looks the key up again, so the result follows
        // whatever locale NbBundle resolves at that moment.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund");
    }
    static String Values_U_Fund_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund.Abbr");
    }
    static String Values_U_Fund_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund.Short");
    }
    static String Values_U_Img() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img");
    }
    static String Values_U_Img_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img.Abbr");
    }
    static String Values_U_Img_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img.Short");
    }
    static String Values_U_LLAverage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage");
    }
    static String Values_U_LLAverage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage.Abbr");
    }
    static String Values_U_LLAverage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage.Short");
    }
    static String Values_U_LNAverage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage");
    }
    static String Values_U_LNAverage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage.Abbr");
    }
    static String Values_U_LNAverage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage.Short");
    }
    static String Values_U_NegativePeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak");
    }
    static String Values_U_NegativePeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak.Abbr");
    }
    static String Values_U_NegativePeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak.Short");
    }
    static String Values_U_NeutralPointDisplacement() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement");
    }
    static String Values_U_NeutralPointDisplacement_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement.Abbr");
    }
    static String Values_U_NeutralPointDisplacement_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement.Short");
    }
    static String Values_U_OverAbs() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs");
    }
    static String Values_U_OverAbs_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs.Abbr");
    }
    static String Values_U_OverAbs_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs.Short");
    }
    static String Values_U_OverRel() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel");
    }
    static String Values_U_OverRel_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel.Abbr");
    }
    static String Values_U_OverRel_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel.Short");
    }
    static String Values_U_PeakPeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak");
    }
    static String Values_U_PeakPeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak.Abbr");
    }
    static String Values_U_PeakPeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak.Short");
    }
    static String Values_U_PositivePeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak");
    }
    static String Values_U_PositivePeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak.Abbr");
    }
    static String Values_U_PositivePeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak.Short");
    }
    static String Values_U_Real() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real");
    }
    static String Values_U_Real_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real.Abbr");
    }
    static String Values_U_Real_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real.Short");
    }
    /**
     * The key keeps the underscore inside "U_Sym_UO". Only the dot before "Abbr" or "Short" maps
     * to the final underscore of the method name.
     */
    static String Values_U_Sym_UO() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO");
    }
    static String Values_U_Sym_UO_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO.Abbr");
    }
    static String Values_U_Sym_UO_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO.Short");
    }
    static String Values_U_UnderAbs() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs");
    }
    static String Values_U_UnderAbs_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs.Abbr");
    }
    static String Values_U_UnderAbs_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs.Short");
    }
    static String Values_U_UnderRel() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel");
    }
    static String Values_U_UnderRel_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel.Abbr");
    }
    static String Values_U_UnderRel_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel.Short");
    }
    static String Values_U_Violation() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation");
    }
    /**
     * Entries are ordered by method name in plain character order, not by key. '_' sorts after
     * 'T', so the ViolationTrans group sits between Values_U_Violation and its own Abbr and Short
     * entries below.
     */
    static String Values_U_ViolationTrans() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans");
    }
    static String Values_U_ViolationTrans_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans.Abbr");
    }
    static String Values_U_ViolationTrans_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans.Short");
    }
    static String Values_U_Violation_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation.Abbr");
    }
    static String Values_U_Violation_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation.Short");
    }
    static String Values_U_rcf() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf");
    }
    static String Values_U_rcf_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf.Abbr");
    }
    static String Values_U_rcf_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf.Short");
    }
    /**
     * Values.Unbalance and Values.Unbalance_I are separate labels with separate keys. The Short
     * form of this one appears after the Unbalance_I group because of the ordering by method name.
     */
    static String Values_Unbalance() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance");
    }
    static String Values_Unbalance_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance.Abbr");
    }
    /**
     * The key is "Values.Unbalance_I", with an underscore, not "Values.Unbalance.I". A method name
     * alone cannot tell these two spellings apart.
     */
    static String Values_Unbalance_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I");
    }
    static String Values_Unbalance_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I.Abbr");
    }
    static String Values_Unbalance_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I.Short");
    }
    static String Values_Unbalance_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance.Short");
    }
    static String Values_UnderCurrentStateFlag() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag");
    }
    static String Values_UnderCurrentStateFlag_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag.Abbr");
    }
    static String Values_UnderCurrentStateFlag_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag.Short");
    }
    static String Values_UnderCurrentWarnFlag() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag");
    }
    static String Values_UnderCurrentWarnFlag_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag.Abbr");
    }
    static String Values_UnderCurrentWarnFlag_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag.Short");
    }
    static String Values_Unknown() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown");
    }
    static String Values_Unknown_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown.Abbr");
    }
    static String Values_Unknown_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown.Short");
    }
    static String Values_UserDefined() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined");
    }
    static String Values_UserDefined_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined.Abbr");
    }
    static String Values_UserDefined_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined.Short");
    }
    static String Values_VoltageDetection() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection");
    }
    static String Values_VoltageDetection_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection.Abbr");
    }
    static String Values_VoltageDetection_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection.Short");
    }
    /**
     * The WarnLevelCurrent labels have only a full and a Short form. There is no Abbr accessor for
     * them, so a caller asking for an abbreviation has to fall back to one of these two.
     */
    static String Values_WarnLevelCurrentAC20kHz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC20kHz");
    }
    static String Values_WarnLevelCurrentAC20kHz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC20kHz.Short");
    }
    static String Values_WarnLevelCurrentAC2kHzTypeA() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC2kHzTypeA");
    }
    static String Values_WarnLevelCurrentAC2kHzTypeA_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC2kHzTypeA.Short");
    }
    static String Values_WarnLevelCurrentAC50Hz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC50Hz");
    }
    static String Values_WarnLevelCurrentAC50Hz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC50Hz.Short");
    }
    static String Values_WarnLevelCurrentACDC20kHzTypeBplus() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC20kHzTypeBplus");
    }
    static String Values_WarnLevelCurrentACDC20kHzTypeBplus_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC20kHzTypeBplus.Short");
    }
    static String Values_WarnLevelCurrentACDC2kHzTypeB() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC2kHzTypeB");
    }
    static String Values_WarnLevelCurrentACDC2kHzTypeB_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC2kHzTypeB.Short");
    }
    static String Values_WarnLevelCurrentDC() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentDC");
    }
    static String Values_WarnLevelCurrentDC_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentDC.Short");
    }
    static String Values_Watchdog() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog");
    }
    static String Values_Watchdog_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog.Abbr");
    }
    static String Values_Watchdog_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog.Short");
    }
    static String Values_WaterConsumption_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l");
    }
    static String Values_WaterConsumption_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l.Abbr");
    }
    static String Values_WaterConsumption_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l.Short");
    }
    static String Values_WaterConsumption_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3");
    }
    static String Values_WaterConsumption_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3.Abbr");
    }
    static String Values_WaterConsumption_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3.Short");
    }
    static String Values_WaterFlowrate_l_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h");
    }
    static String Values_WaterFlowrate_l_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h.Abbr");
    }
    static String Values_WaterFlowrate_l_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h.Short");
    }
    static String Values_WaterFlowrate_m3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h");
    }
    static String Values_WaterFlowrate_m3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h.Abbr");
    }
    static String Values_WaterFlowrate_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h.Short");
    }
    /**
     * The UK and US entries differ in one letter of both the key and the method name. Copying one
     * to make the other needs care with every occurrence.
     */
    static String Values_Water_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK");
    }
    static String Values_Water_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK.Abbr");
    }
    static String Values_Water_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK.Short");
    }
    static String Values_Water_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US");
    }
    static String Values_Water_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US.Abbr");
    }
    static String Values_Water_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US.Short");
    }
    static String Values_Waveform_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I");
    }
    static String Values_Waveform_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I.Abbr");
    }
    static String Values_Waveform_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I.Short");
    }
    static String Values_Waveform_U() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U");
    }
    static String Values_Waveform_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U.Abbr");
    }
    static String Values_Waveform_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U.Short");
    }
    static String Values_WoodPellet_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh");
    }
    static String Values_WoodPellet_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh.Abbr");
    }
    static String Values_WoodPellet_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh.Short");
    }
    static String Values_WoodPellet_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg");
    }
    static String Values_WoodPellet_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg.Abbr");
    }
    static String Values_WoodPellet_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg.Short");
    }
    static String Values_Wood_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh");
    }
    static String Values_Wood_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh.Abbr");
    }
    static String Values_Wood_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh.Short");
    }
    static String Values_Wood_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg");
    }
    static String Values_Wood_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg.Abbr");
    }
    static String Values_Wood_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg.Short");
    }
    /**
     * Values.ZeroPhaseSeq and Values.ZeroPhaseSeq_I are separate labels with separate keys. As
     * with Unbalance, the Short form of the plain label comes after the _I group.
     */
    static String Values_ZeroPhaseSeq() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq");
    }
    static String Values_ZeroPhaseSeq_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq.Abbr");
    }
    static String Values_ZeroPhaseSeq_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I");
    }
    static String Values_ZeroPhaseSeq_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I.Abbr");
    }
    static String Values_ZeroPhaseSeq_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I.Short");
    }
    static String Values_ZeroPhaseSeq_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq.Short");
    }
    /**
     * The interHarmonic keys start with a lowercase letter, so they sort after every uppercase
     * entry. Only their Short form has an accessor here.
     */
    static String Values_interHarmonicCurrentRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicCurrentRelative.Short");
    }
    static String Values_interHarmonicCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicCurrent.Short");
    }
    static String Values_interHarmonicPower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicPower.Short");
    }
    static String Values_interHarmonicReactivePower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicReactivePower.Short");
    }
    static String Values_interHarmonicVoltageRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicVoltageRelative.Short");
    }
    static String Values_interHarmonicVoltage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicVoltage.Short");
    }
    static String Values_interHarmonics_IRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_IRelative.Short");
    }
    static String Values_interHarmonics_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_I.Short");
    }
    static String Values_interHarmonics_URelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_URelative.Short");
    }
    static String Values_interHarmonics_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_U.Short");
    }
    /**
     * This key is "Values.waveform_I.Abbr", with a lowercase w. Keys are case-sensitive, so it is
     * a different entry from "Values.Waveform_I.Abbr" read by Values_Waveform_I_Abbr. The two may
     * hold different text, and choosing the wrong one changes the label shown.
     */
    static String Values_waveform_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.waveform_I.Abbr");
    }
    /**
     * Lowercase counterpart of Values_Waveform_U_Abbr. The same case-sensitivity applies:
     * "Values.waveform_U.Abbr" and "Values.Waveform_U.Abbr" are separate keys.
     */
    static String Values_waveform_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.waveform_U.Abbr");
    }
    /**
     * All members are static, and this private constructor prevents instances from being made.
     */
    private Bundle() {}
}
