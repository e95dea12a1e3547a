/*
 * Lists the electrical and consumption quantities this program handles, with each constant
 * carrying the unit text shown next to its value, and offers static lookups that sort the
 * constants into groups such as harmonics, energies, rates, interval counters and tariff families.
 * Twelve runs of exactly 100 consecutive constants hold per-order harmonic and interharmonic
 * values. Both the cached EnumSet ranges and the ordinal tests in translate assume that each run
 * stays contiguous and in order. Display text comes from translate: ten of the runs are numbered
 * by position and share one bundle text each, and every other constant is looked up in the
 * NetBeans resource bundle by its name. The grouping methods build EnumSets, so their iteration
 * order follows declaration order, not the order of the add calls.
 */
package de.telranix.pasw.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * No constant has an XmlEnumValue, so JAXB writes and reads each constant by its name: renaming a
 * constant changes the XML form, while reordering does not. Declaration order still matters inside
 * the program, because ordinals drive the harmonic numbering in translate and the bounds of every
 * EnumSet.range set.
 */
@XmlRootElement(name = "values")
@XmlEnum
public enum Values {

    /**
     * Unknown has an empty unit string, like every dimensionless constant, so getUnit returns ""
     * rather than null for these and callers can append the unit without a null check.
     */
    Unknown(""),
    /**
     * The U_ group gives values in V, and its relative over and under values in percent. Each
     * constant's unit is fixed by its constructor argument here and is read back unchanged by
     * getUnit.
     */
    U_Effective("V"),
    U_OverAbs("V"),
    U_OverRel("%"),
    U_UnderAbs("V"),
    U_UnderRel("%"),
    U_CrestFactor(""), // ohne Einheit
    U_NegativePeak("V"),
    U_PositivePeak("V"),
    U_PeakPeak("V"),
    U_Real("V"),
    U_Img("V"),
    U_Fund("V"),
    U_rcf("V"),
    /**
     * The I_ group repeats the U_ layout with A in place of V and adds I_DC, which has no voltage
     * counterpart in this list.
     */
    I_Effective("A"),
    I_OverAbs("A"),
    I_OverRel("%"),
    I_UnderAbs("A"),
    I_UnderRel("%"),
    I_CrestFactor(""), // ohne Einheit
    I_NegativePeak("A"),
    I_PositivePeak("A"),
    I_PeakPeak("A"),
    I_Real("A"),
    I_Img("A"),
    I_Fund("A"),
    I_rcf("A"),
    I_DC("A"),
    /**
     * These four power constants use W, VA or var according to the kind of power. getPowerValues
     * returns them together with the three fundamental variants declared further down, seven
     * constants in all.
     */
    PowerActive("W"),
    PowerApparent("VA"),
    PowerReactive("var"),
    PowerDistortion("VA"),
    /**
     * Frequency is a single value with the unit "Hz". It belongs to none of the group sets, so its
     * text always comes from the bundle key Values.Frequency.
     */
    Frequency("Hz"),
    CosPhi(""), // ohne Einheit
    Powerfactor(""), // ohne Einheit
    PhaseAngle("deg"),
    KFactor(""), // ohne Einheit
    /**
     * The four total-distortion constants are single percentages, not per-order runs. None of the
     * harmonic ranges or harmonic branches of translate include them, so they need their own
     * bundle keys.
     */
    TotalHarmonicDisturbation_U("%"),
    TotalHarmonicDisturbation_I("%"),
    TotalinterHarmonicDisturbation_U("%"),
    TotalinterHarmonicDisturbation_I("%"),
    /**
     * First of a run of exactly 100 constants, orders 0 to 99, bounded by getFirstHarmonicI and
     * getLastHarmonicI. translate numbers a constant by its distance from Harmonic_I_0, and
     * m_HarmonicsI spans the same bounds with EnumSet.range. A constant inserted inside the run
     * would join the group and shift the number of every later member.
     */
    Harmonic_I_0("A"),
    Harmonic_I_1("A"),
    Harmonic_I_2("A"),
    Harmonic_I_3("A"),
    Harmonic_I_4("A"),
    Harmonic_I_5("A"),
    Harmonic_I_6("A"),
    Harmonic_I_7("A"),
    Harmonic_I_8("A"),
    Harmonic_I_9("A"),
    Harmonic_I_10("A"),
    Harmonic_I_11("A"),
    Harmonic_I_12("A"),
    Harmonic_I_13("A"),
    Harmonic_I_14("A"),
    Harmonic_I_15("A"),
    Harmonic_I_16("A"),
    Harmonic_I_17("A"),
    Harmonic_I_18("A"),
    Harmonic_I_19("A"),
    Harmonic_I_20("A"),
    Harmonic_I_21("A"),
    Harmonic_I_22("A"),
    Harmonic_I_23("A"),
    Harmonic_I_24("A"),
    Harmonic_I_25("A"),
    Harmonic_I_26("A"),
    Harmonic_I_27("A"),
    Harmonic_I_28("A"),
    Harmonic_I_29("A"),
    Harmonic_I_30("A"),
    Harmonic_I_31("A"),
    Harmonic_I_32("A"),
    Harmonic_I_33("A"),
    Harmonic_I_34("A"),
    Harmonic_I_35("A"),
    Harmonic_I_36("A"),
    Harmonic_I_37("A"),
    Harmonic_I_38("A"),
    Harmonic_I_39("A"),
    Harmonic_I_40("A"),
    Harmonic_I_41("A"),
    Harmonic_I_42("A"),
    Harmonic_I_43("A"),
    Harmonic_I_44("A"),
    Harmonic_I_45("A"),
    Harmonic_I_46("A"),
    Harmonic_I_47("A"),
    Harmonic_I_48("A"),
    Harmonic_I_49("A"),
    Harmonic_I_50("A"),
    Harmonic_I_51("A"),
    Harmonic_I_52("A"),
    Harmonic_I_53("A"),
    Harmonic_I_54("A"),
    Harmonic_I_55("A"),
    Harmonic_I_56("A"),
    Harmonic_I_57("A"),
    Harmonic_I_58("A"),
    Harmonic_I_59("A"),
    Harmonic_I_60("A"),
    Harmonic_I_61("A"),
    Harmonic_I_62("A"),
    Harmonic_I_63("A"),
    Harmonic_I_64("A"),
    Harmonic_I_65("A"),
    Harmonic_I_66("A"),
    Harmonic_I_67("A"),
    Harmonic_I_68("A"),
    Harmonic_I_69("A"),
    Harmonic_I_70("A"),
    Harmonic_I_71("A"),
    Harmonic_I_72("A"),
    Harmonic_I_73("A"),
    Harmonic_I_74("A"),
    Harmonic_I_75("A"),
    Harmonic_I_76("A"),
    Harmonic_I_77("A"),
    Harmonic_I_78("A"),
    Harmonic_I_79("A"),
    Harmonic_I_80("A"),
    Harmonic_I_81("A"),
    Harmonic_I_82("A"),
    Harmonic_I_83("A"),
    Harmonic_I_84("A"),
    Harmonic_I_85("A"),
    Harmonic_I_86("A"),
    Harmonic_I_87("A"),
    Harmonic_I_88("A"),
    Harmonic_I_89("A"),
    Harmonic_I_90("A"),
    Harmonic_I_91("A"),
    Harmonic_I_92("A"),
    Harmonic_I_93("A"),
    Harmonic_I_94("A"),
    Harmonic_I_95("A"),
    Harmonic_I_96("A"),
    Harmonic_I_97("A"),
    Harmonic_I_98("A"),
    Harmonic_I_99("A"),
    /**
     * Relative current harmonics, also 100 consecutive constants, in percent. Their set is not
     * cached in a field: getCurrentHarmonicsRel rebuilds it with EnumSet.range on each call.
     */
    Harmonic_I_rel_0("%"),
    Harmonic_I_rel_1("%"),
    Harmonic_I_rel_2("%"),
    Harmonic_I_rel_3("%"),
    Harmonic_I_rel_4("%"),
    Harmonic_I_rel_5("%"),
    Harmonic_I_rel_6("%"),
    Harmonic_I_rel_7("%"),
    Harmonic_I_rel_8("%"),
    Harmonic_I_rel_9("%"),
    Harmonic_I_rel_10("%"),
    Harmonic_I_rel_11("%"),
    Harmonic_I_rel_12("%"),
    Harmonic_I_rel_13("%"),
    Harmonic_I_rel_14("%"),
    Harmonic_I_rel_15("%"),
    Harmonic_I_rel_16("%"),
    Harmonic_I_rel_17("%"),
    Harmonic_I_rel_18("%"),
    Harmonic_I_rel_19("%"),
    Harmonic_I_rel_20("%"),
    Harmonic_I_rel_21("%"),
    Harmonic_I_rel_22("%"),
    Harmonic_I_rel_23("%"),
    Harmonic_I_rel_24("%"),
    Harmonic_I_rel_25("%"),
    Harmonic_I_rel_26("%"),
    Harmonic_I_rel_27("%"),
    Harmonic_I_rel_28("%"),
    Harmonic_I_rel_29("%"),
    Harmonic_I_rel_30("%"),
    Harmonic_I_rel_31("%"),
    Harmonic_I_rel_32("%"),
    Harmonic_I_rel_33("%"),
    Harmonic_I_rel_34("%"),
    Harmonic_I_rel_35("%"),
    Harmonic_I_rel_36("%"),
    Harmonic_I_rel_37("%"),
    Harmonic_I_rel_38("%"),
    Harmonic_I_rel_39("%"),
    Harmonic_I_rel_40("%"),
    Harmonic_I_rel_41("%"),
    Harmonic_I_rel_42("%"),
    Harmonic_I_rel_43("%"),
    Harmonic_I_rel_44("%"),
    Harmonic_I_rel_45("%"),
    Harmonic_I_rel_46("%"),
    Harmonic_I_rel_47("%"),
    Harmonic_I_rel_48("%"),
    Harmonic_I_rel_49("%"),
    Harmonic_I_rel_50("%"),
    Harmonic_I_rel_51("%"),
    Harmonic_I_rel_52("%"),
    Harmonic_I_rel_53("%"),
    Harmonic_I_rel_54("%"),
    Harmonic_I_rel_55("%"),
    Harmonic_I_rel_56("%"),
    Harmonic_I_rel_57("%"),
    Harmonic_I_rel_58("%"),
    Harmonic_I_rel_59("%"),
    Harmonic_I_rel_60("%"),
    Harmonic_I_rel_61("%"),
    Harmonic_I_rel_62("%"),
    Harmonic_I_rel_63("%"),
    Harmonic_I_rel_64("%"),
    Harmonic_I_rel_65("%"),
    Harmonic_I_rel_66("%"),
    Harmonic_I_rel_67("%"),
    Harmonic_I_rel_68("%"),
    Harmonic_I_rel_69("%"),
    Harmonic_I_rel_70("%"),
    Harmonic_I_rel_71("%"),
    Harmonic_I_rel_72("%"),
    Harmonic_I_rel_73("%"),
    Harmonic_I_rel_74("%"),
    Harmonic_I_rel_75("%"),
    Harmonic_I_rel_76("%"),
    Harmonic_I_rel_77("%"),
    Harmonic_I_rel_78("%"),
    Harmonic_I_rel_79("%"),
    Harmonic_I_rel_80("%"),
    Harmonic_I_rel_81("%"),
    Harmonic_I_rel_82("%"),
    Harmonic_I_rel_83("%"),
    Harmonic_I_rel_84("%"),
    Harmonic_I_rel_85("%"),
    Harmonic_I_rel_86("%"),
    Harmonic_I_rel_87("%"),
    Harmonic_I_rel_88("%"),
    Harmonic_I_rel_89("%"),
    Harmonic_I_rel_90("%"),
    Harmonic_I_rel_91("%"),
    Harmonic_I_rel_92("%"),
    Harmonic_I_rel_93("%"),
    Harmonic_I_rel_94("%"),
    Harmonic_I_rel_95("%"),
    Harmonic_I_rel_96("%"),
    Harmonic_I_rel_97("%"),
    Harmonic_I_rel_98("%"),
    Harmonic_I_rel_99("%"),
    /**
     * Voltage harmonic run. translate tests this range first, but because no two runs overlap, the
     * order of its tests does not change the result for any constant.
     */
    Harmonic_U_0("V"),
    Harmonic_U_1("V"),
    Harmonic_U_2("V"),
    Harmonic_U_3("V"),
    Harmonic_U_4("V"),
    Harmonic_U_5("V"),
    Harmonic_U_6("V"),
    Harmonic_U_7("V"),
    Harmonic_U_8("V"),
    Harmonic_U_9("V"),
    Harmonic_U_10("V"),
    Harmonic_U_11("V"),
    Harmonic_U_12("V"),
    Harmonic_U_13("V"),
    Harmonic_U_14("V"),
    Harmonic_U_15("V"),
    Harmonic_U_16("V"),
    Harmonic_U_17("V"),
    Harmonic_U_18("V"),
    Harmonic_U_19("V"),
    Harmonic_U_20("V"),
    Harmonic_U_21("V"),
    Harmonic_U_22("V"),
    Harmonic_U_23("V"),
    Harmonic_U_24("V"),
    Harmonic_U_25("V"),
    Harmonic_U_26("V"),
    Harmonic_U_27("V"),
    Harmonic_U_28("V"),
    Harmonic_U_29("V"),
    Harmonic_U_30("V"),
    Harmonic_U_31("V"),
    Harmonic_U_32("V"),
    Harmonic_U_33("V"),
    Harmonic_U_34("V"),
    Harmonic_U_35("V"),
    Harmonic_U_36("V"),
    Harmonic_U_37("V"),
    Harmonic_U_38("V"),
    Harmonic_U_39("V"),
    Harmonic_U_40("V"),
    Harmonic_U_41("V"),
    Harmonic_U_42("V"),
    Harmonic_U_43("V"),
    Harmonic_U_44("V"),
    Harmonic_U_45("V"),
    Harmonic_U_46("V"),
    Harmonic_U_47("V"),
    Harmonic_U_48("V"),
    Harmonic_U_49("V"),
    Harmonic_U_50("V"),
    Harmonic_U_51("V"),
    Harmonic_U_52("V"),
    Harmonic_U_53("V"),
    Harmonic_U_54("V"),
    Harmonic_U_55("V"),
    Harmonic_U_56("V"),
    Harmonic_U_57("V"),
    Harmonic_U_58("V"),
    Harmonic_U_59("V"),
    Harmonic_U_60("V"),
    Harmonic_U_61("V"),
    Harmonic_U_62("V"),
    Harmonic_U_63("V"),
    Harmonic_U_64("V"),
    Harmonic_U_65("V"),
    Harmonic_U_66("V"),
    Harmonic_U_67("V"),
    Harmonic_U_68("V"),
    Harmonic_U_69("V"),
    Harmonic_U_70("V"),
    Harmonic_U_71("V"),
    Harmonic_U_72("V"),
    Harmonic_U_73("V"),
    Harmonic_U_74("V"),
    Harmonic_U_75("V"),
    Harmonic_U_76("V"),
    Harmonic_U_77("V"),
    Harmonic_U_78("V"),
    Harmonic_U_79("V"),
    Harmonic_U_80("V"),
    Harmonic_U_81("V"),
    Harmonic_U_82("V"),
    Harmonic_U_83("V"),
    Harmonic_U_84("V"),
    Harmonic_U_85("V"),
    Harmonic_U_86("V"),
    Harmonic_U_87("V"),
    Harmonic_U_88("V"),
    Harmonic_U_89("V"),
    Harmonic_U_90("V"),
    Harmonic_U_91("V"),
    Harmonic_U_92("V"),
    Harmonic_U_93("V"),
    Harmonic_U_94("V"),
    Harmonic_U_95("V"),
    Harmonic_U_96("V"),
    Harmonic_U_97("V"),
    Harmonic_U_98("V"),
    Harmonic_U_99("V"),
    /**
     * Relative voltage harmonics. translate pairs this run with the Values_Harmonic_U_rel text,
     * and getFirstHarmonicRelOfThisValue maps any Harmonic_U member to Harmonic_U_rel_0.
     */
    Harmonic_U_rel_0("%"),
    Harmonic_U_rel_1("%"),
    Harmonic_U_rel_2("%"),
    Harmonic_U_rel_3("%"),
    Harmonic_U_rel_4("%"),
    Harmonic_U_rel_5("%"),
    Harmonic_U_rel_6("%"),
    Harmonic_U_rel_7("%"),
    Harmonic_U_rel_8("%"),
    Harmonic_U_rel_9("%"),
    Harmonic_U_rel_10("%"),
    Harmonic_U_rel_11("%"),
    Harmonic_U_rel_12("%"),
    Harmonic_U_rel_13("%"),
    Harmonic_U_rel_14("%"),
    Harmonic_U_rel_15("%"),
    Harmonic_U_rel_16("%"),
    Harmonic_U_rel_17("%"),
    Harmonic_U_rel_18("%"),
    Harmonic_U_rel_19("%"),
    Harmonic_U_rel_20("%"),
    Harmonic_U_rel_21("%"),
    Harmonic_U_rel_22("%"),
    Harmonic_U_rel_23("%"),
    Harmonic_U_rel_24("%"),
    Harmonic_U_rel_25("%"),
    Harmonic_U_rel_26("%"),
    Harmonic_U_rel_27("%"),
    Harmonic_U_rel_28("%"),
    Harmonic_U_rel_29("%"),
    Harmonic_U_rel_30("%"),
    Harmonic_U_rel_31("%"),
    Harmonic_U_rel_32("%"),
    Harmonic_U_rel_33("%"),
    Harmonic_U_rel_34("%"),
    Harmonic_U_rel_35("%"),
    Harmonic_U_rel_36("%"),
    Harmonic_U_rel_37("%"),
    Harmonic_U_rel_38("%"),
    Harmonic_U_rel_39("%"),
    Harmonic_U_rel_40("%"),
    Harmonic_U_rel_41("%"),
    Harmonic_U_rel_42("%"),
    Harmonic_U_rel_43("%"),
    Harmonic_U_rel_44("%"),
    Harmonic_U_rel_45("%"),
    Harmonic_U_rel_46("%"),
    Harmonic_U_rel_47("%"),
    Harmonic_U_rel_48("%"),
    Harmonic_U_rel_49("%"),
    Harmonic_U_rel_50("%"),
    Harmonic_U_rel_51("%"),
    Harmonic_U_rel_52("%"),
    Harmonic_U_rel_53("%"),
    Harmonic_U_rel_54("%"),
    Harmonic_U_rel_55("%"),
    Harmonic_U_rel_56("%"),
    Harmonic_U_rel_57("%"),
    Harmonic_U_rel_58("%"),
    Harmonic_U_rel_59("%"),
    Harmonic_U_rel_60("%"),
    Harmonic_U_rel_61("%"),
    Harmonic_U_rel_62("%"),
    Harmonic_U_rel_63("%"),
    Harmonic_U_rel_64("%"),
    Harmonic_U_rel_65("%"),
    Harmonic_U_rel_66("%"),
    Harmonic_U_rel_67("%"),
    Harmonic_U_rel_68("%"),
    Harmonic_U_rel_69("%"),
    Harmonic_U_rel_70("%"),
    Harmonic_U_rel_71("%"),
    Harmonic_U_rel_72("%"),
    Harmonic_U_rel_73("%"),
    Harmonic_U_rel_74("%"),
    Harmonic_U_rel_75("%"),
    Harmonic_U_rel_76("%"),
    Harmonic_U_rel_77("%"),
    Harmonic_U_rel_78("%"),
    Harmonic_U_rel_79("%"),
    Harmonic_U_rel_80("%"),
    Harmonic_U_rel_81("%"),
    Harmonic_U_rel_82("%"),
    Harmonic_U_rel_83("%"),
    Harmonic_U_rel_84("%"),
    Harmonic_U_rel_85("%"),
    Harmonic_U_rel_86("%"),
    Harmonic_U_rel_87("%"),
    Harmonic_U_rel_88("%"),
    Harmonic_U_rel_89("%"),
    Harmonic_U_rel_90("%"),
    Harmonic_U_rel_91("%"),
    Harmonic_U_rel_92("%"),
    Harmonic_U_rel_93("%"),
    Harmonic_U_rel_94("%"),
    Harmonic_U_rel_95("%"),
    Harmonic_U_rel_96("%"),
    Harmonic_U_rel_97("%"),
    Harmonic_U_rel_98("%"),
    Harmonic_U_rel_99("%"),
    /**
     * Active-power harmonic run in W. Unlike interHarmonic_P further down, this run has its own
     * branch in translate, so its members need no individual bundle keys.
     */
    Harmonic_P_0("W"),
    Harmonic_P_1("W"),
    Harmonic_P_2("W"),
    Harmonic_P_3("W"),
    Harmonic_P_4("W"),
    Harmonic_P_5("W"),
    Harmonic_P_6("W"),
    Harmonic_P_7("W"),
    Harmonic_P_8("W"),
    Harmonic_P_9("W"),
    Harmonic_P_10("W"),
    Harmonic_P_11("W"),
    Harmonic_P_12("W"),
    Harmonic_P_13("W"),
    Harmonic_P_14("W"),
    Harmonic_P_15("W"),
    Harmonic_P_16("W"),
    Harmonic_P_17("W"),
    Harmonic_P_18("W"),
    Harmonic_P_19("W"),
    Harmonic_P_20("W"),
    Harmonic_P_21("W"),
    Harmonic_P_22("W"),
    Harmonic_P_23("W"),
    Harmonic_P_24("W"),
    Harmonic_P_25("W"),
    Harmonic_P_26("W"),
    Harmonic_P_27("W"),
    Harmonic_P_28("W"),
    Harmonic_P_29("W"),
    Harmonic_P_30("W"),
    Harmonic_P_31("W"),
    Harmonic_P_32("W"),
    Harmonic_P_33("W"),
    Harmonic_P_34("W"),
    Harmonic_P_35("W"),
    Harmonic_P_36("W"),
    Harmonic_P_37("W"),
    Harmonic_P_38("W"),
    Harmonic_P_39("W"),
    Harmonic_P_40("W"),
    Harmonic_P_41("W"),
    Harmonic_P_42("W"),
    Harmonic_P_43("W"),
    Harmonic_P_44("W"),
    Harmonic_P_45("W"),
    Harmonic_P_46("W"),
    Harmonic_P_47("W"),
    Harmonic_P_48("W"),
    Harmonic_P_49("W"),
    Harmonic_P_50("W"),
    Harmonic_P_51("W"),
    Harmonic_P_52("W"),
    Harmonic_P_53("W"),
    Harmonic_P_54("W"),
    Harmonic_P_55("W"),
    Harmonic_P_56("W"),
    Harmonic_P_57("W"),
    Harmonic_P_58("W"),
    Harmonic_P_59("W"),
    Harmonic_P_60("W"),
    Harmonic_P_61("W"),
    Harmonic_P_62("W"),
    Harmonic_P_63("W"),
    Harmonic_P_64("W"),
    Harmonic_P_65("W"),
    Harmonic_P_66("W"),
    Harmonic_P_67("W"),
    Harmonic_P_68("W"),
    Harmonic_P_69("W"),
    Harmonic_P_70("W"),
    Harmonic_P_71("W"),
    Harmonic_P_72("W"),
    Harmonic_P_73("W"),
    Harmonic_P_74("W"),
    Harmonic_P_75("W"),
    Harmonic_P_76("W"),
    Harmonic_P_77("W"),
    Harmonic_P_78("W"),
    Harmonic_P_79("W"),
    Harmonic_P_80("W"),
    Harmonic_P_81("W"),
    Harmonic_P_82("W"),
    Harmonic_P_83("W"),
    Harmonic_P_84("W"),
    Harmonic_P_85("W"),
    Harmonic_P_86("W"),
    Harmonic_P_87("W"),
    Harmonic_P_88("W"),
    Harmonic_P_89("W"),
    Harmonic_P_90("W"),
    Harmonic_P_91("W"),
    Harmonic_P_92("W"),
    Harmonic_P_93("W"),
    Harmonic_P_94("W"),
    Harmonic_P_95("W"),
    Harmonic_P_96("W"),
    Harmonic_P_97("W"),
    Harmonic_P_98("W"),
    Harmonic_P_99("W"),
    /*
     * Alle Netzoberschwingungen der Blindleistung
     */
    Harmonic_Q_0("var"),
    Harmonic_Q_1("var"),
    Harmonic_Q_2("var"),
    Harmonic_Q_3("var"),
    Harmonic_Q_4("var"),
    Harmonic_Q_5("var"),
    Harmonic_Q_6("var"),
    Harmonic_Q_7("var"),
    Harmonic_Q_8("var"),
    Harmonic_Q_9("var"),
    Harmonic_Q_10("var"),
    Harmonic_Q_11("var"),
    Harmonic_Q_12("var"),
    Harmonic_Q_13("var"),
    Harmonic_Q_14("var"),
    Harmonic_Q_15("var"),
    Harmonic_Q_16("var"),
    Harmonic_Q_17("var"),
    Harmonic_Q_18("var"),
    Harmonic_Q_19("var"),
    Harmonic_Q_20("var"),
    Harmonic_Q_21("var"),
    Harmonic_Q_22("var"),
    Harmonic_Q_23("var"),
    Harmonic_Q_24("var"),
    Harmonic_Q_25("var"),
    Harmonic_Q_26("var"),
    Harmonic_Q_27("var"),
    Harmonic_Q_28("var"),
    Harmonic_Q_29("var"),
    Harmonic_Q_30("var"),
    Harmonic_Q_31("var"),
    Harmonic_Q_32("var"),
    Harmonic_Q_33("var"),
    Harmonic_Q_34("var"),
    Harmonic_Q_35("var"),
    Harmonic_Q_36("var"),
    Harmonic_Q_37("var"),
    Harmonic_Q_38("var"),
    Harmonic_Q_39("var"),
    Harmonic_Q_40("var"),
    Harmonic_Q_41("var"),
    Harmonic_Q_42("var"),
    Harmonic_Q_43("var"),
    Harmonic_Q_44("var"),
    Harmonic_Q_45("var"),
    Harmonic_Q_46("var"),
    Harmonic_Q_47("var"),
    Harmonic_Q_48("var"),
    Harmonic_Q_49("var"),
    Harmonic_Q_50("var"),
    Harmonic_Q_51("var"),
    Harmonic_Q_52("var"),
    Harmonic_Q_53("var"),
    Harmonic_Q_54("var"),
    Harmonic_Q_55("var"),
    Harmonic_Q_56("var"),
    Harmonic_Q_57("var"),
    Harmonic_Q_58("var"),
    Harmonic_Q_59("var"),
    Harmonic_Q_60("var"),
    Harmonic_Q_61("var"),
    Harmonic_Q_62("var"),
    Harmonic_Q_63("var"),
    Harmonic_Q_64("var"),
    Harmonic_Q_65("var"),
    Harmonic_Q_66("var"),
    Harmonic_Q_67("var"),
    Harmonic_Q_68("var"),
    Harmonic_Q_69("var"),
    Harmonic_Q_70("var"),
    Harmonic_Q_71("var"),
    Harmonic_Q_72("var"),
    Harmonic_Q_73("var"),
    Harmonic_Q_74("var"),
    Harmonic_Q_75("var"),
    Harmonic_Q_76("var"),
    Harmonic_Q_77("var"),
    Harmonic_Q_78("var"),
    Harmonic_Q_79("var"),
    Harmonic_Q_80("var"),
    Harmonic_Q_81("var"),
    Harmonic_Q_82("var"),
    Harmonic_Q_83("var"),
    Harmonic_Q_84("var"),
    Harmonic_Q_85("var"),
    Harmonic_Q_86("var"),
    Harmonic_Q_87("var"),
    Harmonic_Q_88("var"),
    Harmonic_Q_89("var"),
    Harmonic_Q_90("var"),
    Harmonic_Q_91("var"),
    Harmonic_Q_92("var"),
    Harmonic_Q_93("var"),
    Harmonic_Q_94("var"),
    Harmonic_Q_95("var"),
    Harmonic_Q_96("var"),
    Harmonic_Q_97("var"),
    Harmonic_Q_98("var"),
    Harmonic_Q_99("var"),
    /**
     * Current interharmonic run. getInterharmonic maps any member to interHarmonics_I, and
     * getFirstHarmonicOfThisValue maps any member to interHarmonic_I_0.
     */
    interHarmonic_I_0("A"),
    interHarmonic_I_1("A"),
    interHarmonic_I_2("A"),
    interHarmonic_I_3("A"),
    interHarmonic_I_4("A"),
    interHarmonic_I_5("A"),
    interHarmonic_I_6("A"),
    interHarmonic_I_7("A"),
    interHarmonic_I_8("A"),
    interHarmonic_I_9("A"),
    interHarmonic_I_10("A"),
    interHarmonic_I_11("A"),
    interHarmonic_I_12("A"),
    interHarmonic_I_13("A"),
    interHarmonic_I_14("A"),
    interHarmonic_I_15("A"),
    interHarmonic_I_16("A"),
    interHarmonic_I_17("A"),
    interHarmonic_I_18("A"),
    interHarmonic_I_19("A"),
    interHarmonic_I_20("A"),
    interHarmonic_I_21("A"),
    interHarmonic_I_22("A"),
    interHarmonic_I_23("A"),
    interHarmonic_I_24("A"),
    interHarmonic_I_25("A"),
    interHarmonic_I_26("A"),
    interHarmonic_I_27("A"),
    interHarmonic_I_28("A"),
    interHarmonic_I_29("A"),
    interHarmonic_I_30("A"),
    interHarmonic_I_31("A"),
    interHarmonic_I_32("A"),
    interHarmonic_I_33("A"),
    interHarmonic_I_34("A"),
    interHarmonic_I_35("A"),
    interHarmonic_I_36("A"),
    interHarmonic_I_37("A"),
    interHarmonic_I_38("A"),
    interHarmonic_I_39("A"),
    interHarmonic_I_40("A"),
    interHarmonic_I_41("A"),
    interHarmonic_I_42("A"),
    interHarmonic_I_43("A"),
    interHarmonic_I_44("A"),
    interHarmonic_I_45("A"),
    interHarmonic_I_46("A"),
    interHarmonic_I_47("A"),
    interHarmonic_I_48("A"),
    interHarmonic_I_49("A"),
    interHarmonic_I_50("A"),
    interHarmonic_I_51("A"),
    interHarmonic_I_52("A"),
    interHarmonic_I_53("A"),
    interHarmonic_I_54("A"),
    interHarmonic_I_55("A"),
    interHarmonic_I_56("A"),
    interHarmonic_I_57("A"),
    interHarmonic_I_58("A"),
    interHarmonic_I_59("A"),
    interHarmonic_I_60("A"),
    interHarmonic_I_61("A"),
    interHarmonic_I_62("A"),
    interHarmonic_I_63("A"),
    interHarmonic_I_64("A"),
    interHarmonic_I_65("A"),
    interHarmonic_I_66("A"),
    interHarmonic_I_67("A"),
    interHarmonic_I_68("A"),
    interHarmonic_I_69("A"),
    interHarmonic_I_70("A"),
    interHarmonic_I_71("A"),
    interHarmonic_I_72("A"),
    interHarmonic_I_73("A"),
    interHarmonic_I_74("A"),
    interHarmonic_I_75("A"),
    interHarmonic_I_76("A"),
    interHarmonic_I_77("A"),
    interHarmonic_I_78("A"),
    interHarmonic_I_79("A"),
    interHarmonic_I_80("A"),
    interHarmonic_I_81("A"),
    interHarmonic_I_82("A"),
    interHarmonic_I_83("A"),
    interHarmonic_I_84("A"),
    interHarmonic_I_85("A"),
    interHarmonic_I_86("A"),
    interHarmonic_I_87("A"),
    interHarmonic_I_88("A"),
    interHarmonic_I_89("A"),
    interHarmonic_I_90("A"),
    interHarmonic_I_91("A"),
    interHarmonic_I_92("A"),
    interHarmonic_I_93("A"),
    interHarmonic_I_94("A"),
    interHarmonic_I_95("A"),
    interHarmonic_I_96("A"),
    interHarmonic_I_97("A"),
    interHarmonic_I_98("A"),
    interHarmonic_I_99("A"),
    /**
     * Relative current interharmonics. As with the other relative runs,
     * getCurrentInterharmonicsRel rebuilds their set on each call, and getInterharmonicRel maps
     * the members to interHarmonics_I_rel.
     */
    interHarmonic_I_rel_0("%"),
    interHarmonic_I_rel_1("%"),
    interHarmonic_I_rel_2("%"),
    interHarmonic_I_rel_3("%"),
    interHarmonic_I_rel_4("%"),
    interHarmonic_I_rel_5("%"),
    interHarmonic_I_rel_6("%"),
    interHarmonic_I_rel_7("%"),
    interHarmonic_I_rel_8("%"),
    interHarmonic_I_rel_9("%"),
    interHarmonic_I_rel_10("%"),
    interHarmonic_I_rel_11("%"),
    interHarmonic_I_rel_12("%"),
    interHarmonic_I_rel_13("%"),
    interHarmonic_I_rel_14("%"),
    interHarmonic_I_rel_15("%"),
    interHarmonic_I_rel_16("%"),
    interHarmonic_I_rel_17("%"),
    interHarmonic_I_rel_18("%"),
    interHarmonic_I_rel_19("%"),
    interHarmonic_I_rel_20("%"),
    interHarmonic_I_rel_21("%"),
    interHarmonic_I_rel_22("%"),
    interHarmonic_I_rel_23("%"),
    interHarmonic_I_rel_24("%"),
    interHarmonic_I_rel_25("%"),
    interHarmonic_I_rel_26("%"),
    interHarmonic_I_rel_27("%"),
    interHarmonic_I_rel_28("%"),
    interHarmonic_I_rel_29("%"),
    interHarmonic_I_rel_30("%"),
    interHarmonic_I_rel_31("%"),
    interHarmonic_I_rel_32("%"),
    interHarmonic_I_rel_33("%"),
    interHarmonic_I_rel_34("%"),
    interHarmonic_I_rel_35("%"),
    interHarmonic_I_rel_36("%"),
    interHarmonic_I_rel_37("%"),
    interHarmonic_I_rel_38("%"),
    interHarmonic_I_rel_39("%"),
    interHarmonic_I_rel_40("%"),
    interHarmonic_I_rel_41("%"),
    interHarmonic_I_rel_42("%"),
    interHarmonic_I_rel_43("%"),
    interHarmonic_I_rel_44("%"),
    interHarmonic_I_rel_45("%"),
    interHarmonic_I_rel_46("%"),
    interHarmonic_I_rel_47("%"),
    interHarmonic_I_rel_48("%"),
    interHarmonic_I_rel_49("%"),
    interHarmonic_I_rel_50("%"),
    interHarmonic_I_rel_51("%"),
    interHarmonic_I_rel_52("%"),
    interHarmonic_I_rel_53("%"),
    interHarmonic_I_rel_54("%"),
    interHarmonic_I_rel_55("%"),
    interHarmonic_I_rel_56("%"),
    interHarmonic_I_rel_57("%"),
    interHarmonic_I_rel_58("%"),
    interHarmonic_I_rel_59("%"),
    interHarmonic_I_rel_60("%"),
    interHarmonic_I_rel_61("%"),
    interHarmonic_I_rel_62("%"),
    interHarmonic_I_rel_63("%"),
    interHarmonic_I_rel_64("%"),
    interHarmonic_I_rel_65("%"),
    interHarmonic_I_rel_66("%"),
    interHarmonic_I_rel_67("%"),
    interHarmonic_I_rel_68("%"),
    interHarmonic_I_rel_69("%"),
    interHarmonic_I_rel_70("%"),
    interHarmonic_I_rel_71("%"),
    interHarmonic_I_rel_72("%"),
    interHarmonic_I_rel_73("%"),
    interHarmonic_I_rel_74("%"),
    interHarmonic_I_rel_75("%"),
    interHarmonic_I_rel_76("%"),
    interHarmonic_I_rel_77("%"),
    interHarmonic_I_rel_78("%"),
    interHarmonic_I_rel_79("%"),
    interHarmonic_I_rel_80("%"),
    interHarmonic_I_rel_81("%"),
    interHarmonic_I_rel_82("%"),
    interHarmonic_I_rel_83("%"),
    interHarmonic_I_rel_84("%"),
    interHarmonic_I_rel_85("%"),
    interHarmonic_I_rel_86("%"),
    interHarmonic_I_rel_87("%"),
    interHarmonic_I_rel_88("%"),
    interHarmonic_I_rel_89("%"),
    interHarmonic_I_rel_90("%"),
    interHarmonic_I_rel_91("%"),
    interHarmonic_I_rel_92("%"),
    interHarmonic_I_rel_93("%"),
    interHarmonic_I_rel_94("%"),
    interHarmonic_I_rel_95("%"),
    interHarmonic_I_rel_96("%"),
    interHarmonic_I_rel_97("%"),
    interHarmonic_I_rel_98("%"),
    interHarmonic_I_rel_99("%"),
    /**
     * Voltage interharmonic run, bounded by getFirstInterharmonicU and getLastInterharmonicU and
     * cached in m_InterharmonicsU.
     */
    interHarmonic_U_0("V"),
    interHarmonic_U_1("V"),
    interHarmonic_U_2("V"),
    interHarmonic_U_3("V"),
    interHarmonic_U_4("V"),
    interHarmonic_U_5("V"),
    interHarmonic_U_6("V"),
    interHarmonic_U_7("V"),
    interHarmonic_U_8("V"),
    interHarmonic_U_9("V"),
    interHarmonic_U_10("V"),
    interHarmonic_U_11("V"),
    interHarmonic_U_12("V"),
    interHarmonic_U_13("V"),
    interHarmonic_U_14("V"),
    interHarmonic_U_15("V"),
    interHarmonic_U_16("V"),
    interHarmonic_U_17("V"),
    interHarmonic_U_18("V"),
    interHarmonic_U_19("V"),
    interHarmonic_U_20("V"),
    interHarmonic_U_21("V"),
    interHarmonic_U_22("V"),
    interHarmonic_U_23("V"),
    interHarmonic_U_24("V"),
    interHarmonic_U_25("V"),
    interHarmonic_U_26("V"),
    interHarmonic_U_27("V"),
    interHarmonic_U_28("V"),
    interHarmonic_U_29("V"),
    interHarmonic_U_30("V"),
    interHarmonic_U_31("V"),
    interHarmonic_U_32("V"),
    interHarmonic_U_33("V"),
    interHarmonic_U_34("V"),
    interHarmonic_U_35("V"),
    interHarmonic_U_36("V"),
    interHarmonic_U_37("V"),
    interHarmonic_U_38("V"),
    interHarmonic_U_39("V"),
    interHarmonic_U_40("V"),
    interHarmonic_U_41("V"),
    interHarmonic_U_42("V"),
    interHarmonic_U_43("V"),
    interHarmonic_U_44("V"),
    interHarmonic_U_45("V"),
    interHarmonic_U_46("V"),
    interHarmonic_U_47("V"),
    interHarmonic_U_48("V"),
    interHarmonic_U_49("V"),
    interHarmonic_U_50("V"),
    interHarmonic_U_51("V"),
    interHarmonic_U_52("V"),
    interHarmonic_U_53("V"),
    interHarmonic_U_54("V"),
    interHarmonic_U_55("V"),
    interHarmonic_U_56("V"),
    interHarmonic_U_57("V"),
    interHarmonic_U_58("V"),
    interHarmonic_U_59("V"),
    interHarmonic_U_60("V"),
    interHarmonic_U_61("V"),
    interHarmonic_U_62("V"),
    interHarmonic_U_63("V"),
    interHarmonic_U_64("V"),
    interHarmonic_U_65("V"),
    interHarmonic_U_66("V"),
    interHarmonic_U_67("V"),
    interHarmonic_U_68("V"),
    interHarmonic_U_69("V"),
    interHarmonic_U_70("V"),
    interHarmonic_U_71("V"),
    interHarmonic_U_72("V"),
    interHarmonic_U_73("V"),
    interHarmonic_U_74("V"),
    interHarmonic_U_75("V"),
    interHarmonic_U_76("V"),
    interHarmonic_U_77("V"),
    interHarmonic_U_78("V"),
    interHarmonic_U_79("V"),
    interHarmonic_U_80("V"),
    interHarmonic_U_81("V"),
    interHarmonic_U_82("V"),
    interHarmonic_U_83("V"),
    interHarmonic_U_84("V"),
    interHarmonic_U_85("V"),
    interHarmonic_U_86("V"),
    interHarmonic_U_87("V"),
    interHarmonic_U_88("V"),
    interHarmonic_U_89("V"),
    interHarmonic_U_90("V"),
    interHarmonic_U_91("V"),
    interHarmonic_U_92("V"),
    interHarmonic_U_93("V"),
    interHarmonic_U_94("V"),
    interHarmonic_U_95("V"),
    interHarmonic_U_96("V"),
    interHarmonic_U_97("V"),
    interHarmonic_U_98("V"),
    interHarmonic_U_99("V"),
    /**
     * Relative voltage interharmonics. translate numbers these with the Values_interHarmonic_U_rel
     * text, so interHarmonic_U_rel_0 shows as 1.
     */
    interHarmonic_U_rel_0("%"),
    interHarmonic_U_rel_1("%"),
    interHarmonic_U_rel_2("%"),
    interHarmonic_U_rel_3("%"),
    interHarmonic_U_rel_4("%"),
    interHarmonic_U_rel_5("%"),
    interHarmonic_U_rel_6("%"),
    interHarmonic_U_rel_7("%"),
    interHarmonic_U_rel_8("%"),
    interHarmonic_U_rel_9("%"),
    interHarmonic_U_rel_10("%"),
    interHarmonic_U_rel_11("%"),
    interHarmonic_U_rel_12("%"),
    interHarmonic_U_rel_13("%"),
    interHarmonic_U_rel_14("%"),
    interHarmonic_U_rel_15("%"),
    interHarmonic_U_rel_16("%"),
    interHarmonic_U_rel_17("%"),
    interHarmonic_U_rel_18("%"),
    interHarmonic_U_rel_19("%"),
    interHarmonic_U_rel_20("%"),
    interHarmonic_U_rel_21("%"),
    interHarmonic_U_rel_22("%"),
    interHarmonic_U_rel_23("%"),
    interHarmonic_U_rel_24("%"),
    interHarmonic_U_rel_25("%"),
    interHarmonic_U_rel_26("%"),
    interHarmonic_U_rel_27("%"),
    interHarmonic_U_rel_28("%"),
    interHarmonic_U_rel_29("%"),
    interHarmonic_U_rel_30("%"),
    interHarmonic_U_rel_31("%"),
    interHarmonic_U_rel_32("%"),
    interHarmonic_U_rel_33("%"),
    interHarmonic_U_rel_34("%"),
    interHarmonic_U_rel_35("%"),
    interHarmonic_U_rel_36("%"),
    interHarmonic_U_rel_37("%"),
    interHarmonic_U_rel_38("%"),
    interHarmonic_U_rel_39("%"),
    interHarmonic_U_rel_40("%"),
    interHarmonic_U_rel_41("%"),
    interHarmonic_U_rel_42("%"),
    interHarmonic_U_rel_43("%"),
    interHarmonic_U_rel_44("%"),
    interHarmonic_U_rel_45("%"),
    interHarmonic_U_rel_46("%"),
    interHarmonic_U_rel_47("%"),
    interHarmonic_U_rel_48("%"),
    interHarmonic_U_rel_49("%"),
    interHarmonic_U_rel_50("%"),
    interHarmonic_U_rel_51("%"),
    interHarmonic_U_rel_52("%"),
    interHarmonic_U_rel_53("%"),
    interHarmonic_U_rel_54("%"),
    interHarmonic_U_rel_55("%"),
    interHarmonic_U_rel_56("%"),
    interHarmonic_U_rel_57("%"),
    interHarmonic_U_rel_58("%"),
    interHarmonic_U_rel_59("%"),
    interHarmonic_U_rel_60("%"),
    interHarmonic_U_rel_61("%"),
    interHarmonic_U_rel_62("%"),
    interHarmonic_U_rel_63("%"),
    interHarmonic_U_rel_64("%"),
    interHarmonic_U_rel_65("%"),
    interHarmonic_U_rel_66("%"),
    interHarmonic_U_rel_67("%"),
    interHarmonic_U_rel_68("%"),
    interHarmonic_U_rel_69("%"),
    interHarmonic_U_rel_70("%"),
    interHarmonic_U_rel_71("%"),
    interHarmonic_U_rel_72("%"),
    interHarmonic_U_rel_73("%"),
    interHarmonic_U_rel_74("%"),
    interHarmonic_U_rel_75("%"),
    interHarmonic_U_rel_76("%"),
    interHarmonic_U_rel_77("%"),
    interHarmonic_U_rel_78("%"),
    interHarmonic_U_rel_79("%"),
    interHarmonic_U_rel_80("%"),
    interHarmonic_U_rel_81("%"),
    interHarmonic_U_rel_82("%"),
    interHarmonic_U_rel_83("%"),
    interHarmonic_U_rel_84("%"),
    interHarmonic_U_rel_85("%"),
    interHarmonic_U_rel_86("%"),
    interHarmonic_U_rel_87("%"),
    interHarmonic_U_rel_88("%"),
    interHarmonic_U_rel_89("%"),
    interHarmonic_U_rel_90("%"),
    interHarmonic_U_rel_91("%"),
    interHarmonic_U_rel_92("%"),
    interHarmonic_U_rel_93("%"),
    interHarmonic_U_rel_94("%"),
    interHarmonic_U_rel_95("%"),
    interHarmonic_U_rel_96("%"),
    interHarmonic_U_rel_97("%"),
    interHarmonic_U_rel_98("%"),
    interHarmonic_U_rel_99("%"),
    /**
     * Energy constants come in families: a base value, tariff variants and a MaxTariff variant.
     * findTariffValues rebuilds a family from the base name by appending _Tariff1 to _Tariff8.
     * getEnergyValues lists the base and tariff members of each family.
     */
    ActiveEnergy("Wh"),
    ActiveEnergy_Tariff1("Wh"),
    ActiveEnergy_Tariff2("Wh"),
    ActiveEnergy_Tariff3("Wh"),
    ActiveEnergy_Tariff4("Wh"),
    ActiveEnergy_MaxTariff("Wh"),
    ActiveEnergyConsumed("Wh"), // Bezogene Wirkarbeit (L)
    ActiveEnergyConsumed_Tariff1("Wh"), // Bezogene Wirkarbeit T1
    ActiveEnergyConsumed_Tariff2("Wh"), // Bezogene Wirkarbeit T2
    ActiveEnergyConsumed_Tariff3("Wh"), // Bezogene Wirkarbeit T3
    ActiveEnergyConsumed_Tariff4("Wh"), // Bezogene Wirkarbeit T4
    ActiveEnergyConsumed_MaxTariff("Wh"), // Bezogene Wirkarbeit gesamt
    ActiveEnergySupplied("Wh"), // Gelieferte Wirkarbeit (C)
    ActiveEnergySupplied_Tariff1("Wh"), // Gelieferte Wirkarbeit T1
    ActiveEnergySupplied_Tariff2("Wh"), // Gelieferte Wirkarbeit T2
    ActiveEnergySupplied_Tariff3("Wh"), // Gelieferte Wirkarbeit T3
    ActiveEnergySupplied_Tariff4("Wh"), // Gelieferte Wirkarbeit T4
    ActiveEnergySupplied_MaxTariff("Wh"), // Gelieferte Wirkarbeit gesamt
    ApparentEnergy("VAh"),
    ApparentEnergy_Tariff1("VAh"),
    ApparentEnergy_Tariff2("VAh"),
    ApparentEnergy_Tariff3("VAh"),
    ApparentEnergy_Tariff4("VAh"),
    ApparentEnergy_MaxTariff("VAh"),
    /**
     * Reactive energy uses the unit text "VArh", while reactive power above uses "var". getUnit
     * returns these strings exactly as written, so code that compares unit text must match the
     * spelling used on each constant.
     */
    ReactiveEnergy("VArh"),
    ReactiveEnergy_Tariff1("VArh"),
    ReactiveEnergy_Tariff2("VArh"),
    ReactiveEnergy_Tariff3("VArh"),
    ReactiveEnergy_Tariff4("VArh"),
    ReactiveEnergy_MaxTariff("VArh"),
    ReactiveEnergyCap("VArh"),
    ReactiveEnergyCap_Tariff1("VArh"),
    ReactiveEnergyCap_Tariff2("VArh"),
    ReactiveEnergyCap_Tariff3("VArh"),
    ReactiveEnergyCap_Tariff4("VArh"),
    ReactiveEnergyCap_MaxTariff("VArh"),
    ReactiveEnergyInd("VArh"),
    ReactiveEnergyInd_Tariff1("VArh"),
    ReactiveEnergyInd_Tariff2("VArh"),
    ReactiveEnergyInd_Tariff3("VArh"),
    ReactiveEnergyInd_Tariff4("VArh"),
    ReactiveEnergyInd_MaxTariff("VArh"),
    /**
     * PhaseSeq has no unit, while the sequence constants after it carry V or A and the two
     * unbalance values carry percent.
     */
    PhaseSeq(""), // ohne Einheit
    PositivePhaseSeq("V"), // V
    NegativePhaseSeq("V"), // V
    ZeroPhaseSeq("V"), // V
    Unbalance("%"), // %
    PositivePhaseSeq_I("A"), // A
    NegativePhaseSeq_I("A"), // A
    ZeroPhaseSeq_I("A"), // A
    Unbalance_I("%"), // %
    FlickerST(""), // ohne Einheit
    FlickerLT(""), // ohne Einheit
    FlickerPf5(""), // ohne Einheit
    /**
     * The BinInp_ constants are gathered by getBinInputValues. That set also takes the tariff and
     * interval counter variants declared much further down, but it is built by name, not by range,
     * so their distance from this point does not matter.
     */
    BinInp_State(""), // ohne Einheit
    BinInp_Frequency("Hz"), // Hz
    BinInp_Counter(""), // ohne Einheit
    BinInp_S0Rate(""), // ohne Einheit
    BinInp_S0Energy(""), // ohne Einheit
    BinInp_S0Energy_Tariff1(""), // ohne Einheit
    BinInp_S0Energy_Tariff2(""), // ohne Einheit
    BinInp_S0Energy_Tariff3(""), // ohne Einheit
    BinInp_S0Energy_Tariff4(""), // ohne Einheit
    BinInp_S0Energy_MaxTariff(""), // ohne Einheit
    BinOutput_State(""), // ohne Einheit
    /**
     * Temperature carries the word "Celsius" as its unit text rather than a symbol. getUnit passes
     * it on unchanged.
     */
    Temperature("Celsius"), // Celsius
    P_rcf("W"),
    Q_rcf("var"),
    Flag_Ind_Cap(""), // ohne Einheit
    Dir_Drehfeld(""), // ohne Einheit
    /**
     * Runtime_Wh and Runtime_Qh use "sec", while RunTime and ActivityTime further down use "s".
     * getUnit returns both spellings as they stand.
     */
    Runtime_Wh("sec"), // s
    Runtime_Qh("sec"), // s
    /**
     * These ten constants each stand for a whole harmonic or interharmonic run as one compound
     * value. getHarmonic, getInterharmonic, getHarmonicRel and getInterharmonicRel map run members
     * to them, and getCompoundValues returns exactly these ten.
     */
    Harmonics_I("A"), // A
    Harmonics_I_rel("%"), // %
    Harmonics_U("V"), // V
    Harmonics_U_rel("%"), // %
    Harmonics_P("W"),
    Harmonics_Q("var"),
    interHarmonics_I("A"), // A
    interHarmonics_I_rel("%"), // %
    interHarmonics_U("V"), // V
    interHarmonics_U_rel("%"), // %
    /**
     * waveform_U and waveform_I carry plain V and A units and belong to none of the group sets in
     * this enum.
     */
    waveform_U("V"), // V
    waveform_I("A"), // A
    /**
     * getPowerValues includes these three fundamental power constants alongside the totals
     * declared near the top.
     */
    PowerActivefund("W"), // W
    PowerReactivefund("var"), // var
    PowerApparentfund("VA"), // VA
    /**
     * Active-power interharmonics form a run of 100, but it sits after the compound constants
     * rather than next to the other interharmonic runs. m_InterharmonicsP still works, because
     * EnumSet.range only needs interHarmonic_P_0 through interHarmonic_P_99 to be contiguous, not
     * placed near the related runs.
     */
    interHarmonic_P_0("W"),
    interHarmonic_P_1("W"),
    interHarmonic_P_2("W"),
    interHarmonic_P_3("W"),
    interHarmonic_P_4("W"),
    interHarmonic_P_5("W"),
    interHarmonic_P_6("W"),
    interHarmonic_P_7("W"),
    interHarmonic_P_8("W"),
    interHarmonic_P_9("W"),
    interHarmonic_P_10("W"),
    interHarmonic_P_11("W"),
    interHarmonic_P_12("W"),
    interHarmonic_P_13("W"),
    interHarmonic_P_14("W"),
    interHarmonic_P_15("W"),
    interHarmonic_P_16("W"),
    interHarmonic_P_17("W"),
    interHarmonic_P_18("W"),
    interHarmonic_P_19("W"),
    interHarmonic_P_20("W"),
    interHarmonic_P_21("W"),
    interHarmonic_P_22("W"),
    interHarmonic_P_23("W"),
    interHarmonic_P_24("W"),
    interHarmonic_P_25("W"),
    interHarmonic_P_26("W"),
    interHarmonic_P_27("W"),
    interHarmonic_P_28("W"),
    interHarmonic_P_29("W"),
    interHarmonic_P_30("W"),
    interHarmonic_P_31("W"),
    interHarmonic_P_32("W"),
    interHarmonic_P_33("W"),
    interHarmonic_P_34("W"),
    interHarmonic_P_35("W"),
    interHarmonic_P_36("W"),
    interHarmonic_P_37("W"),
    interHarmonic_P_38("W"),
    interHarmonic_P_39("W"),
    interHarmonic_P_40("W"),
    interHarmonic_P_41("W"),
    interHarmonic_P_42("W"),
    interHarmonic_P_43("W"),
    interHarmonic_P_44("W"),
    interHarmonic_P_45("W"),
    interHarmonic_P_46("W"),
    interHarmonic_P_47("W"),
    interHarmonic_P_48("W"),
    interHarmonic_P_49("W"),
    interHarmonic_P_50("W"),
    interHarmonic_P_51("W"),
    interHarmonic_P_52("W"),
    interHarmonic_P_53("W"),
    interHarmonic_P_54("W"),
    interHarmonic_P_55("W"),
    interHarmonic_P_56("W"),
    interHarmonic_P_57("W"),
    interHarmonic_P_58("W"),
    interHarmonic_P_59("W"),
    interHarmonic_P_60("W"),
    interHarmonic_P_61("W"),
    interHarmonic_P_62("W"),
    interHarmonic_P_63("W"),
    interHarmonic_P_64("W"),
    interHarmonic_P_65("W"),
    interHarmonic_P_66("W"),
    interHarmonic_P_67("W"),
    interHarmonic_P_68("W"),
    interHarmonic_P_69("W"),
    interHarmonic_P_70("W"),
    interHarmonic_P_71("W"),
    interHarmonic_P_72("W"),
    interHarmonic_P_73("W"),
    interHarmonic_P_74("W"),
    interHarmonic_P_75("W"),
    interHarmonic_P_76("W"),
    interHarmonic_P_77("W"),
    interHarmonic_P_78("W"),
    interHarmonic_P_79("W"),
    interHarmonic_P_80("W"),
    interHarmonic_P_81("W"),
    interHarmonic_P_82("W"),
    interHarmonic_P_83("W"),
    interHarmonic_P_84("W"),
    interHarmonic_P_85("W"),
    interHarmonic_P_86("W"),
    interHarmonic_P_87("W"),
    interHarmonic_P_88("W"),
    interHarmonic_P_89("W"),
    interHarmonic_P_90("W"),
    interHarmonic_P_91("W"),
    interHarmonic_P_92("W"),
    interHarmonic_P_93("W"),
    interHarmonic_P_94("W"),
    interHarmonic_P_95("W"),
    interHarmonic_P_96("W"),
    interHarmonic_P_97("W"),
    interHarmonic_P_98("W"),
    interHarmonic_P_99("W"),
    /*
     * Alle Netz-Zwischenharmonischen der Blindleistung
     */
    interHarmonic_Q_0("var"),
    interHarmonic_Q_1("var"),
    interHarmonic_Q_2("var"),
    interHarmonic_Q_3("var"),
    interHarmonic_Q_4("var"),
    interHarmonic_Q_5("var"),
    interHarmonic_Q_6("var"),
    interHarmonic_Q_7("var"),
    interHarmonic_Q_8("var"),
    interHarmonic_Q_9("var"),
    interHarmonic_Q_10("var"),
    interHarmonic_Q_11("var"),
    interHarmonic_Q_12("var"),
    interHarmonic_Q_13("var"),
    interHarmonic_Q_14("var"),
    interHarmonic_Q_15("var"),
    interHarmonic_Q_16("var"),
    interHarmonic_Q_17("var"),
    interHarmonic_Q_18("var"),
    interHarmonic_Q_19("var"),
    interHarmonic_Q_20("var"),
    interHarmonic_Q_21("var"),
    interHarmonic_Q_22("var"),
    interHarmonic_Q_23("var"),
    interHarmonic_Q_24("var"),
    interHarmonic_Q_25("var"),
    interHarmonic_Q_26("var"),
    interHarmonic_Q_27("var"),
    interHarmonic_Q_28("var"),
    interHarmonic_Q_29("var"),
    interHarmonic_Q_30("var"),
    interHarmonic_Q_31("var"),
    interHarmonic_Q_32("var"),
    interHarmonic_Q_33("var"),
    interHarmonic_Q_34("var"),
    interHarmonic_Q_35("var"),
    interHarmonic_Q_36("var"),
    interHarmonic_Q_37("var"),
    interHarmonic_Q_38("var"),
    interHarmonic_Q_39("var"),
    interHarmonic_Q_40("var"),
    interHarmonic_Q_41("var"),
    interHarmonic_Q_42("var"),
    interHarmonic_Q_43("var"),
    interHarmonic_Q_44("var"),
    interHarmonic_Q_45("var"),
    interHarmonic_Q_46("var"),
    interHarmonic_Q_47("var"),
    interHarmonic_Q_48("var"),
    interHarmonic_Q_49("var"),
    interHarmonic_Q_50("var"),
    interHarmonic_Q_51("var"),
    interHarmonic_Q_52("var"),
    interHarmonic_Q_53("var"),
    interHarmonic_Q_54("var"),
    interHarmonic_Q_55("var"),
    interHarmonic_Q_56("var"),
    interHarmonic_Q_57("var"),
    interHarmonic_Q_58("var"),
    interHarmonic_Q_59("var"),
    interHarmonic_Q_60("var"),
    interHarmonic_Q_61("var"),
    interHarmonic_Q_62("var"),
    interHarmonic_Q_63("var"),
    interHarmonic_Q_64("var"),
    interHarmonic_Q_65("var"),
    interHarmonic_Q_66("var"),
    interHarmonic_Q_67("var"),
    interHarmonic_Q_68("var"),
    interHarmonic_Q_69("var"),
    interHarmonic_Q_70("var"),
    interHarmonic_Q_71("var"),
    interHarmonic_Q_72("var"),
    interHarmonic_Q_73("var"),
    interHarmonic_Q_74("var"),
    interHarmonic_Q_75("var"),
    interHarmonic_Q_76("var"),
    interHarmonic_Q_77("var"),
    interHarmonic_Q_78("var"),
    interHarmonic_Q_79("var"),
    interHarmonic_Q_80("var"),
    interHarmonic_Q_81("var"),
    interHarmonic_Q_82("var"),
    interHarmonic_Q_83("var"),
    interHarmonic_Q_84("var"),
    interHarmonic_Q_85("var"),
    interHarmonic_Q_86("var"),
    interHarmonic_Q_87("var"),
    interHarmonic_Q_88("var"),
    interHarmonic_Q_89("var"),
    interHarmonic_Q_90("var"),
    interHarmonic_Q_91("var"),
    interHarmonic_Q_92("var"),
    interHarmonic_Q_93("var"),
    interHarmonic_Q_94("var"),
    interHarmonic_Q_95("var"),
    interHarmonic_Q_96("var"),
    interHarmonic_Q_97("var"),
    interHarmonic_Q_98("var"),
    interHarmonic_Q_99("var"),
    /**
     * UserDefined and GlobalValue are the only two constants whose unit text is "?".
     */
    UserDefined("?"), // z.B. Benutzerdefinierte Anzeige im EMAX
    RunTime("s"),
    ActivityTime("s"),
    CosPhi_IND_CAP(""), // ohne Einheit
    AnalogueOut("mA"), // mA
    OutputStatus(""), // ohne Einheit
    AnalogueIn("mA"), // mA
    PowerEmax("W"), // W + var
    EmaxTrend("W"), // W + var
    EmaxInterval("s"), // s
    EmaxRestzeit("s"), // s
    EmaxIntervalresetType(""), // ohne Einheit
    EmaxAbschalt("W"), // W + var
    EmaxSetPoint("W"), // W + var
    RunTimeMSek("msec"),
    TriggerCount(""), // ohne Einheit
    Marker(""), // ohne Einheit
    RunStatus(""), // ohne Einheit
    ParameterAddress(""), // ohne Einheit
    Integrator_Integral(""), // ohne Einheit
    Integrator_Average(""), // ohne Einheit
    OperatorResult(""), // ohne Einheit
    EmaxAnalogueOut(""), // ohne Einheit
    DataArray(""), // ohne Einheit
    EmaxMaxValue("W"), // W + var
    Time(""), // ohne Einheit
    SerialNumber(""), // ohne Einheit
    FirmwareRelease(""), // ohne Einheit
    /**
     * The tariff runtime constants are collected by getRuntimeValues: tariffs 1 to 8 of the Wh, Qh
     * and WhVAh families, 24 constants once the tariff 5 to 8 entries declared later are included.
     */
    Runtime_Wh_Tariff1("sec"), // s
    Runtime_Wh_Tariff2("sec"), // s
    Runtime_Wh_Tariff3("sec"), // s
    Runtime_Wh_Tariff4("sec"), // s
    Runtime_Qh_Tariff1("sec"), // s
    Runtime_Qh_Tariff2("sec"), // s
    Runtime_Qh_Tariff3("sec"), // s
    Runtime_Qh_Tariff4("sec"), // s
    Runtime_WhVAh("sec"), // s
    Runtime_WhVAh_Tariff1("sec"), // s
    Runtime_WhVAh_Tariff2("sec"), // s
    Runtime_WhVAh_Tariff3("sec"), // s
    Runtime_WhVAh_Tariff4("sec"), // s
    /**
     * Consumption totals and their flow rates start here. getConsumptionValues collects the
     * totals, and getRates collects the per-hour rates together with HeatFlowrate_W.
     */
    GasConsumption_m3("m^3"), // m³
    GasFlowrate_m3_h("m^3/h"), // m³ (pro h)
    WaterConsumption_l("l"), // l
    WaterFlowrate_l_h("l/h"), // l (pro h)
    HeatQuantity_Wh("Wh"), // Wh
    FullWaveU("V"), // V
    FullWaveI("A"), // A
    FullWaveP("W"), // W
    FullWaveQ("var"), // var
    U_NeutralPointDisplacement("V"), // V
    BinInp_Counter_Tariff1(""), // ohne Einheit
    BinInp_Counter_Tariff2(""), // ohne Einheit
    BinInp_Counter_Tariff3(""), // ohne Einheit
    BinInp_Counter_Tariff4(""), // ohne Einheit
    BinInp_Counter_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff1_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff2_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff3_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff4_Intvl(""), // ohne Einheit
    /**
     * These interval constants put _Intvl after the tariff part, for example
     * ActiveEnergyConsumed_Tariff1_Intvl. findTariffValues appends the tariff suffix after the
     * whole base name, so for ActiveEnergyConsumed_Intvl it finds only the base constant itself.
     */
    ActiveEnergyConsumed_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff1_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff2_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff3_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff4_Intvl("Wh"), //  Wh
    GasConsumption_m3_Intvl("m^3"), // m³
    WaterConsumption_l_Intvl("l"), // l
    HeatQuantity_Wh_Intvl("Wh"), // Wh
    CompressedAir_m3("m^3"), // m³
    CompressedAir_m3_Intvl("m^3"), // m³
    HeatFlowrate_W("W"), // W
    CompressedAirFlow_m3_h("m^3/h"), // m³/h
    OperatingCycles(""), // Schaltspiele
    OperatingTime("sec"), // s
    SwitchStatus(""), // Schaltausgang, ohne Einheit
    EmaxMinValue("W"), // W + var
    FrequencyNorm("Hz"), // Hz
    Remote(""), // ohne Einheit
    /**
     * NTP_Corr is the only constant with the unit text "ppm". The two NTP time values use "s".
     */
    NTP_Diff("s"), // s
    NTP_Turnaround("s"), // s
    NTP_Corr("ppm"), // ppm
    Tariff_W(""), // ohne Einheit
    Tariff_Q(""), // ohne Einheit
    TDD("%"), // %
    U_Sym_UO("%"), // %
    GlobalValue("?"), // z.B. Benutzerdefinierte Anzeige im EMAX
    /**
     * Tariffs 5 to 8 are declared here, far from tariffs 1 to 4. No method shown depends on that
     * distance, because the tariff groups are built by explicit add calls or by name lookup, never
     * by EnumSet.range.
     */
    ActiveEnergy_Tariff5("Wh"),
    ActiveEnergy_Tariff6("Wh"),
    ActiveEnergy_Tariff7("Wh"),
    ActiveEnergy_Tariff8("Wh"),
    ActiveEnergyConsumed_Tariff5("Wh"), // Bezogene Wirkarbeit T5
    ActiveEnergyConsumed_Tariff6("Wh"), // Bezogene Wirkarbeit T6
    ActiveEnergyConsumed_Tariff7("Wh"), // Bezogene Wirkarbeit T7
    ActiveEnergyConsumed_Tariff8("Wh"), // Bezogene Wirkarbeit T8
    ActiveEnergySupplied_Tariff5("Wh"), // Gelieferte Wirkarbeit T5
    ActiveEnergySupplied_Tariff6("Wh"), // Gelieferte Wirkarbeit T6
    ActiveEnergySupplied_Tariff7("Wh"), // Gelieferte Wirkarbeit T7
    ActiveEnergySupplied_Tariff8("Wh"), // Gelieferte Wirkarbeit T8
    ApparentEnergy_Tariff5("VAh"),
    ApparentEnergy_Tariff6("VAh"),
    ApparentEnergy_Tariff7("VAh"),
    ApparentEnergy_Tariff8("VAh"),
    ReactiveEnergy_Tariff5("VArh"),
    ReactiveEnergy_Tariff6("VArh"),
    ReactiveEnergy_Tariff7("VArh"),
    ReactiveEnergy_Tariff8("VArh"),
    ReactiveEnergyCap_Tariff5("VArh"),
    ReactiveEnergyCap_Tariff6("VArh"),
    ReactiveEnergyCap_Tariff7("VArh"),
    ReactiveEnergyCap_Tariff8("VArh"),
    ReactiveEnergyInd_Tariff5("VArh"),
    ReactiveEnergyInd_Tariff6("VArh"),
    ReactiveEnergyInd_Tariff7("VArh"),
    ReactiveEnergyInd_Tariff8("VArh"),
    BinInp_S0Energy_Tariff5(""), // ohne Einheit
    BinInp_S0Energy_Tariff6(""), // ohne Einheit
    BinInp_S0Energy_Tariff7(""), // ohne Einheit
    BinInp_S0Energy_Tariff8(""), // ohne Einheit
    Runtime_Wh_Tariff5("sec"), // s
    Runtime_Wh_Tariff6("sec"), // s
    Runtime_Wh_Tariff7("sec"), // s
    Runtime_Wh_Tariff8("sec"), // s
    Runtime_Qh_Tariff5("sec"), // s
    Runtime_Qh_Tariff6("sec"), // s
    Runtime_Qh_Tariff7("sec"), // s
    Runtime_Qh_Tariff8("sec"), // s
    Runtime_WhVAh_Tariff5("sec"), // s
    Runtime_WhVAh_Tariff6("sec"), // s
    Runtime_WhVAh_Tariff7("sec"), // s
    Runtime_WhVAh_Tariff8("sec"), // s
    BinInp_Counter_Tariff5(""), // ohne Einheit
    BinInp_Counter_Tariff6(""), // ohne Einheit
    BinInp_Counter_Tariff7(""), // ohne Einheit
    BinInp_Counter_Tariff8(""), // ohne Einheit
    BinInp_Counter_Tariff5_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff6_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff7_Intvl(""), // ohne Einheit
    BinInp_Counter_Tariff8_Intvl(""), // ohne Einheit
    ActiveEnergyConsumed_Tariff5_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff6_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff7_Intvl("Wh"), //  Wh
    ActiveEnergyConsumed_Tariff8_Intvl("Wh"), //  Wh
    /**
     * The violation and overcurrent flags are unitless and belong to no group set, so each takes
     * its text from its own bundle key.
     */
    I_Violation(""), // ohne Einheit
    I_ViolationTrans(""), // ohne Einheit
    U_Violation(""), // ohne Einheit
    U_ViolationTrans(""), // ohne Einheit
    OverCurrentState(""), // ohne Einheit
    OverCurrentDuration("s"), // s
    OverCurrentLimit("A"), // A
    OverCurrentWarnFlag(""), // ohne Einheit
    OverCurrentStateFlag(""), // ohne Einheit
    OverCurrentAlarmFlag(""), // ohne Einheit
    /**
     * Each consumption medium has a litre or cubic-metre total, an interval value and an hourly
     * rate. The totals, interval values and rates feed getConsumptionValues,
     * getConsumptionIntervalValues and getRates respectively.
     */
    GasConsumption_l("l"), // l
    GasConsumption_l_Intvl("l"), // l
    GasFlowrate_l_h("l/h"), // l/h
    CompressedAir_l("l"), // l
    CompressedAir_l_Intvl("l"), // l
    CompressedAirFlow_l_h("l/h"), // l/h
    WaterConsumption_m3("m^3"), // m³
    WaterConsumption_m3_Intvl("m^3"), // m³
    WaterFlowrate_m3_h("m^3/h"), // m³/h
    OilConsumption_l("l"), // l
    OilConsumption_l_Intvl("l"), // l
    OilConsumptionRate_l_h("l/h"), // l/h
    CO2_g("g"), // g
    CO2_g_Intvl("g"), // g
    CO2ProductionRate_g_h("g/h"), // g/h
    RadioactiveWaste_g("g"), // g
    RadioactiveWaste_g_Intvl("g"), // g
    RadioactiveWasteProduction_g_h("g/h"), // g/h
    Resistance("Ohm"), // Ohm
    UnderCurrentWarnFlag(""), // ohne Einheit
    UnderCurrentStateFlag(""), // ohne Einheit
    TransformerFaultFlag(""), // ohne Einheit
    I_Overload(""), // ohne Einheit
    BrokenConnectDiffCurrTransf(""), // ohne Einheit
    /**
     * Last constant. Appending new constants after this one leaves every existing ordinal, and so
     * every harmonic run bound, unchanged.
     */
    FrequencyMeasIntvl("Hz"); // Hz
    
