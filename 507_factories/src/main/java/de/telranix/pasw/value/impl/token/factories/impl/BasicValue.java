/*
 * Defines a fixed catalogue of measured and derived quantities as enum constants. Each constant
 * acts as an IValue whose unit symbol and tag list are built once, when the enum class is
 * initialized. Every constant passes a sort index, an optional unit, zero to two extra tags, an
 * energy-calculation mode, an averaging mode and category strings into a chain of constructors.
 * That chain ends in the seven-argument constructor, which turns them into an ordered tag list.
 * lookup and lookupAll return nothing, so tags are reached only through getTags. Persistence
 * writes just the constant's name, and the nested factory turns a stored name back into the same
 * constant with valueOf, so the name is a constant's stable identity.
 */
package de.telranix.pasw.value.impl.token.factories.impl;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.ISortKeyFactory;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.IValueUnmarschaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

import static de.telranix.pasw.value.core.api.tag.IAveragingMode.Mode.Maximum;
import static de.telranix.pasw.value.core.api.tag.IAveragingMode.Mode.Mean;
import static de.telranix.pasw.value.core.api.tag.IAveragingMode.Mode.None;
import static de.telranix.pasw.value.core.api.tag.IAveragingMode.Mode.Sum;
import static de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode.Avg;
import static de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode.Backstop;
import static de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode.Interval;
import static de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode.NoBackstop;
import static de.telranix.pasw.value.core.fluent.builder.TagBuilder.avgMode;
import static de.telranix.pasw.value.core.fluent.builder.TagBuilder.category;
import static de.telranix.pasw.value.core.fluent.builder.TagBuilder.energyCalcMode;
import static de.telranix.pasw.value.core.fluent.builder.TagBuilder.hasMultipleUnits;
import static de.telranix.pasw.value.core.fluent.builder.TagBuilder.intervalValue;

/**
 * Each constant is a singleton created during class initialization, so its tag list and unit are
 * shared by every part of the program that uses it. Implementing IPersistenceEntity lets a
 * constant act as its own persistence object, returned by getPersistenceObject and written by
 * save.
 */
public enum BasicValue implements IValue, IPersistenceEntity {

    /**
     * Every constant declared before Unknown uses Integer.MAX_VALUE as its sort index, so the sort
     * keys built for them are equal to one another. Traced through the six-argument constructor,
     * this constant ends up with seven tags: the sort key, energyCalcMode(Interval), avgMode(Sum),
     * the categories energy, consumption and active-energy in that order, and finally the
     * intervalValue() tag. Its symbol is Optional.of("Wh").
     */
    ActiveEnergySupplied_Intvl(Integer.MAX_VALUE, "Wh", intervalValue(), Interval, Sum, "energy", "consumption", "active-energy"),
    /**
     * A null unit makes getSymbol return Optional.empty(), here combined with the interval tag,
     * Interval and Sum. Only one category is given, so the list holds five tags: sort key, two
     * mode tags, BinaryInput and the interval tag.
     */
    BinInp_Counter_Active_Intvl(Integer.MAX_VALUE, null, intervalValue(), Interval, Sum, "BinaryInput"),
    /**
     * EmaxMaxValue and EmaxMinValue share unit, energy mode and category and differ only in
     * averaging mode, Mean against None. Their tag lists therefore differ only in the avgMode tag,
     * in third position.
     */
    EmaxMaxValue(Integer.MAX_VALUE, "W", Avg, Mean, "emax"),
    EmaxMinValue(Integer.MAX_VALUE, "W", Avg, None, "emax"),
    /**
     * Here a null unit is paired with the NonDeducibleUnit category. The constructor stores null
     * as Optional.empty(), not as a null field.
     */
    FirmwareRelease(Integer.MAX_VALUE, null, Avg, None, "NonDeducibleUnit"),
    Flag_Ind_Cap(Integer.MAX_VALUE, null, Avg, None, "powerRelated", "NonDeducibleUnit"),
    /**
     * The six gridded mean values all use Avg with averaging mode None and share the
     * griddedMeanValue category. Their units are none, A, W, VA, var and V in declaration order.
     */
    GriddedMeanValueCosPhi(Integer.MAX_VALUE, null, Avg, None, "powerRelated", "griddedMeanValue"),
    GriddedMeanValueCurrent(Integer.MAX_VALUE, "A", Avg, None, "current", "griddedMeanValue"),
    GriddedMeanValuePowerActive(Integer.MAX_VALUE, "W", Avg, None, "power", "griddedMeanValue"),
    GriddedMeanValuePowerApparent(Integer.MAX_VALUE, "VA", Avg, None, "power", "griddedMeanValue"),
    GriddedMeanValuePowerReactive(Integer.MAX_VALUE, "var", Avg, None, "power", "griddedMeanValue"),
    GriddedMeanValueVoltage(Integer.MAX_VALUE, "V", Avg, None, "voltage", "griddedMeanValue"),
    /**
     * The Harmonics_* values combine Avg with Mean, and each includes harmonic and harmonicGroup.
     * The relative variants switch the unit to % and add relative and NonDeducibleUnit.
     */
    Harmonics_I(Integer.MAX_VALUE, "A", Avg, Mean, "harmonic", "harmonicGroup", "current"),
    Harmonics_IRelative(Integer.MAX_VALUE, "%", Avg, Mean, "harmonic", "harmonicGroup", "current", "relative", "NonDeducibleUnit"),
    Harmonics_I_3kHz_To_20kHz(Integer.MAX_VALUE, "A", Avg, Mean, "harmonic", "harmonicGroup", "current"),
    Harmonics_P(Integer.MAX_VALUE, "W", Avg, Mean, "harmonic", "harmonicGroup", "powerRelated"),
    /**
     * Each category string becomes its own tag, appended in the order written. The list size is
     * therefore three, plus the number of strings, plus any extra tags: seven for Harmonics_Q.
     */
    Harmonics_Q(Integer.MAX_VALUE, "var", Avg, Mean, "harmonic", "harmonicGroup", "reactive-power", "powerRelated"),
    Harmonics_U(Integer.MAX_VALUE, "V", Avg, Mean, "harmonic", "harmonicGroup", "voltage"),
    /**
     * Category order here starts with voltage, while Harmonics_IRelative lists current after the
     * group names. Tags are appended in argument order, so these lists hold comparable categories
     * in a different sequence.
     */
    Harmonics_URelative(Integer.MAX_VALUE, "%", Avg, Mean, "voltage", "harmonic", "harmonicGroup", "relative", "NonDeducibleUnit"),
    HealthCheckStatus(Integer.MAX_VALUE, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    HealthCheckStatusHistoric(Integer.MAX_VALUE, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * I_DC through I_rcf are plain current readings with unit A, Avg with Mean and the single
     * current category, giving four tags each.
     */
    I_DC(Integer.MAX_VALUE, "A", Avg, Mean, "current"),
    I_Fund(Integer.MAX_VALUE, "A", Avg, Mean, "current"),
    I_Img(Integer.MAX_VALUE, "A", Avg, Mean, "current"),
    I_Real(Integer.MAX_VALUE, "A", Avg, Mean, "current"),
    I_rcf(Integer.MAX_VALUE, "A", Avg, Mean, "current"),
    /**
     * InterHarmonicPower and InterHarmonicReactivePower differ in unit, W against var, and in
     * their last category, active against reactive. Both keep Avg with Mean.
     */
    InterHarmonicPower(Integer.MAX_VALUE, "W", Avg, Mean, "interharmonic", "interharmonicValue", "powerRelated", "active"),
    InterHarmonicReactivePower(Integer.MAX_VALUE, "var", Avg, Mean, "interharmonic", "interharmonicValue", "powerRelated", "reactive"),
    InterHarmonics_I(Integer.MAX_VALUE, "A", Avg, Mean, "interharmonic", "interharmonicGroup", "current"),
    InterHarmonics_IRelative(Integer.MAX_VALUE, "%", Avg, Mean, "interharmonic", "interharmonicGroup", "current", "relative", "NonDeducibleUnit"),
    InterHarmonics_U(Integer.MAX_VALUE, "V", Avg, Mean, "interharmonic", "interharmonicGroup", "voltage"),
    InterHarmonics_URelative(Integer.MAX_VALUE, "%", Avg, Mean, "voltage", "interharmonic", "interharmonicGroup", "relative", "NonDeducibleUnit"),
    /**
     * P_rcf and Q_rcf use averaging mode None, while I_rcf and U_rcf use Mean. The mode is stored
     * only as an avgMode tag, so its effect depends on the code that reads that tag.
     */
    P_rcf(Integer.MAX_VALUE, "W", Avg, None, "powerRelated"),
    PhaseSeq(Integer.MAX_VALUE, null, Avg, None, "threePhase", "NonDeducibleUnit"),
    Q_rcf(Integer.MAX_VALUE, "var", Avg, None, "powerRelated"),
    RatedCurrentExceeded(Integer.MAX_VALUE, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * Remote gives no category strings, so cats is an empty array and the loop adds nothing. The
     * tag list holds only the sort key and the two mode tags.
     */
    Remote(Integer.MAX_VALUE, null, Avg, Mean),
    /**
     * Runtime_Wh pairs the s unit with averaging mode Maximum, as do Runtime_WhVAh, Runtime_Qh and
     * RunTime further down.
     */
    Runtime_Wh(Integer.MAX_VALUE, "s", Avg, Maximum, "runtime"),
    SerialNumber(Integer.MAX_VALUE, null, Avg, None, "NonDeducibleUnit"),
    SupraHarmonics_200HzBins_U_Compound(Integer.MAX_VALUE, "V", Avg, Mean, "voltage", "supraharmonic", "supraharmonic200HzBin", "supraharmonic200HzBinGroup"),
    SupraharmonicVoltage200HzBin(Integer.MAX_VALUE, "V", Avg, Mean, "voltage", "supraharmonic", "supraharmonic200HzBin", "supraharmonic200HzBinValue"),
    Time(Integer.MAX_VALUE, null, Avg, Mean, "NonDeducibleUnit"),
    TotalinterHarmonicDisturbation_I(Integer.MAX_VALUE, "%", Avg, Mean, "interharmonic", "interharmonicValue", "disturbation", "NonDeducibleUnit", "current"),
    TotalinterHarmonicDisturbation_U(Integer.MAX_VALUE, "%", Avg, Mean, "interharmonic", "interharmonicValue", "disturbation", "NonDeducibleUnit", "voltage"),
    U_Fund(Integer.MAX_VALUE, "V", Avg, Mean, "voltage"),
    U_Img(Integer.MAX_VALUE, "V", Avg, Mean, "voltage"),
    U_Real(Integer.MAX_VALUE, "V", Avg, Mean, "voltage"),
    VoltageDetection(Integer.MAX_VALUE, "V", Avg, None, "voltage", "NonDeducibleUnit"),
    /**
     * Unknown has sort index 10, the smallest in the enum, and its own Unknown category. From this
     * constant to the end, constants are declared in non-decreasing sort-index order, so ordinal()
     * and the sort index rise together there. The Integer.MAX_VALUE constants above have small
     * ordinals but the largest sort index.
     */
    Unknown(10, null, Avg, Mean, "Unknown"),
    /**
     * Each explicit index is passed unchanged to ISortKeyFactory.of. Changing a number changes the
     * sort key built for the value but not what save writes, because only the name is persisted.
     */
    U_Effective(1000110, "V", Avg, Mean, "voltage"),
    /**
     * U_LNAverage and U_LLAverage carry threePhase and voltageRelated instead of the voltage
     * category used by U_Effective and the U_ constants after them.
     */
    U_LNAverage(1000200, "V", Avg, Mean, "threePhase", "voltageRelated"),
    U_LLAverage(1000210, "V", Avg, Mean, "threePhase", "voltageRelated"),
    /**
     * The relative limit values use % with NonDeducibleUnit, while the absolute ones below use V
     * without it. U_CrestFactor has no unit at all.
     */
    U_UnderRel(1001130, "%", Avg, Mean, "voltage", "NonDeducibleUnit"),
    U_OverRel(1002140, "%", Avg, Mean, "voltage", "NonDeducibleUnit"),
    U_UnderAbs(1003150, "V", Avg, Mean, "voltage"),
    U_OverAbs(1004160, "V", Avg, Mean, "voltage"),
    U_CrestFactor(1005170, null, Avg, Mean, "voltage", "NonDeducibleUnit"),
    U_NegativePeak(1006180, "V", Avg, Mean, "voltage"),
    U_PositivePeak(1007190, "V", Avg, Mean, "voltage"),
    U_PeakPeak(1008200, "V", Avg, Mean, "voltage"),
    /**
     * The current block mirrors the voltage block: absolute values in A, relative ones in % with
     * NonDeducibleUnit, and a crest factor without unit.
     */
    I_Effective(2001010, "A", Avg, Mean, "current"),
    /**
     * I_MaxCurrentAcrossPhases and I_PhaseWithMaxCurrent are linked only by the shared maxCurrent
     * category. The second has no unit and uses currentRelated rather than current.
     */
    I_MaxCurrentAcrossPhases(2001020, "A", Avg, None, "current", "maxCurrent"),
    I_PhaseWithMaxCurrent(2001025, null, Avg, None, "currentRelated", "NonDeducibleUnit", "maxCurrent"),
    I_LoadPct(2001100, "%", Avg, Mean, "current", "currentRelated"),
    I_UnderRel(2002020, "%", Avg, Mean, "current", "NonDeducibleUnit"),
    I_OverRel(2003030, "%", Avg, Mean, "current", "NonDeducibleUnit"),
    I_UnderAbs(2004040, "A", Avg, Mean, "current"),
    I_OverAbs(2005050, "A", Avg, Mean, "current"),
    I_CrestFactor(2006060, null, Avg, Mean, "current", "NonDeducibleUnit"),
    I_NegativePeak(2007070, "A", Avg, Mean, "current"),
    I_PositivePeak(2008080, "A", Avg, Mean, "current"),
    I_PeakPeak(2009090, "A", Avg, Mean, "current"),
    KFactor(2010100, null, Avg, Mean, "current", "NonDeducibleUnit"),
    I_CurrentsAvg(2011010, "A", Avg, None, "threePhase", "currentRelated"),
    I_LoadPctAvg(2011020, "%", Avg, None, "threePhase", "currentRelated"),
    /**
     * I_THDAvg carries harmonic, harmonicValue, disturbation, NonDeducibleUnit and current, the
     * same set as TotalHarmonicDisturbation_I further down. I_TDDAvg drops the two harmonic
     * categories.
     */
    I_THDAvg(2011100, "%", Avg, Mean, "harmonic", "harmonicValue", "disturbation", "NonDeducibleUnit", "current"),
    I_TDDAvg(2011110, "%", Avg, Mean, "disturbation", "NonDeducibleUnit", "current"),
    /**
     * RCMDiagnostic, first used here, is shared by the over-current flags and by the alarm level,
     * warn level, delay and hysteresis constants further down.
     */
    ActiveEventFlags(2011200, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    DragIndicatorCurrent(2020000, "A", Avg, None, "currentRelated", "dragindicator"),
    OverCurrentState(3000100, null, Avg, None, "RCMDiagnostic"),
    /**
     * OverCurrentDuration pairs the s unit with Maximum and is the only constant in the
     * over-current block whose averaging mode is not None.
     */
    OverCurrentDuration(3001200, "s", Avg, Maximum, "RCMDiagnostic"),
    OverCurrentLimit(3002300, "A", Avg, None, "RCMDiagnostic"),
    OverCurrentWarnFlag(3003400, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    /**
     * Each over-current flag has a Historic twin whose index is 50 higher, for example 3003400 and
     * 3003450. Both use Avg with None and the same categories, so only the name and the sort key
     * tell them apart.
     */
    OverCurrentWarnFlagHistoric(3003450, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    OverCurrentStateFlag(3004500, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    OverCurrentStateFlagHistoric(3004550, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    OverCurrentAlarmFlag(3005600, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    OverCurrentAlarmFlagHistoric(3005650, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    BrokenConnectDiffCurrTransf(3006700, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    BrokenConnectDiffCurrTransfHistoric(3006750, null, Avg, None, "RCMDiagnostic", "NonDeducibleUnit"),
    FrequencyNorm(4002010, "Hz", Avg, Mean, "frequency"),
    Frequency(4003020, "Hz", Avg, Mean, "frequency"),
    FrequencyMeas_Intvl(4004100, "Hz", intervalValue(), Interval, Sum, "frequency"),
    /**
     * FrequencyIntvl200msec has Intvl in its name but is built like an ordinary reading, with Avg,
     * Mean and no interval tag. What marks a constant as interval-based is the intervalValue()
     * argument, not its name.
     */
    FrequencyIntvl200msec(4004200, "Hz", Avg, Mean, "frequency"),
    /**
     * The families from here to WarnLevelCurrentAC50Hz mostly follow one pattern: a measured value
     * with the current category, then an alarm level and a warn level with RCMDiagnostic. All of
     * them are in A with Avg and None; the 3 kHz to 20 kHz list below is the exception.
     */
    TotalFailureCurrentACDC2kHzTypeB(4020000, "A", Avg, None, "current"),
    AlarmLevelCurrentACDC2kHzTypeB(4020100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentACDC2kHzTypeB(4020200, "A", Avg, None, "RCMDiagnostic"),
    /**
     * The eighteen 3 kHz to 20 kHz values use consecutive indices 4025001 to 4025018 and add
     * harmonicCurrent3kHzTo20kHz to current. This enum declares no alarm or warn levels for them.
     */
    TotalFailureCurrentACDC3kHzTypeB(4025001, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC4kHzTypeB(4025002, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC5kHzTypeB(4025003, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC6kHzTypeB(4025004, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC7kHzTypeB(4025005, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC8kHzTypeB(4025006, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC9kHzTypeB(4025007, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC10kHzTypeB(4025008, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC11kHzTypeB(4025009, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC12kHzTypeB(4025010, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC13kHzTypeB(4025011, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC14kHzTypeB(4025012, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC15kHzTypeB(4025013, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC16kHzTypeB(4025014, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC17kHzTypeB(4025015, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC18kHzTypeB(4025016, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC19kHzTypeB(4025017, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC20kHzTypeB(4025018, "A", Avg, None, "current", "harmonicCurrent3kHzTo20kHz"),
    TotalFailureCurrentACDC20kHzTypeBplus(4030000, "A", Avg, None, "current"),
    AlarmLevelCurrentACDC20kHzTypeBplus(4030100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentACDC20kHzTypeBplus(4030200, "A", Avg, None, "RCMDiagnostic"),
    EffectiveCurrentAC2kHzTypeA(4040000, "A", Avg, None, "current"),
    AlarmLevelCurrentAC2kHzTypeA(4040100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentAC2kHzTypeA(4040200, "A", Avg, None, "RCMDiagnostic"),
    EffectiveCurrentAC20kHz(4050000, "A", Avg, None, "current"),
    AlarmLevelCurrentAC20kHz(4050100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentAC20kHz(4050200, "A", Avg, None, "RCMDiagnostic"),
    EffectiveCurrentDC(4060000, "A", Avg, None, "current"),
    AlarmLevelCurrentDC(4060100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentDC(4060200, "A", Avg, None, "RCMDiagnostic"),
    EffectiveCurrentAC50Hz(4070000, "A", Avg, None, "current"),
    AlarmLevelCurrentAC50Hz(4070100, "A", Avg, None, "RCMDiagnostic"),
    WarnLevelCurrentAC50Hz(4070200, "A", Avg, None, "RCMDiagnostic"),
    /**
     * The two delay constants use the unit string ms, distinct from s, so getSymbol reports ms for
     * them; CurrentHysteresis returns to A.
     */
    TriggerDelayCurrentMonitoring(4080000, "ms", Avg, None, "RCMDiagnostic"),
    ReleaseDelayOutput(4081000, "ms", Avg, None, "RCMDiagnostic"),
    CurrentHysteresis(4082000, "A", Avg, None, "RCMDiagnostic"),
    /**
     * hasMultipleUnits() is the single extra tag here, so this line goes through the six-argument
     * constructor and the tag is appended after all categories. The Name:CoolingWater string is
     * passed to category() unchanged, like any other category string.
     */
    CoolingWaterConsumption_m3(4104000, "m^3", hasMultipleUnits(), Backstop, Maximum, "volume", "consumption", "CoolingWater", "NonDeducibleUnit", "auxiliaryMaterials", "water", "Name:CoolingWater"),
    CoolingLubricantConsumption_m3(4106000, "m^3", hasMultipleUnits(), Backstop, Maximum, "volume", "consumption", "CoolingLubricant", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    /**
     * Power values come in pairs, a plain one and a ...fund one, in W, var and VA. All use Avg
     * with Mean and the power category; PowerDistortion switches to powerRelated.
     */
    PowerActive(5003010, "W", Avg, Mean, "power"),
    PowerActivefund(5004020, "W", Avg, Mean, "power"),
    PowerReactive(5005030, "var", Avg, Mean, "power"),
    PowerReactivefund(5006040, "var", Avg, Mean, "power"),
    PowerApparent(5007050, "VA", Avg, Mean, "power"),
    PowerApparentfund(5008060, "VA", Avg, Mean, "power"),
    PowerDistortion(5009070, "var", Avg, Mean, "powerRelated"),
    /**
     * CosPhi, CosPhi_IND_CAP and Powerfactor are unitless, and PhaseAngle uses deg. All four use
     * averaging mode None together with powerRelated and NonDeducibleUnit.
     */
    CosPhi(5010080, null, Avg, None, "powerRelated", "NonDeducibleUnit"),
    CosPhi_IND_CAP(5011090, null, Avg, None, "powerRelated", "NonDeducibleUnit"),
    Powerfactor(5012100, null, Avg, None, "powerRelated", "NonDeducibleUnit"),
    PhaseAngle(5013110, "deg", Avg, None, "powerRelated", "NonDeducibleUnit"),
    /**
     * The three drag-indicator power constants share the dragindicator category with
     * DragIndicatorCurrent, listed among the current values.
     */
    DragIndicatorPowerSupply(5050000, "W", Avg, None, "powerRelated", "dragindicator"),
    DragIndicatorPowerConsumption(5051000, "W", Avg, None, "powerRelated", "dragindicator"),
    DragIndicatorPowerApparent(5052000, "VA", Avg, None, "powerRelated", "dragindicator"),
    PowerEmax(6004010, "W", Avg, Mean, "power", "emax"),
    /**
     * EmaxTrend and the Emax constants after it pass "emax" twice. The constructor removes no
     * duplicates, so each of them ends up with two category tags built from the same string.
     */
    EmaxTrend(6005020, "W", Avg, Mean, "emax", "emax"),
    EmaxInterval(6006030, "s", Avg, None, "emax", "emax"),
    EmaxResidualInterval(6007040, "s", Avg, None, "emax", "emax"),
    EmaxSetPoint(6008050, "W", Avg, None, "emax", "emax"),
    EmaxSwitchOff(6009060, "W", Avg, None, "emax", "emax"),
    EmaxIntervalresetType(6010070, null, Avg, None, "emax", "emax", "NonDeducibleUnit"),
    EmaxAnalogueOut(6011080, null, Avg, None, "emax", "emax", "NonDeducibleUnit"),
    /**
     * ActiveEnergy and ReactiveEnergy are the only constants using NoBackstop. The consumed and
     * supplied counters around them use Backstop, and all of these counters pair their energy mode
     * with Maximum.
     */
    ActiveEnergy(7000000, "Wh", NoBackstop, Maximum, "energy", "consumption", "active-energy"),
    ActiveEnergyConsumed(7001000, "Wh", Backstop, Maximum, "energy", "consumption", "active-energy"),
    /**
     * ActiveEnergyConsumed_Intvl has the same unit and categories as ActiveEnergyConsumed but
     * takes the intervalValue() tag, Interval and Sum. Its supplied counterpart,
     * ActiveEnergySupplied_Intvl, sits at the top of the enum with Integer.MAX_VALUE as index.
     */
    ActiveEnergyConsumed_Intvl(7002000, "Wh", intervalValue(), Interval, Sum, "energy", "consumption", "active-energy"),
    ActiveEnergySupplied(7003000, "Wh", Backstop, Maximum, "energy", "consumption", "active-energy"),
    Runtime_WhVAh(7004000, "s", Avg, Maximum, "runtime"),
    ReactiveEnergyInd(7006000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    ReactiveEnergyIndConsumed(7007000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    ReactiveEnergyIndSupplied(7008000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    ReactiveEnergyCap(7009000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    ReactiveEnergyCapConsumed(7010000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    /**
     * The index 7010410 falls between ReactiveEnergyCapConsumed and ReactiveEnergyCapSupplied, so
     * ReactiveEnergy's sort key lies between theirs.
     */
    ReactiveEnergy(7010410, "varh", NoBackstop, Maximum, "energy", "consumption", "reactive-energy"),
    ReactiveEnergyCapSupplied(7011000, "varh", Backstop, Maximum, "energy", "consumption", "reactive-energy"),
    Runtime_Qh(7012000, "s", Avg, Maximum, "runtime"),
    ApparentEnergy(7013000, "VAh", Backstop, Maximum, "energy", "consumption"),
    /**
     * The three tariff constants carry only energyRelated, have no unit and use averaging mode
     * None.
     */
    ActiveTariffW(7014010, null, Avg, None, "energyRelated"),
    ActiveTariffQ(7015020, null, Avg, None, "energyRelated"),
    ActiveTariffEnergy(7016030, null, Avg, None, "energyRelated"),
    /**
     * The MID counters add active-energy-mid and energyRecording to the usual energy categories.
     * ActiveEnergyConsumedMID and ActiveEnergyConsumedMID15min are each followed by a flag
     * constant one index higher (7100001 and 7300001), unitless and tagged energyRelated and
     * energyRecording.
     */
    ActiveEnergyConsumedMID(7100000, "Wh", Backstop, Maximum, "energy", "consumption", "active-energy", "active-energy-mid", "energyRecording"),
    FlagMID(7100001, null, Avg, None, "NonDeducibleUnit", "energyRelated", "energyRecording"),
    ActiveEnergySuppliedMID(7200000, "Wh", Backstop, Maximum, "energy", "consumption", "active-energy", "active-energy-mid", "energyRecording"),
    ActiveEnergyConsumedMID15min(7300000, "Wh", Avg, Mean, "energy", "consumption", "active-energy", "active-energy-mid", "energyRecording"),
    FlagMID15min(7300001, null, Avg, None, "NonDeducibleUnit", "energyRelated", "energyRecording"),
    ActiveEnergySuppliedMID15min(7400000, "Wh", Backstop, Maximum, "energy", "consumption", "active-energy", "active-energy-mid", "energyRecording"),
    /**
     * TotalHarmonicDisturbation_U and _I hold % values and differ only in index and in the final
     * voltage or current category.
     */
    TotalHarmonicDisturbation_U(8010010, "%", Avg, Mean, "harmonic", "harmonicValue", "disturbation", "NonDeducibleUnit", "voltage"),
    TotalHarmonicDisturbation_I(8011020, "%", Avg, Mean, "harmonic", "harmonicValue", "disturbation", "NonDeducibleUnit", "current"),
    TDD(8012030, "%", Avg, Mean, "current", "NonDeducibleUnit"),
    /**
     * HarmonicCurrent, its relative variant and the two voltage values use harmonicValue, whereas
     * the Harmonics_* constants near the top use harmonicGroup. The interharmonic constants that
     * follow repeat this with interharmonicValue.
     */
    HarmonicCurrent(9011020, "A", Avg, Mean, "harmonic", "harmonicValue", "current"),
    HarmonicCurrentRelative(10011120, "%", Avg, Mean, "harmonic", "harmonicValue", "current", "relative", "NonDeducibleUnit"),
    HarmonicVoltage(11011220, "V", Avg, Mean, "voltage", "harmonic", "harmonicValue"),
    HarmonicVoltageRelative(12011320, "%", Avg, Mean, "voltage", "harmonic", "harmonicValue", "relative", "NonDeducibleUnit"),
    InterHarmonicCurrent(13012020, "A", Avg, Mean, "interharmonic", "interharmonicValue", "current"),
    InterHarmonicCurrentRelative(14012120, "%", Avg, Mean, "interharmonic", "interharmonicValue", "current", "relative", "NonDeducibleUnit"),
    InterHarmonicVoltage(15012220, "V", Avg, Mean, "voltage", "interharmonic", "interharmonicValue"),
    InterHarmonicVoltageRelative(16012320, "%", Avg, Mean, "voltage", "interharmonic", "interharmonicValue", "relative", "NonDeducibleUnit"),
    HarmonicPower(17013020, "W", Avg, Mean, "harmonic", "harmonicValue", "powerRelated", "active"),
    HarmonicReactivePower(18014020, "var", Avg, Mean, "harmonic", "harmonicValue", "powerRelated", "reactive"),
    U_rcf(19015010, "V", Avg, Mean, "voltage", "ripple"),
    /**
     * The three flicker values are unitless, use None and carry NonDeducibleUnit.
     */
    FlickerPf5(20016010, null, Avg, None, "flicker", "NonDeducibleUnit"),
    FlickerST(20017020, null, Avg, None, "flicker", "NonDeducibleUnit"),
    FlickerLT(20018030, null, Avg, None, "flicker", "NonDeducibleUnit"),
    /**
     * The FullWave constants keep their quantity's usual unit but use averaging mode None and
     * share the fullwave category. FullWaveP and FullWaveQ are tagged powerRelated rather than
     * power.
     */
    FullWaveU(21019010, "V", Avg, None, "voltage", "fullwave"),
    FullWaveI(21020020, "A", Avg, None, "current", "fullwave"),
    FullWaveP(21021030, "W", Avg, None, "powerRelated", "fullwave"),
    FullWaveQ(21022040, "var", Avg, None, "powerRelated", "fullwave"),
    /**
     * In this block, every BinInp_ constant except BinInp_Counter_Intvl carries binIO as well as
     * BinaryInput. BinOutput_State has binIO but not BinaryInput.
     */
    BinInp_State(22020010, null, Avg, None, "binIO", "BinaryInput", "NonDeducibleUnit"),
    BinInp_Frequency(22021020, "Hz", Avg, Mean, "binIO", "BinaryInput"),
    /**
     * BinInp_Counter has no unit, yet uses Backstop with Maximum like the metered counters. Its
     * interval counterpart on the next line switches to Interval and Sum.
     */
    BinInp_Counter(22022030, null, Backstop, Maximum, "binIO", "BinaryInput", "NonDeducibleUnit"),
    BinInp_Counter_Intvl(22023100, null, intervalValue(), Interval, Sum, "BinaryInput"),   // Defined an Tag which marks the Tag as Intervallic
    BinInp_S0Rate(22024200, null, Avg, Mean, "binIO", "BinaryInput", "NonDeducibleUnit"),
    BinInp_S0Energy(22025300, null, Avg, Maximum, "binIO", "BinaryInput", "NonDeducibleUnit"),
    BinOutput_State(22026400, null, Avg, None, "binIO", "NonDeducibleUnit"),
    /**
     * AnalogueIn and AnalogueOut both use mA and the analog category and are told apart by
     * analog-in against analog-out. Resistance sits between them in index order.
     */
    AnalogueIn(23021010, "mA", Avg, Mean, "analog-in", "analog"),
    Resistance(24000100, "Ohm", Avg, Mean, "resistence"),
    AnalogueOut(25022010, "mA", Avg, Mean, "analog-out", "analog"),
    /**
     * The degree sign is a non-ASCII literal, so the symbol getSymbol returns depends on the
     * source being compiled with the encoding it was saved in.
     */
    Temperature(26023010, "°C", Avg, Mean, "temperature", "NonDeducibleUnit"),
    DegreeDayNumber(26023020, "°C", Avg, Mean, "temperature", "NonDeducibleUnit"),
    HeatingDegreeDay(26023030, "°C", Avg, Mean, "temperature", "NonDeducibleUnit"),
    /**
     * The four comparator constants share ComparatorRelated. ActivityTime and RunTimeMSek use
     * Maximum, while OutputStatus and TriggerCount use None.
     */
    OutputStatus(27024010, null, Avg, None, "ComparatorRelated", "NonDeducibleUnit"),
    TriggerCount(27025020, null, Avg, None, "ComparatorRelated", "NonDeducibleUnit"),
    ActivityTime(27026030, "s", Avg, Maximum, "ComparatorRelated"),
    RunTimeMSek(27027040, "ms", Avg, Maximum, "ComparatorRelated", "NonDeducibleUnit"),
    RunTime(28025010, "s", Avg, Maximum, "runtime"),
    /**
     * The integrator values are unitless with None. ParameterAddress and RunStatus use
     * integratorRelated instead of integrator.
     */
    Integrator_Integral(29026010, null, Avg, None, "integrator", "NonDeducibleUnit"),
    Integrator_Average(29027020, null, Avg, None, "integrator", "NonDeducibleUnit"),
    ParameterAddress(29028030, null, Avg, None, "integratorRelated", "NonDeducibleUnit"),
    RunStatus(29029040, null, Avg, None, "integratorRelated", "NonDeducibleUnit"),
    OperatorResult(30027010, null, Avg, None, "operatorRelated", "NonDeducibleUnit"),
    /**
     * NTP_Diff and NTP_Turnaround are in s and NTP_Corr in ppm. All three use None and the ntp
     * category.
     */
    NTP_Diff(32029010, "s", Avg, None, "ntp"),
    NTP_Corr(32030020, "ppm", Avg, None, "ntp"),
    NTP_Turnaround(32031030, "s", Avg, None, "ntp"),
    Marker(33030010, null, Avg, None, "marker", "NonDeducibleUnit"),
    DataArray(34031010, null, Avg, None,"DataArray", "NonDeducibleUnit"),
    /**
     * Gas, water, oil, CO2 and radioactive waste each repeat a three-part pattern. It is a
     * Backstop counter with Maximum, an _Intvl counterpart with the interval tag, Interval and
     * Sum, and a per-hour rate with Avg and Mean.
     */
    GasConsumption_l(35032010, "l", Backstop, Maximum, "consumption", "volume", "gas", "energySourcesOther", "NonDeducibleUnit"),
    GasConsumption_l_Intvl(35033020, "l", intervalValue(), Interval, Sum, "consumption", "gas", "volume", "NonDeducibleUnit"),
    GasFlowrate_l_h(35034030, "l/h", Avg, Mean, "rate", "volume", "gas", "energySourcesOther", "consumption", "NonDeducibleUnit"),
    /**
     * Within the gas block, only GasConsumption_m3 passes hasMultipleUnits() and a Name:Gas
     * category. Its litre and interval neighbours are built without them.
     */
    GasConsumption_m3(35035050, "m^3", hasMultipleUnits(), Backstop, Maximum, "consumption", "volume", "gas", "NonDeducibleUnit", "energySources", "Name:Gas"),
    GasConsumption_m3_Intvl(35036060, "m^3", intervalValue(), Interval, Sum, "consumption", "volume", "gas", "NonDeducibleUnit"),
    GasFlowrate_m3_h(35037070, "m^3/h", Avg, Mean, "rate", "volume", "gas", "energySourcesOther", "consumption", "NonDeducibleUnit"),
    WaterConsumption_l(36033010, "l", Backstop, Maximum, "consumption", "volume", "water", "NonDeducibleUnit", "auxiliaryMaterials", "Name:Water"),
    WaterConsumption_l_Intvl(36034020, "l", intervalValue(), Interval, Sum, "consumption", "volume", "water", "auxiliaryMaterials", "Name:Water", "NonDeducibleUnit"),
    WaterFlowrate_l_h(36035030, "l/h", Avg, Mean, "rate", "volume", "water", "consumption", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    WaterConsumption_m3(36036050, "m^3", Backstop, Maximum, "consumption", "volume", "water", "auxiliaryMaterials", "Name:Water", "NonDeducibleUnit"),
    WaterConsumption_m3_Intvl(36037060, "m^3", intervalValue(), Interval, Sum, "consumption", "volume", "water", "auxiliaryMaterials", "Name:Water", "NonDeducibleUnit"),
    WaterFlowrate_m3_h(36038070, "m^3/h", Avg, Mean, "rate", "volume", "water", "consumption", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    OilConsumption_l(37033110, "l", Backstop, Maximum, "consumption", "volume", "oil", "energySourcesOther", "NonDeducibleUnit"),
    OilConsumption_l_Intvl(37034120, "l", intervalValue(), Interval, Sum, "consumption", "volume", "oil", "NonDeducibleUnit"),
    OilConsumptionRate_l_h(37035130, "l/h", Avg, Mean, "rate", "volume", "oil", "energySourcesOther", "consumption", "NonDeducibleUnit"),
    CO2_g(38033210, "g", Backstop, Maximum, "consumption", "weight", "auxiliaryMaterialsOther", "co2", "NonDeducibleUnit"),
    CO2_g_Intvl(38034220, "g", intervalValue(), Interval, Sum, "weight", "consumption", "auxiliaryMaterialsOther", "co2", "NonDeducibleUnit"),
    CO2ProductionRate_g_h(38035230, "g/h", Avg, Mean, "rate", "weight", "auxiliaryMaterialsOther", "co2", "consumption", "NonDeducibleUnit"),
    /**
     * CO2 appears in grams and in tonnes. The tonne constants take indices 38035231 to 38035233,
     * directly after CO2ProductionRate_g_h at 38035230.
     */
    CO2_t(38035231, "t", Backstop, Maximum, "consumption", "weight", "auxiliaryMaterialsOther", "co2", "NonDeducibleUnit"),
    CO2_t_Intvl(38035232, "t", intervalValue(), Interval, Sum, "weight", "consumption", "auxiliaryMaterialsOther", "co2", "NonDeducibleUnit"),
    CO2ProductionRate_t_h(38035233, "t/h", Avg, Mean, "rate", "weight", "auxiliaryMaterialsOther", "co2", "consumption", "NonDeducibleUnit"),
    RadioactiveWaste_g(39033310, "g", Backstop, Maximum, "consumption", "weight", "auxiliaryMaterialsOther", "radioactive", "NonDeducibleUnit"),
    RadioactiveWaste_g_Intvl(39034320, "g", intervalValue(), Interval, Sum, "weight", "consumption", "auxiliaryMaterialsOther", "radioactive", "NonDeducibleUnit"),
    RadioactiveWasteProduction_g_h(39035330, "g/h", Avg, Mean, "rate", "weight", "auxiliaryMaterialsOther", "radioactive", "consumption", "NonDeducibleUnit"),
    /**
     * HeatQuantity_Wh passes one extra tag and uses the six-argument constructor. The next line
     * passes two, hasMultipleUnits() then intervalValue(), which the seven-argument constructor
     * appends in that order after the categories.
     */
    HeatQuantity_Wh(40034010, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "heat", "energySources", "Name:Heat"),
    /**
     * Traced: the tags become sortKey(40035020), energyCalcMode(Interval), avgMode(Sum), category
     * consumption, category heat, the hasMultipleUnits tag and the intervalValue tag, seven in
     * all.
     */
    HeatQuantity_Wh_Intvl(40035020, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "heat"),
    HeatFlowrate_W(40036030, "W", hasMultipleUnits(), Avg, Mean, "rate", "heat", "energySourcesOther", "consumption"),
    /**
     * Compressed air is recorded in l, m^3, Nm^3 and later Wh, as Backstop counters, _Intvl
     * counterparts and per-hour flows. Every compressed-air constant carries the CompressedAir
     * category.
     */
    CompressedAirNormFlow_Nm3_h(41035000, "Nm^3/h", Avg, Mean, "rate", "CompressedAir", "energySourcesOther", "consumption", "NonDeducibleUnit"),
    CompressedAir_l(41035010, "l", Backstop, Maximum, "volume", "consumption", "CompressedAir", "energySourcesOther", "NonDeducibleUnit"),
    CompressedAirNormConsumption_Nm3(41035100, "Nm^3", Backstop, Maximum, "volume", "consumption", "CompressedAir", "energySources", "Name:CompressedAir", "NonDeducibleUnit"),
    CompressedAirNormConsumption_Nm3_Intvl(41035110, "Nm^3", intervalValue(), Interval, Sum, "volume", "consumption", "CompressedAir", "NonDeducibleUnit"),
    CompressedAir_l_Intvl(41036020, "l", intervalValue(), Interval, Sum, "volume", "consumption", "CompressedAir", "NonDeducibleUnit"),
    CompressedAirFlow_l_h(41037030, "l/h", Avg, Mean, "rate", "CompressedAir", "energySourcesOther", "consumption", "NonDeducibleUnit"),
    CompressedAirPressure(41037040, "bar", hasMultipleUnits(), Avg, Mean, "CompressedAir"),
    CompressedAirTemperature(41037050, "°C", Avg, Mean, "CompressedAir", "NonDeducibleUnit"),
    /**
     * The positive and negative flow constants are in Nm^3/h, yet they use Backstop with Maximum
     * like the quantity counters after them. The other flows use Avg with Mean.
     */
    CompressedAirFlowPositive_Nm3_h(41037060, "Nm^3/h", Backstop, Maximum, "volume", "rate", "CompressedAir", "NonDeducibleUnit"),
    CompressedAirFlowNegative_Nm3_h(41037070, "Nm^3/h", Backstop, Maximum, "volume", "rate", "CompressedAir", "NonDeducibleUnit"),
    CompressedAirQuantityPositive_Nm3(41037080, "Nm^3", Backstop, Maximum, "volume", "CompressedAir", "NonDeducibleUnit"),
    CompressedAirQuantityNegative_Nm3(41037090, "Nm^3", Backstop, Maximum, "volume", "CompressedAir", "NonDeducibleUnit"),
    CompressedAir_m3(41038050, "m^3", Backstop, Maximum, "volume", "consumption", "CompressedAir", "NonDeducibleUnit", "energySources", "Name:CompressedAir"),
    CompressedAir_m3_Intvl(41039060, "m^3", intervalValue(), Interval, Sum, "volume", "consumption", "CompressedAir", "NonDeducibleUnit"),
    CoolingWaterConsumption_m3_Intvl(41040050, "m^3", intervalValue(), Interval, Sum, "volume", "consumption", "CoolingWater", "NonDeducibleUnit"),
    /**
     * CompressedAirFlow_m3_h carries energySources and Name:CompressedAir, the same pair as
     * CompressedAirNormConsumption_Nm3 and CompressedAir_m3.
     */
    CompressedAirFlow_m3_h(41040070, "m^3/h", Avg, Mean, "volume", "rate", "consumption", "CompressedAir", "energySources", "NonDeducibleUnit", "Name:CompressedAir"),
    /**
     * The cooling-water values come as power in W and kW, as quantity in Wh and kWh, and as flow
     * and return-flow temperatures in three scales. Each quantity unit has a Backstop counter and
     * an _Intvl counterpart.
     */
    CoolingWaterFlow_m3_h(41040100, "m^3/h", Avg, Mean, "rate", "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterCoolingPower(41040200, "W", Avg, Mean, "CoolingWater"),
    CoolingWaterCoolingPower_kW(41040210, "kW", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterCoolingQuantity(41040300, "Wh", Backstop, Maximum, "consumption", "CoolingWater"),
    CoolingWaterCoolingQuantity_kWh(41040310, "kWh", Backstop, Maximum, "consumption", "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterCoolingQuantity_Intvl(41040350, "Wh", intervalValue(), Interval, Sum, "consumption", "CoolingWater"),
    CoolingWaterCoolingQuantity_kWh_Intvl(41040360, "kWh", intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterFlowTemperature_Celsius(41040400, "°C", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterFlowTemperature_Kelvin(41040410, "K", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterFlowTemperature_Fahrenheit(41040420, "°F", hasMultipleUnits(), Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterValvePosition(41040450, "%", Avg, Mean, "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterReturnFlowTemperature_Celsius(41040500, "°C", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterReturnFlowTemperature_Kelvin(41040510, "K", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    CoolingWaterReturnFlowTemperature_Fahrenheit(41040520, "°F", Avg, Mean, "auxiliaryMaterialsOther", "CoolingWater", "NonDeducibleUnit"),
    /**
     * The hot-water block mirrors the cooling-water one, using the HotWater category and heating
     * power instead of cooling power. Its flow and return-flow temperatures are in °C, K and °F.
     */
    HotWaterConsumption_m3(41050000, "m^3", Backstop, Maximum, "volume", "consumption", "HotWater", "NonDeducibleUnit", "auxiliaryMaterials", "water", "Name:HotWater"),
    HotWaterConsumption_m3_Intvl(41050100, "m^3", intervalValue(), Interval, Sum, "volume", "consumption", "auxiliaryMaterials", "HotWater", "NonDeducibleUnit"),
    HotWaterFlow_m3_h(41050200, "m^3/h", Avg, Mean, "rate", "auxiliaryMaterialsOther", "HotWater", "NonDeducibleUnit"),
    HotWaterHeatingPower(41050300, "W", Avg, Mean, "HotWater"),
    HotWaterHeatingPower_kW(41050310, "kW", Avg, Mean, "auxiliaryMaterialsOther", "HotWater", "NonDeducibleUnit"),
    HotWaterHeatQuantity(41050400, "Wh", Backstop, Maximum, "consumption", "HotWater"),
    HotWaterHeatQuantity_kWh(41050410, "kWh", Backstop, Maximum, "consumption", "auxiliaryMaterialsOther", "HotWater", "NonDeducibleUnit"),
    HotWaterHeatQuantity_Intvl(41050500, "Wh", intervalValue(), Interval, Sum, "consumption", "HotWater"),
    HotWaterHeatQuantity_kWh_Intvl(41050510, "kWh", intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterialsOther", "HotWater", "NonDeducibleUnit"),
    HotWaterFlowTemperature_Celsius(41050600, "°C", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    HotWaterFlowTemperature_Kelvin(41050610, "K", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    HotWaterFlowTemperature_Fahrenheit(41050620, "°F", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    HotWaterReturnFlowTemperature_Celsius(41050710, "°C", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    HotWaterReturnFlowTemperature_Kelvin(41050720, "K", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    HotWaterReturnFlowTemperature_Fahrenheit(41050730, "°F", Avg, Mean, "HotWater", "auxiliaryMaterialsOther", "NonDeducibleUnit"),
    /**
     * CoolingLubricantConsumption_m3_Intvl passes both extra tags, so it uses the seven-argument
     * constructor. Apart from that, the cooling-lubricant block follows the cooling-water layout.
     */
    CoolingLubricantConsumption_m3_Intvl(41060050, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "volume", "consumption", "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantFlow_m3_h(41060100, "m^3/h", Avg, Mean, "rate", "auxiliaryMaterialsOther", "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantCoolingPower(41060200, "W", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantCoolingPower_kW(41060210, "kW", Avg, Mean, "auxiliaryMaterialsOther", "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantCoolingQuantity(41060300, "Wh", Backstop, Maximum, "consumption", "CoolingLubricant"),
    CoolingLubricantCoolingQuantity_kWh(41060310, "kWh", Backstop, Maximum, "consumption", "auxiliaryMaterialsOther", "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantCoolingQuantity_Intvl(41060350, "Wh", intervalValue(), Interval, Sum, "consumption", "CoolingLubricant"),
    CoolingLubricantCoolingQuantity_kWh_Intvl(41060360, "kWh", intervalValue(), Interval, Sum, "consumption", "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantFlowTemperature_Celsius(41060400, "°C", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantFlowTemperature_Kelvin(41060410, "K", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantFlowTemperature_Fahrenheit(41060420, "°F", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantReturnFlowTemperature_Celsius(41060500, "°C", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    CoolingLubricantReturnFlowTemperature_Kelvin(41060510, "K", Avg, Mean, "NonDeducibleUnit"),
    CoolingLubricantReturnFlowTemperature_Fahrenheit(41060520, "°F", Avg, Mean, "CoolingLubricant", "NonDeducibleUnit"),
    MunicipalWaterFlow_m3_h(41070000, "m^3/h", Avg, Mean, "rate", "auxiliaryMaterialsOther", "MunicipalWater", "consumption", "NonDeducibleUnit"),
    MunicipalWaterConsumption_m3(41070100, "m^3", Backstop, Maximum, "volume", "consumption", "auxiliaryMaterialsOther", "MunicipalWater", "NonDeducibleUnit"),
    MunicipalWaterConsumption_m3_Intvl(41070110, "m^3", intervalValue(), Interval, Sum, "volume", "consumption", "MunicipalWater", "NonDeducibleUnit"),
    /**
     * The Name:Fluids category given here is also given to the Fluid_ constants near the end of
     * the list, so a filter on that string returns both groups.
     */
    DiverseFluidsConsumption_m3(41080000, "m^3", hasMultipleUnits(), Backstop, Maximum, "volume", "consumption", "DiverseFluids", "NonDeducibleUnit", "auxiliaryMaterials", "fluids", "Name:Fluids"),
    DiverseFluidsConsumption_m3_Intvl(41080050, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "volume", "consumption", "DiverseFluids", "NonDeducibleUnit"),
    DiverseFluidsFlow_m3_h(41080100, "m^3/h", Avg, Mean, "rate", "auxiliaryMaterialsOther", "DiverseFluids", "NonDeducibleUnit"),
    DiverseGasesNormConsumption_Nm3(41090000, "Nm^3", Backstop, Maximum, "volume", "consumption", "energySourcesOther", "DiverseGases", "NonDeducibleUnit"),
    DiverseGasesNormConsumption_Nm3_Intvl(41090050, "Nm^3", intervalValue(), Interval, Sum, "volume", "consumption", "DiverseGases", "NonDeducibleUnit"),
    DiverseGasesNormFlow_Nm3_h(41090100, "Nm^3/h", Avg, Mean, "rate", "energySourcesOther", "DiverseGases", "NonDeducibleUnit"),
    /**
     * The two pressure-difference constants differ only in unit, mbar against bar, and in index.
     */
    ExhaustSystemFilterPressureDifference_mbar(41100000, "mbar", Avg, Mean, "PressureDifference", "NonDeducibleUnit"),
    ExhaustSystemFilterPressureDifference_bar(41100010, "bar", Avg, Mean, "PressureDifference", "NonDeducibleUnit"),
    AirHumidityRel(42035510, "%", Avg, Mean, "humidity", "NonDeducibleUnit"),
    /**
     * OperatingCycles, OperatingTime and SwitchStatus share relaisRelated and use None; only
     * OperatingTime has a unit, s.
     */
    OperatingCycles(43036010, null, Avg, None, "relaisRelated"),
    OperatingTime(43037020, "s", Avg, None, "relaisRelated"),
    SwitchStatus(43038030, null, Avg, None, "relaisRelated"),
    /**
     * The two waveform constants use None and the waveform category, with V and voltage for one
     * and A and current for the other.
     */
    Waveform_U(44036100, "V", Avg, None, "voltage", "waveform"),
    Waveform_I(44037100, "A", Avg, None, "current", "waveform"),
    /**
     * Every constant from here through CompressedAirFlow_m3_h_Intvl passes hasMultipleUnits(). The
     * counters combine it with Backstop and Maximum, and the _Intvl constants add intervalValue()
     * with Interval and Sum.
     */
    Gas_Wh(45000100, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:Gas"),
    Gas_Wh_Intvl(45000140, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "consumption"),
    NaturalGas_Wh(45000200, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:NaturalGas"),
    NaturalGas_m3(45000220, "m^3", hasMultipleUnits(), Backstop, Maximum, "consumption", "volume", "energySources", "gas", "Name:NaturalGas", "NonDeducibleUnit"),
    NaturalGas_Wh_Intvl(45000240, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "consumption"),
    NaturalGas_m3_Intvl(45000260, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "volume", "consumption", "NonDeducibleUnit"),
    NaturalGasLowGas_Wh(45000280, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:NaturalGas"),
    NaturalGasLowGas_m3(45000300, "m^3", hasMultipleUnits(), Backstop, Maximum, "volume", "consumption", "energySources", "gas", "Name:NaturalGas", "NonDeducibleUnit"),
    NaturalGasHighGas_Wh(45000320, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:NaturalGas"),
    NaturalGasHighGas_m3(45000340, "m^3", hasMultipleUnits(), Backstop, Maximum, "volume", "consumption", "energySources", "gas", "Name:NaturalGas", "NonDeducibleUnit"),
    NaturalGasLowGas_Wh_Intvl(45000360, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas"),
    NaturalGasLowGas_m3_Intvl(45000380, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas", "volume", "NonDeducibleUnit"),
    NaturalGasHighGas_Wh_Intvl(45000400, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "consumption"),
    NaturalGasHighGas_m3_Intvl(45000420, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "consumption", "volume", "NonDeducibleUnit"),
    Biogas_Wh(45000440, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:Biogas"),
    Biogas_m3(45000460, "m^3", hasMultipleUnits(), Backstop, Maximum, "consumption", "volume", "energySources", "gas", "Name:Biogas", "NonDeducibleUnit"),
    /**
     * Biogas_Wh_Intvl carries only consumption, while Biogas_m3_Intvl also has gas and volume.
     * Within one fuel family, category sets vary from line to line, so a category filter can match
     * only some members of a family.
     */
    Biogas_Wh_Intvl(45000480, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Biogas_m3_Intvl(45000500, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "consumption", "volume", "NonDeducibleUnit"),
    LiquidGas_Wh(45000520, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:LiquidGas"),
    LiquidGas_l(45000560, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:LiquidGas", "NonDeducibleUnit"),
    LiquidGas_kg(45000580, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:LiquidGas"),
    /**
     * The imperial and US gallon units are written as Imp.gal and US liq.gal, the second with a
     * space. getSymbol returns these strings exactly as written.
     */
    LiquidGas_G_UK(45000585, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:LiquidGas", "NonDeducibleUnit"),
    LiquidGas_G_US(45000590, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "gas", "Name:LiquidGas", "NonDeducibleUnit"),
    LiquidGas_Wh_Intvl(45000600, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas"),
    LiquidGas_l_Intvl(45000640, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas", "NonDeducibleUnit"),
    LiquidGas_kg_Intvl(45000680, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas"),
    LiquidGas_G_UK_Intvl(45000685, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "gas", "NonDeducibleUnit", "consumption"),
    LiquidGas_G_US_Intvl(45000690, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "gas", "NonDeducibleUnit"),
    DistrictHeating_Wh(45000720, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heat", "Name:DistrictHeating"),
    GeothermalEnergy_Wh(45000740, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heat", "Name:GeothermalEnergy"),
    /**
     * Cooling and Cooling_Intvl have no unit suffix in their names, yet they use Wh like the _Wh
     * constants around them.
     */
    Cooling(45000760, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "cooling", "Name:Cooling"),
    DistrictCooling_Wh(45000780, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "cooling", "Name:DistrictCooling"),
    DistrictHeating_Wh_Intvl(45000820, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "heat"),
    GeothermalEnergy_Wh_Intvl(45000840, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Cooling_Intvl(45000860, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    DistrictCooling_Wh_Intvl(45000880, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    /**
     * Fuel, Diesel, Biodiesel, Gasoline, Ethanol, Bioethanol and Kerosene each have Wh, l, US
     * gallon and imperial gallon counters, each with an _Intvl counterpart. The counters carry
     * fuels and a Name: category. The _Intvl counterparts carry only consumption, plus
     * NonDeducibleUnit on most of the volume ones.
     */
    Fuel_Wh(45001000, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Fuels"),
    Fuel_l(45001020, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Fuels"),
    Fuel_G_US(45001040, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Fuels"),
    Fuel_G_UK(45001060, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Fuels"),
    Fuel_Wh_Intvl(45001080, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Fuel_l_Intvl(45001100, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Fuel_G_US_Intvl(45001120, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Fuel_G_UK_Intvl(45001140, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Diesel_Wh(45001160, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Diesel"),
    Diesel_l(45001180, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Diesel"),
    Diesel_G_US(45001200, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Diesel"),
    Diesel_G_UK(45001220, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Diesel"),
    Diesel_Wh_Intvl(45001240, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Diesel_l_Intvl(45001260, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Diesel_G_US_Intvl(45001280, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Diesel_G_UK_Intvl(45001300, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Biodiesel_Wh(45001320, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Biodiesel"),
    Biodiesel_l(45001340, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Biodiesel"),
    Biodiesel_G_US(45001360, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Biodiesel"),
    Biodiesel_G_UK(45001380, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Biodiesel"),
    Biodiesel_Wh_Intvl(45001400, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Biodiesel_l_Intvl(45001420, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Biodiesel_G_US_Intvl(45001440, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Biodiesel_G_UK_Intvl(45001460, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Gasoline_Wh(45001480, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Gasoline"),
    Gasoline_l(45001500, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Gasoline"),
    Gasoline_G_US(45001520, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Gasoline"),
    Gasoline_G_UK(45001540, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Gasoline"),
    Gasoline_Wh_Intvl(45001560, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Gasoline_l_Intvl(45001580, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Gasoline_G_US_Intvl(45001600, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Gasoline_G_UK_Intvl(45001620, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Ethanol_Wh(45001640, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Ethanol"),
    Ethanol_l(45001660, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Ethanol"),
    Ethanol_G_US(45001680, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Ethanol"),
    Ethanol_G_UK(45001700, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Ethanol"),
    /**
     * Ethanol_Wh_Intvl's index 45001780 leaves a gap after Ethanol_G_UK at 45001700. Such gaps
     * have no effect here, because indices are used only to build sort keys.
     */
    Ethanol_Wh_Intvl(45001780, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Ethanol_l_Intvl(45001800, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Ethanol_G_US_Intvl(45001820, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Ethanol_G_UK_Intvl(45001840, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Bioethanol_Wh(45001860, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Bioethanol"),
    Bioethanol_l(45001880, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Bioethanol"),
    Bioethanol_G_US(45001900, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Bioethanol"),
    Bioethanol_G_UK(45001920, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Bioethanol"),
    Bioethanol_Wh_Intvl(45001940, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Bioethanol_l_Intvl(45001960, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Bioethanol_G_US_Intvl(45001980, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Bioethanol_G_UK_Intvl(45002000, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Kerosene_Wh(45002020, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "fuels", "Name:Kerosene"),
    Kerosene_l(45002040, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Kerosene"),
    Kerosene_G_US(45002060, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Kerosene"),
    Kerosene_G_UK(45002080, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "fuels", "Name:Kerosene"),
    Kerosene_Wh_Intvl(45002100, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Kerosene_l_Intvl(45002120, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Kerosene_G_US_Intvl(45002140, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Kerosene_G_UK_Intvl(45002160, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    /**
     * Hydrogen has Wh, l, m^3 and kg counters, each with an _Intvl counterpart; only the two m^3
     * constants add volume.
     */
    Hydrogen_Wh(45002200, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "hydrogen", "Name:Hydrogen"),
    Hydrogen_l(45002220, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "NonDeducibleUnit", "energySources", "hydrogen", "Name:Hydrogen"),
    Hydrogen_m3(45002240, "m^3", hasMultipleUnits(), Backstop, Maximum, "consumption", "volume", "NonDeducibleUnit", "energySources", "hydrogen", "Name:Hydrogen"),
    Hydrogen_kg(45002260, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "hydrogen", "Name:Hydrogen"),
    Hydrogen_Wh_Intvl(45002280, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Hydrogen_l_Intvl(45002300, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    Hydrogen_m3_Intvl(45002320, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "volume", "NonDeducibleUnit", "consumption"),
    Hydrogen_kg_Intvl(45002340, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    /**
     * The HeatingOil, FuelOil and LightOil counters share the heatingOil category and differ only
     * in their Name: category; their _Intvl counterparts carry neither.
     */
    HeatingOil_Wh(45002360, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:HeatingOil"),
    HeatingOil_l(45002380, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:HeatingOil", "NonDeducibleUnit"),
    HeatingOil_G_US(45002400, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:HeatingOil", "NonDeducibleUnit"),
    HeatingOil_G_UK(45002420, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:HeatingOil", "NonDeducibleUnit"),
    HeatingOil_Wh_Intvl(45002440, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    HeatingOil_l_Intvl(45002460, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    HeatingOil_G_US_Intvl(45002480, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    HeatingOil_G_UK_Intvl(45002500, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    FuelOil_Wh(45002520, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:FuelOil"),
    FuelOil_l(45002540, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:FuelOil", "NonDeducibleUnit"),
    FuelOil_G_US(45002560, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:FuelOil", "NonDeducibleUnit"),
    FuelOil_G_UK(45002580, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:FuelOil", "NonDeducibleUnit"),
    FuelOil_Wh_Intvl(45002600, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    FuelOil_l_Intvl(45002620, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    FuelOil_G_US_Intvl(45002640, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    FuelOil_G_UK_Intvl(45002660, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    LightOil_Wh(45002680, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "heatingOil", "energySources", "Name:LightOil"),
    LightOil_l(45002700, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:LightOil", "NonDeducibleUnit"),
    LightOil_G_US(45002720, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:LightOil", "NonDeducibleUnit"),
    LightOil_G_UK(45002740, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "heatingOil", "Name:LightOil", "NonDeducibleUnit"),
    LightOil_Wh_Intvl(45002760, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    LightOil_l_Intvl(45002780, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    LightOil_G_US_Intvl(45002800, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    LightOil_G_UK_Intvl(45002820, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "NonDeducibleUnit"),
    /**
     * The solid fuels are counted in Wh and kg only, and none of them carries NonDeducibleUnit.
     */
    SolidFuel_Wh(45002840, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:SolidFuels"),
    SolidFuel_kg(45002860, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:SolidFuels"),
    SolidFuel_Wh_Intvl(45002880, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    SolidFuel_kg_Intvl(45002900, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    BrownCoal_Wh(45002920, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:BrownCoal"),
    BrownCoal_kg(45002940, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:BrownCoal"),
    BrownCoal_Wh_Intvl(45002960, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    BrownCoal_kg_Intvl(45002980, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    StoneCoal_Wh(45003000, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:StoneCoal"),
    StoneCoal_kg(45003020, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:StoneCoal"),
    StoneCoal_Wh_Intvl(45003040, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    StoneCoal_kg_Intvl(45003060, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Wood_Wh(45003080, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:Wood"),
    Wood_kg(45003100, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:Wood"),
    Wood_Wh_Intvl(45003120, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    Wood_kg_Intvl(45003140, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    WoodPellet_Wh(45003160, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:WoodPellets"),
    WoodPellet_kg(45003180, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "energySources", "solidFuels", "Name:WoodPellets"),
    WoodPellet_Wh_Intvl(45003200, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    WoodPellet_kg_Intvl(45003220, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption"),
    CompressedAir_Wh(45003240, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "CompressedAir", "energySources", "Name:CompressedAir"),
    CompressedAir_Wh_Intvl(45003280, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "CompressedAir"),
    /**
     * Water_G_US and Water_G_UK share Name:Water with WaterConsumption_l and WaterConsumption_m3
     * from the earlier water block, which are built without hasMultipleUnits().
     */
    Water_G_US(45003340, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "water", "auxiliaryMaterials", "Name:Water", "NonDeducibleUnit"),
    Water_G_UK(45003360, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "water", "auxiliaryMaterials", "Name:Water", "NonDeducibleUnit"),
    Water_G_US_Intvl(45003420, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "water", "auxiliaryMaterials", "Name:Water", "consumption", "NonDeducibleUnit"),
    Water_G_UK_Intvl(45003440, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "water", "auxiliaryMaterials", "Name:Water", "consumption", "NonDeducibleUnit"),
    /**
     * The DrinkingWater family covers l, both gallons and m^3 with interval counterparts. Only the
     * two m^3 constants carry volume.
     */
    DrinkingWater_l(45003480, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "water", "auxiliaryMaterials", "Name:DrinkingWater", "NonDeducibleUnit"),
    DrinkingWater_G_US(45003500, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "water", "auxiliaryMaterials", "Name:DrinkingWater", "NonDeducibleUnit"),
    DrinkingWater_G_UK(45003520, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "water", "auxiliaryMaterials", "Name:DrinkingWater", "NonDeducibleUnit"),
    DrinkingWater_m3(45003540, "m^3", hasMultipleUnits(), Backstop, Maximum, "consumption", "volume", "water", "auxiliaryMaterials", "Name:DrinkingWater", "NonDeducibleUnit"),
    DrinkingWater_l_Intvl(45003560, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "water", "auxiliaryMaterials", "Name:DrinkingWater", "consumption", "NonDeducibleUnit"),
    DrinkingWater_G_US_Intvl(45003580, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "water", "auxiliaryMaterials", "Name:DrinkingWater", "consumption", "NonDeducibleUnit"),
    DrinkingWater_G_UK_Intvl(45003600, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "water", "auxiliaryMaterials", "Name:DrinkingWater", "consumption", "NonDeducibleUnit"),
    DrinkingWater_m3_Intvl(45003620, "m^3", hasMultipleUnits(), intervalValue(), Interval, Sum, "volume", "NonDeducibleUnit", "water", "auxiliaryMaterials", "Name:DrinkingWater", "consumption"),
    /**
     * The CoolingWater_ counters carry Name:CoolingWater, as CoolingWaterConsumption_m3 does.
     * Category order varies between these lines, for example in CoolingWater_G_UK, which changes
     * only the position of the tags in the list.
     */
    CoolingWater_Wh(45003640, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "CoolingWater", "auxiliaryMaterials", "water", "Name:CoolingWater"),
    CoolingWater_l(45003660, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "CoolingWater", "auxiliaryMaterials", "water", "Name:CoolingWater", "NonDeducibleUnit"),
    CoolingWater_G_US(45003680, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "CoolingWater", "auxiliaryMaterials", "water", "Name:CoolingWater", "NonDeducibleUnit"),
    CoolingWater_G_UK(45003700, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "CoolingWater", "auxiliaryMaterials", "Name:CoolingWater", "water", "NonDeducibleUnit"),
    CoolingWater_Wh_Intvl(45003740, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "CoolingWater", "auxiliaryMaterials", "Name:CoolingWater", "water", "consumption"),
    CoolingWater_l_Intvl(45003760, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "CoolingWater", "auxiliaryMaterials", "Name:CoolingWater", "water", "consumption", "NonDeducibleUnit"),
    CoolingWater_G_US_Intvl(45003780, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "CoolingWater", "auxiliaryMaterials", "Name:CoolingWater", "water", "consumption", "NonDeducibleUnit"),
    CoolingWater_G_UK_Intvl(45003800, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "CoolingWater", "auxiliaryMaterials", "Name:CoolingWater", "water", "consumption", "NonDeducibleUnit"),
    HotWater_Wh(45003840, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "HotWater", "auxiliaryMaterials", "water", "Name:HotWater"),
    HotWater_l(45003860, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "NonDeducibleUnit"),
    HotWater_G_US(45003880, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "NonDeducibleUnit"),
    HotWater_G_UK(45003900, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "NonDeducibleUnit"),
    HotWater_Wh_Intvl(45003940, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "HotWater", "auxiliaryMaterials", "water", "Name:HotWater"),
    HotWater_l_Intvl(45003960, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "consumption", "NonDeducibleUnit"),
    HotWater_G_US_Intvl(45003980, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "consumption", "NonDeducibleUnit"),
    HotWater_G_UK_Intvl(45004000, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "HotWater", "auxiliaryMaterials", "water", "Name:HotWater", "consumption", "NonDeducibleUnit"),
    /**
     * Unlike most fuel families, the Fluid_ and Lubricant_ _Intvl constants keep the full category
     * set of their counters, including the Name: category.
     */
    Fluid_Wh(45004040, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids"),
    Fluid_l(45004060, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_G_US(45004080, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_G_UK(45004100, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_kg(45004140, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids"),
    Fluid_Wh_Intvl(45004160, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids"),
    Fluid_l_Intvl(45004180, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_G_US_Intvl(45004200, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_G_UK_Intvl(45004220, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids", "NonDeducibleUnit"),
    Fluid_kg_Intvl(45004280, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "fluids", "Name:Fluids"),
    Lubricant_Wh(45004300, "Wh", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants"),
    Lubricant_l(45004320, "l", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_G_US(45004340, "US liq.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_G_UK(45004360, "Imp.gal", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_kg(45004400, "kg", hasMultipleUnits(), Backstop, Maximum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants"),
    Lubricant_Wh_Intvl(45004420, "Wh", hasMultipleUnits(), intervalValue(), Interval, Sum, "auxiliaryMaterials", "lubricants", "Name:Lubricants", "consumption"),
    Lubricant_l_Intvl(45004460, "l", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_G_US_Intvl(45004480, "US liq.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_G_UK_Intvl(45004500, "Imp.gal", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants", "NonDeducibleUnit"),
    Lubricant_kg_Intvl(45004540, "kg", hasMultipleUnits(), intervalValue(), Interval, Sum, "consumption", "auxiliaryMaterials", "lubricants", "Name:Lubricants"),
    /**
     * CompressedAirFlow_m3_h_Intvl is the last constant built with hasMultipleUnits(), here
     * combined with the interval tag and a per-hour unit.
     */
    CompressedAirFlow_m3_h_Intvl(45004560, "m^3/h", hasMultipleUnits(), intervalValue(), Interval, Sum, "CompressedAir", "consumption", "NonDeducibleUnit"),
    /**
     * I_Overload and the three flags after it are unitless with None. The flags use RCMDiagnostic
     * alone, without NonDeducibleUnit.
     */
    I_Overload(49002000, null, Avg, None, "current", "diagnostic"),
    UnderCurrentWarnFlag(49005300, null, Avg, None, "RCMDiagnostic"),
    UnderCurrentStateFlag(49006400, null, Avg, None, "RCMDiagnostic"),
    TransformerFaultFlag(49007600, null, Avg, None, "RCMDiagnostic"),
    /**
     * PositivePhaseSeq, NegativePhaseSeq and ZeroPhaseSeq are in V with None and share threePhase
     * and voltageRelated. The _I constants below repeat them for current, with A and
     * currentRelated.
     */
    PositivePhaseSeq(100900010, "V", Avg, None, "threePhase", "voltageRelated"),
    NegativePhaseSeq(100901020, "V", Avg, None, "threePhase", "voltageRelated"),
    ZeroPhaseSeq(100902030, "V", Avg, None, "threePhase", "voltageRelated"),
    Unbalance(100903040, "%", Avg, None, "threePhase", "voltageRelated", "NonDeducibleUnit"),
    U_Sym_UO(100904050, "%", Avg, Mean, "voltage", "NonDeducibleUnit"),
    U_NeutralPointDisplacement(100905060, "V", Avg, None, "voltage"),
    /**
     * Dir_Drehfeld is unitless and shares threePhase and voltageRelated with the sequence values
     * above it.
     */
    Dir_Drehfeld(100906070, null, Avg, None, "threePhase", "voltageRelated", "NonDeducibleUnit"),
    PositivePhaseSeq_I(201000010, "A", Avg, None, "threePhase", "currentRelated"),
    NegativePhaseSeq_I(201001020, "A", Avg, None, "threePhase", "currentRelated"),
    ZeroPhaseSeq_I(201002030, "A", Avg, None, "threePhase", "currentRelated"),
    Unbalance_I(201003040, "%", Avg, None, "threePhase", "currentRelated", "NonDeducibleUnit"),
    /**
     * The four violation constants have indices from 1755359844 to 1755370944, below the system
     * values that start at 1755400000. They are unitless diagnostic values with None.
     */
    I_Violation(1755359844, null, Avg, None, "current", "diagnostic"),
    I_ViolationTrans(1755360944, null, Avg, None, "current", "diagnostic"),
    U_Violation(1755369844, null, Avg, None, "voltage", "diagnostic"),
    U_ViolationTrans(1755370944, null, Avg, None, "voltage", "diagnostic"),
/* System Value
 * 1755400000 BatteryLowAlarm
 * 1755500000 DeviceClockNotSynchronizedState
 * 1755600000 DeviceClockStoppedState
 * 1755700000 DeviceClockNotSynchronizedWarning
 * 1755800000 DeviceClockNotSynchronizedAlarm
 * 1755900000 CalibrationTermYearsRemaining
 * 1755900000 MaximumValueExceeded
 * 1756000000 DeviceCoreOnlyState
 * 1756000000 Watchdog
 * 1756100000 EmergencyOff
 * 1756200000 DataTransferAlarm
 * 1756300000 MainMeterAlarm
 * 1756400000 TCPModuleAlarm
 * 1756500000 FileError
 * 1756600000 BusDeviceAlarm
 * 1756700000 EMailSendingAlarm
 * 1756800000 SubStationNotConnectedAlarm
 * 1756900000 CarloGavazziAnalinkAlarm
 * 1757000000 DeviceBootloaderState
 * 1757000000 KNX_EIBAlarm
 * 1757100000 FTPClientAlarm
 * 1757200000 ChargingStationNotConnectedAlarm
 * 1757300000 SynchronousAlarm
 */
    BatteryLowAlarm(1755400000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * From BatteryLowAlarm on, each system value is unitless, tagged diagnostic and
     * NonDeducibleUnit, and uses Avg. The averaging mode is None up to
     * CalibrationTermYearsRemaining and for DeviceCoreOnlyState and DeviceBootloaderState, and
     * Mean for the rest.
     */
    DeviceClockNotSynchronizedState(1755500000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    DeviceClockStoppedState(1755600000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    DeviceClockNotSynchronizedWarning(1755700000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    DeviceClockNotSynchronizedAlarm(1755800000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    CalibrationTermYearsRemaining(1755900000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * MaximumValueExceeded reuses 1755900000, the index of CalibrationTermYearsRemaining, so both
     * get equal sort keys. The clash does not affect identity, which comes from name() in save,
     * valueOf and getComparableString.
     */
    MaximumValueExceeded(1755900000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    DeviceCoreOnlyState(1756000000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * Watchdog shares 1756000000 with DeviceCoreOnlyState; the two differ in averaging mode, Mean
     * against None.
     */
    Watchdog(1756000000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    EmergencyOff(1756100000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    DataTransferAlarm(1756200000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    MainMeterAlarm(1756300000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    TCPModuleAlarm(1756400000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    FileError(1756500000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    BusDeviceAlarm(1756600000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    EMailSendingAlarm(1756700000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    SubStationNotConnectedAlarm(1756800000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    CarloGavazziAnalinkAlarm(1756900000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    DeviceBootloaderState(1757000000, null, Avg, None, "diagnostic", "NonDeducibleUnit"),
    /**
     * KNX_EIBAlarm shares 1757000000 with DeviceBootloaderState, the third index shared by two
     * constants. The list above gives both under the same number.
     */
    KNX_EIBAlarm(1757000000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    FTPClientAlarm(1757100000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    ChargingStationNotConnectedAlarm(1757200000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit"),
    /**
     * The semicolon ends the constant list; every constant above is built by the constructors
     * below during class initialization.
     */
    SynchronousAlarm(1757300000, null, Avg, Mean, "diagnostic", "NonDeducibleUnit");

    /**
     * The ordered tag list, filled once by the seven-argument constructor and returned directly by
     * getTags. It is a mutable ArrayList shared by every user of the constant, so callers must
     * treat it as read-only.
     */
    private List<ITag> tags;
    /**
     * The unit symbol, wrapped once from the constructor's nullable unit argument and returned as
     * is by getSymbol.
     */
    private Optional<String> m_Unit;

    /**
     * Assigns the immutable Collections.EMPTY_LIST, which throws UnsupportedOperationException on
     * add. The raw type lets the assignment compile without a type argument.
     */
    BasicValue() {
        tags = Collections.EMPTY_LIST;
    }

    /**
     * Five-argument form for constants without extra tags. It delegates with null for the tag,
     * which the seven-argument constructor skips.
     */
    BasicValue(int sortIndex, String unit, IEnergyCalcMode.Mode energyCalc, IAveragingMode.Mode mode, String... cats) {
        this(sortIndex, unit, null, energyCalc, mode, cats);
    }

    /**
     * Six-argument form for constants with one extra tag, such as intervalValue() or
     * hasMultipleUnits(). It passes null as the second tag.
     */
    BasicValue(int sortIndex, String unit, ITag tag, IEnergyCalcMode.Mode energyCalc, IAveragingMode.Mode mode, String... cats) {
        this(sortIndex, unit, tag, null, energyCalc, mode, cats);
    }

    /**
     * Builds the unit and tag list from all arguments. For EmaxMinValue, unit W gives
     * Optional.of("W"). Its tags become sortKey(Integer.MAX_VALUE), energyCalcMode(Avg),
     * avgMode(None) and category("emax"), four entries, with both extra tags null and skipped.
     */
    BasicValue(int sortIndex, String unit, ITag tag, ITag secondTag, IEnergyCalcMode.Mode energyCalc, IAveragingMode.Mode mode,
            String... cats) {
        // Optional.ofNullable turns a null unit into Optional.empty(), so getSymbol returns no
        // null for constants built here.
        m_Unit = Optional.ofNullable(unit);
        // The initial capacity cats.length + 1 is only a sizing hint. The ArrayList grows as the
        // three fixed tags, the categories and up to two extra tags are added.
        tags = new ArrayList<>(cats.length + 1);
        // Resolved through the NetBeans default Lookup each time a constant is built, that is,
        // during enum class initialization. Lookup returns null when no ISortKeyFactory is
        // registered, and the call on null then throws. BasicValue then fails to initialize:
        // ExceptionInInitializerError on first use, NoClassDefFoundError afterwards. A factory
        // must be registered before BasicValue is first touched. The sort key is the first tag of
        // every list.
        tags.add(Lookup.getDefault().lookup(ISortKeyFactory.class).of(sortIndex));
        // The energy mode and averaging mode take positions two and three, before any category.
        tags.add(energyCalcMode(energyCalc));
        tags.add(avgMode(mode));
        // Categories are appended in argument order without removing duplicates; an empty cats
        // array adds nothing.
        for (String cat : cats) {
            tags.add(category(cat));
        }
        // Extra tags come after all categories; null here means a shorter constructor was used.
        if (tag != null) {
            tags.add(tag);
        }
        // The second extra tag is appended last. Only constants that pass both hasMultipleUnits()
        // and intervalValue() reach this point with a non-null value.
        if (secondTag != null) {
            tags.add(secondTag);
        }
    }

    /**
     * Returns empty for every type without consulting the tags list, so a tag of this enum is
     * reachable only through getTags.
     */
    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> type) {
        return Optional.empty();
    }

    /**
     * Likewise returns the immutable empty list whatever the type; the raw EMPTY_LIST is returned
     * through an unchecked conversion to Collection<T>.
     */
    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> type) {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns this constant when type is IPersistenceEntity itself or one of its supertypes,
     * otherwise empty. For IPersistenceEntity.class or Object.class, isAssignableFrom is true and
     * the result is Optional.of(this). For BasicValue.class it is false, because BasicValue is not
     * a supertype of the interface. A null type throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> type) {
        // The unchecked cast matches because this branch is taken only when type is a supertype of
        // IPersistenceEntity, which each constant implements.
        return Optional.ofNullable(type.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    /**
     * Writes two entries: ns with the fixed value BasicValue and name with the constant's name().
     * Units, tags and sort index are not persisted; loading rebuilds them from the enum itself.
     */
    @Override
    public void save(IEntitySaver saver) {
        // The name written here is what BasicValueFactory reads back, so renaming a constant makes
        // previously saved entries fail to load with UnmarshalException.
        saver.add("ns", "BasicValue").add("name", name());
    }

    /**
     * Returns the internal list itself, in constructor order: sort key, energy mode, averaging
     * mode, categories, then the extra tags.
     */
    @Override
    public Collection<ITag> getTags() {
        return tags;
    }

    /**
     * The Java constant name, for example GasConsumption_m3, the same string returned by toString
     * and getComparableString.
     */
    @Override
    public String getName() {
        return name();
    }

    /**
     * Empty for constants declared with a null unit, such as SerialNumber; otherwise the unit
     * string exactly as written, for example m^3/h.
     */
    @Override
    public Optional<String> getSymbol() {
        return m_Unit;
    }

    /**
     * Returns name(), so BasicValue.valueOf(x.toString()) gives back the same constant, and log
     * output matches the persisted name.
     */
    @Override
    public String toString() {
        return name();
    }

    /**
     * Throws UnsupportedOperationException for every argument, including null, so no tag-free
     * comparison can be made on a bare constant.
     */
    @Override
    public boolean equalsWithoutTags(Object other) {
        throw new UnsupportedOperationException("Not supported. Use a wrapper instead!");
    }

    /**
     * This method returns an unique and deterministic String.
     * {@inheritDoc}
     */
    @Override
    public String getComparableString() {
        // name() does not depend on declaration order, so the string stays the same when constants
        // are reordered, unlike ordinal(). Java forbids two constants with the same name, so it
        // stays unique even where sort indices collide.
        return this.name();
    }

    /**
     * The loading counterpart of save: it turns a stored entity back into the matching constant.
     * It keeps no state, so one instance can serve any number of calls.
     */
    public static class BasicValueFactory implements IValueUnmarschaller {
        /**
         * Reads the name entry and resolves it with valueOf. An entry named Frequency yields
         * BasicValue.Frequency, while frequency fails, because valueOf requires an exact,
         * case-sensitive match.
         */
        @Override
        public IValue unmarschal(IEntityLoader content) throws UnmarshalException {
            // A missing name entry raises an UnmarshalException built with its no-argument
            // constructor, so that failure carries no message. The ns entry written by save is not
            // read here.
            String name = content.getString("name").orElseThrow(UnmarshalException::new);
            try {
                // valueOf returns the existing singleton, so a loaded value is the identical (==)
                // object used everywhere else.
                return BasicValue.valueOf(name);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from valueOf, meaning the name is not declared in
                // this enum, is wrapped together with the offending name, keeping the original
                // exception as the cause.
                throw new UnmarshalException("Enum has no value: " + name, e);
            }
        }
    }
}