    /**
     * Unit text from each constant's constructor argument, fixed during class initialisation. It
     * is empty for dimensionless values and never null for the constants declared here.
     */
    private final String m_Unit;

    private Values(String unit) {
        m_Unit = unit;
    }

    /**
     * Each getFirst and getLast pair names the two ends of one 100-constant run. translate
     * compares ordinals against these ends, and getTranslationHarmonic subtracts the first one, so
     * they must name the same bounds that the m_ fields below pass to EnumSet.range.
     */
    public static Values getFirstInterharmonicQ() {
        return interHarmonic_Q_0;
    }

    public static Values getLastInterharmonicQ() {
        return interHarmonic_Q_99;
    }

    /**
     * getFirstHarmonicOfThisPowerValue returns getFirstInterharmonicP. translate does not test the
     * interHarmonic_P range.
     */
    public static Values getFirstInterharmonicP() {
        return interHarmonic_P_0;
    }

    public static Values getLastInterharmonicP() {
        return interHarmonic_P_99;
    }

    public static Values getFirstInterharmonicURel() {
        return interHarmonic_U_rel_0;
    }

    public static Values getLastInterharmonicURel() {
        return interHarmonic_U_rel_99;
    }

    public static Values getFirstInterharmonicU() {
        return interHarmonic_U_0;
    }

    public static Values getLastInterharmonicU() {
        return interHarmonic_U_99;
    }

    public static Values getFirstInterharmonicIRel() {
        return interHarmonic_I_rel_0;
    }

    public static Values getLastInterharmonicIRel() {
        return interHarmonic_I_rel_99;
    }

    public static Values getFirstInterharmonicI() {
        return interHarmonic_I_0;
    }

    public static Values getLastInterharmonicI() {
        return interHarmonic_I_99;
    }

    /**
     * The Harmonic_Q bounds close the last range that translate tests. Any constant outside all
     * tested ranges falls through to the lookup by name.
     */
    public static Values getFirstHarmonicQ() {
        return Harmonic_Q_0;
    }

    public static Values getLastHarmonicQ() {
        return Harmonic_Q_99;
    }

    public static Values getFirstHarmonicP() {
        return Harmonic_P_0;
    }

    public static Values getLastHarmonicP() {
        return Harmonic_P_99;
    }

    public static Values getFirstHarmonicU() {
        return Harmonic_U_0;
    }

    public static Values getLastHarmonicU() {
        return Harmonic_U_99;
    }

    public static Values getFirstHarmonicURel() {
        return Harmonic_U_rel_0;
    }

    public static Values getLastHarmonicURel() {
        return Harmonic_U_rel_99;
    }

    public static Values getFirstHarmonicI() {
        return Harmonic_I_0;
    }

    public static Values getLastHarmonicI() {
        return Harmonic_I_99;
    }

    public static Values getFirstHarmonicIRel() {
        return Harmonic_I_rel_0;
    }

    public static Values getLastHarmonicIRel() {
        return Harmonic_I_rel_99;
    }

    /**
     * Returns the unit text exactly as declared, for example "Hz" for Frequency and "" for CosPhi.
     * No conversion or localisation is applied.
     */
    public String getUnit() {
        return m_Unit;
    }

    /**
     * These cached group sets are filled during class initialisation, which runs after all
     * constants exist, so the range bounds are valid. EnumSet.range takes every constant between
     * the two bounds inclusive, 100 here, and would throw IllegalArgumentException if the first
     * bound came after the second. The sets are mutable EnumSets, but the public getters hand out
     * only unmodifiable views.
     */
    private static final Set<Values> m_InterharmonicsI = EnumSet.range(interHarmonic_I_0, interHarmonic_I_99);
    private static final Set<Values> m_InterharmonicsU = EnumSet.range(interHarmonic_U_0, interHarmonic_U_99);
    private static final Set<Values> m_HarmonicsI = EnumSet.range(Harmonic_I_0, Harmonic_I_99);
    private static final Set<Values> m_HarmonicsU = EnumSet.range(Harmonic_U_0, Harmonic_U_99);
    /**
     * The power and reactive-power runs are cached the same way, eight cached sets in all. The
     * four relative runs are built on demand by their getters instead.
     */
    private static final Set<Values> m_InterharmonicsP = EnumSet.range(interHarmonic_P_0, interHarmonic_P_99);
    private static final Set<Values> m_InterharmonicsQ = EnumSet.range(interHarmonic_Q_0, interHarmonic_Q_99);
    private static final Set<Values> m_HarmonicsP = EnumSet.range(Harmonic_P_0, Harmonic_P_99);
    private static final Set<Values> m_HarmonicsQ = EnumSet.range(Harmonic_Q_0, Harmonic_Q_99);

    /**
     * Full display text. For members of the ten numbered runs it is the order number followed by
     * the shared group text, for example Harmonic_I_2 gives 3 followed by the Values_Harmonic_I
     * text.
     */
    public String getTranslation() {
        return translate("");
    }

    /**
     * Short texts use the same scheme with a ".Short" suffix on the fallback key, for example
     * "Values.Frequency.Short". Harmonic groups give the same text as getTranslation.
     */
    public String getTranslationShort() {
        // If "Values.<name>.Short" is missing, the result is that key string itself, not the long
        // text. translate does not retry without the suffix.
        return translate(".Short");
    }

    /**
     * Builds the text in one of two ways. A chain of ten range tests checks whether this
     * constant's ordinal lies within a numbered run. The first match yields a number plus one
     * shared bundle text, so one bundle entry serves 100 constants. keySuffix takes part only in
     * the lookup by name.
     */
    private String translate(String keySuffix) {
        String myResultString;
        // Each test compares this ordinal with the ordinals of a run's first and last constants.
        // Because the runs do not overlap, at most one branch can match.
        int myValue = this.ordinal();
        // Example: Harmonic_U_0 has the same ordinal as getFirstHarmonicU(), so it takes this
        // branch and yields 1 followed by the Values_Harmonic_U text.
        if ((myValue >= this.getFirstHarmonicU().ordinal()) && (myValue <= this.getLastHarmonicU().ordinal())) {
            // ToDo: Auf z.b. "xyz %d " umbenennen besser ""xyz %d"!
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicU(), Bundle.Values_Harmonic_U());
        } else if ((myValue >= this.getFirstHarmonicURel().ordinal()) && (myValue <= this.getLastHarmonicURel().ordinal())) {
            // Relative runs share the same numbering scheme but use their own bundle text, so
            // Harmonic_U_rel_4 yields 5 followed by the Values_Harmonic_U_rel text.
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicURel(), Bundle.Values_Harmonic_U_rel());
        } else if ((myValue >= this.getFirstInterharmonicU().ordinal()) && (myValue <= this.getLastInterharmonicU().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstInterharmonicU(), Bundle.Values_interHarmonic_U());
        } else if ((myValue >= this.getFirstInterharmonicURel().ordinal()) && (myValue <= this.getLastInterharmonicURel().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstInterharmonicURel(), Bundle.Values_interHarmonic_U_rel());
        } else if ((myValue >= this.getFirstHarmonicI().ordinal()) && (myValue <= this.getLastHarmonicI().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicI(), Bundle.Values_Harmonic_I());
        } else if ((myValue >= this.getFirstHarmonicIRel().ordinal()) && (myValue <= this.getLastHarmonicIRel().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicIRel(), Bundle.Values_Harmonic_I_rel());
        } else if ((myValue >= this.getFirstInterharmonicI().ordinal()) && (myValue <= this.getLastInterharmonicI().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstInterharmonicI(), Bundle.Values_interHarmonic_I());
        } else if ((myValue >= this.getFirstInterharmonicIRel().ordinal()) && (myValue <= this.getLastInterharmonicIRel().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstInterharmonicIRel(), Bundle.Values_interHarmonic_I_rel());
        } else if ((myValue >= this.getFirstHarmonicP().ordinal()) && (myValue <= this.getLastHarmonicP().ordinal())) {
            // Active and reactive power harmonics follow the same numbering as the voltage and
            // current runs: Harmonic_P_10 yields 11 followed by the Values_Harmonic_P text.
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicP(), Bundle.Values_Harmonic_P());
        } else if ((myValue >= this.getFirstHarmonicQ().ordinal()) && (myValue <= this.getLastHarmonicQ().ordinal())) {
            myResultString = this.getTranslationHarmonic(this.getFirstHarmonicQ(), Bundle.Values_Harmonic_Q());
        } else {
            // Every constant that reaches this branch needs a bundle entry of the form
            // "Values.<name><keySuffix>", for example "Values.Frequency". This includes each
            // interHarmonic_P and interHarmonic_Q constant individually.
            String keyI18N = "Values." + this.name() + keySuffix;
            // Receives either the bundle text or, after a failed lookup, the key itself.
            String retI18N;
            try {
                // NbBundle.getMessage looks the key up in the Bundle resources of this class's
                // package and throws MissingResourceException when the key is absent.
                retI18N = NbBundle.getMessage(Values.class, keyI18N);
            } catch (final MissingResourceException e) {
                // A missing key does not make the call fail. The key string itself becomes the
                // text, for example "Values.Frequency.Short", so the caller still gets a non-null
                // string.
                retI18N = keyI18N;
                // The warning goes to the logger named "Resources" together with the exception,
                // once per call, so a missing key is logged again each time its text is requested.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // Also uses the key when getMessage yields null, so this branch never returns null.
            myResultString = (retI18N != null) ? retI18N : keyI18N;
        }
        // Every branch assigns a non-null string: the harmonic branches build theirs by
        // concatenation, and the lookup branch falls back to the key.
        return myResultString;
    }

    // Order number within the group (starting at 1), followed by the given text
    private String getTranslationHarmonic(Values firstvalue, String placeholder) {
        // Example: for Harmonic_I_rel_5 the distance from Harmonic_I_rel_0 is 5, so ordvalue is 6
        // and the result is 6 followed by placeholder. Harmonic_I_rel_0 gives 1 and
        // Harmonic_I_rel_99 gives 100.
        int ordvalue = this.ordinal() - firstvalue.ordinal() + 1;
        // The number is joined to placeholder with no separator, so any space between them must
        // come from the bundle text itself.
        return ordvalue + placeholder;
    }

    /**
     * Builds a new set of the ten flow and production rate constants on each call and returns it
     * read-only. Iteration follows declaration order, not the order of the add calls.
     */
    public static Set<Values> getRates() {
        Set<Values> rates = EnumSet.noneOf(Values.class);
        rates.add(GasFlowrate_m3_h);
        rates.add(GasFlowrate_l_h);
        rates.add(WaterFlowrate_l_h);
        rates.add(WaterFlowrate_m3_h);
        rates.add(HeatFlowrate_W);
        rates.add(CompressedAirFlow_l_h);
        rates.add(CompressedAirFlow_m3_h);
        rates.add(OilConsumptionRate_l_h);
        rates.add(CO2ProductionRate_g_h);
        rates.add(RadioactiveWasteProduction_g_h);
        return Collections.unmodifiableSet(rates);
    }

    /**
     * Thirty binary input constants: state, frequency, counter, S0 rate and S0 energy, the eight
     * S0 energy tariffs, the eight counter tariffs and the nine counter interval values. The set
     * is rebuilt on each call.
     */
    public static Set<Values> getBinInputValues() {
        Set<Values> bininputs = EnumSet.noneOf(Values.class);
        bininputs.add(BinInp_State);
        bininputs.add(BinInp_Frequency);
        bininputs.add(BinInp_Counter);
        bininputs.add(BinInp_S0Rate);
        bininputs.add(BinInp_S0Energy);
        bininputs.add(BinInp_S0Energy_Tariff1);
        bininputs.add(BinInp_S0Energy_Tariff2);
        bininputs.add(BinInp_S0Energy_Tariff3);
        bininputs.add(BinInp_S0Energy_Tariff4);
        bininputs.add(BinInp_S0Energy_Tariff5);
        bininputs.add(BinInp_S0Energy_Tariff6);
        bininputs.add(BinInp_S0Energy_Tariff7);
        bininputs.add(BinInp_S0Energy_Tariff8);
        bininputs.add(BinInp_Counter_Tariff1);
        bininputs.add(BinInp_Counter_Tariff2);
        bininputs.add(BinInp_Counter_Tariff3);
        bininputs.add(BinInp_Counter_Tariff4);
        bininputs.add(BinInp_Counter_Tariff5);
        bininputs.add(BinInp_Counter_Tariff6);
        bininputs.add(BinInp_Counter_Tariff7);
        bininputs.add(BinInp_Counter_Tariff8);
        bininputs.add(BinInp_Counter_Intvl);
        bininputs.add(BinInp_Counter_Tariff1_Intvl);
        bininputs.add(BinInp_Counter_Tariff2_Intvl);
        bininputs.add(BinInp_Counter_Tariff3_Intvl);
        bininputs.add(BinInp_Counter_Tariff4_Intvl);
        bininputs.add(BinInp_Counter_Tariff5_Intvl);
        bininputs.add(BinInp_Counter_Tariff6_Intvl);
        bininputs.add(BinInp_Counter_Tariff7_Intvl);
        bininputs.add(BinInp_Counter_Tariff8_Intvl);
        return Collections.unmodifiableSet(bininputs);
    }

    /**
     * Combines the ten medium interval constants with the nine ActiveEnergyConsumed interval
     * values and the nine binary counter interval values, 28 in all. The addAll call is the only
     * source of the gas, water, heat and other medium intervals, so without it they would be
     * missing from this set.
     */
    public static Set<Values> getIntervalValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.addAll(getConsumptionIntervalValues());
        result.add(ActiveEnergyConsumed_Intvl);
        result.add(ActiveEnergyConsumed_Tariff1_Intvl);
        result.add(ActiveEnergyConsumed_Tariff2_Intvl);
        result.add(ActiveEnergyConsumed_Tariff3_Intvl);
        result.add(ActiveEnergyConsumed_Tariff4_Intvl);
        result.add(ActiveEnergyConsumed_Tariff5_Intvl);
        result.add(ActiveEnergyConsumed_Tariff6_Intvl);
        result.add(ActiveEnergyConsumed_Tariff7_Intvl);
        result.add(ActiveEnergyConsumed_Tariff8_Intvl);
        result.add(BinInp_Counter_Intvl);
        result.add(BinInp_Counter_Tariff1_Intvl);
        result.add(BinInp_Counter_Tariff2_Intvl);
        result.add(BinInp_Counter_Tariff3_Intvl);
        result.add(BinInp_Counter_Tariff4_Intvl);
        result.add(BinInp_Counter_Tariff5_Intvl);
        result.add(BinInp_Counter_Tariff6_Intvl);
        result.add(BinInp_Counter_Tariff7_Intvl);
        result.add(BinInp_Counter_Tariff8_Intvl);
        return Collections.unmodifiableSet(result);
    }

    /**
     * The ten medium interval constants. getIntervalValues draws on this method, so any constant
     * added here also appears there.
     */
    public static Set<Values> getConsumptionIntervalValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.add(GasConsumption_m3_Intvl);
        result.add(GasConsumption_l_Intvl);
        result.add(WaterConsumption_l_Intvl);
        result.add(WaterConsumption_m3_Intvl);
        result.add(HeatQuantity_Wh_Intvl);
        result.add(CompressedAir_l_Intvl);
        result.add(CompressedAir_m3_Intvl);
        result.add(OilConsumption_l_Intvl);
        result.add(CO2_g_Intvl);
        result.add(RadioactiveWaste_g_Intvl);
        return Collections.unmodifiableSet(result);
    }

    /**
     * The ten medium totals. Each is the non-interval counterpart of one constant in
     * getConsumptionIntervalValues, for example GasConsumption_l for GasConsumption_l_Intvl.
     */
    public static Set<Values> getConsumptionValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.add(WaterConsumption_l);
        result.add(WaterConsumption_m3);
        result.add(GasConsumption_m3);
        result.add(GasConsumption_l);
        result.add(HeatQuantity_Wh);
        result.add(CompressedAir_l);
        result.add(CompressedAir_m3);
        result.add(OilConsumption_l);
        result.add(CO2_g);
        result.add(RadioactiveWaste_g);
        return Collections.unmodifiableSet(result);
    }

    /**
     * 72 constants: the base value and tariffs 1 to 8 for each of the seven energy families, plus
     * the nine ActiveEnergyConsumed interval values. Those nine interval values are also in
     * getIntervalValues, so a caller that checks both sets finds them in each.
     */
    public static Set<Values> getEnergyValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.add(ActiveEnergy);
        result.add(ActiveEnergy_Tariff1);
        result.add(ActiveEnergy_Tariff2);
        result.add(ActiveEnergy_Tariff3);
        result.add(ActiveEnergy_Tariff4);
        result.add(ActiveEnergy_Tariff5);
        result.add(ActiveEnergy_Tariff6);
        result.add(ActiveEnergy_Tariff7);
        result.add(ActiveEnergy_Tariff8);
        result.add(ActiveEnergyConsumed);
        result.add(ActiveEnergyConsumed_Tariff1);
        result.add(ActiveEnergyConsumed_Tariff2);
        result.add(ActiveEnergyConsumed_Tariff3);
        result.add(ActiveEnergyConsumed_Tariff4);
        result.add(ActiveEnergyConsumed_Tariff5);
        result.add(ActiveEnergyConsumed_Tariff6);
        result.add(ActiveEnergyConsumed_Tariff7);
        result.add(ActiveEnergyConsumed_Tariff8);
        result.add(ActiveEnergySupplied);
        result.add(ActiveEnergySupplied_Tariff1);
        result.add(ActiveEnergySupplied_Tariff2);
        result.add(ActiveEnergySupplied_Tariff3);
        result.add(ActiveEnergySupplied_Tariff4);
        result.add(ActiveEnergySupplied_Tariff5);
        result.add(ActiveEnergySupplied_Tariff6);
        result.add(ActiveEnergySupplied_Tariff7);
        result.add(ActiveEnergySupplied_Tariff8);
        result.add(ApparentEnergy);
        result.add(ApparentEnergy_Tariff1);
        result.add(ApparentEnergy_Tariff2);
        result.add(ApparentEnergy_Tariff3);
        result.add(ApparentEnergy_Tariff4);
        result.add(ApparentEnergy_Tariff5);
        result.add(ApparentEnergy_Tariff6);
        result.add(ApparentEnergy_Tariff7);
        result.add(ApparentEnergy_Tariff8);
        result.add(ReactiveEnergy);
        result.add(ReactiveEnergy_Tariff1);
        result.add(ReactiveEnergy_Tariff2);
        result.add(ReactiveEnergy_Tariff3);
        result.add(ReactiveEnergy_Tariff4);
        result.add(ReactiveEnergy_Tariff5);
        result.add(ReactiveEnergy_Tariff6);
        result.add(ReactiveEnergy_Tariff7);
        result.add(ReactiveEnergy_Tariff8);
        result.add(ReactiveEnergyCap);
        result.add(ReactiveEnergyCap_Tariff1);
        result.add(ReactiveEnergyCap_Tariff2);
        result.add(ReactiveEnergyCap_Tariff3);
        result.add(ReactiveEnergyCap_Tariff4);
        result.add(ReactiveEnergyCap_Tariff5);
        result.add(ReactiveEnergyCap_Tariff6);
        result.add(ReactiveEnergyCap_Tariff7);
        result.add(ReactiveEnergyCap_Tariff8);
        result.add(ReactiveEnergyInd);
        result.add(ReactiveEnergyInd_Tariff1);
        result.add(ReactiveEnergyInd_Tariff2);
        result.add(ReactiveEnergyInd_Tariff3);
        result.add(ReactiveEnergyInd_Tariff4);
        result.add(ReactiveEnergyInd_Tariff5);
        result.add(ReactiveEnergyInd_Tariff6);
        result.add(ReactiveEnergyInd_Tariff7);
        result.add(ReactiveEnergyInd_Tariff8);
        result.add(ActiveEnergyConsumed_Intvl);
        result.add(ActiveEnergyConsumed_Tariff1_Intvl);
        result.add(ActiveEnergyConsumed_Tariff2_Intvl);
        result.add(ActiveEnergyConsumed_Tariff3_Intvl);
        result.add(ActiveEnergyConsumed_Tariff4_Intvl);
        result.add(ActiveEnergyConsumed_Tariff5_Intvl);
        result.add(ActiveEnergyConsumed_Tariff6_Intvl);
        result.add(ActiveEnergyConsumed_Tariff7_Intvl);
        result.add(ActiveEnergyConsumed_Tariff8_Intvl);
        return Collections.unmodifiableSet(result);
    }

    /**
     * 24 constants: tariffs 1 to 8 of the Wh, WhVAh and Qh runtime families. The untariffed
     * runtime constants are not part of this set.
     */
    public static Set<Values> getRuntimeValues() {
        Set<Values> runtime = EnumSet.noneOf(Values.class);
        runtime.add(Runtime_Wh_Tariff1);
        runtime.add(Runtime_Wh_Tariff2);
        runtime.add(Runtime_Wh_Tariff3);
        runtime.add(Runtime_Wh_Tariff4);
        runtime.add(Runtime_Wh_Tariff5);
        runtime.add(Runtime_Wh_Tariff6);
        runtime.add(Runtime_Wh_Tariff7);
        runtime.add(Runtime_Wh_Tariff8);
        runtime.add(Runtime_WhVAh_Tariff1);
        runtime.add(Runtime_WhVAh_Tariff2);
        runtime.add(Runtime_WhVAh_Tariff3);
        runtime.add(Runtime_WhVAh_Tariff4);
        runtime.add(Runtime_WhVAh_Tariff5);
        runtime.add(Runtime_WhVAh_Tariff6);
        runtime.add(Runtime_WhVAh_Tariff7);
        runtime.add(Runtime_WhVAh_Tariff8);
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
    
    /**
     * Maps any member of the current, voltage, current interharmonic or voltage interharmonic run
     * to that run's first constant, for example Harmonic_U_7 to Harmonic_U_0. Relative and power
     * members give null, and so does null itself, since EnumSet.contains(null) returns false.
     */
    public static Values getFirstHarmonicOfThisValue(Values value) {
        Values result;
        if (getCurrentHarmonics().contains(value)) {
            result = getFirstHarmonicI();
        } else if (getVoltageHarmonics().contains(value)) {
            result = getFirstHarmonicU();
        } else if (getCurrentInterharmonics().contains(value)) {
            result = getFirstInterharmonicI();
        } else if (getVoltageInterharmonics().contains(value)) {
            result = getFirstInterharmonicU();
        } else {
            result = null;
        }
        return result;
    }
    
    /**
     * Does the same for the four power runs: Harmonic_P, Harmonic_Q, interHarmonic_P and
     * interHarmonic_Q. For example, interHarmonic_Q_42 returns interHarmonic_Q_0. Every other
     * argument returns null.
     */
    public static Values getFirstHarmonicOfThisPowerValue(Values value) {
        Values result;
        if (getPowerHarmonics().contains(value)) {
            result = getFirstHarmonicP();
        } else if (getReactivePowerHarmonics().contains(value)) {
            result = getFirstHarmonicQ();
        } else if (getPowerInterharmonics().contains(value)) {
            result = getFirstInterharmonicP();
        } else if (getReactivePowerInterharmonics().contains(value)) {
            result = getFirstInterharmonicQ();
        } else {
            result = null;
        }
        return result;
    }
// ToDo: Eventuell auf Range-Abfragen umbauen!
    public static Set<Values> getCurrentHarmonics() {
        // Wraps the cached EnumSet in a new unmodifiable view on every call. Callers can read the
        // shared set but cannot change it.
        return Collections.unmodifiableSet(m_HarmonicsI);
    }

    /**
     * Checks membership in the cached set in constant time, and gives false for null.
     */
    public static boolean isCurrentHarmonic(Values value) {
        return getCurrentHarmonics().contains(value);
    }

    public static Set<Values> getVoltageHarmonics() {
        return Collections.unmodifiableSet(m_HarmonicsU);
    }

    public static boolean isVoltageHarmonic(Values value) {
        return getVoltageHarmonics().contains(value);
    }

    /**
     * Maps a member of the current, voltage, active-power or reactive-power harmonic run to the
     * compound constant for that run, for example Harmonic_Q_3 to Harmonic_Q. Relative members and
     * all other arguments give null.
     */
    public static Values getHarmonic(Values value) {
        Values result;
        if (isCurrentHarmonic(value)) {
            result = Values.Harmonics_I;
        } else if (isVoltageHarmonic(value)) {
            result = Values.Harmonics_U;
        } else if (isPowerHarmonic(value)) {
            result = Values.Harmonics_P;
        } else if (isReactivePowerHarmonic(value)) {
            result = Values.Harmonics_Q;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Only the current and voltage interharmonic runs map to a compound constant here.
     * interHarmonic_P and interHarmonic_Q members, like any other argument, give null.
     */
    public static Values getInterharmonic(Values value) {
        Values result;
        if (isCurrentInterharmonic(value)) {
            result = Values.interHarmonics_I;
        } else if (isVoltageInterharmonic(value)) {
            result = Values.interHarmonics_U;
        } else {
            result = null;
        }
        return result;
    }

    public static Set<Values> getCurrentInterharmonics() {
        return Collections.unmodifiableSet(m_InterharmonicsI);
    }

    public static boolean isCurrentInterharmonic(Values value) {
        return getCurrentInterharmonics().contains(value);
    }

    public static Set<Values> getVoltageInterharmonics() {
        return Collections.unmodifiableSet(m_InterharmonicsU);
    }

    public static boolean isVoltageInterharmonic(Values value) {
        return getVoltageInterharmonics().contains(value);
    }

    /**
     * The power and reactive-power getters below wrap their cached sets the same way as the
     * current and voltage getters, and their is-methods test membership in those views.
     */
    public static Set<Values> getPowerInterharmonics() {
        return Collections.unmodifiableSet(m_InterharmonicsP);
    }

    public static boolean isPowerInterharmonic(Values value) {
        return getPowerInterharmonics().contains(value);
    }

    public static Set<Values> getPowerHarmonics() {
        return Collections.unmodifiableSet(m_HarmonicsP);
    }

    public static boolean isPowerHarmonic(Values value) {
        return getPowerHarmonics().contains(value);
    }

    public static Set<Values> getReactivePowerInterharmonics() {
        return Collections.unmodifiableSet(m_InterharmonicsQ);
    }

    public static boolean isReactivePowerInterharmonic(Values value) {
        return getReactivePowerInterharmonics().contains(value);
    }

    public static Set<Values> getReactivePowerHarmonics() {
        return Collections.unmodifiableSet(m_HarmonicsQ);
    }

    public static boolean isReactivePowerHarmonic(Values value) {
        return getReactivePowerHarmonics().contains(value);
    }
    
    /**
     * Maps an absolute harmonic or interharmonic member to the first constant of the matching
     * relative run, for example Harmonic_I_12 to Harmonic_I_rel_0. A relative constant such as
     * Harmonic_I_rel_12 is not in any absolute set, so it gives null.
     */
    public static Values getFirstHarmonicRelOfThisValue(Values value) {
        Values result;
        if (getCurrentHarmonics().contains(value)) {
            result = getFirstHarmonicIRel();
        } else if (getVoltageHarmonics().contains(value)) {
            result = getFirstHarmonicURel();
        } else if (getCurrentInterharmonics().contains(value)) {
            result = getFirstInterharmonicIRel();
        } else if (getVoltageInterharmonics().contains(value)) {
            result = getFirstInterharmonicURel();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Builds the set anew with EnumSet.range on each call and returns it without an unmodifiable
     * wrapper. A caller may therefore change its copy without affecting later calls.
     */
    public static Set<Values> getCurrentHarmonicsRel() {
        return EnumSet.range(Harmonic_I_rel_0, Harmonic_I_rel_99);
    }

    /**
     * Each test builds a fresh 100-constant range set first. The answer equals an ordinal check
     * from Harmonic_I_rel_0 to Harmonic_I_rel_99.
     */
    public static boolean isCurrentHarmonicRel(Values value) {
        return getCurrentHarmonicsRel().contains(value);
    }

    public static Set<Values> getVoltageHarmonicsRel() {
        return EnumSet.range(Harmonic_U_rel_0, Harmonic_U_rel_99);
    }

    public static boolean isVoltageHarmonicRel(Values value) {
        return getVoltageHarmonicsRel().contains(value);
    }

    /**
     * Maps relative harmonic members to Harmonics_I_rel or Harmonics_U_rel. Absolute harmonics
     * give null here; getHarmonic maps those instead.
     */
    public static Values getHarmonicRel(Values value) {
        Values result;
        if (isCurrentHarmonicRel(value)) {
            result = Values.Harmonics_I_rel;
        } else if (isVoltageHarmonicRel(value)) {
            result = Values.Harmonics_U_rel;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Maps relative interharmonic members of current and voltage to their compound constants.
     * Every other argument, including null, gives null.
     */
    public static Values getInterharmonicRel(Values value) {
        Values result;
        if (isCurrentInterharmonicRel(value)) {
            result = Values.interHarmonics_I_rel;
        } else if (isVoltageInterharmonicRel(value)) {
            result = Values.interHarmonics_U_rel;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Like getCurrentHarmonicsRel, this returns a new modifiable range set on every call.
     */
    public static Set<Values> getCurrentInterharmonicsRel() {
        return EnumSet.range(interHarmonic_I_rel_0, interHarmonic_I_rel_99);
    }

    public static boolean isCurrentInterharmonicRel(Values value) {
        return getCurrentInterharmonicsRel().contains(value);
    }

    public static Set<Values> getVoltageInterharmonicsRel() {
        return EnumSet.range(interHarmonic_U_rel_0, interHarmonic_U_rel_99);
    }

    public static boolean isVoltageInterharmonicRel(Values value) {
        return getVoltageInterharmonicsRel().contains(value);
    }

    /**
     * Seven power constants: active, apparent and reactive power, each as a total and as a
     * fundamental value, plus distortion power. No harmonic power members are included.
     */
    public static Set<Values> getPowerValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.add(PowerActive);
        result.add(PowerActivefund);
        result.add(PowerApparent);
        result.add(PowerApparentfund);
        result.add(PowerReactive);
        result.add(PowerReactivefund);
        result.add(PowerDistortion);
        return Collections.unmodifiableSet(result);
    }
    /**
     * The ten constants that each stand for a whole run. The individual run members are not
     * included.
     */
    public static Set<Values> getCompoundValues() {
        Set<Values> result = EnumSet.noneOf(Values.class);
        result.add(Harmonics_U);
        result.add(Harmonics_U_rel);
        result.add(Harmonics_I);
        result.add(Harmonics_I_rel);
        result.add(Harmonics_P);
        result.add(Harmonics_Q);
        result.add(interHarmonics_I);
        result.add(interHarmonics_I_rel);
        result.add(interHarmonics_U);
        result.add(interHarmonics_U_rel);
        return Collections.unmodifiableSet(result);
    }
    /**
     * Liefert alle Werte zu Tarifen zu einem Basiswert (z.B.ActiveEnergy_Tariff2 für ActiveEnergy) 
     * @param valueName KEY-Wert für die Basis, z.B. ActiveEnergy
     * @return  alle Werte von Tarifen
     */
    public static List<Values> findTariffValues(String valueName) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null, so the argument must be an exact constant name.
        final Values baseValue = Values.valueOf(valueName);
        // A capacity of 9 matches the largest possible result: the base value plus eight tariffs.
        final List<Values> values = new ArrayList<>(9);
        // BinInp_Counter_Intvl needs its own branch because its tariff constants are named
        // BinInp_Counter_TariffN_Intvl, which appending a suffix to the base name can never
        // produce.
        if (Values.BinInp_Counter_Intvl.equals(baseValue)) {
            values.add(Values.BinInp_Counter_Intvl);
            values.add(Values.BinInp_Counter_Tariff1_Intvl);
            values.add(Values.BinInp_Counter_Tariff2_Intvl);
            values.add(Values.BinInp_Counter_Tariff3_Intvl);
            values.add(Values.BinInp_Counter_Tariff4_Intvl);
            values.add(Values.BinInp_Counter_Tariff5_Intvl);
            values.add(Values.BinInp_Counter_Tariff6_Intvl);
            values.add(Values.BinInp_Counter_Tariff7_Intvl);
            values.add(Values.BinInp_Counter_Tariff8_Intvl);
        } else {
            // The empty suffix comes first, so the base value itself is tried first and the list
            // runs base, Tariff1, and so on up to Tariff8.
            final String tariffExt[] = new String[]{"", "_Tariff1", "_Tariff2", "_Tariff3", "_Tariff4", "_Tariff5", "_Tariff6", "_Tariff7", "_Tariff8"};
            for (String ext : tariffExt) {
                // Example: for "ReactiveEnergyCap" this tries ReactiveEnergyCap, then
                // ReactiveEnergyCap_Tariff1, and so on. All nine exist, so nine values are
                // returned. For "Temperature" only the base exists, so a list of one is returned.
                final String valName2 = valueName + ext;
                Values value;
                try {
                    // A name with no matching constant throws IllegalArgumentException, which is
                    // turned into a skipped entry instead of ending the loop.
                    value = Values.valueOf(valName2);
                } catch (IllegalArgumentException e) {
                    // no such tariff value for this base value
                    value = null;
                }
                if (value != null) {
                    values.add(value);
                }
            }
        }
        // Returns a modifiable ArrayList in base-then-tariff order. It is never empty, because
        // valueOf at the start has already confirmed that the base name exists.
        return values;
    }
}
