/*
 * Defines the enumeration of every measured or derived quantity the program handles, together with
 * static lookups that sort its constants into groups. Numbered series such as harmonics,
 * interharmonics and 200 Hz supraharmonic bins are collected at class load into ordinal-sorted,
 * unmodifiable sets, and one map ties each compound constant to its series; membership tests,
 * index-to-constant conversion and range extraction all go through these. Broader categories
 * (energy, consumption, interval, rate, runtime, binary input) are built on first request by
 * commons-lang3 lazy initializers, several of which merge the sets of the others. Display text
 * comes from NetBeans resource bundles, and numbered harmonics are shown as a 1-based index placed
 * in front of a translated base text. Much of the code relies on declaration order, because
 * EnumSet.range, TreeSet ordering, ordinal arithmetic and fromOrdinal all follow it.
 */
package de.telranix.pasw.value.core.legacy.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.util.NbBundle;

/**
 * Enum for all coping with values!
 *
 * Measured values, bound to XML under the element name "values". The static sets group numbered
 * constants, such as Harmonic_I_5, under compound constants such as Harmonics_I.
 */
@XmlRootElement(name = "values")
@XmlEnum
public enum Values {
    /**
     * Unknown has ordinal 0, so fromOrdinal(0) returns it. Declaration order sets every ordinal
     * that EnumSet.range, the sorted group sets and the drag-indicator arithmetic below depend on.
     * A constant inserted inside one of those runs would silently join that group and shift the
     * positions of everything after it.
     */
    Unknown,
    U_Effective,
    U_OverAbs,
    U_OverRel,
    U_UnderAbs,
    U_UnderRel,
    U_CrestFactor,
    U_NegativePeak,
    U_PositivePeak,
    U_PeakPeak,
    U_Real,
    U_Img,
    U_Fund,
    U_rcf,
    I_Effective,
    I_OverAbs,
    I_OverRel,
    I_UnderAbs,
    I_UnderRel,
    I_CrestFactor,
    I_NegativePeak,
    I_PositivePeak,
    I_PeakPeak,
    I_Real,
    I_Img,
    I_Fund,
    I_rcf,
    I_DC,
    PowerActive,
    PowerApparent,
    PowerReactive,
    PowerDistortion,
    Frequency,
    CosPhi,
    Powerfactor,
    PhaseAngle,
    KFactor,
    TotalHarmonicDisturbation_U,
    TotalHarmonicDisturbation_I,
    TotalinterHarmonicDisturbation_U,
    TotalinterHarmonicDisturbation_I,
    /**
     * Harmonic_I_0 through Harmonic_I_99 form one unbroken run, and EnumSet.range copies it into
     * the current-harmonic group. Indexes 100 to 200 are declared much further down, so the group
     * is assembled from two ranges. Its sorted order still matches the harmonic index because the
     * later run has the higher ordinals.
     */
    Harmonic_I_0,
    Harmonic_I_1,
    Harmonic_I_2,
    Harmonic_I_3,
    Harmonic_I_4,
    Harmonic_I_5,
    Harmonic_I_6,
    Harmonic_I_7,
    Harmonic_I_8,
    Harmonic_I_9,
    Harmonic_I_10,
    Harmonic_I_11,
    Harmonic_I_12,
    Harmonic_I_13,
    Harmonic_I_14,
    Harmonic_I_15,
    Harmonic_I_16,
    Harmonic_I_17,
    Harmonic_I_18,
    Harmonic_I_19,
    Harmonic_I_20,
    Harmonic_I_21,
    Harmonic_I_22,
    Harmonic_I_23,
    Harmonic_I_24,
    Harmonic_I_25,
    Harmonic_I_26,
    Harmonic_I_27,
    Harmonic_I_28,
    Harmonic_I_29,
    Harmonic_I_30,
    Harmonic_I_31,
    Harmonic_I_32,
    Harmonic_I_33,
    Harmonic_I_34,
    Harmonic_I_35,
    Harmonic_I_36,
    Harmonic_I_37,
    Harmonic_I_38,
    Harmonic_I_39,
    Harmonic_I_40,
    Harmonic_I_41,
    Harmonic_I_42,
    Harmonic_I_43,
    Harmonic_I_44,
    Harmonic_I_45,
    Harmonic_I_46,
    Harmonic_I_47,
    Harmonic_I_48,
    Harmonic_I_49,
    Harmonic_I_50,
    Harmonic_I_51,
    Harmonic_I_52,
    Harmonic_I_53,
    Harmonic_I_54,
    Harmonic_I_55,
    Harmonic_I_56,
    Harmonic_I_57,
    Harmonic_I_58,
    Harmonic_I_59,
    Harmonic_I_60,
    Harmonic_I_61,
    Harmonic_I_62,
    Harmonic_I_63,
    Harmonic_I_64,
    Harmonic_I_65,
    Harmonic_I_66,
    Harmonic_I_67,
    Harmonic_I_68,
    Harmonic_I_69,
    Harmonic_I_70,
    Harmonic_I_71,
    Harmonic_I_72,
    Harmonic_I_73,
    Harmonic_I_74,
    Harmonic_I_75,
    Harmonic_I_76,
    Harmonic_I_77,
    Harmonic_I_78,
    Harmonic_I_79,
    Harmonic_I_80,
    Harmonic_I_81,
    Harmonic_I_82,
    Harmonic_I_83,
    Harmonic_I_84,
    Harmonic_I_85,
    Harmonic_I_86,
    Harmonic_I_87,
    Harmonic_I_88,
    Harmonic_I_89,
    Harmonic_I_90,
    Harmonic_I_91,
    Harmonic_I_92,
    Harmonic_I_93,
    Harmonic_I_94,
    Harmonic_I_95,
    Harmonic_I_96,
    Harmonic_I_97,
    Harmonic_I_98,
    Harmonic_I_99,
    /**
     * Relative current harmonics 0 to 99 are the first of two runs. The second run, 100 to 200,
     * comes after the absolute current harmonics 100 to 200 near the end of the list. Together
     * they give a 201-member group whose position in the sorted set equals the index in the name.
     */
    Harmonic_I_rel_0,
    Harmonic_I_rel_1,
    Harmonic_I_rel_2,
    Harmonic_I_rel_3,
    Harmonic_I_rel_4,
    Harmonic_I_rel_5,
    Harmonic_I_rel_6,
    Harmonic_I_rel_7,
    Harmonic_I_rel_8,
    Harmonic_I_rel_9,
    Harmonic_I_rel_10,
    Harmonic_I_rel_11,
    Harmonic_I_rel_12,
    Harmonic_I_rel_13,
    Harmonic_I_rel_14,
    Harmonic_I_rel_15,
    Harmonic_I_rel_16,
    Harmonic_I_rel_17,
    Harmonic_I_rel_18,
    Harmonic_I_rel_19,
    Harmonic_I_rel_20,
    Harmonic_I_rel_21,
    Harmonic_I_rel_22,
    Harmonic_I_rel_23,
    Harmonic_I_rel_24,
    Harmonic_I_rel_25,
    Harmonic_I_rel_26,
    Harmonic_I_rel_27,
    Harmonic_I_rel_28,
    Harmonic_I_rel_29,
    Harmonic_I_rel_30,
    Harmonic_I_rel_31,
    Harmonic_I_rel_32,
    Harmonic_I_rel_33,
    Harmonic_I_rel_34,
    Harmonic_I_rel_35,
    Harmonic_I_rel_36,
    Harmonic_I_rel_37,
    Harmonic_I_rel_38,
    Harmonic_I_rel_39,
    Harmonic_I_rel_40,
    Harmonic_I_rel_41,
    Harmonic_I_rel_42,
    Harmonic_I_rel_43,
    Harmonic_I_rel_44,
    Harmonic_I_rel_45,
    Harmonic_I_rel_46,
    Harmonic_I_rel_47,
    Harmonic_I_rel_48,
    Harmonic_I_rel_49,
    Harmonic_I_rel_50,
    Harmonic_I_rel_51,
    Harmonic_I_rel_52,
    Harmonic_I_rel_53,
    Harmonic_I_rel_54,
    Harmonic_I_rel_55,
    Harmonic_I_rel_56,
    Harmonic_I_rel_57,
    Harmonic_I_rel_58,
    Harmonic_I_rel_59,
    Harmonic_I_rel_60,
    Harmonic_I_rel_61,
    Harmonic_I_rel_62,
    Harmonic_I_rel_63,
    Harmonic_I_rel_64,
    Harmonic_I_rel_65,
    Harmonic_I_rel_66,
    Harmonic_I_rel_67,
    Harmonic_I_rel_68,
    Harmonic_I_rel_69,
    Harmonic_I_rel_70,
    Harmonic_I_rel_71,
    Harmonic_I_rel_72,
    Harmonic_I_rel_73,
    Harmonic_I_rel_74,
    Harmonic_I_rel_75,
    Harmonic_I_rel_76,
    Harmonic_I_rel_77,
    Harmonic_I_rel_78,
    Harmonic_I_rel_79,
    Harmonic_I_rel_80,
    Harmonic_I_rel_81,
    Harmonic_I_rel_82,
    Harmonic_I_rel_83,
    Harmonic_I_rel_84,
    Harmonic_I_rel_85,
    Harmonic_I_rel_86,
    Harmonic_I_rel_87,
    Harmonic_I_rel_88,
    Harmonic_I_rel_89,
    Harmonic_I_rel_90,
    Harmonic_I_rel_91,
    Harmonic_I_rel_92,
    Harmonic_I_rel_93,
    Harmonic_I_rel_94,
    Harmonic_I_rel_95,
    Harmonic_I_rel_96,
    Harmonic_I_rel_97,
    Harmonic_I_rel_98,
    Harmonic_I_rel_99,
    /**
     * Voltage harmonics are split into three runs: 0 to 99 here, 100 to 126 and 127 to 200 later.
     * For that reason the static block needs three EnumSet.range calls for this group, while the
     * current, active and reactive harmonic groups need only two.
     */
    Harmonic_U_0,
    Harmonic_U_1,
    Harmonic_U_2,
    Harmonic_U_3,
    Harmonic_U_4,
    Harmonic_U_5,
    Harmonic_U_6,
    Harmonic_U_7,
    Harmonic_U_8,
    Harmonic_U_9,
    Harmonic_U_10,
    Harmonic_U_11,
    Harmonic_U_12,
    Harmonic_U_13,
    Harmonic_U_14,
    Harmonic_U_15,
    Harmonic_U_16,
    Harmonic_U_17,
    Harmonic_U_18,
    Harmonic_U_19,
    Harmonic_U_20,
    Harmonic_U_21,
    Harmonic_U_22,
    Harmonic_U_23,
    Harmonic_U_24,
    Harmonic_U_25,
    Harmonic_U_26,
    Harmonic_U_27,
    Harmonic_U_28,
    Harmonic_U_29,
    Harmonic_U_30,
    Harmonic_U_31,
    Harmonic_U_32,
    Harmonic_U_33,
    Harmonic_U_34,
    Harmonic_U_35,
    Harmonic_U_36,
    Harmonic_U_37,
    Harmonic_U_38,
    Harmonic_U_39,
    Harmonic_U_40,
    Harmonic_U_41,
    Harmonic_U_42,
    Harmonic_U_43,
    Harmonic_U_44,
    Harmonic_U_45,
    Harmonic_U_46,
    Harmonic_U_47,
    Harmonic_U_48,
    Harmonic_U_49,
    Harmonic_U_50,
    Harmonic_U_51,
    Harmonic_U_52,
    Harmonic_U_53,
    Harmonic_U_54,
    Harmonic_U_55,
    Harmonic_U_56,
    Harmonic_U_57,
    Harmonic_U_58,
    Harmonic_U_59,
    Harmonic_U_60,
    Harmonic_U_61,
    Harmonic_U_62,
    Harmonic_U_63,
    Harmonic_U_64,
    Harmonic_U_65,
    Harmonic_U_66,
    Harmonic_U_67,
    Harmonic_U_68,
    Harmonic_U_69,
    Harmonic_U_70,
    Harmonic_U_71,
    Harmonic_U_72,
    Harmonic_U_73,
    Harmonic_U_74,
    Harmonic_U_75,
    Harmonic_U_76,
    Harmonic_U_77,
    Harmonic_U_78,
    Harmonic_U_79,
    Harmonic_U_80,
    Harmonic_U_81,
    Harmonic_U_82,
    Harmonic_U_83,
    Harmonic_U_84,
    Harmonic_U_85,
    Harmonic_U_86,
    Harmonic_U_87,
    Harmonic_U_88,
    Harmonic_U_89,
    Harmonic_U_90,
    Harmonic_U_91,
    Harmonic_U_92,
    Harmonic_U_93,
    Harmonic_U_94,
    Harmonic_U_95,
    Harmonic_U_96,
    Harmonic_U_97,
    Harmonic_U_98,
    Harmonic_U_99,
    /**
     * Relative voltage harmonics follow the same three-way split as the absolute ones: 0 to 99
     * here, 100 to 126 and 127 to 200 later, giving 201 members in index order.
     */
    Harmonic_U_rel_0,
    Harmonic_U_rel_1,
    Harmonic_U_rel_2,
    Harmonic_U_rel_3,
    Harmonic_U_rel_4,
    Harmonic_U_rel_5,
    Harmonic_U_rel_6,
    Harmonic_U_rel_7,
    Harmonic_U_rel_8,
    Harmonic_U_rel_9,
    Harmonic_U_rel_10,
    Harmonic_U_rel_11,
    Harmonic_U_rel_12,
    Harmonic_U_rel_13,
    Harmonic_U_rel_14,
    Harmonic_U_rel_15,
    Harmonic_U_rel_16,
    Harmonic_U_rel_17,
    Harmonic_U_rel_18,
    Harmonic_U_rel_19,
    Harmonic_U_rel_20,
    Harmonic_U_rel_21,
    Harmonic_U_rel_22,
    Harmonic_U_rel_23,
    Harmonic_U_rel_24,
    Harmonic_U_rel_25,
    Harmonic_U_rel_26,
    Harmonic_U_rel_27,
    Harmonic_U_rel_28,
    Harmonic_U_rel_29,
    Harmonic_U_rel_30,
    Harmonic_U_rel_31,
    Harmonic_U_rel_32,
    Harmonic_U_rel_33,
    Harmonic_U_rel_34,
    Harmonic_U_rel_35,
    Harmonic_U_rel_36,
    Harmonic_U_rel_37,
    Harmonic_U_rel_38,
    Harmonic_U_rel_39,
    Harmonic_U_rel_40,
    Harmonic_U_rel_41,
    Harmonic_U_rel_42,
    Harmonic_U_rel_43,
    Harmonic_U_rel_44,
    Harmonic_U_rel_45,
    Harmonic_U_rel_46,
    Harmonic_U_rel_47,
    Harmonic_U_rel_48,
    Harmonic_U_rel_49,
    Harmonic_U_rel_50,
    Harmonic_U_rel_51,
    Harmonic_U_rel_52,
    Harmonic_U_rel_53,
    Harmonic_U_rel_54,
    Harmonic_U_rel_55,
    Harmonic_U_rel_56,
    Harmonic_U_rel_57,
    Harmonic_U_rel_58,
    Harmonic_U_rel_59,
    Harmonic_U_rel_60,
    Harmonic_U_rel_61,
    Harmonic_U_rel_62,
    Harmonic_U_rel_63,
    Harmonic_U_rel_64,
    Harmonic_U_rel_65,
    Harmonic_U_rel_66,
    Harmonic_U_rel_67,
    Harmonic_U_rel_68,
    Harmonic_U_rel_69,
    Harmonic_U_rel_70,
    Harmonic_U_rel_71,
    Harmonic_U_rel_72,
    Harmonic_U_rel_73,
    Harmonic_U_rel_74,
    Harmonic_U_rel_75,
    Harmonic_U_rel_76,
    Harmonic_U_rel_77,
    Harmonic_U_rel_78,
    Harmonic_U_rel_79,
    Harmonic_U_rel_80,
    Harmonic_U_rel_81,
    Harmonic_U_rel_82,
    Harmonic_U_rel_83,
    Harmonic_U_rel_84,
    Harmonic_U_rel_85,
    Harmonic_U_rel_86,
    Harmonic_U_rel_87,
    Harmonic_U_rel_88,
    Harmonic_U_rel_89,
    Harmonic_U_rel_90,
    Harmonic_U_rel_91,
    Harmonic_U_rel_92,
    Harmonic_U_rel_93,
    Harmonic_U_rel_94,
    Harmonic_U_rel_95,
    Harmonic_U_rel_96,
    Harmonic_U_rel_97,
    Harmonic_U_rel_98,
    Harmonic_U_rel_99,
    /**
     * Harmonic_P_0 to _99 here and Harmonic_P_100 to _200 later make up the 201-member group
     * behind the compound Harmonics_P.
     */
    Harmonic_P_0,
    Harmonic_P_1,
    Harmonic_P_2,
    Harmonic_P_3,
    Harmonic_P_4,
    Harmonic_P_5,
    Harmonic_P_6,
    Harmonic_P_7,
    Harmonic_P_8,
    Harmonic_P_9,
    Harmonic_P_10,
    Harmonic_P_11,
    Harmonic_P_12,
    Harmonic_P_13,
    Harmonic_P_14,
    Harmonic_P_15,
    Harmonic_P_16,
    Harmonic_P_17,
    Harmonic_P_18,
    Harmonic_P_19,
    Harmonic_P_20,
    Harmonic_P_21,
    Harmonic_P_22,
    Harmonic_P_23,
    Harmonic_P_24,
    Harmonic_P_25,
    Harmonic_P_26,
    Harmonic_P_27,
    Harmonic_P_28,
    Harmonic_P_29,
    Harmonic_P_30,
    Harmonic_P_31,
    Harmonic_P_32,
    Harmonic_P_33,
    Harmonic_P_34,
    Harmonic_P_35,
    Harmonic_P_36,
    Harmonic_P_37,
    Harmonic_P_38,
    Harmonic_P_39,
    Harmonic_P_40,
    Harmonic_P_41,
    Harmonic_P_42,
    Harmonic_P_43,
    Harmonic_P_44,
    Harmonic_P_45,
    Harmonic_P_46,
    Harmonic_P_47,
    Harmonic_P_48,
    Harmonic_P_49,
    Harmonic_P_50,
    Harmonic_P_51,
    Harmonic_P_52,
    Harmonic_P_53,
    Harmonic_P_54,
    Harmonic_P_55,
    Harmonic_P_56,
    Harmonic_P_57,
    Harmonic_P_58,
    Harmonic_P_59,
    Harmonic_P_60,
    Harmonic_P_61,
    Harmonic_P_62,
    Harmonic_P_63,
    Harmonic_P_64,
    Harmonic_P_65,
    Harmonic_P_66,
    Harmonic_P_67,
    Harmonic_P_68,
    Harmonic_P_69,
    Harmonic_P_70,
    Harmonic_P_71,
    Harmonic_P_72,
    Harmonic_P_73,
    Harmonic_P_74,
    Harmonic_P_75,
    Harmonic_P_76,
    Harmonic_P_77,
    Harmonic_P_78,
    Harmonic_P_79,
    Harmonic_P_80,
    Harmonic_P_81,
    Harmonic_P_82,
    Harmonic_P_83,
    Harmonic_P_84,
    Harmonic_P_85,
    Harmonic_P_86,
    Harmonic_P_87,
    Harmonic_P_88,
    Harmonic_P_89,
    Harmonic_P_90,
    Harmonic_P_91,
    Harmonic_P_92,
    Harmonic_P_93,
    Harmonic_P_94,
    Harmonic_P_95,
    Harmonic_P_96,
    Harmonic_P_97,
    Harmonic_P_98,
    Harmonic_P_99,
    /**
     * Harmonic_Q_0 to _99 here and Harmonic_Q_100 to _200 later make up the 201-member group
     * behind Harmonics_Q.
     */
    Harmonic_Q_0,
    Harmonic_Q_1,
    Harmonic_Q_2,
    Harmonic_Q_3,
    Harmonic_Q_4,
    Harmonic_Q_5,
    Harmonic_Q_6,
    Harmonic_Q_7,
    Harmonic_Q_8,
    Harmonic_Q_9,
    Harmonic_Q_10,
    Harmonic_Q_11,
    Harmonic_Q_12,
    Harmonic_Q_13,
    Harmonic_Q_14,
    Harmonic_Q_15,
    Harmonic_Q_16,
    Harmonic_Q_17,
    Harmonic_Q_18,
    Harmonic_Q_19,
    Harmonic_Q_20,
    Harmonic_Q_21,
    Harmonic_Q_22,
    Harmonic_Q_23,
    Harmonic_Q_24,
    Harmonic_Q_25,
    Harmonic_Q_26,
    Harmonic_Q_27,
    Harmonic_Q_28,
    Harmonic_Q_29,
    Harmonic_Q_30,
    Harmonic_Q_31,
    Harmonic_Q_32,
    Harmonic_Q_33,
    Harmonic_Q_34,
    Harmonic_Q_35,
    Harmonic_Q_36,
    Harmonic_Q_37,
    Harmonic_Q_38,
    Harmonic_Q_39,
    Harmonic_Q_40,
    Harmonic_Q_41,
    Harmonic_Q_42,
    Harmonic_Q_43,
    Harmonic_Q_44,
    Harmonic_Q_45,
    Harmonic_Q_46,
    Harmonic_Q_47,
    Harmonic_Q_48,
    Harmonic_Q_49,
    Harmonic_Q_50,
    Harmonic_Q_51,
    Harmonic_Q_52,
    Harmonic_Q_53,
    Harmonic_Q_54,
    Harmonic_Q_55,
    Harmonic_Q_56,
    Harmonic_Q_57,
    Harmonic_Q_58,
    Harmonic_Q_59,
    Harmonic_Q_60,
    Harmonic_Q_61,
    Harmonic_Q_62,
    Harmonic_Q_63,
    Harmonic_Q_64,
    Harmonic_Q_65,
    Harmonic_Q_66,
    Harmonic_Q_67,
    Harmonic_Q_68,
    Harmonic_Q_69,
    Harmonic_Q_70,
    Harmonic_Q_71,
    Harmonic_Q_72,
    Harmonic_Q_73,
    Harmonic_Q_74,
    Harmonic_Q_75,
    Harmonic_Q_76,
    Harmonic_Q_77,
    Harmonic_Q_78,
    Harmonic_Q_79,
    Harmonic_Q_80,
    Harmonic_Q_81,
    Harmonic_Q_82,
    Harmonic_Q_83,
    Harmonic_Q_84,
    Harmonic_Q_85,
    Harmonic_Q_86,
    Harmonic_Q_87,
    Harmonic_Q_88,
    Harmonic_Q_89,
    Harmonic_Q_90,
    Harmonic_Q_91,
    Harmonic_Q_92,
    Harmonic_Q_93,
    Harmonic_Q_94,
    Harmonic_Q_95,
    Harmonic_Q_96,
    Harmonic_Q_97,
    Harmonic_Q_98,
    Harmonic_Q_99,
    /**
     * Current interharmonics run from 0 to 99 here, and 100 to 200 follow in a later block.
     * getInterharmonic maps any member to interHarmonics_I.
     */
    interHarmonic_I_0,
    interHarmonic_I_1,
    interHarmonic_I_2,
    interHarmonic_I_3,
    interHarmonic_I_4,
    interHarmonic_I_5,
    interHarmonic_I_6,
    interHarmonic_I_7,
    interHarmonic_I_8,
    interHarmonic_I_9,
    interHarmonic_I_10,
    interHarmonic_I_11,
    interHarmonic_I_12,
    interHarmonic_I_13,
    interHarmonic_I_14,
    interHarmonic_I_15,
    interHarmonic_I_16,
    interHarmonic_I_17,
    interHarmonic_I_18,
    interHarmonic_I_19,
    interHarmonic_I_20,
    interHarmonic_I_21,
    interHarmonic_I_22,
    interHarmonic_I_23,
    interHarmonic_I_24,
    interHarmonic_I_25,
    interHarmonic_I_26,
    interHarmonic_I_27,
    interHarmonic_I_28,
    interHarmonic_I_29,
    interHarmonic_I_30,
    interHarmonic_I_31,
    interHarmonic_I_32,
    interHarmonic_I_33,
    interHarmonic_I_34,
    interHarmonic_I_35,
    interHarmonic_I_36,
    interHarmonic_I_37,
    interHarmonic_I_38,
    interHarmonic_I_39,
    interHarmonic_I_40,
    interHarmonic_I_41,
    interHarmonic_I_42,
    interHarmonic_I_43,
    interHarmonic_I_44,
    interHarmonic_I_45,
    interHarmonic_I_46,
    interHarmonic_I_47,
    interHarmonic_I_48,
    interHarmonic_I_49,
    interHarmonic_I_50,
    interHarmonic_I_51,
    interHarmonic_I_52,
    interHarmonic_I_53,
    interHarmonic_I_54,
    interHarmonic_I_55,
    interHarmonic_I_56,
    interHarmonic_I_57,
    interHarmonic_I_58,
    interHarmonic_I_59,
    interHarmonic_I_60,
    interHarmonic_I_61,
    interHarmonic_I_62,
    interHarmonic_I_63,
    interHarmonic_I_64,
    interHarmonic_I_65,
    interHarmonic_I_66,
    interHarmonic_I_67,
    interHarmonic_I_68,
    interHarmonic_I_69,
    interHarmonic_I_70,
    interHarmonic_I_71,
    interHarmonic_I_72,
    interHarmonic_I_73,
    interHarmonic_I_74,
    interHarmonic_I_75,
    interHarmonic_I_76,
    interHarmonic_I_77,
    interHarmonic_I_78,
    interHarmonic_I_79,
    interHarmonic_I_80,
    interHarmonic_I_81,
    interHarmonic_I_82,
    interHarmonic_I_83,
    interHarmonic_I_84,
    interHarmonic_I_85,
    interHarmonic_I_86,
    interHarmonic_I_87,
    interHarmonic_I_88,
    interHarmonic_I_89,
    interHarmonic_I_90,
    interHarmonic_I_91,
    interHarmonic_I_92,
    interHarmonic_I_93,
    interHarmonic_I_94,
    interHarmonic_I_95,
    interHarmonic_I_96,
    interHarmonic_I_97,
    interHarmonic_I_98,
    interHarmonic_I_99,
    /**
     * Relative current interharmonics 0 to 99. The group is completed by interHarmonic_I_rel_100
     * to _200 declared later.
     */
    interHarmonic_I_rel_0,
    interHarmonic_I_rel_1,
    interHarmonic_I_rel_2,
    interHarmonic_I_rel_3,
    interHarmonic_I_rel_4,
    interHarmonic_I_rel_5,
    interHarmonic_I_rel_6,
    interHarmonic_I_rel_7,
    interHarmonic_I_rel_8,
    interHarmonic_I_rel_9,
    interHarmonic_I_rel_10,
    interHarmonic_I_rel_11,
    interHarmonic_I_rel_12,
    interHarmonic_I_rel_13,
    interHarmonic_I_rel_14,
    interHarmonic_I_rel_15,
    interHarmonic_I_rel_16,
    interHarmonic_I_rel_17,
    interHarmonic_I_rel_18,
    interHarmonic_I_rel_19,
    interHarmonic_I_rel_20,
    interHarmonic_I_rel_21,
    interHarmonic_I_rel_22,
    interHarmonic_I_rel_23,
    interHarmonic_I_rel_24,
    interHarmonic_I_rel_25,
    interHarmonic_I_rel_26,
    interHarmonic_I_rel_27,
    interHarmonic_I_rel_28,
    interHarmonic_I_rel_29,
    interHarmonic_I_rel_30,
    interHarmonic_I_rel_31,
    interHarmonic_I_rel_32,
    interHarmonic_I_rel_33,
    interHarmonic_I_rel_34,
    interHarmonic_I_rel_35,
    interHarmonic_I_rel_36,
    interHarmonic_I_rel_37,
    interHarmonic_I_rel_38,
    interHarmonic_I_rel_39,
    interHarmonic_I_rel_40,
    interHarmonic_I_rel_41,
    interHarmonic_I_rel_42,
    interHarmonic_I_rel_43,
    interHarmonic_I_rel_44,
    interHarmonic_I_rel_45,
    interHarmonic_I_rel_46,
    interHarmonic_I_rel_47,
    interHarmonic_I_rel_48,
    interHarmonic_I_rel_49,
    interHarmonic_I_rel_50,
    interHarmonic_I_rel_51,
    interHarmonic_I_rel_52,
    interHarmonic_I_rel_53,
    interHarmonic_I_rel_54,
    interHarmonic_I_rel_55,
    interHarmonic_I_rel_56,
    interHarmonic_I_rel_57,
    interHarmonic_I_rel_58,
    interHarmonic_I_rel_59,
    interHarmonic_I_rel_60,
    interHarmonic_I_rel_61,
    interHarmonic_I_rel_62,
    interHarmonic_I_rel_63,
    interHarmonic_I_rel_64,
    interHarmonic_I_rel_65,
    interHarmonic_I_rel_66,
    interHarmonic_I_rel_67,
    interHarmonic_I_rel_68,
    interHarmonic_I_rel_69,
    interHarmonic_I_rel_70,
    interHarmonic_I_rel_71,
    interHarmonic_I_rel_72,
    interHarmonic_I_rel_73,
    interHarmonic_I_rel_74,
    interHarmonic_I_rel_75,
    interHarmonic_I_rel_76,
    interHarmonic_I_rel_77,
    interHarmonic_I_rel_78,
    interHarmonic_I_rel_79,
    interHarmonic_I_rel_80,
    interHarmonic_I_rel_81,
    interHarmonic_I_rel_82,
    interHarmonic_I_rel_83,
    interHarmonic_I_rel_84,
    interHarmonic_I_rel_85,
    interHarmonic_I_rel_86,
    interHarmonic_I_rel_87,
    interHarmonic_I_rel_88,
    interHarmonic_I_rel_89,
    interHarmonic_I_rel_90,
    interHarmonic_I_rel_91,
    interHarmonic_I_rel_92,
    interHarmonic_I_rel_93,
    interHarmonic_I_rel_94,
    interHarmonic_I_rel_95,
    interHarmonic_I_rel_96,
    interHarmonic_I_rel_97,
    interHarmonic_I_rel_98,
    interHarmonic_I_rel_99,
    /**
     * Voltage interharmonics are split into three runs like the voltage harmonics: 0 to 99 here,
     * 100 to 126 and 127 to 200 later.
     */
    interHarmonic_U_0,
    interHarmonic_U_1,
    interHarmonic_U_2,
    interHarmonic_U_3,
    interHarmonic_U_4,
    interHarmonic_U_5,
    interHarmonic_U_6,
    interHarmonic_U_7,
    interHarmonic_U_8,
    interHarmonic_U_9,
    interHarmonic_U_10,
    interHarmonic_U_11,
    interHarmonic_U_12,
    interHarmonic_U_13,
    interHarmonic_U_14,
    interHarmonic_U_15,
    interHarmonic_U_16,
    interHarmonic_U_17,
    interHarmonic_U_18,
    interHarmonic_U_19,
    interHarmonic_U_20,
    interHarmonic_U_21,
    interHarmonic_U_22,
    interHarmonic_U_23,
    interHarmonic_U_24,
    interHarmonic_U_25,
    interHarmonic_U_26,
    interHarmonic_U_27,
    interHarmonic_U_28,
    interHarmonic_U_29,
    interHarmonic_U_30,
    interHarmonic_U_31,
    interHarmonic_U_32,
    interHarmonic_U_33,
    interHarmonic_U_34,
    interHarmonic_U_35,
    interHarmonic_U_36,
    interHarmonic_U_37,
    interHarmonic_U_38,
    interHarmonic_U_39,
    interHarmonic_U_40,
    interHarmonic_U_41,
    interHarmonic_U_42,
    interHarmonic_U_43,
    interHarmonic_U_44,
    interHarmonic_U_45,
    interHarmonic_U_46,
    interHarmonic_U_47,
    interHarmonic_U_48,
    interHarmonic_U_49,
    interHarmonic_U_50,
    interHarmonic_U_51,
    interHarmonic_U_52,
    interHarmonic_U_53,
    interHarmonic_U_54,
    interHarmonic_U_55,
    interHarmonic_U_56,
    interHarmonic_U_57,
    interHarmonic_U_58,
    interHarmonic_U_59,
    interHarmonic_U_60,
    interHarmonic_U_61,
    interHarmonic_U_62,
    interHarmonic_U_63,
    interHarmonic_U_64,
    interHarmonic_U_65,
    interHarmonic_U_66,
    interHarmonic_U_67,
    interHarmonic_U_68,
    interHarmonic_U_69,
    interHarmonic_U_70,
    interHarmonic_U_71,
    interHarmonic_U_72,
    interHarmonic_U_73,
    interHarmonic_U_74,
    interHarmonic_U_75,
    interHarmonic_U_76,
    interHarmonic_U_77,
    interHarmonic_U_78,
    interHarmonic_U_79,
    interHarmonic_U_80,
    interHarmonic_U_81,
    interHarmonic_U_82,
    interHarmonic_U_83,
    interHarmonic_U_84,
    interHarmonic_U_85,
    interHarmonic_U_86,
    interHarmonic_U_87,
    interHarmonic_U_88,
    interHarmonic_U_89,
    interHarmonic_U_90,
    interHarmonic_U_91,
    interHarmonic_U_92,
    interHarmonic_U_93,
    interHarmonic_U_94,
    interHarmonic_U_95,
    interHarmonic_U_96,
    interHarmonic_U_97,
    interHarmonic_U_98,
    interHarmonic_U_99,
    /**
     * Relative voltage interharmonics, first of three runs. getLastInterharmonicURel returns the
     * end of the third run, interHarmonic_U_rel_200.
     */
    interHarmonic_U_rel_0,
    interHarmonic_U_rel_1,
    interHarmonic_U_rel_2,
    interHarmonic_U_rel_3,
    interHarmonic_U_rel_4,
    interHarmonic_U_rel_5,
    interHarmonic_U_rel_6,
    interHarmonic_U_rel_7,
    interHarmonic_U_rel_8,
    interHarmonic_U_rel_9,
    interHarmonic_U_rel_10,
    interHarmonic_U_rel_11,
    interHarmonic_U_rel_12,
    interHarmonic_U_rel_13,
    interHarmonic_U_rel_14,
    interHarmonic_U_rel_15,
    interHarmonic_U_rel_16,
    interHarmonic_U_rel_17,
    interHarmonic_U_rel_18,
    interHarmonic_U_rel_19,
    interHarmonic_U_rel_20,
    interHarmonic_U_rel_21,
    interHarmonic_U_rel_22,
    interHarmonic_U_rel_23,
    interHarmonic_U_rel_24,
    interHarmonic_U_rel_25,
    interHarmonic_U_rel_26,
    interHarmonic_U_rel_27,
    interHarmonic_U_rel_28,
    interHarmonic_U_rel_29,
    interHarmonic_U_rel_30,
    interHarmonic_U_rel_31,
    interHarmonic_U_rel_32,
    interHarmonic_U_rel_33,
    interHarmonic_U_rel_34,
    interHarmonic_U_rel_35,
    interHarmonic_U_rel_36,
    interHarmonic_U_rel_37,
    interHarmonic_U_rel_38,
    interHarmonic_U_rel_39,
    interHarmonic_U_rel_40,
    interHarmonic_U_rel_41,
    interHarmonic_U_rel_42,
    interHarmonic_U_rel_43,
    interHarmonic_U_rel_44,
    interHarmonic_U_rel_45,
    interHarmonic_U_rel_46,
    interHarmonic_U_rel_47,
    interHarmonic_U_rel_48,
    interHarmonic_U_rel_49,
    interHarmonic_U_rel_50,
    interHarmonic_U_rel_51,
    interHarmonic_U_rel_52,
    interHarmonic_U_rel_53,
    interHarmonic_U_rel_54,
    interHarmonic_U_rel_55,
    interHarmonic_U_rel_56,
    interHarmonic_U_rel_57,
    interHarmonic_U_rel_58,
    interHarmonic_U_rel_59,
    interHarmonic_U_rel_60,
    interHarmonic_U_rel_61,
    interHarmonic_U_rel_62,
    interHarmonic_U_rel_63,
    interHarmonic_U_rel_64,
    interHarmonic_U_rel_65,
    interHarmonic_U_rel_66,
    interHarmonic_U_rel_67,
    interHarmonic_U_rel_68,
    interHarmonic_U_rel_69,
    interHarmonic_U_rel_70,
    interHarmonic_U_rel_71,
    interHarmonic_U_rel_72,
    interHarmonic_U_rel_73,
    interHarmonic_U_rel_74,
    interHarmonic_U_rel_75,
    interHarmonic_U_rel_76,
    interHarmonic_U_rel_77,
    interHarmonic_U_rel_78,
    interHarmonic_U_rel_79,
    interHarmonic_U_rel_80,
    interHarmonic_U_rel_81,
    interHarmonic_U_rel_82,
    interHarmonic_U_rel_83,
    interHarmonic_U_rel_84,
    interHarmonic_U_rel_85,
    interHarmonic_U_rel_86,
    interHarmonic_U_rel_87,
    interHarmonic_U_rel_88,
    interHarmonic_U_rel_89,
    interHarmonic_U_rel_90,
    interHarmonic_U_rel_91,
    interHarmonic_U_rel_92,
    interHarmonic_U_rel_93,
    interHarmonic_U_rel_94,
    interHarmonic_U_rel_95,
    interHarmonic_U_rel_96,
    interHarmonic_U_rel_97,
    interHarmonic_U_rel_98,
    interHarmonic_U_rel_99,
    /**
     * findTariffValues finds tariff variants by appending _Tariff1 to _Tariff8 to a base name.
     * Constants meant to be found that way must keep the exact pattern of base name plus _TariffN.
     * The _MaxTariff names are never produced by that loop.
     */
    ActiveEnergy,
    ActiveEnergy_Tariff1,
    ActiveEnergy_Tariff2,
    ActiveEnergy_Tariff3,
    ActiveEnergy_Tariff4,
    ActiveEnergy_MaxTariff,
    ActiveEnergyConsumed,
    ActiveEnergyConsumed_Tariff1,
    ActiveEnergyConsumed_Tariff2,
    ActiveEnergyConsumed_Tariff3,
    ActiveEnergyConsumed_Tariff4,
    ActiveEnergyConsumed_MaxTariff,
    ActiveEnergySupplied,
    ActiveEnergySupplied_Tariff1,
    ActiveEnergySupplied_Tariff2,
    ActiveEnergySupplied_Tariff3,
    ActiveEnergySupplied_Tariff4,
    ActiveEnergySupplied_MaxTariff,
    ApparentEnergy,
    ApparentEnergy_Tariff1,
    ApparentEnergy_Tariff2,
    ApparentEnergy_Tariff3,
    ApparentEnergy_Tariff4,
    ApparentEnergy_MaxTariff,
    ReactiveEnergy,
    ReactiveEnergy_Tariff1,
    ReactiveEnergy_Tariff2,
    ReactiveEnergy_Tariff3,
    ReactiveEnergy_Tariff4,
    ReactiveEnergy_MaxTariff,
    ReactiveEnergyCap,
    ReactiveEnergyCap_Tariff1,
    ReactiveEnergyCap_Tariff2,
    ReactiveEnergyCap_Tariff3,
    ReactiveEnergyCap_Tariff4,
    ReactiveEnergyCap_MaxTariff,
    ReactiveEnergyInd,
    ReactiveEnergyInd_Tariff1,
    ReactiveEnergyInd_Tariff2,
    ReactiveEnergyInd_Tariff3,
    ReactiveEnergyInd_Tariff4,
    ReactiveEnergyInd_MaxTariff,
    PhaseSeq,
    PositivePhaseSeq,
    NegativePhaseSeq,
    ZeroPhaseSeq,
    Unbalance,
    PositivePhaseSeq_I,
    NegativePhaseSeq_I,
    ZeroPhaseSeq_I,
    Unbalance_I,
    FlickerST,
    FlickerLT,
    FlickerPf5,
    BinInp_State,
    BinInp_Frequency,
    BinInp_Counter,
    BinInp_S0Rate,
    BinInp_S0Energy,
    BinInp_S0Energy_Tariff1,
    BinInp_S0Energy_Tariff2,
    BinInp_S0Energy_Tariff3,
    BinInp_S0Energy_Tariff4,
    BinInp_S0Energy_MaxTariff,
    BinOutput_State,
    Temperature,
    P_rcf,
    Q_rcf,
    Flag_Ind_Cap,
    Dir_Drehfeld,
    Runtime_Wh,
    Runtime_Qh,
    /**
     * The ten compound constants declared here, together with Harmonics_I_3kHz_To_20kHz and
     * supraHarmonics_200HzBins_U_Compound further down, are the twelve keys of the
     * compound-to-group map. Each one stands for a whole numbered series, and getNumberedHarmonic
     * turns it plus an index into a single member.
     */
    Harmonics_I,
    Harmonics_I_rel,
    Harmonics_U,
    Harmonics_U_rel,
    Harmonics_P,
    Harmonics_Q,
    interHarmonics_I,
    interHarmonics_I_rel,
    interHarmonics_U,
    interHarmonics_U_rel,
    waveform_U,
    waveform_I,
    PowerActivefund,
    PowerReactivefund,
    PowerApparentfund,
    /**
     * interHarmonic_P_0 to _99 and interHarmonic_Q_0 to _99 are collected into sets, but no
     * compound constant maps to them. isCompoundValue, getIndexedGroup and getNumberedHarmonic
     * therefore never reach these two series. Their last getters return _99 because the series
     * stop there.
     */
    interHarmonic_P_0,
    interHarmonic_P_1,
    interHarmonic_P_2,
    interHarmonic_P_3,
    interHarmonic_P_4,
    interHarmonic_P_5,
    interHarmonic_P_6,
    interHarmonic_P_7,
    interHarmonic_P_8,
    interHarmonic_P_9,
    interHarmonic_P_10,
    interHarmonic_P_11,
    interHarmonic_P_12,
    interHarmonic_P_13,
    interHarmonic_P_14,
    interHarmonic_P_15,
    interHarmonic_P_16,
    interHarmonic_P_17,
    interHarmonic_P_18,
    interHarmonic_P_19,
    interHarmonic_P_20,
    interHarmonic_P_21,
    interHarmonic_P_22,
    interHarmonic_P_23,
    interHarmonic_P_24,
    interHarmonic_P_25,
    interHarmonic_P_26,
    interHarmonic_P_27,
    interHarmonic_P_28,
    interHarmonic_P_29,
    interHarmonic_P_30,
    interHarmonic_P_31,
    interHarmonic_P_32,
    interHarmonic_P_33,
    interHarmonic_P_34,
    interHarmonic_P_35,
    interHarmonic_P_36,
    interHarmonic_P_37,
    interHarmonic_P_38,
    interHarmonic_P_39,
    interHarmonic_P_40,
    interHarmonic_P_41,
    interHarmonic_P_42,
    interHarmonic_P_43,
    interHarmonic_P_44,
    interHarmonic_P_45,
    interHarmonic_P_46,
    interHarmonic_P_47,
    interHarmonic_P_48,
    interHarmonic_P_49,
    interHarmonic_P_50,
    interHarmonic_P_51,
    interHarmonic_P_52,
    interHarmonic_P_53,
    interHarmonic_P_54,
    interHarmonic_P_55,
    interHarmonic_P_56,
    interHarmonic_P_57,
    interHarmonic_P_58,
    interHarmonic_P_59,
    interHarmonic_P_60,
    interHarmonic_P_61,
    interHarmonic_P_62,
    interHarmonic_P_63,
    interHarmonic_P_64,
    interHarmonic_P_65,
    interHarmonic_P_66,
    interHarmonic_P_67,
    interHarmonic_P_68,
    interHarmonic_P_69,
    interHarmonic_P_70,
    interHarmonic_P_71,
    interHarmonic_P_72,
    interHarmonic_P_73,
    interHarmonic_P_74,
    interHarmonic_P_75,
    interHarmonic_P_76,
    interHarmonic_P_77,
    interHarmonic_P_78,
    interHarmonic_P_79,
    interHarmonic_P_80,
    interHarmonic_P_81,
    interHarmonic_P_82,
    interHarmonic_P_83,
    interHarmonic_P_84,
    interHarmonic_P_85,
    interHarmonic_P_86,
    interHarmonic_P_87,
    interHarmonic_P_88,
    interHarmonic_P_89,
    interHarmonic_P_90,
    interHarmonic_P_91,
    interHarmonic_P_92,
    interHarmonic_P_93,
    interHarmonic_P_94,
    interHarmonic_P_95,
    interHarmonic_P_96,
    interHarmonic_P_97,
    interHarmonic_P_98,
    interHarmonic_P_99,
    interHarmonic_Q_0,
    interHarmonic_Q_1,
    interHarmonic_Q_2,
    interHarmonic_Q_3,
    interHarmonic_Q_4,
    interHarmonic_Q_5,
    interHarmonic_Q_6,
    interHarmonic_Q_7,
    interHarmonic_Q_8,
    interHarmonic_Q_9,
    interHarmonic_Q_10,
    interHarmonic_Q_11,
    interHarmonic_Q_12,
    interHarmonic_Q_13,
    interHarmonic_Q_14,
    interHarmonic_Q_15,
    interHarmonic_Q_16,
    interHarmonic_Q_17,
    interHarmonic_Q_18,
    interHarmonic_Q_19,
    interHarmonic_Q_20,
    interHarmonic_Q_21,
    interHarmonic_Q_22,
    interHarmonic_Q_23,
    interHarmonic_Q_24,
    interHarmonic_Q_25,
    interHarmonic_Q_26,
    interHarmonic_Q_27,
    interHarmonic_Q_28,
    interHarmonic_Q_29,
    interHarmonic_Q_30,
    interHarmonic_Q_31,
    interHarmonic_Q_32,
    interHarmonic_Q_33,
    interHarmonic_Q_34,
    interHarmonic_Q_35,
    interHarmonic_Q_36,
    interHarmonic_Q_37,
    interHarmonic_Q_38,
    interHarmonic_Q_39,
    interHarmonic_Q_40,
    interHarmonic_Q_41,
    interHarmonic_Q_42,
    interHarmonic_Q_43,
    interHarmonic_Q_44,
    interHarmonic_Q_45,
    interHarmonic_Q_46,
    interHarmonic_Q_47,
    interHarmonic_Q_48,
    interHarmonic_Q_49,
    interHarmonic_Q_50,
    interHarmonic_Q_51,
    interHarmonic_Q_52,
    interHarmonic_Q_53,
    interHarmonic_Q_54,
    interHarmonic_Q_55,
    interHarmonic_Q_56,
    interHarmonic_Q_57,
    interHarmonic_Q_58,
    interHarmonic_Q_59,
    interHarmonic_Q_60,
    interHarmonic_Q_61,
    interHarmonic_Q_62,
    interHarmonic_Q_63,
    interHarmonic_Q_64,
    interHarmonic_Q_65,
    interHarmonic_Q_66,
    interHarmonic_Q_67,
    interHarmonic_Q_68,
    interHarmonic_Q_69,
    interHarmonic_Q_70,
    interHarmonic_Q_71,
    interHarmonic_Q_72,
    interHarmonic_Q_73,
    interHarmonic_Q_74,
    interHarmonic_Q_75,
    interHarmonic_Q_76,
    interHarmonic_Q_77,
    interHarmonic_Q_78,
    interHarmonic_Q_79,
    interHarmonic_Q_80,
    interHarmonic_Q_81,
    interHarmonic_Q_82,
    interHarmonic_Q_83,
    interHarmonic_Q_84,
    interHarmonic_Q_85,
    interHarmonic_Q_86,
    interHarmonic_Q_87,
    interHarmonic_Q_88,
    interHarmonic_Q_89,
    interHarmonic_Q_90,
    interHarmonic_Q_91,
    interHarmonic_Q_92,
    interHarmonic_Q_93,
    interHarmonic_Q_94,
    interHarmonic_Q_95,
    interHarmonic_Q_96,
    interHarmonic_Q_97,
    interHarmonic_Q_98,
    interHarmonic_Q_99,
    /**
     * UserDefined, together with GlobalValue further down, is the pair tested by
     * isUserDefinedOrGlobalValue.
     */
    UserDefined,
    RunTime,
    ActivityTime,
    CosPhi_IND_CAP,
    AnalogueOut,
    OutputStatus,
    AnalogueIn,
    PowerEmax,
    EmaxTrend,
    EmaxInterval,
    EmaxRestzeit,
    EmaxIntervalresetType,
    EmaxAbschalt,
    EmaxSetPoint,
    RunTimeMSek,
    TriggerCount,
    Marker,
    RunStatus,
    ParameterAddress,
    Integrator_Integral,
    Integrator_Average,
    OperatorResult,
    EmaxAnalogueOut,
    DataArray,
    EmaxMaxValue,
    Time,
    SerialNumber,
    FirmwareRelease,
    Runtime_Wh_Tariff1,
    Runtime_Wh_Tariff2,
    Runtime_Wh_Tariff3,
    Runtime_Wh_Tariff4,
    Runtime_Qh_Tariff1,
    Runtime_Qh_Tariff2,
    Runtime_Qh_Tariff3,
    Runtime_Qh_Tariff4,
    Runtime_WhVAh,
    Runtime_WhVAh_Tariff1,
    Runtime_WhVAh_Tariff2,
    Runtime_WhVAh_Tariff3,
    Runtime_WhVAh_Tariff4,
    GasConsumption_m3,
    GasFlowrate_m3_h,
    WaterConsumption_l,
    WaterFlowrate_l_h,
    HeatQuantity_Wh,
    FullWaveU,
    FullWaveI,
    FullWaveP,
    FullWaveQ,
    U_NeutralPointDisplacement,
    BinInp_Counter_Tariff1,
    BinInp_Counter_Tariff2,
    BinInp_Counter_Tariff3,
    BinInp_Counter_Tariff4,
    BinInp_Counter_Intvl,
    BinInp_Counter_Tariff1_Intvl,
    BinInp_Counter_Tariff2_Intvl,
    BinInp_Counter_Tariff3_Intvl,
    BinInp_Counter_Tariff4_Intvl,
    ActiveEnergyConsumed_Intvl,
    ActiveEnergyConsumed_Tariff1_Intvl,
    ActiveEnergyConsumed_Tariff2_Intvl,
    ActiveEnergyConsumed_Tariff3_Intvl,
    ActiveEnergyConsumed_Tariff4_Intvl,
    GasConsumption_m3_Intvl,
    WaterConsumption_l_Intvl,
    HeatQuantity_Wh_Intvl,
    CompressedAir_m3,
    CompressedAir_m3_Intvl,
    HeatFlowrate_W,
    CompressedAirFlow_m3_h,
    OperatingCycles,
    OperatingTime,
    SwitchStatus,
    EmaxMinValue,
    FrequencyNorm,
    Remote,
    NTP_Diff,
    NTP_Turnaround,
    NTP_Corr,
    Tariff_W,
    Tariff_Q,
    TDD,
    U_Sym_UO,
    GlobalValue,
    /**
     * Tariffs 5 to 8 are declared apart from tariffs 1 to 4. For that reason no code takes them
     * with EnumSet.range; the category initializers list each one by name, and findTariffValues
     * reaches them through name concatenation.
     */
    ActiveEnergy_Tariff5,
    ActiveEnergy_Tariff6,
    ActiveEnergy_Tariff7,
    ActiveEnergy_Tariff8,
    ActiveEnergyConsumed_Tariff5,
    ActiveEnergyConsumed_Tariff6,
    ActiveEnergyConsumed_Tariff7,
    ActiveEnergyConsumed_Tariff8,
    ActiveEnergySupplied_Tariff5,
    ActiveEnergySupplied_Tariff6,
    ActiveEnergySupplied_Tariff7,
    ActiveEnergySupplied_Tariff8,
    ApparentEnergy_Tariff5,
    ApparentEnergy_Tariff6,
    ApparentEnergy_Tariff7,
    ApparentEnergy_Tariff8,
    ReactiveEnergy_Tariff5,
    ReactiveEnergy_Tariff6,
    ReactiveEnergy_Tariff7,
    ReactiveEnergy_Tariff8,
    ReactiveEnergyCap_Tariff5,
    ReactiveEnergyCap_Tariff6,
    ReactiveEnergyCap_Tariff7,
    ReactiveEnergyCap_Tariff8,
    ReactiveEnergyInd_Tariff5,
    ReactiveEnergyInd_Tariff6,
    ReactiveEnergyInd_Tariff7,
    ReactiveEnergyInd_Tariff8,
    BinInp_S0Energy_Tariff5,
    BinInp_S0Energy_Tariff6,
    BinInp_S0Energy_Tariff7,
    BinInp_S0Energy_Tariff8,
    Runtime_Wh_Tariff5,
    Runtime_Wh_Tariff6,
    Runtime_Wh_Tariff7,
    Runtime_Wh_Tariff8,
    Runtime_Qh_Tariff5,
    Runtime_Qh_Tariff6,
    Runtime_Qh_Tariff7,
    Runtime_Qh_Tariff8,
    Runtime_WhVAh_Tariff5,
    Runtime_WhVAh_Tariff6,
    Runtime_WhVAh_Tariff7,
    Runtime_WhVAh_Tariff8,
    BinInp_Counter_Tariff5,
    BinInp_Counter_Tariff6,
    BinInp_Counter_Tariff7,
    BinInp_Counter_Tariff8,
    BinInp_Counter_Tariff5_Intvl,
    BinInp_Counter_Tariff6_Intvl,
    BinInp_Counter_Tariff7_Intvl,
    BinInp_Counter_Tariff8_Intvl,
    ActiveEnergyConsumed_Tariff5_Intvl,
    ActiveEnergyConsumed_Tariff6_Intvl,
    ActiveEnergyConsumed_Tariff7_Intvl,
    ActiveEnergyConsumed_Tariff8_Intvl,
    I_Violation,
    I_ViolationTrans,
    U_Violation,
    U_ViolationTrans,
    OverCurrentState,
    OverCurrentDuration,
    OverCurrentLimit,
    OverCurrentWarnFlag,
    OverCurrentStateFlag,
    OverCurrentAlarmFlag,
    GasConsumption_l,
    GasConsumption_l_Intvl,
    GasFlowrate_l_h,
    CompressedAir_l,
    CompressedAir_l_Intvl,
    CompressedAirFlow_l_h,
    WaterConsumption_m3,
    WaterConsumption_m3_Intvl,
    WaterFlowrate_m3_h,
    OilConsumption_l,
    OilConsumption_l_Intvl,
    OilConsumptionRate_l_h,
    CO2_g,
    CO2_g_Intvl,
    CO2ProductionRate_g_h,
    RadioactiveWaste_g,
    RadioactiveWaste_g_Intvl,
    RadioactiveWasteProduction_g_h,
    Resistance,
    UnderCurrentWarnFlag,
    UnderCurrentStateFlag,
    TransformerFaultFlag,
    I_Overload,
    BrokenConnectDiffCurrTransf,
    FrequencyMeasIntvl,
    ReactiveEnergyIndConsumed,
    ReactiveEnergyIndConsumed_Tariff1,
    ReactiveEnergyIndConsumed_Tariff2,
    ReactiveEnergyIndConsumed_Tariff3,
    ReactiveEnergyIndConsumed_Tariff4,
    ReactiveEnergyIndConsumed_Tariff5,
    ReactiveEnergyIndConsumed_Tariff6,
    ReactiveEnergyIndConsumed_Tariff7,
    ReactiveEnergyIndConsumed_Tariff8,
    ReactiveEnergyCapConsumed,
    ReactiveEnergyCapConsumed_Tariff1,
    ReactiveEnergyCapConsumed_Tariff2,
    ReactiveEnergyCapConsumed_Tariff3,
    ReactiveEnergyCapConsumed_Tariff4,
    ReactiveEnergyCapConsumed_Tariff5,
    ReactiveEnergyCapConsumed_Tariff6,
    ReactiveEnergyCapConsumed_Tariff7,
    ReactiveEnergyCapConsumed_Tariff8,
    ReactiveEnergyIndSupplied,
    ReactiveEnergyIndSupplied_Tariff1,
    ReactiveEnergyIndSupplied_Tariff2,
    ReactiveEnergyIndSupplied_Tariff3,
    ReactiveEnergyIndSupplied_Tariff4,
    ReactiveEnergyIndSupplied_Tariff5,
    ReactiveEnergyIndSupplied_Tariff6,
    ReactiveEnergyIndSupplied_Tariff7,
    ReactiveEnergyIndSupplied_Tariff8,
    ReactiveEnergyCapSupplied,
    ReactiveEnergyCapSupplied_Tariff1,
    ReactiveEnergyCapSupplied_Tariff2,
    ReactiveEnergyCapSupplied_Tariff3,
    ReactiveEnergyCapSupplied_Tariff4,
    ReactiveEnergyCapSupplied_Tariff5,
    ReactiveEnergyCapSupplied_Tariff6,
    ReactiveEnergyCapSupplied_Tariff7,
    ReactiveEnergyCapSupplied_Tariff8,
    AirHumidityRel,
    /**
     * The MID energy constants, with the two MID15min ones below, form the set returned by
     * getEnergyValuesDouble, which getEnergyValues merges in.
     */
    ActiveEnergyConsumedMID,
    ActiveEnergyConsumedMID_Tariff1,
    ActiveEnergyConsumedMID_Tariff2,
    ActiveEnergyConsumedMID_Tariff3,
    ActiveEnergyConsumedMID_Tariff4,
    ActiveEnergyConsumedMID_Tariff5,
    ActiveEnergyConsumedMID_Tariff6,
    ActiveEnergyConsumedMID_Tariff7,
    ActiveEnergyConsumedMID_Tariff8,
    ActiveEnergySuppliedMID,
    ActiveEnergySuppliedMID_Tariff1,
    ActiveEnergySuppliedMID_Tariff2,
    ActiveEnergySuppliedMID_Tariff3,
    ActiveEnergySuppliedMID_Tariff4,
    ActiveEnergySuppliedMID_Tariff5,
    ActiveEnergySuppliedMID_Tariff6,
    ActiveEnergySuppliedMID_Tariff7,
    ActiveEnergySuppliedMID_Tariff8,
    Tariff_Energy,
    FrequencyIntvl200msec,
    /**
     * TotalFailureCurrentACDC2kHzTypeB and the TypeBplus constant that follows it lie outside the
     * 3 kHz to 20 kHz run declared further down. They are not part of the
     * Harmonics_I_3kHz_To_20kHz group.
     */
    TotalFailureCurrentACDC2kHzTypeB,
    TotalFailureCurrentACDC20kHzTypeBplus,
    EffectiveCurrentAC2kHzTypeA,
    EffectiveCurrentAC20kHz,
    EffectiveCurrentDC,
    EffectiveCurrentAC50Hz,
    AlarmLevelCurrentACDC2kHzTypeB,
    WarnLevelCurrentACDC2kHzTypeB,
    AlarmLevelCurrentACDC20kHzTypeBplus,
    WarnLevelCurrentACDC20kHzTypeBplus,
    AlarmLevelCurrentAC2kHzTypeA,
    WarnLevelCurrentAC2kHzTypeA,
    AlarmLevelCurrentAC20kHz,
    WarnLevelCurrentAC20kHz,
    AlarmLevelCurrentDC,
    WarnLevelCurrentDC,
    AlarmLevelCurrentAC50Hz,
    WarnLevelCurrentAC50Hz,
    TriggerDelayCurrentMonitoring,
    ReleaseDelayOutput,
    CurrentHysteresis,
    CompressedAirNormFlow_Nm3_h,
    CompressedAirNormConsumption_Nm3,
    CompressedAirNormConsumption_Nm3_Intvl,
    CoolingWaterConsumption_m3,
    CoolingWaterConsumption_m3_Intvl,
    CoolingWaterFlow_m3_h,
    CoolingWaterCoolingPower_kW,
    CoolingWaterCoolingQuantity_kWh,
    CoolingWaterCoolingQuantity_kWh_Intvl,
    CoolingWaterFlowTemperature_Celsius,
    CoolingWaterFlowTemperature_Kelvin,
    CoolingWaterFlowTemperature_Fahrenheit,
    CoolingWaterReturnFlowTemperature_Celsius,
    CoolingWaterReturnFlowTemperature_Kelvin,
    CoolingWaterReturnFlowTemperature_Fahrenheit,
    HotWaterConsumption_m3,
    HotWaterConsumption_m3_Intvl,
    HotWaterFlow_m3_h,
    HotWaterHeatingPower_kW,
    HotWaterHeatQuantity_kWh,
    HotWaterHeatQuantity_kWh_Intvl,
    HotWaterFlowTemperature_Celsius,
    HotWaterFlowTemperature_Kelvin,
    HotWaterFlowTemperature_Fahrenheit,
    HotWaterReturnFlowTemperature_Celsius,
    HotWaterReturnFlowTemperature_Kelvin,
    HotWaterReturnFlowTemperature_Fahrenheit,
    CoolingLubricantConsumption_m3,
    CoolingLubricantConsumption_m3_Intvl,
    CoolingLubricantFlow_m3_h,
    CoolingLubricantCoolingPower_kW,
    CoolingLubricantCoolingQuantity_kWh,
    CoolingLubricantCoolingQuantity_kWh_Intvl,
    CoolingLubricantFlowTemperature_Celsius,
    CoolingLubricantFlowTemperature_Kelvin,
    CoolingLubricantFlowTemperature_Fahrenheit,
    CoolingLubricantReturnFlowTemperature_Celsius,
    CoolingLubricantReturnFlowTemperature_Kelvin,
    CoolingLubricantReturnFlowTemperature_Fahrenheit,
    MunicipalWaterFlow_m3_h,
    MunicipalWaterConsumption_m3,
    MunicipalWaterConsumption_m3_Intvl,
    DiverseFluidsConsumption_m3,
    DiverseFluidsConsumption_m3_Intvl,
    DiverseFluidsFlow_m3_h,
    DiverseGasesNormConsumption_Nm3,
    DiverseGasesNormConsumption_Nm3_Intvl,
    DiverseGasesNormFlow_Nm3_h,
    ExhaustSystemFilterPressureDifference_mbar,
    ExhaustSystemFilterPressureDifference_bar,
    FlagMID,
    BatteryLowAlarm,
    DeviceClockNotSynchronizedState,
    DeviceClockStoppedState,
    DeviceClockNotSynchronizedWarning,
    DeviceClockNotSynchronizedAlarm,
    /**
     * For these two constants findTariffValues returns only the value itself and does not try
     * tariff suffixes.
     */
    ActiveEnergyConsumedMID15min,
    ActiveEnergySuppliedMID15min,
    FlagMID15min,
    OverCurrentWarnFlagHistoric,
    OverCurrentStateFlagHistoric,
    OverCurrentAlarmFlagHistoric,
    BrokenConnectDiffCurrTransfHistoric,
    CoolingWaterCoolingPower,
    CoolingWaterCoolingQuantity,
    CoolingWaterCoolingQuantity_Intvl,
    HotWaterHeatingPower,
    HotWaterHeatQuantity,
    HotWaterHeatQuantity_Intvl,
    CoolingLubricantCoolingPower,
    CoolingLubricantCoolingQuantity,
    CoolingLubricantCoolingQuantity_Intvl,
    CalibrationTermYearsRemaining,
    DeviceCoreOnlyState,
    DeviceBootloaderState,
    I_MaxCurrentAcrossPhases,
    I_PhaseWithMaxCurrent,
    DegreeDayNumber,
    HeatingDegreeDay,
    CoolingWaterValvePosition,
    CompressedAirPressure,
    CompressedAirTemperature,
    CompressedAirFlowPositive_Nm3_h,
    CompressedAirFlowNegative_Nm3_h,
    CompressedAirQuantityPositive_Nm3,
    CompressedAirQuantityNegative_Nm3,
    Gas_Wh,
    Gas_Wh_Intvl,
    NaturalGas_Wh,
    NaturalGas_m3,
    NaturalGas_Wh_Intvl,
    NaturalGas_m3_Intvl,
    NaturalGasLowGas_Wh,
    NaturalGasLowGas_m3,
    NaturalGasHighGas_Wh,
    NaturalGasHighGas_m3,
    NaturalGasLowGas_Wh_Intvl,
    NaturalGasLowGas_m3_Intvl,
    NaturalGasHighGas_Wh_Intvl,
    NaturalGasHighGas_m3_Intvl,
    Biogas_Wh,
    Biogas_m3,
    Biogas_Wh_Intvl,
    Biogas_m3_Intvl,
    LiquidGas_Wh,
    LiquidGas_l,
    LiquidGas_kg,
    LiquidGas_G_UK,
    LiquidGas_G_US,
    LiquidGas_Wh_Intvl,
    LiquidGas_l_Intvl,
    LiquidGas_kg_Intvl,
    LiquidGas_G_UK_Intvl,
    LiquidGas_G_US_Intvl,
    DistrictHeating_Wh,
    GeothermalEnergy_Wh,
    Cooling,
    DistrictCooling_Wh,
    DistrictHeating_Wh_Intvl,
    GeothermalEnergy_Wh_Intvl,
    Cooling_Intvl,
    DistrictCooling_Wh_Intvl,
    Fuel_Wh,
    Fuel_l,
    Fuel_G_US,
    Fuel_G_UK,
    Fuel_Wh_Intvl,
    Fuel_l_Intvl,
    Fuel_G_US_Intvl,
    Fuel_G_UK_Intvl,
    Diesel_Wh,
    Diesel_l,
    Diesel_G_US,
    Diesel_G_UK,
    Diesel_Wh_Intvl,
    Diesel_l_Intvl,
    Diesel_G_US_Intvl,
    Diesel_G_UK_Intvl,
    Biodiesel_l,
    Biodiesel_G_US,
    Biodiesel_Wh,
    Biodiesel_G_UK,
    Biodiesel_Wh_Intvl,
    Biodiesel_l_Intvl,
    Biodiesel_G_US_Intvl,
    Biodiesel_G_UK_Intvl,
    Gasoline_Wh,
    Gasoline_l,
    Gasoline_G_US,
    Gasoline_G_UK,
    Gasoline_Wh_Intvl,
    Gasoline_l_Intvl,
    Gasoline_G_US_Intvl,
    Gasoline_G_UK_Intvl,
    Ethanol_Wh,
    Ethanol_l,
    Ethanol_G_US,
    Ethanol_G_UK,
    Ethanol_Wh_Intvl,
    Ethanol_l_Intvl,
    Ethanol_G_US_Intvl,
    Ethanol_G_UK_Intvl,
    Bioethanol_Wh,
    Bioethanol_l,
    Bioethanol_G_US,
    Bioethanol_G_UK,
    Bioethanol_Wh_Intvl,
    Bioethanol_l_Intvl,
    Bioethanol_G_US_Intvl,
    Bioethanol_G_UK_Intvl,
    Kerosene_Wh,
    Kerosene_l,
    Kerosene_G_US,
    Kerosene_G_UK,
    Kerosene_Wh_Intvl,
    Kerosene_l_Intvl,
    Kerosene_G_US_Intvl,
    Kerosene_G_UK_Intvl,
    Hydrogen_Wh,
    Hydrogen_l,
    Hydrogen_m3,
    Hydrogen_kg,
    Hydrogen_Wh_Intvl,
    Hydrogen_l_Intvl,
    Hydrogen_m3_Intvl,
    Hydrogen_kg_Intvl,
    HeatingOil_Wh,
    HeatingOil_l,
    HeatingOil_G_US,
    HeatingOil_G_UK,
    HeatingOil_Wh_Intvl,
    HeatingOil_l_Intvl,
    HeatingOil_G_US_Intvl,
    HeatingOil_G_UK_Intvl,
    FuelOil_Wh,
    FuelOil_l,
    FuelOil_G_US,
    FuelOil_G_UK,
    FuelOil_Wh_Intvl,
    FuelOil_l_Intvl,
    FuelOil_G_US_Intvl,
    FuelOil_G_UK_Intvl,
    LightOil_Wh,
    LightOil_l,
    LightOil_G_US,
    LightOil_G_UK,
    LightOil_Wh_Intvl,
    LightOil_l_Intvl,
    LightOil_G_US_Intvl,
    LightOil_G_UK_Intvl,
    SolidFuel_Wh,
    SolidFuel_kg,
    SolidFuel_Wh_Intvl,
    SolidFuel_kg_Intvl,
    BrownCoal_Wh,
    BrownCoal_kg,
    BrownCoal_Wh_Intvl,
    BrownCoal_kg_Intvl,
    StoneCoal_Wh,
    StoneCoal_kg,
    StoneCoal_Wh_Intvl,
    StoneCoal_kg_Intvl,
    Wood_Wh,
    Wood_kg,
    Wood_Wh_Intvl,
    Wood_kg_Intvl,
    WoodPellet_Wh,
    WoodPellet_kg,
    WoodPellet_Wh_Intvl,
    WoodPellet_kg_Intvl,
    CompressedAir_Wh,
    CompressedAir_Wh_Intvl,
    Water_G_US,
    Water_G_UK,
    Water_G_US_Intvl,
    Water_G_UK_Intvl,
    DrinkingWater_l,
    DrinkingWater_G_US,
    DrinkingWater_G_UK,
    DrinkingWater_m3,
    DrinkingWater_l_Intvl,
    DrinkingWater_G_US_Intvl,
    DrinkingWater_G_UK_Intvl,
    DrinkingWater_m3_Intvl,
    CoolingWater_Wh,
    CoolingWater_l,
    CoolingWater_G_US,
    CoolingWater_G_UK,
    CoolingWater_Wh_Intvl,
    CoolingWater_l_Intvl,
    CoolingWater_G_US_Intvl,
    CoolingWater_G_UK_Intvl,
    HotWater_Wh,
    HotWater_l,
    HotWater_G_US,
    HotWater_G_UK,
    HotWater_Wh_Intvl,
    HotWater_l_Intvl,
    HotWater_G_US_Intvl,
    HotWater_G_UK_Intvl,
    Fluid_Wh,
    Fluid_l,
    Fluid_G_US,
    Fluid_G_UK,
    Fluid_kg,
    Fluid_Wh_Intvl,
    Fluid_l_Intvl,
    Fluid_G_US_Intvl,
    Fluid_G_UK_Intvl,
    Fluid_kg_Intvl,
    Lubricant_Wh,
    Lubricant_l,
    Lubricant_G_US,
    Lubricant_G_UK,
    Lubricant_kg,
    Lubricant_Wh_Intvl,
    Lubricant_l_Intvl,
    Lubricant_G_US_Intvl,
    Lubricant_G_UK_Intvl,
    Lubricant_kg_Intvl,
    CompressedAirFlow_m3_h_Intvl,
    ActiveEnergySupplied_Intvl,
    ActiveEnergySupplied_Tariff1_Intvl,
    ActiveEnergySupplied_Tariff2_Intvl,
    ActiveEnergySupplied_Tariff3_Intvl,
    ActiveEnergySupplied_Tariff4_Intvl,
    ActiveEnergySupplied_Tariff5_Intvl,
    ActiveEnergySupplied_Tariff6_Intvl,
    ActiveEnergySupplied_Tariff7_Intvl,
    ActiveEnergySupplied_Tariff8_Intvl,
    MaximumValueExceeded,
    Watchdog,
    EmergencyOff,
    DataTransferAlarm,
    MainMeterAlarm,
    TCPModuleAlarm,
    FileError,
    BusDeviceAlarm,
    EMailSendingAlarm,
    SubStationNotConnectedAlarm,
    CarloGavazziAnalinkAlarm,
    KNX_EIBAlarm,
    FTPClientAlarm,
    ChargingStationNotConnectedAlarm,
    SynchronousAlarm,
    /**
     * The twelve drag indicators sit in four blocks of three, in the order current, supply power,
     * consumption power and apparent power. isDragIndicator takes the whole range from
     * DragIndicator_I_1 to DragIndicator_S_3. The translation methods derive a 1-based step number
     * from each constant's offset inside its block, so the blocks must stay contiguous and in this
     * order.
     */
    DragIndicator_I_1,
    DragIndicator_I_2,
    DragIndicator_I_3,
    DragIndicator_P_Supply_1,
    DragIndicator_P_Supply_2,
    DragIndicator_P_Supply_3,
    DragIndicator_P_Consumption_1,
    DragIndicator_P_Consumption_2,
    DragIndicator_P_Consumption_3,
    DragIndicator_S_1,
    DragIndicator_S_2,
    DragIndicator_S_3,
    /**
     * These 18 consecutive constants, 3 kHz up to 20 kHz, form the group of
     * Harmonics_I_3kHz_To_20kHz. Position k in the group is the constant named (3 + k) kHz: index
     * 0 gives the 3 kHz constant and index 17 gives the 20 kHz one.
     */
    TotalFailureCurrentACDC3kHzTypeB,
    TotalFailureCurrentACDC4kHzTypeB,
    TotalFailureCurrentACDC5kHzTypeB,
    TotalFailureCurrentACDC6kHzTypeB,
    TotalFailureCurrentACDC7kHzTypeB,
    TotalFailureCurrentACDC8kHzTypeB,
    TotalFailureCurrentACDC9kHzTypeB,
    TotalFailureCurrentACDC10kHzTypeB,
    TotalFailureCurrentACDC11kHzTypeB,
    TotalFailureCurrentACDC12kHzTypeB,
    TotalFailureCurrentACDC13kHzTypeB,
    TotalFailureCurrentACDC14kHzTypeB,
    TotalFailureCurrentACDC15kHzTypeB,
    TotalFailureCurrentACDC16kHzTypeB,
    TotalFailureCurrentACDC17kHzTypeB,
    TotalFailureCurrentACDC18kHzTypeB,
    TotalFailureCurrentACDC19kHzTypeB,
    TotalFailureCurrentACDC20kHzTypeB,
    U_LNAverage,
    U_LLAverage,
    I_LoadPct,
    I_CurrentsAvg,
    I_LoadPctAvg,
    I_THDAvg,
    I_TDDAvg,
    ActiveEventFlags,
    /**
     * Compound key for the 3 kHz to 20 kHz failure-current group. Its members do not follow the
     * Name_Index pattern, so getNumberedHarmonic builds their names through a separate formatter.
     */
    Harmonics_I_3kHz_To_20kHz,
    CO2_t,
    CO2_t_Intvl,
    CO2ProductionRate_t_h,
    /**
     * Compound key for the 800 supraharmonic voltage bins that follow. getSupraharmonicCompound
     * maps any bin back to it.
     */
    supraHarmonics_200HzBins_U_Compound,
    /**
     * Bins 0 to 799 are one unbroken run, so a single EnumSet.range builds the group. Valid
     * indexes for range extraction and getNumberedHarmonic are 0 to 799.
     */
    supraHarmonic_U_200HzBin_0,
    supraHarmonic_U_200HzBin_1,
    supraHarmonic_U_200HzBin_2,
    supraHarmonic_U_200HzBin_3,
    supraHarmonic_U_200HzBin_4,
    supraHarmonic_U_200HzBin_5,
    supraHarmonic_U_200HzBin_6,
    supraHarmonic_U_200HzBin_7,
    supraHarmonic_U_200HzBin_8,
    supraHarmonic_U_200HzBin_9,
    supraHarmonic_U_200HzBin_10,
    supraHarmonic_U_200HzBin_11,
    supraHarmonic_U_200HzBin_12,
    supraHarmonic_U_200HzBin_13,
    supraHarmonic_U_200HzBin_14,
    supraHarmonic_U_200HzBin_15,
    supraHarmonic_U_200HzBin_16,
    supraHarmonic_U_200HzBin_17,
    supraHarmonic_U_200HzBin_18,
    supraHarmonic_U_200HzBin_19,
    supraHarmonic_U_200HzBin_20,
    supraHarmonic_U_200HzBin_21,
    supraHarmonic_U_200HzBin_22,
    supraHarmonic_U_200HzBin_23,
    supraHarmonic_U_200HzBin_24,
    supraHarmonic_U_200HzBin_25,
    supraHarmonic_U_200HzBin_26,
    supraHarmonic_U_200HzBin_27,
    supraHarmonic_U_200HzBin_28,
    supraHarmonic_U_200HzBin_29,
    supraHarmonic_U_200HzBin_30,
    supraHarmonic_U_200HzBin_31,
    supraHarmonic_U_200HzBin_32,
    supraHarmonic_U_200HzBin_33,
    supraHarmonic_U_200HzBin_34,
    supraHarmonic_U_200HzBin_35,
    supraHarmonic_U_200HzBin_36,
    supraHarmonic_U_200HzBin_37,
    supraHarmonic_U_200HzBin_38,
    supraHarmonic_U_200HzBin_39,
    supraHarmonic_U_200HzBin_40,
    supraHarmonic_U_200HzBin_41,
    supraHarmonic_U_200HzBin_42,
    supraHarmonic_U_200HzBin_43,
    supraHarmonic_U_200HzBin_44,
    supraHarmonic_U_200HzBin_45,
    supraHarmonic_U_200HzBin_46,
    supraHarmonic_U_200HzBin_47,
    supraHarmonic_U_200HzBin_48,
    supraHarmonic_U_200HzBin_49,
    supraHarmonic_U_200HzBin_50,
    supraHarmonic_U_200HzBin_51,
    supraHarmonic_U_200HzBin_52,
    supraHarmonic_U_200HzBin_53,
    supraHarmonic_U_200HzBin_54,
    supraHarmonic_U_200HzBin_55,
    supraHarmonic_U_200HzBin_56,
    supraHarmonic_U_200HzBin_57,
    supraHarmonic_U_200HzBin_58,
    supraHarmonic_U_200HzBin_59,
    supraHarmonic_U_200HzBin_60,
    supraHarmonic_U_200HzBin_61,
    supraHarmonic_U_200HzBin_62,
    supraHarmonic_U_200HzBin_63,
    supraHarmonic_U_200HzBin_64,
    supraHarmonic_U_200HzBin_65,
    supraHarmonic_U_200HzBin_66,
    supraHarmonic_U_200HzBin_67,
    supraHarmonic_U_200HzBin_68,
    supraHarmonic_U_200HzBin_69,
    supraHarmonic_U_200HzBin_70,
    supraHarmonic_U_200HzBin_71,
    supraHarmonic_U_200HzBin_72,
    supraHarmonic_U_200HzBin_73,
    supraHarmonic_U_200HzBin_74,
    supraHarmonic_U_200HzBin_75,
    supraHarmonic_U_200HzBin_76,
    supraHarmonic_U_200HzBin_77,
    supraHarmonic_U_200HzBin_78,
    supraHarmonic_U_200HzBin_79,
    supraHarmonic_U_200HzBin_80,
    supraHarmonic_U_200HzBin_81,
    supraHarmonic_U_200HzBin_82,
    supraHarmonic_U_200HzBin_83,
    supraHarmonic_U_200HzBin_84,
    supraHarmonic_U_200HzBin_85,
    supraHarmonic_U_200HzBin_86,
    supraHarmonic_U_200HzBin_87,
    supraHarmonic_U_200HzBin_88,
    supraHarmonic_U_200HzBin_89,
    supraHarmonic_U_200HzBin_90,
    supraHarmonic_U_200HzBin_91,
    supraHarmonic_U_200HzBin_92,
    supraHarmonic_U_200HzBin_93,
    supraHarmonic_U_200HzBin_94,
    supraHarmonic_U_200HzBin_95,
    supraHarmonic_U_200HzBin_96,
    supraHarmonic_U_200HzBin_97,
    supraHarmonic_U_200HzBin_98,
    supraHarmonic_U_200HzBin_99,
    supraHarmonic_U_200HzBin_100,
    supraHarmonic_U_200HzBin_101,
    supraHarmonic_U_200HzBin_102,
    supraHarmonic_U_200HzBin_103,
    supraHarmonic_U_200HzBin_104,
    supraHarmonic_U_200HzBin_105,
    supraHarmonic_U_200HzBin_106,
    supraHarmonic_U_200HzBin_107,
    supraHarmonic_U_200HzBin_108,
    supraHarmonic_U_200HzBin_109,
    supraHarmonic_U_200HzBin_110,
    supraHarmonic_U_200HzBin_111,
    supraHarmonic_U_200HzBin_112,
    supraHarmonic_U_200HzBin_113,
    supraHarmonic_U_200HzBin_114,
    supraHarmonic_U_200HzBin_115,
    supraHarmonic_U_200HzBin_116,
    supraHarmonic_U_200HzBin_117,
    supraHarmonic_U_200HzBin_118,
    supraHarmonic_U_200HzBin_119,
    supraHarmonic_U_200HzBin_120,
    supraHarmonic_U_200HzBin_121,
    supraHarmonic_U_200HzBin_122,
    supraHarmonic_U_200HzBin_123,
    supraHarmonic_U_200HzBin_124,
    supraHarmonic_U_200HzBin_125,
    supraHarmonic_U_200HzBin_126,
    supraHarmonic_U_200HzBin_127,
    supraHarmonic_U_200HzBin_128,
    supraHarmonic_U_200HzBin_129,
    supraHarmonic_U_200HzBin_130,
    supraHarmonic_U_200HzBin_131,
    supraHarmonic_U_200HzBin_132,
    supraHarmonic_U_200HzBin_133,
    supraHarmonic_U_200HzBin_134,
    supraHarmonic_U_200HzBin_135,
    supraHarmonic_U_200HzBin_136,
    supraHarmonic_U_200HzBin_137,
    supraHarmonic_U_200HzBin_138,
    supraHarmonic_U_200HzBin_139,
    supraHarmonic_U_200HzBin_140,
    supraHarmonic_U_200HzBin_141,
    supraHarmonic_U_200HzBin_142,
    supraHarmonic_U_200HzBin_143,
    supraHarmonic_U_200HzBin_144,
    supraHarmonic_U_200HzBin_145,
    supraHarmonic_U_200HzBin_146,
    supraHarmonic_U_200HzBin_147,
    supraHarmonic_U_200HzBin_148,
    supraHarmonic_U_200HzBin_149,
    supraHarmonic_U_200HzBin_150,
    supraHarmonic_U_200HzBin_151,
    supraHarmonic_U_200HzBin_152,
    supraHarmonic_U_200HzBin_153,
    supraHarmonic_U_200HzBin_154,
    supraHarmonic_U_200HzBin_155,
    supraHarmonic_U_200HzBin_156,
    supraHarmonic_U_200HzBin_157,
    supraHarmonic_U_200HzBin_158,
    supraHarmonic_U_200HzBin_159,
    supraHarmonic_U_200HzBin_160,
    supraHarmonic_U_200HzBin_161,
    supraHarmonic_U_200HzBin_162,
    supraHarmonic_U_200HzBin_163,
    supraHarmonic_U_200HzBin_164,
    supraHarmonic_U_200HzBin_165,
    supraHarmonic_U_200HzBin_166,
    supraHarmonic_U_200HzBin_167,
    supraHarmonic_U_200HzBin_168,
    supraHarmonic_U_200HzBin_169,
    supraHarmonic_U_200HzBin_170,
    supraHarmonic_U_200HzBin_171,
    supraHarmonic_U_200HzBin_172,
    supraHarmonic_U_200HzBin_173,
    supraHarmonic_U_200HzBin_174,
    supraHarmonic_U_200HzBin_175,
    supraHarmonic_U_200HzBin_176,
    supraHarmonic_U_200HzBin_177,
    supraHarmonic_U_200HzBin_178,
    supraHarmonic_U_200HzBin_179,
    supraHarmonic_U_200HzBin_180,
    supraHarmonic_U_200HzBin_181,
    supraHarmonic_U_200HzBin_182,
    supraHarmonic_U_200HzBin_183,
    supraHarmonic_U_200HzBin_184,
    supraHarmonic_U_200HzBin_185,
    supraHarmonic_U_200HzBin_186,
    supraHarmonic_U_200HzBin_187,
    supraHarmonic_U_200HzBin_188,
    supraHarmonic_U_200HzBin_189,
    supraHarmonic_U_200HzBin_190,
    supraHarmonic_U_200HzBin_191,
    supraHarmonic_U_200HzBin_192,
    supraHarmonic_U_200HzBin_193,
    supraHarmonic_U_200HzBin_194,
    supraHarmonic_U_200HzBin_195,
    supraHarmonic_U_200HzBin_196,
    supraHarmonic_U_200HzBin_197,
    supraHarmonic_U_200HzBin_198,
    supraHarmonic_U_200HzBin_199,
    supraHarmonic_U_200HzBin_200,
    supraHarmonic_U_200HzBin_201,
    supraHarmonic_U_200HzBin_202,
    supraHarmonic_U_200HzBin_203,
    supraHarmonic_U_200HzBin_204,
    supraHarmonic_U_200HzBin_205,
    supraHarmonic_U_200HzBin_206,
    supraHarmonic_U_200HzBin_207,
    supraHarmonic_U_200HzBin_208,
    supraHarmonic_U_200HzBin_209,
    supraHarmonic_U_200HzBin_210,
    supraHarmonic_U_200HzBin_211,
    supraHarmonic_U_200HzBin_212,
    supraHarmonic_U_200HzBin_213,
    supraHarmonic_U_200HzBin_214,
    supraHarmonic_U_200HzBin_215,
    supraHarmonic_U_200HzBin_216,
    supraHarmonic_U_200HzBin_217,
    supraHarmonic_U_200HzBin_218,
    supraHarmonic_U_200HzBin_219,
    supraHarmonic_U_200HzBin_220,
    supraHarmonic_U_200HzBin_221,
    supraHarmonic_U_200HzBin_222,
    supraHarmonic_U_200HzBin_223,
    supraHarmonic_U_200HzBin_224,
    supraHarmonic_U_200HzBin_225,
    supraHarmonic_U_200HzBin_226,
    supraHarmonic_U_200HzBin_227,
    supraHarmonic_U_200HzBin_228,
    supraHarmonic_U_200HzBin_229,
    supraHarmonic_U_200HzBin_230,
    supraHarmonic_U_200HzBin_231,
    supraHarmonic_U_200HzBin_232,
    supraHarmonic_U_200HzBin_233,
    supraHarmonic_U_200HzBin_234,
    supraHarmonic_U_200HzBin_235,
    supraHarmonic_U_200HzBin_236,
    supraHarmonic_U_200HzBin_237,
    supraHarmonic_U_200HzBin_238,
    supraHarmonic_U_200HzBin_239,
    supraHarmonic_U_200HzBin_240,
    supraHarmonic_U_200HzBin_241,
    supraHarmonic_U_200HzBin_242,
    supraHarmonic_U_200HzBin_243,
    supraHarmonic_U_200HzBin_244,
    supraHarmonic_U_200HzBin_245,
    supraHarmonic_U_200HzBin_246,
    supraHarmonic_U_200HzBin_247,
    supraHarmonic_U_200HzBin_248,
    supraHarmonic_U_200HzBin_249,
    supraHarmonic_U_200HzBin_250,
    supraHarmonic_U_200HzBin_251,
    supraHarmonic_U_200HzBin_252,
    supraHarmonic_U_200HzBin_253,
    supraHarmonic_U_200HzBin_254,
    supraHarmonic_U_200HzBin_255,
    supraHarmonic_U_200HzBin_256,
    supraHarmonic_U_200HzBin_257,
    supraHarmonic_U_200HzBin_258,
    supraHarmonic_U_200HzBin_259,
    supraHarmonic_U_200HzBin_260,
    supraHarmonic_U_200HzBin_261,
    supraHarmonic_U_200HzBin_262,
    supraHarmonic_U_200HzBin_263,
    supraHarmonic_U_200HzBin_264,
    supraHarmonic_U_200HzBin_265,
    supraHarmonic_U_200HzBin_266,
    supraHarmonic_U_200HzBin_267,
    supraHarmonic_U_200HzBin_268,
    supraHarmonic_U_200HzBin_269,
    supraHarmonic_U_200HzBin_270,
    supraHarmonic_U_200HzBin_271,
    supraHarmonic_U_200HzBin_272,
    supraHarmonic_U_200HzBin_273,
    supraHarmonic_U_200HzBin_274,
    supraHarmonic_U_200HzBin_275,
    supraHarmonic_U_200HzBin_276,
    supraHarmonic_U_200HzBin_277,
    supraHarmonic_U_200HzBin_278,
    supraHarmonic_U_200HzBin_279,
    supraHarmonic_U_200HzBin_280,
    supraHarmonic_U_200HzBin_281,
    supraHarmonic_U_200HzBin_282,
    supraHarmonic_U_200HzBin_283,
    supraHarmonic_U_200HzBin_284,
    supraHarmonic_U_200HzBin_285,
    supraHarmonic_U_200HzBin_286,
    supraHarmonic_U_200HzBin_287,
    supraHarmonic_U_200HzBin_288,
    supraHarmonic_U_200HzBin_289,
    supraHarmonic_U_200HzBin_290,
    supraHarmonic_U_200HzBin_291,
    supraHarmonic_U_200HzBin_292,
    supraHarmonic_U_200HzBin_293,
    supraHarmonic_U_200HzBin_294,
    supraHarmonic_U_200HzBin_295,
    supraHarmonic_U_200HzBin_296,
    supraHarmonic_U_200HzBin_297,
    supraHarmonic_U_200HzBin_298,
    supraHarmonic_U_200HzBin_299,
    supraHarmonic_U_200HzBin_300,
    supraHarmonic_U_200HzBin_301,
    supraHarmonic_U_200HzBin_302,
    supraHarmonic_U_200HzBin_303,
    supraHarmonic_U_200HzBin_304,
    supraHarmonic_U_200HzBin_305,
    supraHarmonic_U_200HzBin_306,
    supraHarmonic_U_200HzBin_307,
    supraHarmonic_U_200HzBin_308,
    supraHarmonic_U_200HzBin_309,
    supraHarmonic_U_200HzBin_310,
    supraHarmonic_U_200HzBin_311,
    supraHarmonic_U_200HzBin_312,
    supraHarmonic_U_200HzBin_313,
    supraHarmonic_U_200HzBin_314,
    supraHarmonic_U_200HzBin_315,
    supraHarmonic_U_200HzBin_316,
    supraHarmonic_U_200HzBin_317,
    supraHarmonic_U_200HzBin_318,
    supraHarmonic_U_200HzBin_319,
    supraHarmonic_U_200HzBin_320,
    supraHarmonic_U_200HzBin_321,
    supraHarmonic_U_200HzBin_322,
    supraHarmonic_U_200HzBin_323,
    supraHarmonic_U_200HzBin_324,
    supraHarmonic_U_200HzBin_325,
    supraHarmonic_U_200HzBin_326,
    supraHarmonic_U_200HzBin_327,
    supraHarmonic_U_200HzBin_328,
    supraHarmonic_U_200HzBin_329,
    supraHarmonic_U_200HzBin_330,
    supraHarmonic_U_200HzBin_331,
    supraHarmonic_U_200HzBin_332,
    supraHarmonic_U_200HzBin_333,
    supraHarmonic_U_200HzBin_334,
    supraHarmonic_U_200HzBin_335,
    supraHarmonic_U_200HzBin_336,
    supraHarmonic_U_200HzBin_337,
    supraHarmonic_U_200HzBin_338,
    supraHarmonic_U_200HzBin_339,
    supraHarmonic_U_200HzBin_340,
    supraHarmonic_U_200HzBin_341,
    supraHarmonic_U_200HzBin_342,
    supraHarmonic_U_200HzBin_343,
    supraHarmonic_U_200HzBin_344,
    supraHarmonic_U_200HzBin_345,
    supraHarmonic_U_200HzBin_346,
    supraHarmonic_U_200HzBin_347,
    supraHarmonic_U_200HzBin_348,
    supraHarmonic_U_200HzBin_349,
    supraHarmonic_U_200HzBin_350,
    supraHarmonic_U_200HzBin_351,
    supraHarmonic_U_200HzBin_352,
    supraHarmonic_U_200HzBin_353,
    supraHarmonic_U_200HzBin_354,
    supraHarmonic_U_200HzBin_355,
    supraHarmonic_U_200HzBin_356,
    supraHarmonic_U_200HzBin_357,
    supraHarmonic_U_200HzBin_358,
    supraHarmonic_U_200HzBin_359,
    supraHarmonic_U_200HzBin_360,
    supraHarmonic_U_200HzBin_361,
    supraHarmonic_U_200HzBin_362,
    supraHarmonic_U_200HzBin_363,
    supraHarmonic_U_200HzBin_364,
    supraHarmonic_U_200HzBin_365,
    supraHarmonic_U_200HzBin_366,
    supraHarmonic_U_200HzBin_367,
    supraHarmonic_U_200HzBin_368,
    supraHarmonic_U_200HzBin_369,
    supraHarmonic_U_200HzBin_370,
    supraHarmonic_U_200HzBin_371,
    supraHarmonic_U_200HzBin_372,
    supraHarmonic_U_200HzBin_373,
    supraHarmonic_U_200HzBin_374,
    supraHarmonic_U_200HzBin_375,
    supraHarmonic_U_200HzBin_376,
    supraHarmonic_U_200HzBin_377,
    supraHarmonic_U_200HzBin_378,
    supraHarmonic_U_200HzBin_379,
    supraHarmonic_U_200HzBin_380,
    supraHarmonic_U_200HzBin_381,
    supraHarmonic_U_200HzBin_382,
    supraHarmonic_U_200HzBin_383,
    supraHarmonic_U_200HzBin_384,
    supraHarmonic_U_200HzBin_385,
    supraHarmonic_U_200HzBin_386,
    supraHarmonic_U_200HzBin_387,
    supraHarmonic_U_200HzBin_388,
    supraHarmonic_U_200HzBin_389,
    supraHarmonic_U_200HzBin_390,
    supraHarmonic_U_200HzBin_391,
    supraHarmonic_U_200HzBin_392,
    supraHarmonic_U_200HzBin_393,
    supraHarmonic_U_200HzBin_394,
    supraHarmonic_U_200HzBin_395,
    supraHarmonic_U_200HzBin_396,
    supraHarmonic_U_200HzBin_397,
    supraHarmonic_U_200HzBin_398,
    supraHarmonic_U_200HzBin_399,
    supraHarmonic_U_200HzBin_400,
    supraHarmonic_U_200HzBin_401,
    supraHarmonic_U_200HzBin_402,
    supraHarmonic_U_200HzBin_403,
    supraHarmonic_U_200HzBin_404,
    supraHarmonic_U_200HzBin_405,
    supraHarmonic_U_200HzBin_406,
    supraHarmonic_U_200HzBin_407,
    supraHarmonic_U_200HzBin_408,
    supraHarmonic_U_200HzBin_409,
    supraHarmonic_U_200HzBin_410,
    supraHarmonic_U_200HzBin_411,
    supraHarmonic_U_200HzBin_412,
    supraHarmonic_U_200HzBin_413,
    supraHarmonic_U_200HzBin_414,
    supraHarmonic_U_200HzBin_415,
    supraHarmonic_U_200HzBin_416,
    supraHarmonic_U_200HzBin_417,
    supraHarmonic_U_200HzBin_418,
    supraHarmonic_U_200HzBin_419,
    supraHarmonic_U_200HzBin_420,
    supraHarmonic_U_200HzBin_421,
    supraHarmonic_U_200HzBin_422,
    supraHarmonic_U_200HzBin_423,
    supraHarmonic_U_200HzBin_424,
    supraHarmonic_U_200HzBin_425,
    supraHarmonic_U_200HzBin_426,
    supraHarmonic_U_200HzBin_427,
    supraHarmonic_U_200HzBin_428,
    supraHarmonic_U_200HzBin_429,
    supraHarmonic_U_200HzBin_430,
    supraHarmonic_U_200HzBin_431,
    supraHarmonic_U_200HzBin_432,
    supraHarmonic_U_200HzBin_433,
    supraHarmonic_U_200HzBin_434,
    supraHarmonic_U_200HzBin_435,
    supraHarmonic_U_200HzBin_436,
    supraHarmonic_U_200HzBin_437,
    supraHarmonic_U_200HzBin_438,
    supraHarmonic_U_200HzBin_439,
    supraHarmonic_U_200HzBin_440,
    supraHarmonic_U_200HzBin_441,
    supraHarmonic_U_200HzBin_442,
    supraHarmonic_U_200HzBin_443,
    supraHarmonic_U_200HzBin_444,
    supraHarmonic_U_200HzBin_445,
    supraHarmonic_U_200HzBin_446,
    supraHarmonic_U_200HzBin_447,
    supraHarmonic_U_200HzBin_448,
    supraHarmonic_U_200HzBin_449,
    supraHarmonic_U_200HzBin_450,
    supraHarmonic_U_200HzBin_451,
    supraHarmonic_U_200HzBin_452,
    supraHarmonic_U_200HzBin_453,
    supraHarmonic_U_200HzBin_454,
    supraHarmonic_U_200HzBin_455,
    supraHarmonic_U_200HzBin_456,
    supraHarmonic_U_200HzBin_457,
    supraHarmonic_U_200HzBin_458,
    supraHarmonic_U_200HzBin_459,
    supraHarmonic_U_200HzBin_460,
    supraHarmonic_U_200HzBin_461,
    supraHarmonic_U_200HzBin_462,
    supraHarmonic_U_200HzBin_463,
    supraHarmonic_U_200HzBin_464,
    supraHarmonic_U_200HzBin_465,
    supraHarmonic_U_200HzBin_466,
    supraHarmonic_U_200HzBin_467,
    supraHarmonic_U_200HzBin_468,
    supraHarmonic_U_200HzBin_469,
    supraHarmonic_U_200HzBin_470,
    supraHarmonic_U_200HzBin_471,
    supraHarmonic_U_200HzBin_472,
    supraHarmonic_U_200HzBin_473,
    supraHarmonic_U_200HzBin_474,
    supraHarmonic_U_200HzBin_475,
    supraHarmonic_U_200HzBin_476,
    supraHarmonic_U_200HzBin_477,
    supraHarmonic_U_200HzBin_478,
    supraHarmonic_U_200HzBin_479,
    supraHarmonic_U_200HzBin_480,
    supraHarmonic_U_200HzBin_481,
    supraHarmonic_U_200HzBin_482,
    supraHarmonic_U_200HzBin_483,
    supraHarmonic_U_200HzBin_484,
    supraHarmonic_U_200HzBin_485,
    supraHarmonic_U_200HzBin_486,
    supraHarmonic_U_200HzBin_487,
    supraHarmonic_U_200HzBin_488,
    supraHarmonic_U_200HzBin_489,
    supraHarmonic_U_200HzBin_490,
    supraHarmonic_U_200HzBin_491,
    supraHarmonic_U_200HzBin_492,
    supraHarmonic_U_200HzBin_493,
    supraHarmonic_U_200HzBin_494,
    supraHarmonic_U_200HzBin_495,
    supraHarmonic_U_200HzBin_496,
    supraHarmonic_U_200HzBin_497,
    supraHarmonic_U_200HzBin_498,
    supraHarmonic_U_200HzBin_499,
    supraHarmonic_U_200HzBin_500,
    supraHarmonic_U_200HzBin_501,
    supraHarmonic_U_200HzBin_502,
    supraHarmonic_U_200HzBin_503,
    supraHarmonic_U_200HzBin_504,
    supraHarmonic_U_200HzBin_505,
    supraHarmonic_U_200HzBin_506,
    supraHarmonic_U_200HzBin_507,
    supraHarmonic_U_200HzBin_508,
    supraHarmonic_U_200HzBin_509,
    supraHarmonic_U_200HzBin_510,
    supraHarmonic_U_200HzBin_511,
    supraHarmonic_U_200HzBin_512,
    supraHarmonic_U_200HzBin_513,
    supraHarmonic_U_200HzBin_514,
    supraHarmonic_U_200HzBin_515,
    supraHarmonic_U_200HzBin_516,
    supraHarmonic_U_200HzBin_517,
    supraHarmonic_U_200HzBin_518,
    supraHarmonic_U_200HzBin_519,
    supraHarmonic_U_200HzBin_520,
    supraHarmonic_U_200HzBin_521,
    supraHarmonic_U_200HzBin_522,
    supraHarmonic_U_200HzBin_523,
    supraHarmonic_U_200HzBin_524,
    supraHarmonic_U_200HzBin_525,
    supraHarmonic_U_200HzBin_526,
    supraHarmonic_U_200HzBin_527,
    supraHarmonic_U_200HzBin_528,
    supraHarmonic_U_200HzBin_529,
    supraHarmonic_U_200HzBin_530,
    supraHarmonic_U_200HzBin_531,
    supraHarmonic_U_200HzBin_532,
    supraHarmonic_U_200HzBin_533,
    supraHarmonic_U_200HzBin_534,
    supraHarmonic_U_200HzBin_535,
    supraHarmonic_U_200HzBin_536,
    supraHarmonic_U_200HzBin_537,
    supraHarmonic_U_200HzBin_538,
    supraHarmonic_U_200HzBin_539,
    supraHarmonic_U_200HzBin_540,
    supraHarmonic_U_200HzBin_541,
    supraHarmonic_U_200HzBin_542,
    supraHarmonic_U_200HzBin_543,
    supraHarmonic_U_200HzBin_544,
    supraHarmonic_U_200HzBin_545,
    supraHarmonic_U_200HzBin_546,
    supraHarmonic_U_200HzBin_547,
    supraHarmonic_U_200HzBin_548,
    supraHarmonic_U_200HzBin_549,
    supraHarmonic_U_200HzBin_550,
    supraHarmonic_U_200HzBin_551,
    supraHarmonic_U_200HzBin_552,
    supraHarmonic_U_200HzBin_553,
    supraHarmonic_U_200HzBin_554,
    supraHarmonic_U_200HzBin_555,
    supraHarmonic_U_200HzBin_556,
    supraHarmonic_U_200HzBin_557,
    supraHarmonic_U_200HzBin_558,
    supraHarmonic_U_200HzBin_559,
    supraHarmonic_U_200HzBin_560,
    supraHarmonic_U_200HzBin_561,
    supraHarmonic_U_200HzBin_562,
    supraHarmonic_U_200HzBin_563,
    supraHarmonic_U_200HzBin_564,
    supraHarmonic_U_200HzBin_565,
    supraHarmonic_U_200HzBin_566,
    supraHarmonic_U_200HzBin_567,
    supraHarmonic_U_200HzBin_568,
    supraHarmonic_U_200HzBin_569,
    supraHarmonic_U_200HzBin_570,
    supraHarmonic_U_200HzBin_571,
    supraHarmonic_U_200HzBin_572,
    supraHarmonic_U_200HzBin_573,
    supraHarmonic_U_200HzBin_574,
    supraHarmonic_U_200HzBin_575,
    supraHarmonic_U_200HzBin_576,
    supraHarmonic_U_200HzBin_577,
    supraHarmonic_U_200HzBin_578,
    supraHarmonic_U_200HzBin_579,
    supraHarmonic_U_200HzBin_580,
    supraHarmonic_U_200HzBin_581,
    supraHarmonic_U_200HzBin_582,
    supraHarmonic_U_200HzBin_583,
    supraHarmonic_U_200HzBin_584,
    supraHarmonic_U_200HzBin_585,
    supraHarmonic_U_200HzBin_586,
    supraHarmonic_U_200HzBin_587,
    supraHarmonic_U_200HzBin_588,
    supraHarmonic_U_200HzBin_589,
    supraHarmonic_U_200HzBin_590,
    supraHarmonic_U_200HzBin_591,
    supraHarmonic_U_200HzBin_592,
    supraHarmonic_U_200HzBin_593,
    supraHarmonic_U_200HzBin_594,
    supraHarmonic_U_200HzBin_595,
    supraHarmonic_U_200HzBin_596,
    supraHarmonic_U_200HzBin_597,
    supraHarmonic_U_200HzBin_598,
    supraHarmonic_U_200HzBin_599,
    supraHarmonic_U_200HzBin_600,
    supraHarmonic_U_200HzBin_601,
    supraHarmonic_U_200HzBin_602,
    supraHarmonic_U_200HzBin_603,
    supraHarmonic_U_200HzBin_604,
    supraHarmonic_U_200HzBin_605,
    supraHarmonic_U_200HzBin_606,
    supraHarmonic_U_200HzBin_607,
    supraHarmonic_U_200HzBin_608,
    supraHarmonic_U_200HzBin_609,
    supraHarmonic_U_200HzBin_610,
    supraHarmonic_U_200HzBin_611,
    supraHarmonic_U_200HzBin_612,
    supraHarmonic_U_200HzBin_613,
    supraHarmonic_U_200HzBin_614,
    supraHarmonic_U_200HzBin_615,
    supraHarmonic_U_200HzBin_616,
    supraHarmonic_U_200HzBin_617,
    supraHarmonic_U_200HzBin_618,
    supraHarmonic_U_200HzBin_619,
    supraHarmonic_U_200HzBin_620,
    supraHarmonic_U_200HzBin_621,
    supraHarmonic_U_200HzBin_622,
    supraHarmonic_U_200HzBin_623,
    supraHarmonic_U_200HzBin_624,
    supraHarmonic_U_200HzBin_625,
    supraHarmonic_U_200HzBin_626,
    supraHarmonic_U_200HzBin_627,
    supraHarmonic_U_200HzBin_628,
    supraHarmonic_U_200HzBin_629,
    supraHarmonic_U_200HzBin_630,
    supraHarmonic_U_200HzBin_631,
    supraHarmonic_U_200HzBin_632,
    supraHarmonic_U_200HzBin_633,
    supraHarmonic_U_200HzBin_634,
    supraHarmonic_U_200HzBin_635,
    supraHarmonic_U_200HzBin_636,
    supraHarmonic_U_200HzBin_637,
    supraHarmonic_U_200HzBin_638,
    supraHarmonic_U_200HzBin_639,
    supraHarmonic_U_200HzBin_640,
    supraHarmonic_U_200HzBin_641,
    supraHarmonic_U_200HzBin_642,
    supraHarmonic_U_200HzBin_643,
    supraHarmonic_U_200HzBin_644,
    supraHarmonic_U_200HzBin_645,
    supraHarmonic_U_200HzBin_646,
    supraHarmonic_U_200HzBin_647,
    supraHarmonic_U_200HzBin_648,
    supraHarmonic_U_200HzBin_649,
    supraHarmonic_U_200HzBin_650,
    supraHarmonic_U_200HzBin_651,
    supraHarmonic_U_200HzBin_652,
    supraHarmonic_U_200HzBin_653,
    supraHarmonic_U_200HzBin_654,
    supraHarmonic_U_200HzBin_655,
    supraHarmonic_U_200HzBin_656,
    supraHarmonic_U_200HzBin_657,
    supraHarmonic_U_200HzBin_658,
    supraHarmonic_U_200HzBin_659,
    supraHarmonic_U_200HzBin_660,
    supraHarmonic_U_200HzBin_661,
    supraHarmonic_U_200HzBin_662,
    supraHarmonic_U_200HzBin_663,
    supraHarmonic_U_200HzBin_664,
    supraHarmonic_U_200HzBin_665,
    supraHarmonic_U_200HzBin_666,
    supraHarmonic_U_200HzBin_667,
    supraHarmonic_U_200HzBin_668,
    supraHarmonic_U_200HzBin_669,
    supraHarmonic_U_200HzBin_670,
    supraHarmonic_U_200HzBin_671,
    supraHarmonic_U_200HzBin_672,
    supraHarmonic_U_200HzBin_673,
    supraHarmonic_U_200HzBin_674,
    supraHarmonic_U_200HzBin_675,
    supraHarmonic_U_200HzBin_676,
    supraHarmonic_U_200HzBin_677,
    supraHarmonic_U_200HzBin_678,
    supraHarmonic_U_200HzBin_679,
    supraHarmonic_U_200HzBin_680,
    supraHarmonic_U_200HzBin_681,
    supraHarmonic_U_200HzBin_682,
    supraHarmonic_U_200HzBin_683,
    supraHarmonic_U_200HzBin_684,
    supraHarmonic_U_200HzBin_685,
    supraHarmonic_U_200HzBin_686,
    supraHarmonic_U_200HzBin_687,
    supraHarmonic_U_200HzBin_688,
    supraHarmonic_U_200HzBin_689,
    supraHarmonic_U_200HzBin_690,
    supraHarmonic_U_200HzBin_691,
    supraHarmonic_U_200HzBin_692,
    supraHarmonic_U_200HzBin_693,
    supraHarmonic_U_200HzBin_694,
    supraHarmonic_U_200HzBin_695,
    supraHarmonic_U_200HzBin_696,
    supraHarmonic_U_200HzBin_697,
    supraHarmonic_U_200HzBin_698,
    supraHarmonic_U_200HzBin_699,
    supraHarmonic_U_200HzBin_700,
    supraHarmonic_U_200HzBin_701,
    supraHarmonic_U_200HzBin_702,
    supraHarmonic_U_200HzBin_703,
    supraHarmonic_U_200HzBin_704,
    supraHarmonic_U_200HzBin_705,
    supraHarmonic_U_200HzBin_706,
    supraHarmonic_U_200HzBin_707,
    supraHarmonic_U_200HzBin_708,
    supraHarmonic_U_200HzBin_709,
    supraHarmonic_U_200HzBin_710,
    supraHarmonic_U_200HzBin_711,
    supraHarmonic_U_200HzBin_712,
    supraHarmonic_U_200HzBin_713,
    supraHarmonic_U_200HzBin_714,
    supraHarmonic_U_200HzBin_715,
    supraHarmonic_U_200HzBin_716,
    supraHarmonic_U_200HzBin_717,
    supraHarmonic_U_200HzBin_718,
    supraHarmonic_U_200HzBin_719,
    supraHarmonic_U_200HzBin_720,
    supraHarmonic_U_200HzBin_721,
    supraHarmonic_U_200HzBin_722,
    supraHarmonic_U_200HzBin_723,
    supraHarmonic_U_200HzBin_724,
    supraHarmonic_U_200HzBin_725,
    supraHarmonic_U_200HzBin_726,
    supraHarmonic_U_200HzBin_727,
    supraHarmonic_U_200HzBin_728,
    supraHarmonic_U_200HzBin_729,
    supraHarmonic_U_200HzBin_730,
    supraHarmonic_U_200HzBin_731,
    supraHarmonic_U_200HzBin_732,
    supraHarmonic_U_200HzBin_733,
    supraHarmonic_U_200HzBin_734,
    supraHarmonic_U_200HzBin_735,
    supraHarmonic_U_200HzBin_736,
    supraHarmonic_U_200HzBin_737,
    supraHarmonic_U_200HzBin_738,
    supraHarmonic_U_200HzBin_739,
    supraHarmonic_U_200HzBin_740,
    supraHarmonic_U_200HzBin_741,
    supraHarmonic_U_200HzBin_742,
    supraHarmonic_U_200HzBin_743,
    supraHarmonic_U_200HzBin_744,
    supraHarmonic_U_200HzBin_745,
    supraHarmonic_U_200HzBin_746,
    supraHarmonic_U_200HzBin_747,
    supraHarmonic_U_200HzBin_748,
    supraHarmonic_U_200HzBin_749,
    supraHarmonic_U_200HzBin_750,
    supraHarmonic_U_200HzBin_751,
    supraHarmonic_U_200HzBin_752,
    supraHarmonic_U_200HzBin_753,
    supraHarmonic_U_200HzBin_754,
    supraHarmonic_U_200HzBin_755,
    supraHarmonic_U_200HzBin_756,
    supraHarmonic_U_200HzBin_757,
    supraHarmonic_U_200HzBin_758,
    supraHarmonic_U_200HzBin_759,
    supraHarmonic_U_200HzBin_760,
    supraHarmonic_U_200HzBin_761,
    supraHarmonic_U_200HzBin_762,
    supraHarmonic_U_200HzBin_763,
    supraHarmonic_U_200HzBin_764,
    supraHarmonic_U_200HzBin_765,
    supraHarmonic_U_200HzBin_766,
    supraHarmonic_U_200HzBin_767,
    supraHarmonic_U_200HzBin_768,
    supraHarmonic_U_200HzBin_769,
    supraHarmonic_U_200HzBin_770,
    supraHarmonic_U_200HzBin_771,
    supraHarmonic_U_200HzBin_772,
    supraHarmonic_U_200HzBin_773,
    supraHarmonic_U_200HzBin_774,
    supraHarmonic_U_200HzBin_775,
    supraHarmonic_U_200HzBin_776,
    supraHarmonic_U_200HzBin_777,
    supraHarmonic_U_200HzBin_778,
    supraHarmonic_U_200HzBin_779,
    supraHarmonic_U_200HzBin_780,
    supraHarmonic_U_200HzBin_781,
    supraHarmonic_U_200HzBin_782,
    supraHarmonic_U_200HzBin_783,
    supraHarmonic_U_200HzBin_784,
    supraHarmonic_U_200HzBin_785,
    supraHarmonic_U_200HzBin_786,
    supraHarmonic_U_200HzBin_787,
    supraHarmonic_U_200HzBin_788,
    supraHarmonic_U_200HzBin_789,
    supraHarmonic_U_200HzBin_790,
    supraHarmonic_U_200HzBin_791,
    supraHarmonic_U_200HzBin_792,
    supraHarmonic_U_200HzBin_793,
    supraHarmonic_U_200HzBin_794,
    supraHarmonic_U_200HzBin_795,
    supraHarmonic_U_200HzBin_796,
    supraHarmonic_U_200HzBin_797,
    supraHarmonic_U_200HzBin_798,
    supraHarmonic_U_200HzBin_799,
    GriddedMeanValueVoltage,
    GriddedMeanValueCurrent,
    GriddedMeanValuePowerActive,
    GriddedMeanValuePowerReactive,
    GriddedMeanValuePowerApparent,
    GriddedMeanValueCosPhi,
    VoltageDetection,
    HealthCheckStatus,
    HealthCheckStatusHistoric,
    RatedCurrentExceeded,
    /**
     * Second run of voltage harmonics, indexes 100 to 126. It is added to the group with its own
     * EnumSet.range call.
     */
    Harmonic_U_100,
    Harmonic_U_101,
    Harmonic_U_102,
    Harmonic_U_103,
    Harmonic_U_104,
    Harmonic_U_105,
    Harmonic_U_106,
    Harmonic_U_107,
    Harmonic_U_108,
    Harmonic_U_109,
    Harmonic_U_110,
    Harmonic_U_111,
    Harmonic_U_112,
    Harmonic_U_113,
    Harmonic_U_114,
    Harmonic_U_115,
    Harmonic_U_116,
    Harmonic_U_117,
    Harmonic_U_118,
    Harmonic_U_119,
    Harmonic_U_120,
    Harmonic_U_121,
    Harmonic_U_122,
    Harmonic_U_123,
    Harmonic_U_124,
    Harmonic_U_125,
    Harmonic_U_126,
    /**
     * Second run of relative voltage harmonics, indexes 100 to 126.
     */
    Harmonic_U_rel_100,
    Harmonic_U_rel_101,
    Harmonic_U_rel_102,
    Harmonic_U_rel_103,
    Harmonic_U_rel_104,
    Harmonic_U_rel_105,
    Harmonic_U_rel_106,
    Harmonic_U_rel_107,
    Harmonic_U_rel_108,
    Harmonic_U_rel_109,
    Harmonic_U_rel_110,
    Harmonic_U_rel_111,
    Harmonic_U_rel_112,
    Harmonic_U_rel_113,
    Harmonic_U_rel_114,
    Harmonic_U_rel_115,
    Harmonic_U_rel_116,
    Harmonic_U_rel_117,
    Harmonic_U_rel_118,
    Harmonic_U_rel_119,
    Harmonic_U_rel_120,
    Harmonic_U_rel_121,
    Harmonic_U_rel_122,
    Harmonic_U_rel_123,
    Harmonic_U_rel_124,
    Harmonic_U_rel_125,
    Harmonic_U_rel_126,
    /**
     * Second run of voltage interharmonics, indexes 100 to 126.
     */
    interHarmonic_U_100,
    interHarmonic_U_101,
    interHarmonic_U_102,
    interHarmonic_U_103,
    interHarmonic_U_104,
    interHarmonic_U_105,
    interHarmonic_U_106,
    interHarmonic_U_107,
    interHarmonic_U_108,
    interHarmonic_U_109,
    interHarmonic_U_110,
    interHarmonic_U_111,
    interHarmonic_U_112,
    interHarmonic_U_113,
    interHarmonic_U_114,
    interHarmonic_U_115,
    interHarmonic_U_116,
    interHarmonic_U_117,
    interHarmonic_U_118,
    interHarmonic_U_119,
    interHarmonic_U_120,
    interHarmonic_U_121,
    interHarmonic_U_122,
    interHarmonic_U_123,
    interHarmonic_U_124,
    interHarmonic_U_125,
    interHarmonic_U_126,
    /**
     * Second run of relative voltage interharmonics, indexes 100 to 126.
     */
    interHarmonic_U_rel_100,
    interHarmonic_U_rel_101,
    interHarmonic_U_rel_102,
    interHarmonic_U_rel_103,
    interHarmonic_U_rel_104,
    interHarmonic_U_rel_105,
    interHarmonic_U_rel_106,
    interHarmonic_U_rel_107,
    interHarmonic_U_rel_108,
    interHarmonic_U_rel_109,
    interHarmonic_U_rel_110,
    interHarmonic_U_rel_111,
    interHarmonic_U_rel_112,
    interHarmonic_U_rel_113,
    interHarmonic_U_rel_114,
    interHarmonic_U_rel_115,
    interHarmonic_U_rel_116,
    interHarmonic_U_rel_117,
    interHarmonic_U_rel_118,
    interHarmonic_U_rel_119,
    interHarmonic_U_rel_120,
    interHarmonic_U_rel_121,
    interHarmonic_U_rel_122,
    interHarmonic_U_rel_123,
    interHarmonic_U_rel_124,
    interHarmonic_U_rel_125,
    interHarmonic_U_rel_126,
    /**
     * Second run of current harmonics, indexes 100 to 200. Together with the first run it brings
     * the group to 201 members, so getIndexedHarmonicRange accepts indexes up to 200.
     */
    Harmonic_I_100,
    Harmonic_I_101,
    Harmonic_I_102,
    Harmonic_I_103,
    Harmonic_I_104,
    Harmonic_I_105,
    Harmonic_I_106,
    Harmonic_I_107,
    Harmonic_I_108,
    Harmonic_I_109,
    Harmonic_I_110,
    Harmonic_I_111,
    Harmonic_I_112,
    Harmonic_I_113,
    Harmonic_I_114,
    Harmonic_I_115,
    Harmonic_I_116,
    Harmonic_I_117,
    Harmonic_I_118,
    Harmonic_I_119,
    Harmonic_I_120,
    Harmonic_I_121,
    Harmonic_I_122,
    Harmonic_I_123,
    Harmonic_I_124,
    Harmonic_I_125,
    Harmonic_I_126,
    Harmonic_I_127,
    Harmonic_I_128,
    Harmonic_I_129,
    Harmonic_I_130,
    Harmonic_I_131,
    Harmonic_I_132,
    Harmonic_I_133,
    Harmonic_I_134,
    Harmonic_I_135,
    Harmonic_I_136,
    Harmonic_I_137,
    Harmonic_I_138,
    Harmonic_I_139,
    Harmonic_I_140,
    Harmonic_I_141,
    Harmonic_I_142,
    Harmonic_I_143,
    Harmonic_I_144,
    Harmonic_I_145,
    Harmonic_I_146,
    Harmonic_I_147,
    Harmonic_I_148,
    Harmonic_I_149,
    Harmonic_I_150,
    Harmonic_I_151,
    Harmonic_I_152,
    Harmonic_I_153,
    Harmonic_I_154,
    Harmonic_I_155,
    Harmonic_I_156,
    Harmonic_I_157,
    Harmonic_I_158,
    Harmonic_I_159,
    Harmonic_I_160,
    Harmonic_I_161,
    Harmonic_I_162,
    Harmonic_I_163,
    Harmonic_I_164,
    Harmonic_I_165,
    Harmonic_I_166,
    Harmonic_I_167,
    Harmonic_I_168,
    Harmonic_I_169,
    Harmonic_I_170,
    Harmonic_I_171,
    Harmonic_I_172,
    Harmonic_I_173,
    Harmonic_I_174,
    Harmonic_I_175,
    Harmonic_I_176,
    Harmonic_I_177,
    Harmonic_I_178,
    Harmonic_I_179,
    Harmonic_I_180,
    Harmonic_I_181,
    Harmonic_I_182,
    Harmonic_I_183,
    Harmonic_I_184,
    Harmonic_I_185,
    Harmonic_I_186,
    Harmonic_I_187,
    Harmonic_I_188,
    Harmonic_I_189,
    Harmonic_I_190,
    Harmonic_I_191,
    Harmonic_I_192,
    Harmonic_I_193,
    Harmonic_I_194,
    Harmonic_I_195,
    Harmonic_I_196,
    Harmonic_I_197,
    Harmonic_I_198,
    Harmonic_I_199,
    Harmonic_I_200,
    /**
     * Second run of relative current harmonics, indexes 100 to 200.
     */
    Harmonic_I_rel_100,
    Harmonic_I_rel_101,
    Harmonic_I_rel_102,
    Harmonic_I_rel_103,
    Harmonic_I_rel_104,
    Harmonic_I_rel_105,
    Harmonic_I_rel_106,
    Harmonic_I_rel_107,
    Harmonic_I_rel_108,
    Harmonic_I_rel_109,
    Harmonic_I_rel_110,
    Harmonic_I_rel_111,
    Harmonic_I_rel_112,
    Harmonic_I_rel_113,
    Harmonic_I_rel_114,
    Harmonic_I_rel_115,
    Harmonic_I_rel_116,
    Harmonic_I_rel_117,
    Harmonic_I_rel_118,
    Harmonic_I_rel_119,
    Harmonic_I_rel_120,
    Harmonic_I_rel_121,
    Harmonic_I_rel_122,
    Harmonic_I_rel_123,
    Harmonic_I_rel_124,
    Harmonic_I_rel_125,
    Harmonic_I_rel_126,
    Harmonic_I_rel_127,
    Harmonic_I_rel_128,
    Harmonic_I_rel_129,
    Harmonic_I_rel_130,
    Harmonic_I_rel_131,
    Harmonic_I_rel_132,
    Harmonic_I_rel_133,
    Harmonic_I_rel_134,
    Harmonic_I_rel_135,
    Harmonic_I_rel_136,
    Harmonic_I_rel_137,
    Harmonic_I_rel_138,
    Harmonic_I_rel_139,
    Harmonic_I_rel_140,
    Harmonic_I_rel_141,
    Harmonic_I_rel_142,
    Harmonic_I_rel_143,
    Harmonic_I_rel_144,
    Harmonic_I_rel_145,
    Harmonic_I_rel_146,
    Harmonic_I_rel_147,
    Harmonic_I_rel_148,
    Harmonic_I_rel_149,
    Harmonic_I_rel_150,
    Harmonic_I_rel_151,
    Harmonic_I_rel_152,
    Harmonic_I_rel_153,
    Harmonic_I_rel_154,
    Harmonic_I_rel_155,
    Harmonic_I_rel_156,
    Harmonic_I_rel_157,
    Harmonic_I_rel_158,
    Harmonic_I_rel_159,
    Harmonic_I_rel_160,
    Harmonic_I_rel_161,
    Harmonic_I_rel_162,
    Harmonic_I_rel_163,
    Harmonic_I_rel_164,
    Harmonic_I_rel_165,
    Harmonic_I_rel_166,
    Harmonic_I_rel_167,
    Harmonic_I_rel_168,
    Harmonic_I_rel_169,
    Harmonic_I_rel_170,
    Harmonic_I_rel_171,
    Harmonic_I_rel_172,
    Harmonic_I_rel_173,
    Harmonic_I_rel_174,
    Harmonic_I_rel_175,
    Harmonic_I_rel_176,
    Harmonic_I_rel_177,
    Harmonic_I_rel_178,
    Harmonic_I_rel_179,
    Harmonic_I_rel_180,
    Harmonic_I_rel_181,
    Harmonic_I_rel_182,
    Harmonic_I_rel_183,
    Harmonic_I_rel_184,
    Harmonic_I_rel_185,
    Harmonic_I_rel_186,
    Harmonic_I_rel_187,
    Harmonic_I_rel_188,
    Harmonic_I_rel_189,
    Harmonic_I_rel_190,
    Harmonic_I_rel_191,
    Harmonic_I_rel_192,
    Harmonic_I_rel_193,
    Harmonic_I_rel_194,
    Harmonic_I_rel_195,
    Harmonic_I_rel_196,
    Harmonic_I_rel_197,
    Harmonic_I_rel_198,
    Harmonic_I_rel_199,
    Harmonic_I_rel_200,
    /**
     * Third run of voltage harmonics, indexes 127 to 200. It completes the 201-member group.
     */
    Harmonic_U_127,
    Harmonic_U_128,
    Harmonic_U_129,
    Harmonic_U_130,
    Harmonic_U_131,
    Harmonic_U_132,
    Harmonic_U_133,
    Harmonic_U_134,
    Harmonic_U_135,
    Harmonic_U_136,
    Harmonic_U_137,
    Harmonic_U_138,
    Harmonic_U_139,
    Harmonic_U_140,
    Harmonic_U_141,
    Harmonic_U_142,
    Harmonic_U_143,
    Harmonic_U_144,
    Harmonic_U_145,
    Harmonic_U_146,
    Harmonic_U_147,
    Harmonic_U_148,
    Harmonic_U_149,
    Harmonic_U_150,
    Harmonic_U_151,
    Harmonic_U_152,
    Harmonic_U_153,
    Harmonic_U_154,
    Harmonic_U_155,
    Harmonic_U_156,
    Harmonic_U_157,
    Harmonic_U_158,
    Harmonic_U_159,
    Harmonic_U_160,
    Harmonic_U_161,
    Harmonic_U_162,
    Harmonic_U_163,
    Harmonic_U_164,
    Harmonic_U_165,
    Harmonic_U_166,
    Harmonic_U_167,
    Harmonic_U_168,
    Harmonic_U_169,
    Harmonic_U_170,
    Harmonic_U_171,
    Harmonic_U_172,
    Harmonic_U_173,
    Harmonic_U_174,
    Harmonic_U_175,
    Harmonic_U_176,
    Harmonic_U_177,
    Harmonic_U_178,
    Harmonic_U_179,
    Harmonic_U_180,
    Harmonic_U_181,
    Harmonic_U_182,
    Harmonic_U_183,
    Harmonic_U_184,
    Harmonic_U_185,
    Harmonic_U_186,
    Harmonic_U_187,
    Harmonic_U_188,
    Harmonic_U_189,
    Harmonic_U_190,
    Harmonic_U_191,
    Harmonic_U_192,
    Harmonic_U_193,
    Harmonic_U_194,
    Harmonic_U_195,
    Harmonic_U_196,
    Harmonic_U_197,
    Harmonic_U_198,
    Harmonic_U_199,
    Harmonic_U_200,
    /**
     * Third run of relative voltage harmonics, indexes 127 to 200.
     */
    Harmonic_U_rel_127,
    Harmonic_U_rel_128,
    Harmonic_U_rel_129,
    Harmonic_U_rel_130,
    Harmonic_U_rel_131,
    Harmonic_U_rel_132,
    Harmonic_U_rel_133,
    Harmonic_U_rel_134,
    Harmonic_U_rel_135,
    Harmonic_U_rel_136,
    Harmonic_U_rel_137,
    Harmonic_U_rel_138,
    Harmonic_U_rel_139,
    Harmonic_U_rel_140,
    Harmonic_U_rel_141,
    Harmonic_U_rel_142,
    Harmonic_U_rel_143,
    Harmonic_U_rel_144,
    Harmonic_U_rel_145,
    Harmonic_U_rel_146,
    Harmonic_U_rel_147,
    Harmonic_U_rel_148,
    Harmonic_U_rel_149,
    Harmonic_U_rel_150,
    Harmonic_U_rel_151,
    Harmonic_U_rel_152,
    Harmonic_U_rel_153,
    Harmonic_U_rel_154,
    Harmonic_U_rel_155,
    Harmonic_U_rel_156,
    Harmonic_U_rel_157,
    Harmonic_U_rel_158,
    Harmonic_U_rel_159,
    Harmonic_U_rel_160,
    Harmonic_U_rel_161,
    Harmonic_U_rel_162,
    Harmonic_U_rel_163,
    Harmonic_U_rel_164,
    Harmonic_U_rel_165,
    Harmonic_U_rel_166,
    Harmonic_U_rel_167,
    Harmonic_U_rel_168,
    Harmonic_U_rel_169,
    Harmonic_U_rel_170,
    Harmonic_U_rel_171,
    Harmonic_U_rel_172,
    Harmonic_U_rel_173,
    Harmonic_U_rel_174,
    Harmonic_U_rel_175,
    Harmonic_U_rel_176,
    Harmonic_U_rel_177,
    Harmonic_U_rel_178,
    Harmonic_U_rel_179,
    Harmonic_U_rel_180,
    Harmonic_U_rel_181,
    Harmonic_U_rel_182,
    Harmonic_U_rel_183,
    Harmonic_U_rel_184,
    Harmonic_U_rel_185,
    Harmonic_U_rel_186,
    Harmonic_U_rel_187,
    Harmonic_U_rel_188,
    Harmonic_U_rel_189,
    Harmonic_U_rel_190,
    Harmonic_U_rel_191,
    Harmonic_U_rel_192,
    Harmonic_U_rel_193,
    Harmonic_U_rel_194,
    Harmonic_U_rel_195,
    Harmonic_U_rel_196,
    Harmonic_U_rel_197,
    Harmonic_U_rel_198,
    Harmonic_U_rel_199,
    Harmonic_U_rel_200,
    /**
     * Second run of active-power harmonics, indexes 100 to 200.
     */
    Harmonic_P_100,
    Harmonic_P_101,
    Harmonic_P_102,
    Harmonic_P_103,
    Harmonic_P_104,
    Harmonic_P_105,
    Harmonic_P_106,
    Harmonic_P_107,
    Harmonic_P_108,
    Harmonic_P_109,
    Harmonic_P_110,
    Harmonic_P_111,
    Harmonic_P_112,
    Harmonic_P_113,
    Harmonic_P_114,
    Harmonic_P_115,
    Harmonic_P_116,
    Harmonic_P_117,
    Harmonic_P_118,
    Harmonic_P_119,
    Harmonic_P_120,
    Harmonic_P_121,
    Harmonic_P_122,
    Harmonic_P_123,
    Harmonic_P_124,
    Harmonic_P_125,
    Harmonic_P_126,
    Harmonic_P_127,
    Harmonic_P_128,
    Harmonic_P_129,
    Harmonic_P_130,
    Harmonic_P_131,
    Harmonic_P_132,
    Harmonic_P_133,
    Harmonic_P_134,
    Harmonic_P_135,
    Harmonic_P_136,
    Harmonic_P_137,
    Harmonic_P_138,
    Harmonic_P_139,
    Harmonic_P_140,
    Harmonic_P_141,
    Harmonic_P_142,
    Harmonic_P_143,
    Harmonic_P_144,
    Harmonic_P_145,
    Harmonic_P_146,
    Harmonic_P_147,
    Harmonic_P_148,
    Harmonic_P_149,
    Harmonic_P_150,
    Harmonic_P_151,
    Harmonic_P_152,
    Harmonic_P_153,
    Harmonic_P_154,
    Harmonic_P_155,
    Harmonic_P_156,
    Harmonic_P_157,
    Harmonic_P_158,
    Harmonic_P_159,
    Harmonic_P_160,
    Harmonic_P_161,
    Harmonic_P_162,
    Harmonic_P_163,
    Harmonic_P_164,
    Harmonic_P_165,
    Harmonic_P_166,
    Harmonic_P_167,
    Harmonic_P_168,
    Harmonic_P_169,
    Harmonic_P_170,
    Harmonic_P_171,
    Harmonic_P_172,
    Harmonic_P_173,
    Harmonic_P_174,
    Harmonic_P_175,
    Harmonic_P_176,
    Harmonic_P_177,
    Harmonic_P_178,
    Harmonic_P_179,
    Harmonic_P_180,
    Harmonic_P_181,
    Harmonic_P_182,
    Harmonic_P_183,
    Harmonic_P_184,
    Harmonic_P_185,
    Harmonic_P_186,
    Harmonic_P_187,
    Harmonic_P_188,
    Harmonic_P_189,
    Harmonic_P_190,
    Harmonic_P_191,
    Harmonic_P_192,
    Harmonic_P_193,
    Harmonic_P_194,
    Harmonic_P_195,
    Harmonic_P_196,
    Harmonic_P_197,
    Harmonic_P_198,
    Harmonic_P_199,
    Harmonic_P_200,
    /**
     * Second run of reactive-power harmonics, indexes 100 to 200.
     */
    Harmonic_Q_100,
    Harmonic_Q_101,
    Harmonic_Q_102,
    Harmonic_Q_103,
    Harmonic_Q_104,
    Harmonic_Q_105,
    Harmonic_Q_106,
    Harmonic_Q_107,
    Harmonic_Q_108,
    Harmonic_Q_109,
    Harmonic_Q_110,
    Harmonic_Q_111,
    Harmonic_Q_112,
    Harmonic_Q_113,
    Harmonic_Q_114,
    Harmonic_Q_115,
    Harmonic_Q_116,
    Harmonic_Q_117,
    Harmonic_Q_118,
    Harmonic_Q_119,
    Harmonic_Q_120,
    Harmonic_Q_121,
    Harmonic_Q_122,
    Harmonic_Q_123,
    Harmonic_Q_124,
    Harmonic_Q_125,
    Harmonic_Q_126,
    Harmonic_Q_127,
    Harmonic_Q_128,
    Harmonic_Q_129,
    Harmonic_Q_130,
    Harmonic_Q_131,
    Harmonic_Q_132,
    Harmonic_Q_133,
    Harmonic_Q_134,
    Harmonic_Q_135,
    Harmonic_Q_136,
    Harmonic_Q_137,
    Harmonic_Q_138,
    Harmonic_Q_139,
    Harmonic_Q_140,
    Harmonic_Q_141,
    Harmonic_Q_142,
    Harmonic_Q_143,
    Harmonic_Q_144,
    Harmonic_Q_145,
    Harmonic_Q_146,
    Harmonic_Q_147,
    Harmonic_Q_148,
    Harmonic_Q_149,
    Harmonic_Q_150,
    Harmonic_Q_151,
    Harmonic_Q_152,
    Harmonic_Q_153,
    Harmonic_Q_154,
    Harmonic_Q_155,
    Harmonic_Q_156,
    Harmonic_Q_157,
    Harmonic_Q_158,
    Harmonic_Q_159,
    Harmonic_Q_160,
    Harmonic_Q_161,
    Harmonic_Q_162,
    Harmonic_Q_163,
    Harmonic_Q_164,
    Harmonic_Q_165,
    Harmonic_Q_166,
    Harmonic_Q_167,
    Harmonic_Q_168,
    Harmonic_Q_169,
    Harmonic_Q_170,
    Harmonic_Q_171,
    Harmonic_Q_172,
    Harmonic_Q_173,
    Harmonic_Q_174,
    Harmonic_Q_175,
    Harmonic_Q_176,
    Harmonic_Q_177,
    Harmonic_Q_178,
    Harmonic_Q_179,
    Harmonic_Q_180,
    Harmonic_Q_181,
    Harmonic_Q_182,
    Harmonic_Q_183,
    Harmonic_Q_184,
    Harmonic_Q_185,
    Harmonic_Q_186,
    Harmonic_Q_187,
    Harmonic_Q_188,
    Harmonic_Q_189,
    Harmonic_Q_190,
    Harmonic_Q_191,
    Harmonic_Q_192,
    Harmonic_Q_193,
    Harmonic_Q_194,
    Harmonic_Q_195,
    Harmonic_Q_196,
    Harmonic_Q_197,
    Harmonic_Q_198,
    Harmonic_Q_199,
    Harmonic_Q_200,
    /**
     * Second run of current interharmonics, indexes 100 to 200.
     */
    interHarmonic_I_100,
    interHarmonic_I_101,
    interHarmonic_I_102,
    interHarmonic_I_103,
    interHarmonic_I_104,
    interHarmonic_I_105,
    interHarmonic_I_106,
    interHarmonic_I_107,
    interHarmonic_I_108,
    interHarmonic_I_109,
    interHarmonic_I_110,
    interHarmonic_I_111,
    interHarmonic_I_112,
    interHarmonic_I_113,
    interHarmonic_I_114,
    interHarmonic_I_115,
    interHarmonic_I_116,
    interHarmonic_I_117,
    interHarmonic_I_118,
    interHarmonic_I_119,
    interHarmonic_I_120,
    interHarmonic_I_121,
    interHarmonic_I_122,
    interHarmonic_I_123,
    interHarmonic_I_124,
    interHarmonic_I_125,
    interHarmonic_I_126,
    interHarmonic_I_127,
    interHarmonic_I_128,
    interHarmonic_I_129,
    interHarmonic_I_130,
    interHarmonic_I_131,
    interHarmonic_I_132,
    interHarmonic_I_133,
    interHarmonic_I_134,
    interHarmonic_I_135,
    interHarmonic_I_136,
    interHarmonic_I_137,
    interHarmonic_I_138,
    interHarmonic_I_139,
    interHarmonic_I_140,
    interHarmonic_I_141,
    interHarmonic_I_142,
    interHarmonic_I_143,
    interHarmonic_I_144,
    interHarmonic_I_145,
    interHarmonic_I_146,
    interHarmonic_I_147,
    interHarmonic_I_148,
    interHarmonic_I_149,
    interHarmonic_I_150,
    interHarmonic_I_151,
    interHarmonic_I_152,
    interHarmonic_I_153,
    interHarmonic_I_154,
    interHarmonic_I_155,
    interHarmonic_I_156,
    interHarmonic_I_157,
    interHarmonic_I_158,
    interHarmonic_I_159,
    interHarmonic_I_160,
    interHarmonic_I_161,
    interHarmonic_I_162,
    interHarmonic_I_163,
    interHarmonic_I_164,
    interHarmonic_I_165,
    interHarmonic_I_166,
    interHarmonic_I_167,
    interHarmonic_I_168,
    interHarmonic_I_169,
    interHarmonic_I_170,
    interHarmonic_I_171,
    interHarmonic_I_172,
    interHarmonic_I_173,
    interHarmonic_I_174,
    interHarmonic_I_175,
    interHarmonic_I_176,
    interHarmonic_I_177,
    interHarmonic_I_178,
    interHarmonic_I_179,
    interHarmonic_I_180,
    interHarmonic_I_181,
    interHarmonic_I_182,
    interHarmonic_I_183,
    interHarmonic_I_184,
    interHarmonic_I_185,
    interHarmonic_I_186,
    interHarmonic_I_187,
    interHarmonic_I_188,
    interHarmonic_I_189,
    interHarmonic_I_190,
    interHarmonic_I_191,
    interHarmonic_I_192,
    interHarmonic_I_193,
    interHarmonic_I_194,
    interHarmonic_I_195,
    interHarmonic_I_196,
    interHarmonic_I_197,
    interHarmonic_I_198,
    interHarmonic_I_199,
    interHarmonic_I_200,
    /**
     * Second run of relative current interharmonics, indexes 100 to 200.
     */
    interHarmonic_I_rel_100,
    interHarmonic_I_rel_101,
    interHarmonic_I_rel_102,
    interHarmonic_I_rel_103,
    interHarmonic_I_rel_104,
    interHarmonic_I_rel_105,
    interHarmonic_I_rel_106,
    interHarmonic_I_rel_107,
    interHarmonic_I_rel_108,
    interHarmonic_I_rel_109,
    interHarmonic_I_rel_110,
    interHarmonic_I_rel_111,
    interHarmonic_I_rel_112,
    interHarmonic_I_rel_113,
    interHarmonic_I_rel_114,
    interHarmonic_I_rel_115,
    interHarmonic_I_rel_116,
    interHarmonic_I_rel_117,
    interHarmonic_I_rel_118,
    interHarmonic_I_rel_119,
    interHarmonic_I_rel_120,
    interHarmonic_I_rel_121,
    interHarmonic_I_rel_122,
    interHarmonic_I_rel_123,
    interHarmonic_I_rel_124,
    interHarmonic_I_rel_125,
    interHarmonic_I_rel_126,
    interHarmonic_I_rel_127,
    interHarmonic_I_rel_128,
    interHarmonic_I_rel_129,
    interHarmonic_I_rel_130,
    interHarmonic_I_rel_131,
    interHarmonic_I_rel_132,
    interHarmonic_I_rel_133,
    interHarmonic_I_rel_134,
    interHarmonic_I_rel_135,
    interHarmonic_I_rel_136,
    interHarmonic_I_rel_137,
    interHarmonic_I_rel_138,
    interHarmonic_I_rel_139,
    interHarmonic_I_rel_140,
    interHarmonic_I_rel_141,
    interHarmonic_I_rel_142,
    interHarmonic_I_rel_143,
    interHarmonic_I_rel_144,
    interHarmonic_I_rel_145,
    interHarmonic_I_rel_146,
    interHarmonic_I_rel_147,
    interHarmonic_I_rel_148,
    interHarmonic_I_rel_149,
    interHarmonic_I_rel_150,
    interHarmonic_I_rel_151,
    interHarmonic_I_rel_152,
    interHarmonic_I_rel_153,
    interHarmonic_I_rel_154,
    interHarmonic_I_rel_155,
    interHarmonic_I_rel_156,
    interHarmonic_I_rel_157,
    interHarmonic_I_rel_158,
    interHarmonic_I_rel_159,
    interHarmonic_I_rel_160,
    interHarmonic_I_rel_161,
    interHarmonic_I_rel_162,
    interHarmonic_I_rel_163,
    interHarmonic_I_rel_164,
    interHarmonic_I_rel_165,
    interHarmonic_I_rel_166,
    interHarmonic_I_rel_167,
    interHarmonic_I_rel_168,
    interHarmonic_I_rel_169,
    interHarmonic_I_rel_170,
    interHarmonic_I_rel_171,
    interHarmonic_I_rel_172,
    interHarmonic_I_rel_173,
    interHarmonic_I_rel_174,
    interHarmonic_I_rel_175,
    interHarmonic_I_rel_176,
    interHarmonic_I_rel_177,
    interHarmonic_I_rel_178,
    interHarmonic_I_rel_179,
    interHarmonic_I_rel_180,
    interHarmonic_I_rel_181,
    interHarmonic_I_rel_182,
    interHarmonic_I_rel_183,
    interHarmonic_I_rel_184,
    interHarmonic_I_rel_185,
    interHarmonic_I_rel_186,
    interHarmonic_I_rel_187,
    interHarmonic_I_rel_188,
    interHarmonic_I_rel_189,
    interHarmonic_I_rel_190,
    interHarmonic_I_rel_191,
    interHarmonic_I_rel_192,
    interHarmonic_I_rel_193,
    interHarmonic_I_rel_194,
    interHarmonic_I_rel_195,
    interHarmonic_I_rel_196,
    interHarmonic_I_rel_197,
    interHarmonic_I_rel_198,
    interHarmonic_I_rel_199,
    interHarmonic_I_rel_200,
    /**
     * Third run of voltage interharmonics, indexes 127 to 200.
     */
    interHarmonic_U_127,
    interHarmonic_U_128,
    interHarmonic_U_129,
    interHarmonic_U_130,
    interHarmonic_U_131,
    interHarmonic_U_132,
    interHarmonic_U_133,
    interHarmonic_U_134,
    interHarmonic_U_135,
    interHarmonic_U_136,
    interHarmonic_U_137,
    interHarmonic_U_138,
    interHarmonic_U_139,
    interHarmonic_U_140,
    interHarmonic_U_141,
    interHarmonic_U_142,
    interHarmonic_U_143,
    interHarmonic_U_144,
    interHarmonic_U_145,
    interHarmonic_U_146,
    interHarmonic_U_147,
    interHarmonic_U_148,
    interHarmonic_U_149,
    interHarmonic_U_150,
    interHarmonic_U_151,
    interHarmonic_U_152,
    interHarmonic_U_153,
    interHarmonic_U_154,
    interHarmonic_U_155,
    interHarmonic_U_156,
    interHarmonic_U_157,
    interHarmonic_U_158,
    interHarmonic_U_159,
    interHarmonic_U_160,
    interHarmonic_U_161,
    interHarmonic_U_162,
    interHarmonic_U_163,
    interHarmonic_U_164,
    interHarmonic_U_165,
    interHarmonic_U_166,
    interHarmonic_U_167,
    interHarmonic_U_168,
    interHarmonic_U_169,
    interHarmonic_U_170,
    interHarmonic_U_171,
    interHarmonic_U_172,
    interHarmonic_U_173,
    interHarmonic_U_174,
    interHarmonic_U_175,
    interHarmonic_U_176,
    interHarmonic_U_177,
    interHarmonic_U_178,
    interHarmonic_U_179,
    interHarmonic_U_180,
    interHarmonic_U_181,
    interHarmonic_U_182,
    interHarmonic_U_183,
    interHarmonic_U_184,
    interHarmonic_U_185,
    interHarmonic_U_186,
    interHarmonic_U_187,
    interHarmonic_U_188,
    interHarmonic_U_189,
    interHarmonic_U_190,
    interHarmonic_U_191,
    interHarmonic_U_192,
    interHarmonic_U_193,
    interHarmonic_U_194,
    interHarmonic_U_195,
    interHarmonic_U_196,
    interHarmonic_U_197,
    interHarmonic_U_198,
    interHarmonic_U_199,
    interHarmonic_U_200,
    /**
     * Third run of relative voltage interharmonics, indexes 127 to 200. Because XML binding uses
     * the constant names, every name here also serves as its XML token.
     */
    interHarmonic_U_rel_127,
    interHarmonic_U_rel_128,
    interHarmonic_U_rel_129,
    interHarmonic_U_rel_130,
    interHarmonic_U_rel_131,
    interHarmonic_U_rel_132,
    interHarmonic_U_rel_133,
    interHarmonic_U_rel_134,
    interHarmonic_U_rel_135,
    interHarmonic_U_rel_136,
    interHarmonic_U_rel_137,
    interHarmonic_U_rel_138,
    interHarmonic_U_rel_139,
    interHarmonic_U_rel_140,
    interHarmonic_U_rel_141,
    interHarmonic_U_rel_142,
    interHarmonic_U_rel_143,
    interHarmonic_U_rel_144,
    interHarmonic_U_rel_145,
    interHarmonic_U_rel_146,
    interHarmonic_U_rel_147,
    interHarmonic_U_rel_148,
    interHarmonic_U_rel_149,
    interHarmonic_U_rel_150,
    interHarmonic_U_rel_151,
    interHarmonic_U_rel_152,
    interHarmonic_U_rel_153,
    interHarmonic_U_rel_154,
    interHarmonic_U_rel_155,
    interHarmonic_U_rel_156,
    interHarmonic_U_rel_157,
    interHarmonic_U_rel_158,
    interHarmonic_U_rel_159,
    interHarmonic_U_rel_160,
    interHarmonic_U_rel_161,
    interHarmonic_U_rel_162,
    interHarmonic_U_rel_163,
    interHarmonic_U_rel_164,
    interHarmonic_U_rel_165,
    interHarmonic_U_rel_166,
    interHarmonic_U_rel_167,
    interHarmonic_U_rel_168,
    interHarmonic_U_rel_169,
    interHarmonic_U_rel_170,
    interHarmonic_U_rel_171,
    interHarmonic_U_rel_172,
    interHarmonic_U_rel_173,
    interHarmonic_U_rel_174,
    interHarmonic_U_rel_175,
    interHarmonic_U_rel_176,
    interHarmonic_U_rel_177,
    interHarmonic_U_rel_178,
    interHarmonic_U_rel_179,
    interHarmonic_U_rel_180,
    interHarmonic_U_rel_181,
    interHarmonic_U_rel_182,
    interHarmonic_U_rel_183,
    interHarmonic_U_rel_184,
    interHarmonic_U_rel_185,
    interHarmonic_U_rel_186,
    interHarmonic_U_rel_187,
    interHarmonic_U_rel_188,
    interHarmonic_U_rel_189,
    interHarmonic_U_rel_190,
    interHarmonic_U_rel_191,
    interHarmonic_U_rel_192,
    interHarmonic_U_rel_193,
    interHarmonic_U_rel_194,
    interHarmonic_U_rel_195,
    interHarmonic_U_rel_196,
    interHarmonic_U_rel_197,
    interHarmonic_U_rel_198,
    interHarmonic_U_rel_199,
    /**
     * Last constant. The semicolon ends the constant list, and the static fields below are
     * initialized only after all constants exist.
     */
    interHarmonic_U_rel_200;
    /**
     * Each group field below holds an unmodifiable sorted view of a TreeSet filled in the static
     * block. Iteration follows ordinal order, which the runs' declaration order makes equal to
     * index order. This one holds the 201 relative current harmonics.
     */
    private static final Set<Values> m_HarmonicsIrel;
    private static final Set<Values> m_InterharmonicsI;
    private static final Set<Values> m_InterharmonicsIrel;
    private static final Set<Values> m_InterharmonicsU;
    private static final Set<Values> m_InterharmonicsUrel;
    /**
     * Holds the 800 supraharmonic voltage bins, 0 to 799.
     */
    private static final Set<Values> m_Supraharmonics200HzBinsU;
    private static final Set<Values> m_HarmonicsI;
    /**
     * Holds the 18 failure-current constants from 3 kHz to 20 kHz, in rising frequency because
     * their ordinals rise with it.
     */
    private static final Set<Values> m_HarmonicsI3kHzTo20kHz;
    private static final Set<Values> m_HarmonicsU;
    private static final Set<Values> m_HarmonicsUrel;
    /**
     * The interharmonic P and Q groups hold only indexes 0 to 99, so they have 100 members each
     * instead of 201.
     */
    private static final Set<Values> m_InterharmonicsP;
    private static final Set<Values> m_InterharmonicsQ;
    private static final Set<Values> m_HarmonicsP;
    private static final Set<Values> m_HarmonicsQ;
    /**
     * Maps each of the twelve compound constants to the group it stands for. It is the single
     * source for isCompoundValue, getIndexedGroup, getIndexedHarmonicRange and getCompoundValues.
     */
    private static final Map<Values, Set<Values>> m_CompoundValuesToIndexedGroups;
    /**
     * Each initializer instance builds one category set the first time its public getter is called
     * and returns the cached set afterwards. The static block creates only the instances; no set
     * is built at class load.
     */
    private static final RatesInitializer RATES_INITIALIZER;
    private static final BinInputsInitializer BINPUTES_INITIALIZER;
    private static final IntervalInitializer INTERVAL_INITIALIZER;
    private static final ElectricalEnergyIntervalInitializer EEI_INITIALIZER;
    private static final ConsumptionIntervalInitializer CONSUMPTION_INTERVAL_INITIALIZER;
    private static final ConsumptionInitializer CONSUMPTION_INITIALIZER;
    private static final EnergyInitializer ENERGY_INITIALIZER;
    private static final EnergyDoubleInitializer ENERGY_DOUBLE_INITIALIZER;
    private static final RuntimeInitializer RUNTIME_INITIALIZER;
    private static final EnergyConsumptionInitializer ENERGY_CONSUMPTION_INITIALIZER;
    private static final EnergyIntervalInitializer ENERGY_INTERVAL_INITIALIZER;

    /**
     * Maps every {@link Values} that is a Harmonic to its base value (without
     * index).
     */
    private static final Map<Values, Values> HARMONIC_TO_BASEVALUE;
    /**
     * Cached copy of values(), used by fromOrdinal so each lookup avoids the fresh array that
     * values() returns on every call.
     */
    private static final Values[] VALUES;

    static {
        // Each anonymous TreeSet subclass fills itself in an instance initializer. The TreeSet
        // sorts enum constants by ordinal, and unmodifiableSortedSet keeps that order while
        // rejecting changes.
        m_HarmonicsIrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                // EnumSet.range includes both ends and throws IllegalArgumentException if the
                // first argument's ordinal is above the second's. One range from _0 to _200 would
                // also pull in every unrelated constant declared between the runs, so each run
                // gets its own call.
                addAll(EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_99));
                addAll(EnumSet.range(Values.Harmonic_I_rel_100, Values.Harmonic_I_rel_200));
            }
        });
        m_InterharmonicsI = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_99));
                addAll(EnumSet.range(Values.interHarmonic_I_100, Values.interHarmonic_I_200));
            }
        });
        m_InterharmonicsIrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_I_rel_0, Values.interHarmonic_I_rel_99));
                addAll(EnumSet.range(Values.interHarmonic_I_rel_100, Values.interHarmonic_I_rel_200));
            }
        });
        // Three calls are needed because voltage interharmonics 100 to 126 and 127 to 200 are
        // declared in two separate later blocks.
        m_InterharmonicsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_99));
                addAll(EnumSet.range(Values.interHarmonic_U_100, Values.interHarmonic_U_126));
                addAll(EnumSet.range(Values.interHarmonic_U_127, Values.interHarmonic_U_200));
            }
        });
        m_InterharmonicsUrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_U_rel_0, Values.interHarmonic_U_rel_99));
                addAll(EnumSet.range(Values.interHarmonic_U_rel_100, Values.interHarmonic_U_rel_126));
                addAll(EnumSet.range(Values.interHarmonic_U_rel_127, Values.interHarmonic_U_rel_200));
            }
        });
        // The bins are declared as one run, so one range yields all 800.
        m_Supraharmonics200HzBinsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.supraHarmonic_U_200HzBin_0, Values.supraHarmonic_U_200HzBin_799));
            }
        });
        m_HarmonicsI = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_99));
                addAll(EnumSet.range(Values.Harmonic_I_100, Values.Harmonic_I_200));
            }
        });
        // The range stops at the 20 kHz TypeB constant, so the neighbouring TypeBplus and 2 kHz
        // constants declared earlier stay outside.
        m_HarmonicsI3kHzTo20kHz = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.TotalFailureCurrentACDC3kHzTypeB, Values.TotalFailureCurrentACDC20kHzTypeB));
            }
        });
        m_HarmonicsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_99));
                addAll(EnumSet.range(Values.Harmonic_U_100, Values.Harmonic_U_126));
                addAll(EnumSet.range(Values.Harmonic_U_127, Values.Harmonic_U_200));
            }
        });
        m_HarmonicsUrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_U_rel_0, Values.Harmonic_U_rel_99));
                addAll(EnumSet.range(Values.Harmonic_U_rel_100, Values.Harmonic_U_rel_126));
                addAll(EnumSet.range(Values.Harmonic_U_rel_127, Values.Harmonic_U_rel_200));
            }
        });
        // Only 0 to 99 exist for the interharmonic power series, so one range call is enough.
        m_InterharmonicsP = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_P_0, Values.interHarmonic_P_99));
            }
        });
        m_InterharmonicsQ = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_Q_0, Values.interHarmonic_Q_99));
            }
        });
        m_HarmonicsP = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_99));
                addAll(EnumSet.range(Values.Harmonic_P_100, Values.Harmonic_P_200));
            }
        });
        m_HarmonicsQ = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_99));
                addAll(EnumSet.range(Values.Harmonic_Q_100, Values.Harmonic_Q_200));
            }
        });
        // The map stores references to the sets built above, so it must be filled after them;
        // moved earlier, it would store null groups. It is an anonymous HashMap subclass filled in
        // its initializer, and outside code sees only its key set through an unmodifiable view.
        m_CompoundValuesToIndexedGroups = new HashMap<>() {{
            put(Harmonics_U, m_HarmonicsU);
            put(interHarmonics_U, m_InterharmonicsU);
            put(Harmonics_U_rel, m_HarmonicsUrel);
            put(interHarmonics_U_rel, m_InterharmonicsUrel);
            put(Harmonics_I, m_HarmonicsI);
            put(interHarmonics_I, m_InterharmonicsI);
            put(Harmonics_I_rel, m_HarmonicsIrel);
            put(interHarmonics_I_rel, m_InterharmonicsIrel);
            put(Harmonics_P, m_HarmonicsP);
            put(Harmonics_Q, m_HarmonicsQ);
            // The 3 kHz to 20 kHz group is keyed under a compound whose members carry frequency
            // names rather than a trailing index.
            put(Harmonics_I_3kHz_To_20kHz, m_HarmonicsI3kHzTo20kHz);
            put(supraHarmonics_200HzBins_U_Compound, m_Supraharmonics200HzBinsU);
        }};

        // Creating an initializer does not build its set; LazyInitializer.get does that on first
        // use, so the order of these lines does not matter.
        RATES_INITIALIZER = new RatesInitializer();
        BINPUTES_INITIALIZER = new BinInputsInitializer();
        INTERVAL_INITIALIZER = new IntervalInitializer();
        EEI_INITIALIZER = new ElectricalEnergyIntervalInitializer();
        CONSUMPTION_INTERVAL_INITIALIZER = new ConsumptionIntervalInitializer();
        CONSUMPTION_INITIALIZER = new ConsumptionInitializer();
        ENERGY_INITIALIZER = new EnergyInitializer();
        ENERGY_DOUBLE_INITIALIZER = new EnergyDoubleInitializer();
        RUNTIME_INITIALIZER = new RuntimeInitializer();
        ENERGY_CONSUMPTION_INITIALIZER = new EnergyConsumptionInitializer();
        ENERGY_INTERVAL_INITIALIZER = new EnergyIntervalInitializer();
        // Calls a static method from the static block. This works because enum constants are
        // always created before the class's other static fields.
        HARMONIC_TO_BASEVALUE = getHarmonicToBasevalueMap();
        // Assigned last, after all groups exist. fromOrdinal only reads this array.
        VALUES = values();
    }

    /**
     * True for exactly the twelve map keys. The HashMap key set accepts a null lookup and answers
     * false.
     */
    public static boolean isCompoundValue(Values value) {
        return m_CompoundValuesToIndexedGroups.keySet().contains(value);
    }

    /**
     * Never returns null: a compound gets its shared unmodifiable group, and anything else gets an
     * immutable empty set.
     */
    public static Set<Values> getIndexedGroup(Values compoundValue) {
        if (!isCompoundValue(compoundValue)) {
            return Collections.emptySet();
        }
        return m_CompoundValuesToIndexedGroups.get(compoundValue);
    }

    /**
     * Returns the members of the compound value's group from startIndex to
     * endIndex (both inclusive), or an empty set if the range is invalid.
     */
    public static Set<Values> getIndexedHarmonicRange(Values compoundValue, Integer startIndex, Integer endIndex) {
        // Unboxes both Integers, so a null index throws NullPointerException. Negative or reversed
        // bounds return an empty set before the group is looked up.
        if (startIndex.intValue() >= 0 && endIndex.intValue() >= 0 && startIndex.intValue() <= endIndex.intValue()) {
            // A non-compound value yields an empty group, which makes maximumIndex -1 and fails
            // the bound check below.
            Set<Values> allHarmonicsFromGroup = getIndexedGroup(compoundValue);
            int maximumIndex = allHarmonicsFromGroup.size() - 1;
            // Both ends must lie within the group. Harmonics_P accepts up to 200, interharmonic
            // groups without the 126 split also 200, the 3 kHz group 17 and the supraharmonic bins
            // 799.
            if (startIndex.intValue() <= maximumIndex && endIndex.intValue() <= maximumIndex) {
                // Positions in the sorted group equal harmonic indexes because every group starts
                // at index 0 and its runs have rising ordinals. For example, Harmonics_U with 2
                // and 4 gives subList(2, 5), which is Harmonic_U_2, Harmonic_U_3 and Harmonic_U_4.
                // The end is made exclusive by adding 1.
                List<Values> range = allHarmonicsFromGroup.stream().toList()
                        .subList(startIndex, endIndex.intValue() + 1);
                // Copies the slice into a new mutable TreeSet, so callers may change the result
                // without touching the shared group. The empty results returned on failure are
                // immutable.
                TreeSet result = new TreeSet<>();
                result.addAll(range);
                return result;
            }
            // Reached when an end lies past the group's last position, for example Harmonics_P
            // with endIndex 201.
            return Collections.emptySet();
        }
        return Collections.emptySet();
    }

    /**
     * The first and last getters below return fixed ends of each numbered series. Interharmonic P
     * and Q stop at _99, while the other series end at _200.
     */
    public static Values getFirstInterharmonicQ() {
        return interHarmonic_Q_0;
    }

    public static Values getLastInterharmonicQ() {
        return interHarmonic_Q_99;
    }

    public static Values getFirstInterharmonicP() {
        return interHarmonic_P_0;
    }

    public static Values getLastInterharmonicP() {
        return interHarmonic_P_99;
    }

    public static Values getFirstInterharmonicURel() {
        return interHarmonic_U_rel_0;
    }

    @Deprecated
    public static Values getLastInterharmonicURel() {
        // interHarmonic_U_rel_200 ends the third run of that group, not the first, because the
        // group is built from three separately declared runs.
        return interHarmonic_U_rel_200;
    }

    public static Values getFirstInterharmonicU() {
        return interHarmonic_U_0;
    }

    @Deprecated
    private static Values getLastInterharmonicU() {
        return interHarmonic_U_200;
    }

    /**
     * Bin 0 is the start of the single 800-bin run. No matching last getter is declared.
     */
    public static Values getFirstSupraharmonic200HzBinsU() {
        return supraHarmonic_U_200HzBin_0;
    }

    public static Values getFirstInterharmonicIRel() {
        return interHarmonic_I_rel_0;
    }

    public static Values getLastInterharmonicIRel() {
        return interHarmonic_I_rel_200;
    }

    public static Values getFirstInterharmonicI() {
        return interHarmonic_I_0;
    }

    /**
     * interHarmonic_I_200 ends the second run of the current interharmonic group.
     */
    public static Values getLastInterharmonicI() {
        return interHarmonic_I_200;
    }

    public static Values getFirstHarmonicQ() {
        return Harmonic_Q_0;
    }

    public static Values getLastHarmonicQ() {
        return Harmonic_Q_200;
    }

    public static Values getFirstHarmonicP() {
        return Harmonic_P_0;
    }

    public static Values getLastHarmonicP() {
        return Harmonic_P_200;
    }

    public static Values getFirstHarmonicU() {
        return Harmonic_U_0;
    }

    @Deprecated
    private static Values getLastHarmonicU() {
        return Harmonic_U_200;
    }

    public static Values getFirstHarmonicURel() {
        return Harmonic_U_rel_0;
    }

    @Deprecated
    public static Values getLastHarmonicURel() {
        return Harmonic_U_rel_200;
    }

    public static Values getFirstHarmonicI() {
        return Harmonic_I_0;
    }

    public static Values getLastHarmonicI() {
        return Harmonic_I_200;
    }

    public static Values getFirstHarmonicIRel() {
        return Harmonic_I_rel_0;
    }

    public static Values getLastHarmonicIRel() {
        return Harmonic_I_rel_200;
    }

    public static Values getFirstHarmonicI3kHzTo20kHz() {
        // The 3 kHz constant is position 0 of its group and the base value that
        // getHarmonicToBasevalueMap assigns to Harmonics_I_3kHz_To_20kHz.
        return TotalFailureCurrentACDC3kHzTypeB;
    }

    public static Values getLastHarmonicI3kHzTo20kHz() {
        // The 20 kHz TypeB constant is position 17, the last member of the group.
        return TotalFailureCurrentACDC20kHzTypeB;
    }

    public String getUnit() {
        // The unit is chosen per constant by ScientificUnitSymbol.deduceUnit; this method only
        // returns that symbol.
        return ScientificUnitSymbol.deduceUnit(this).getSymbol();
    }

    @Deprecated
    public String getTranslation() {
        // Numbered series are checked first because all members of a series share one base text
        // instead of each having its own bundle key. The series are disjoint, so the order of
        // these checks never changes the result.
        if (isVoltageHarmonic(this)) {
            // For example, Harmonic_U_5 gives index 6 and returns "6" followed directly by the
            // translated voltage-harmonic base text.
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U(), this);
        }
        if (isVoltageHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U_rel(), this);
        }
        if (isVoltageInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U(), this);
        }
        if (isVoltageInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U_rel(), this);
        }
        // For a bin such as supraHarmonic_U_200HzBin_0 only the trailing digits are read, so the
        // "200" inside the name is ignored and the prefix is "1".
        if (isVoltageSupraharmonic200HzBin(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_numberedSupraHarmonic200HzBinBaseTranslationBundle(),
                    this);
        }
        if (isCurrentHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I(), this);
        }
        if (isCurrentHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I_rel(), this);
        }
        if (isCurrentInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I(), this);
        }
        if (isCurrentInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I_rel(), this);
        }
        if (isPowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_P(), this);
        }
        if (isReactivePowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_Q(), this);
        }
        if (isPowerInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_P(), this);
        }
        if (isReactivePowerInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_Q(), this);
        }
        // Drag indicators get a step number from 1 to 3 passed into their own message instead of a
        // prefix.
        if (isDragIndicator(this)) {
            return translateDragIndicator(this);
        }
        // The key is "Values." plus the constant's name, for example "Values.Frequency".
        String keyI18N = "Values." + name();
        String retI18N;
        try {
            // NbBundle.getMessage throws MissingResourceException when the bundle has no such key.
            retI18N = NbBundle.getMessage(Values.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing key is not fatal: the key itself becomes the text, and the exception is
            // logged at WARNING on the "Resources" logger.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        // Falls back to the key again if the bundle returned null, so the method never returns
        // null.
        return retI18N != null ? retI18N : keyI18N;
    }

    private String addHarmonicIndexToBaseTranslation(String translatedBaseText, Values value) {
        // getIndexNumber returns an Integer, which string concatenation turns into its decimal
        // form. The index comes first with no separator, for example "12" plus the base text.
        return getIndexNumber(value) + translatedBaseText;
    }

    /**
     * Reads the trailing digits of the value's name and returns them as a
     * 1-based index.
     */
    private Integer getIndexNumber(Values value) {
        // Callers pass only numbered series constants, whose names all end in digits. The digits
        // are the series index.
        String name = value.name();
        int digitsStartIndex = name.length();
        int digitsEndIndex = name.length();
        // Walks left from the last character while it is a digit, stopping at the first non-digit
        // or at the start of the string. For Harmonic_U_rel_126 it stops at the underscore,
        // leaving digitsStartIndex on the '1'.
        for (int i = name.length() - 1; i >= 0 && Character.isDigit(name.charAt(i)); i--) {
            digitsStartIndex = i;
        }
        // The end index equals the name's length, so the substring runs through the last
        // character. For the example above it is "126".
        String indexNrSubstring = name.substring(digitsStartIndex, digitsEndIndex);
        // Adds 1 to turn the 0-based index into the 1-based number shown to users, so "126"
        // becomes 127 and "0" becomes 1.
        Integer indexNr = Integer.valueOf(indexNrSubstring).intValue() + 1;
        return indexNr;
    }

    @Deprecated
    public String getTranslationShort() {
        // Unless useOpMe returns true, the short form is the full translation. The branches below
        // run only with that switch enabled.
        if (!useOpMe()) {
            return getTranslation();
        }
        // The same index-prefix scheme as getTranslation is used, so numbered series share one
        // base text whether the short or long form is requested.
        if (isVoltageHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U(), this);
        }
        if (isVoltageHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U_rel(), this);
        }
        if (isVoltageInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U(), this);
        }
        if (isVoltageInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U_rel(), this);
        }
        if (isCurrentHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I(), this);
        }
        if (isCurrentHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I_rel(), this);
        }
        if (isCurrentInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I(), this);
        }
        if (isCurrentInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I_rel(), this);
        }
        if (isPowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_P(), this);
        }
        if (isReactivePowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_Q(), this);
        }
        // Drag indicators use the _Short variants of their bundle messages with the same 1-based
        // step number.
        if (isDragIndicator(this)) {
            return translateDragIndicatorShort(this);
        }
        // Short keys add ".Short" to the long key, for example "Values.Frequency.Short".
        String keyI18N = "Values." + name() + ".Short";
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(Values.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing short key is handled like a missing long key: the key is returned and a
            // WARNING is logged.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

    private static String translateDragIndicator(Values value) {
        // Each block holds three consecutive constants. The step is the offset from the block's
        // first constant plus 1, so DragIndicator_I_2 gives 2.
        if (value.ordinal() >= DragIndicator_I_1.ordinal() && value.ordinal() <= DragIndicator_I_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_I_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorCurrent(stepNr);
        }
        // The consumption block is tested before the supply block although it is declared after
        // it. The blocks do not overlap, so the order of the tests does not matter.
        if (value.ordinal() >= DragIndicator_P_Consumption_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Consumption_3.ordinal()) {
            // For example, DragIndicator_P_Consumption_3 is two ordinals past
            // DragIndicator_P_Consumption_1 and gets step 3.
            int stepNr = value.ordinal() - DragIndicator_P_Consumption_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerConsumption(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Supply_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Supply_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Supply_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerSupply(stepNr);
        }
        // Apparent-power block, the last three constants of the drag-indicator range.
        if (value.ordinal() >= DragIndicator_S_1.ordinal() && value.ordinal() <= DragIndicator_S_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_S_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerApparent(stepNr);
        }
        // Reached only for a value outside all four blocks. getTranslation calls this only after
        // isDragIndicator, so the twelve constants in that range always match one block while the
        // blocks stay contiguous.
        throw new UnsupportedOperationException("missing implementation for value " + value.name());
    }

    private static String translateDragIndicatorShort(Values value) {
        // Mirrors translateDragIndicator block by block and uses the _Short message variants. Any
        // change to the block layout must be made in both methods.
        if (value.ordinal() >= DragIndicator_I_1.ordinal() && value.ordinal() <= DragIndicator_I_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_I_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorCurrent_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Consumption_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Consumption_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Consumption_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerConsumption_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Supply_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Supply_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Supply_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerSupply_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_S_1.ordinal() && value.ordinal() <= DragIndicator_S_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_S_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerApparent_Short(stepNr);
        }
        // As in the long form, reached only for a value outside the four blocks.
        throw new UnsupportedOperationException("missing implementation for value " + value.name());
    }

  /**
   * Returns {@code true} if the value is a drag indicator.
   *
   * @param val value
   * @return {@code true} if the value is a drag indicator, otherwise
   * {@code false}
   */
  private static boolean isDragIndicator(Values val) {
    // Builds a new EnumSet of the twelve constants on every call. It relies on DragIndicator_I_1
    // being declared first and DragIndicator_S_3 last.
    return EnumSet.range(DragIndicator_I_1, DragIndicator_S_3).contains(val);
  }

  /**
   * Lazily builds the set of flow and production rate values.
   */
  private static class RatesInitializer extends LazyInitializer<Set<Values>> {

    /**
     * LazyInitializer.get calls initialize once and caches the result. Later calls, from any
     * thread, return the same set.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      // EnumSet keeps its members in ordinal order whatever order they are added in and ignores
      // duplicates, so the add order below carries no meaning.
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(GasFlowrate_m3_h);
      set.add(GasFlowrate_l_h);
      set.add(WaterFlowrate_l_h);
      set.add(WaterFlowrate_m3_h);
      set.add(HeatFlowrate_W);
      set.add(CompressedAirFlow_l_h);
      set.add(CompressedAirFlow_m3_h);
      set.add(OilConsumptionRate_l_h);
      set.add(CO2ProductionRate_g_h);
      set.add(CO2ProductionRate_t_h);
      set.add(RadioactiveWasteProduction_g_h);
      set.add(CompressedAirNormFlow_Nm3_h);
      set.add(CoolingWaterFlow_m3_h);
      set.add(HotWaterFlow_m3_h);
      set.add(CoolingLubricantFlow_m3_h);
      set.add(MunicipalWaterFlow_m3_h);
      set.add(DiverseFluidsFlow_m3_h);
      set.add(DiverseGasesNormFlow_Nm3_h);
      set.add(CompressedAirFlowPositive_Nm3_h);
      set.add(CompressedAirFlowNegative_Nm3_h);
      // Callers receive an unmodifiable view, so the cached set cannot be changed through them.
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * initialize here throws no ConcurrentException, but get declares it, so the getter rewraps it
   * as an unchecked RuntimeException.
   */
  public static Set<Values> getRates() {
    try {
      return RATES_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of binary input values.
   */
  private static class BinInputsInitializer extends LazyInitializer<Set<Values>> {

    /**
     * Collects the binary-input state, frequency, counter, S0 rate and energy values with all
     * eight tariffs, plus the counter interval values.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(BinInp_State);
      set.add(BinInp_Frequency);
      set.add(BinInp_Counter);
      set.add(BinInp_S0Rate);
      set.add(BinInp_S0Energy);
      set.add(BinInp_S0Energy_Tariff1);
      set.add(BinInp_S0Energy_Tariff2);
      set.add(BinInp_S0Energy_Tariff3);
      set.add(BinInp_S0Energy_Tariff4);
      set.add(BinInp_S0Energy_Tariff5);
      set.add(BinInp_S0Energy_Tariff6);
      set.add(BinInp_S0Energy_Tariff7);
      set.add(BinInp_S0Energy_Tariff8);
      set.add(BinInp_Counter_Tariff1);
      set.add(BinInp_Counter_Tariff2);
      set.add(BinInp_Counter_Tariff3);
      set.add(BinInp_Counter_Tariff4);
      set.add(BinInp_Counter_Tariff5);
      set.add(BinInp_Counter_Tariff6);
      set.add(BinInp_Counter_Tariff7);
      set.add(BinInp_Counter_Tariff8);
      set.add(BinInp_Counter_Intvl);
      set.add(BinInp_Counter_Tariff1_Intvl);
      set.add(BinInp_Counter_Tariff2_Intvl);
      set.add(BinInp_Counter_Tariff3_Intvl);
      set.add(BinInp_Counter_Tariff4_Intvl);
      set.add(BinInp_Counter_Tariff5_Intvl);
      set.add(BinInp_Counter_Tariff6_Intvl);
      set.add(BinInp_Counter_Tariff7_Intvl);
      set.add(BinInp_Counter_Tariff8_Intvl);
      // Returned as an unmodifiable view of the EnumSet.
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Cached after the first call; a ConcurrentException is rewrapped as RuntimeException.
   */
  public static Set<Values> getBinInputValues() {
    try {
      return BINPUTES_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of interval values.
   */
  private static class IntervalInitializer extends LazyInitializer<Set<Values>> {

    /**
     * Interval values are the binary-input counter intervals and FrequencyMeasIntvl, merged with
     * three other lazily built interval sets.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(BinInp_Counter_Intvl);
      set.add(BinInp_Counter_Tariff1_Intvl);
      set.add(BinInp_Counter_Tariff2_Intvl);
      set.add(BinInp_Counter_Tariff3_Intvl);
      set.add(BinInp_Counter_Tariff4_Intvl);
      set.add(BinInp_Counter_Tariff5_Intvl);
      set.add(BinInp_Counter_Tariff6_Intvl);
      set.add(BinInp_Counter_Tariff7_Intvl);
      set.add(BinInp_Counter_Tariff8_Intvl);
      set.add(FrequencyMeasIntvl);
      // Calling another getter from inside initialize builds that set first. The calls between
      // initializers must stay acyclic, because a set that needed itself would be requested again
      // before it was stored.
      set.addAll(getElectricalEnergyIntervalValues());
      // The energy-interval and consumption-interval sets overlap, for example
      // HeatQuantity_Wh_Intvl and GasConsumption_m3_Intvl appear in both. EnumSet keeps one copy
      // of each.
      set.addAll(getEnergyIntervalValues());
      set.addAll(getConsumptionIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Triggers the interval set and, on first use, the electrical energy, energy and consumption
   * interval sets it merges.
   */
  public static Set<Values> getIntervalValues() {
    try {
      return INTERVAL_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of electrical energy interval values.
   */
  private static class ElectricalEnergyIntervalInitializer extends LazyInitializer<Set<Values>> {

    /**
     * Holds the 18 interval values for consumed and supplied active energy: each base plus tariffs
     * 1 to 8. It calls no other getter, so it can be built from anywhere.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(ActiveEnergyConsumed_Intvl);
      set.add(ActiveEnergyConsumed_Tariff1_Intvl);
      set.add(ActiveEnergyConsumed_Tariff2_Intvl);
      set.add(ActiveEnergyConsumed_Tariff3_Intvl);
      set.add(ActiveEnergyConsumed_Tariff4_Intvl);
      set.add(ActiveEnergyConsumed_Tariff5_Intvl);
      set.add(ActiveEnergyConsumed_Tariff6_Intvl);
      set.add(ActiveEnergyConsumed_Tariff7_Intvl);
      set.add(ActiveEnergyConsumed_Tariff8_Intvl);
      set.add(ActiveEnergySupplied_Intvl);
      set.add(ActiveEnergySupplied_Tariff1_Intvl);
      set.add(ActiveEnergySupplied_Tariff2_Intvl);
      set.add(ActiveEnergySupplied_Tariff3_Intvl);
      set.add(ActiveEnergySupplied_Tariff4_Intvl);
      set.add(ActiveEnergySupplied_Tariff5_Intvl);
      set.add(ActiveEnergySupplied_Tariff6_Intvl);
      set.add(ActiveEnergySupplied_Tariff7_Intvl);
      set.add(ActiveEnergySupplied_Tariff8_Intvl);
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Used by getIntervalValues, getEnergyValues and getConsumptionValues, so it is usually built as
   * a side effect of one of them.
   */
  public static Set<Values> getElectricalEnergyIntervalValues() {
    try {
      return EEI_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of consumption interval values.
   */
  private static class ConsumptionIntervalInitializer extends LazyInitializer<Set<Values>> {

    /**
     * Holds the _Intvl counterparts of the media consumptions and heat and cooling quantities. It
     * calls no other getter.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(GasConsumption_m3_Intvl);
      set.add(GasConsumption_l_Intvl);
      set.add(WaterConsumption_l_Intvl);
      set.add(WaterConsumption_m3_Intvl);
      set.add(HeatQuantity_Wh_Intvl);
      set.add(CompressedAir_l_Intvl);
      set.add(CompressedAir_m3_Intvl);
      set.add(CompressedAirNormConsumption_Nm3_Intvl);
      set.add(OilConsumption_l_Intvl);
      set.add(CO2_g_Intvl);
      set.add(CO2_t_Intvl);
      set.add(RadioactiveWaste_g_Intvl);
      set.add(CoolingWaterConsumption_m3_Intvl);
      set.add(CoolingWaterCoolingQuantity_kWh_Intvl);
      set.add(CoolingWaterCoolingQuantity_Intvl);
      set.add(HotWaterConsumption_m3_Intvl);
      set.add(HotWaterHeatQuantity_kWh_Intvl);
      set.add(HotWaterHeatQuantity_Intvl);
      set.add(CoolingLubricantConsumption_m3_Intvl);
      set.add(CoolingLubricantCoolingQuantity_kWh_Intvl);
      set.add(CoolingLubricantCoolingQuantity_Intvl);
      set.add(MunicipalWaterConsumption_m3_Intvl);
      set.add(DiverseFluidsConsumption_m3_Intvl);
      set.add(DiverseGasesNormConsumption_Nm3_Intvl);
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Shared by the interval and consumption sets.
   */
  public static Set<Values> getConsumptionIntervalValues() {
    try {
      return CONSUMPTION_INTERVAL_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of consumption values.
   */
  private static class ConsumptionInitializer extends LazyInitializer<Set<Values>> {

    /**
     * The consumption set is the widest category: media consumptions, selected rates, and five
     * merged sets covering energy, media energy and all interval values.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(WaterConsumption_l);
      set.add(WaterConsumption_m3);
      set.add(GasConsumption_m3);
      set.add(GasConsumption_l);
      set.add(HeatQuantity_Wh);
      set.add(CompressedAir_l);
      set.add(CompressedAir_m3);
      set.add(CompressedAirNormConsumption_Nm3);
      set.add(OilConsumption_l);
      set.add(CO2_g);
      set.add(CO2_t);
      set.add(RadioactiveWaste_g);
      set.add(CoolingWaterConsumption_m3);
      set.add(CoolingWaterCoolingQuantity);
      set.add(CoolingWaterCoolingQuantity_kWh);
      set.add(HotWaterConsumption_m3);
      set.add(HotWaterHeatQuantity);
      set.add(HotWaterHeatQuantity_kWh);
      set.add(CoolingLubricantConsumption_m3);
      set.add(CoolingLubricantCoolingQuantity);
      set.add(CoolingLubricantCoolingQuantity_kWh);
      set.add(MunicipalWaterConsumption_m3);
      set.add(DiverseFluidsConsumption_m3);
      set.add(DiverseGasesNormConsumption_Nm3);
      //Rates
      set.add(GasFlowrate_l_h);
      set.add(OilConsumptionRate_l_h);
      set.add(HeatFlowrate_W);
      set.add(CompressedAirFlow_l_h);
      set.add(CompressedAirNormFlow_Nm3_h);
      set.add(WaterFlowrate_l_h);
      set.add(WaterFlowrate_m3_h);
      set.add(MunicipalWaterFlow_m3_h);
      set.add(GasFlowrate_m3_h);
      set.add(CO2ProductionRate_g_h);
      set.add(CO2ProductionRate_t_h);
      set.add(RadioactiveWasteProduction_g_h);

      // getEnergyValues already merges the MID and electrical interval sets, so this set contains
      // them too. Repeated members collapse in the EnumSet.
      set.addAll(getEnergyConsumptionValues());
      set.addAll(getEnergyValues());
      set.addAll(getConsumptionIntervalValues());
      set.addAll(getElectricalEnergyIntervalValues());
      set.addAll(getEnergyIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * The first call can build up to six other category sets through the nested getters, and later
   * calls return the cached result.
   */
  public static Set<Values> getConsumptionValues() {
    try {
      return CONSUMPTION_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily builds the set of energy values.
   */
  private static class EnergyInitializer extends LazyInitializer<Set<Values>> {

    /**
     * Lists every electrical energy kind as base value plus tariffs 1 to 8. The _MaxTariff
     * constants are not included.
     */
    @Override
    protected Set<Values> initialize() throws ConcurrentException {
      final Set<Values> set = EnumSet.noneOf(Values.class);
      set.add(ActiveEnergy);
      set.add(ActiveEnergy_Tariff1);
      set.add(ActiveEnergy_Tariff2);
      set.add(ActiveEnergy_Tariff3);
      set.add(ActiveEnergy_Tariff4);
      set.add(ActiveEnergy_Tariff5);
      set.add(ActiveEnergy_Tariff6);
      set.add(ActiveEnergy_Tariff7);
      set.add(ActiveEnergy_Tariff8);
      set.add(ActiveEnergyConsumed);
      set.add(ActiveEnergyConsumed_Tariff1);
      set.add(ActiveEnergyConsumed_Tariff2);
      set.add(ActiveEnergyConsumed_Tariff3);
      set.add(ActiveEnergyConsumed_Tariff4);
      set.add(ActiveEnergyConsumed_Tariff5);
      set.add(ActiveEnergyConsumed_Tariff6);
      set.add(ActiveEnergyConsumed_Tariff7);
      set.add(ActiveEnergyConsumed_Tariff8);
      set.add(ActiveEnergySupplied);
      set.add(ActiveEnergySupplied_Tariff1);
      set.add(ActiveEnergySupplied_Tariff2);
      set.add(ActiveEnergySupplied_Tariff3);
      set.add(ActiveEnergySupplied_Tariff4);
      set.add(ActiveEnergySupplied_Tariff5);
      set.add(ActiveEnergySupplied_Tariff6);
      set.add(ActiveEnergySupplied_Tariff7);
      set.add(ActiveEnergySupplied_Tariff8);
      set.add(ApparentEnergy);
      set.add(ApparentEnergy_Tariff1);
      set.add(ApparentEnergy_Tariff2);
      set.add(ApparentEnergy_Tariff3);
      set.add(ApparentEnergy_Tariff4);
      set.add(ApparentEnergy_Tariff5);
      set.add(ApparentEnergy_Tariff6);
      set.add(ApparentEnergy_Tariff7);
      set.add(ApparentEnergy_Tariff8);
      set.add(ReactiveEnergy);
      set.add(ReactiveEnergy_Tariff1);
      set.add(ReactiveEnergy_Tariff2);
      set.add(ReactiveEnergy_Tariff3);
      set.add(ReactiveEnergy_Tariff4);
      set.add(ReactiveEnergy_Tariff5);
      set.add(ReactiveEnergy_Tariff6);
      set.add(ReactiveEnergy_Tariff7);
      set.add(ReactiveEnergy_Tariff8);
      set.add(ReactiveEnergyCap);
      set.add(ReactiveEnergyCap_Tariff1);
      set.add(ReactiveEnergyCap_Tariff2);
      set.add(ReactiveEnergyCap_Tariff3);
      set.add(ReactiveEnergyCap_Tariff4);
      set.add(ReactiveEnergyCap_Tariff5);
      set.add(ReactiveEnergyCap_Tariff6);
      set.add(ReactiveEnergyCap_Tariff7);
      set.add(ReactiveEnergyCap_Tariff8);
      set.add(ReactiveEnergyInd);
      set.add(ReactiveEnergyInd_Tariff1);
      set.add(ReactiveEnergyInd_Tariff2);
      set.add(ReactiveEnergyInd_Tariff3);
      set.add(ReactiveEnergyInd_Tariff4);
      set.add(ReactiveEnergyInd_Tariff5);
      set.add(ReactiveEnergyInd_Tariff6);
      set.add(ReactiveEnergyInd_Tariff7);
      set.add(ReactiveEnergyInd_Tariff8);
      set.add(ReactiveEnergyIndConsumed);
      set.add(ReactiveEnergyIndConsumed_Tariff1);
      set.add(ReactiveEnergyIndConsumed_Tariff2);
      set.add(ReactiveEnergyIndConsumed_Tariff3);
      set.add(ReactiveEnergyIndConsumed_Tariff4);
      set.add(ReactiveEnergyIndConsumed_Tariff5);
      set.add(ReactiveEnergyIndConsumed_Tariff6);
      set.add(ReactiveEnergyIndConsumed_Tariff7);
      set.add(ReactiveEnergyIndConsumed_Tariff8);
      set.add(ReactiveEnergyIndSupplied);
      set.add(ReactiveEnergyIndSupplied_Tariff1);
      set.add(ReactiveEnergyIndSupplied_Tariff2);
      set.add(ReactiveEnergyIndSupplied_Tariff3);
      set.add(ReactiveEnergyIndSupplied_Tariff4);
      set.add(ReactiveEnergyIndSupplied_Tariff5);
      set.add(ReactiveEnergyIndSupplied_Tariff6);
      set.add(ReactiveEnergyIndSupplied_Tariff7);
      set.add(ReactiveEnergyIndSupplied_Tariff8);
      set.add(ReactiveEnergyCapConsumed);
      set.add(ReactiveEnergyCapConsumed_Tariff1);
      set.add(ReactiveEnergyCapConsumed_Tariff2);
      set.add(ReactiveEnergyCapConsumed_Tariff3);
      set.add(ReactiveEnergyCapConsumed_Tariff4);
      set.add(ReactiveEnergyCapConsumed_Tariff5);
      set.add(ReactiveEnergyCapConsumed_Tariff6);
      set.add(ReactiveEnergyCapConsumed_Tariff7);
      set.add(ReactiveEnergyCapConsumed_Tariff8);
      set.add(ReactiveEnergyCapSupplied);
      set.add(ReactiveEnergyCapSupplied_Tariff1);
      set.add(ReactiveEnergyCapSupplied_Tariff2);
      set.add(ReactiveEnergyCapSupplied_Tariff3);
      set.add(ReactiveEnergyCapSupplied_Tariff4);
      set.add(ReactiveEnergyCapSupplied_Tariff5);
      set.add(ReactiveEnergyCapSupplied_Tariff6);
      set.add(ReactiveEnergyCapSupplied_Tariff7);
      set.add(ReactiveEnergyCapSupplied_Tariff8);
      // Merges the MID values and the electrical interval values, so getEnergyValues also answers
      // true for those.
      set.addAll(getEnergyValuesDouble());
      set.addAll(getElectricalEnergyIntervalValues());
      return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Reached directly and also from getConsumptionValues. Either way the set is built once.
   */
  public static Set<Values> getEnergyValues() {
    try {
      return ENERGY_INITIALIZER.get();
    }
    catch(final ConcurrentException e) {
      throw new RuntimeException(e);
    }
  }

	
	/**
	 * Holds the MID active energy values with tariffs 1 to 8 and the two MID15min constants, 20 in
	 * all.
	 */
	private static class EnergyDoubleInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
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
			return Collections.unmodifiableSet(result);
		}
	}
	
	/**
	 * Built on first call and merged into getEnergyValues.
	 */
	public static Set<Values> getEnergyValuesDouble() {
		try {
			return ENERGY_DOUBLE_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Holds RunTime plus Runtime_Wh, Runtime_WhVAh and Runtime_Qh, each as base value and tariffs
	 * 1 to 8: 28 constants.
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
	 * Standalone set; no other initializer merges it.
	 */
	public static Set<Values> getRuntimeValues() {
		try {
			return RUNTIME_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Lists each medium in each unit it is declared with, for example liquid gas in Wh, litres,
	 * kilograms and both gallon kinds. The result feeds getConsumptionValues.
	 */
	private static class EnergyConsumptionInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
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
	 * Cached after the first call, which may come from getConsumptionValues.
	 */
	public static Set<Values> getEnergyConsumptionValues() {
		try {
			return ENERGY_CONSUMPTION_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Holds the _Intvl counterparts of the energy-consumption set, one per medium and unit.
	 */
	private static class EnergyIntervalInitializer extends LazyInitializer<Set<Values>> {
		@Override
		protected Set<Values> initialize() throws ConcurrentException {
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
	 * Merged into both getIntervalValues and getConsumptionValues.
	 */
	public static Set<Values> getEnergyIntervalValues() {
		try {
			return ENERGY_INTERVAL_INITIALIZER.get();
		} catch (ConcurrentException e) {
			throw new RuntimeException(e);
		}
	}
	

  /**
   * @Description get the first harmonic of this value.
   * Only harmonics will be handled. if a non-harmonic is given as a parameter, it will get null returned
   *
   * @param forHarmonic the value we want to get the first harmonic for
   * @return the first harmonic of this value
   */
  public static Values getFirstHarmonicOfThisValue(Values forHarmonic)
  {
    // Only absolute harmonic and interharmonic groups of current and voltage are tested. Relative,
    // power, supraharmonic and non-harmonic inputs return null.
    Values firstHarmonic = null;
    // The groups are TreeSets under their wrappers, so a null argument throws NullPointerException
    // from the natural-order comparison instead of returning false. For example, Harmonic_U_17
    // yields Harmonic_U_0.
    if      (getCurrentHarmonics().contains          (forHarmonic)) { firstHarmonic = Values. getFirstHarmonicI();  }
    else if (getVoltageHarmonics().contains          (forHarmonic)) { firstHarmonic = Values. getFirstHarmonicU(); }
    else if (getCurrentInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values. getFirstInterharmonicI(); }
    else if (getVoltageInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values. getFirstInterharmonicU(); }
    return firstHarmonic;
  }


  /**
   * Power counterpart: an active or reactive power harmonic or interharmonic maps to index 0 of
   * its series, and anything else gives null.
   */
  public static Values getFirstHarmonicOfThisPowerValue(Values forHarmonic)
  {
    Values firstHarmonic = null;
    if      (getPowerHarmonics().contains            (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicP(); }
    else if (getReactivePowerHarmonics().contains    (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicQ(); }
    else if (getPowerInterharmonics().contains       (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicP(); }
    else if (getReactivePowerInterharmonics().contains(forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicQ(); }
    return firstHarmonic;
  }


  /**
   * @return the set of all current harmonics
   */
  public static Set<Values> getCurrentHarmonics()
  {
    // Wraps the already unmodifiable group again. Each call returns a new view over the same set.
    return Collections.unmodifiableSet(m_HarmonicsI);
  }


  /**
   * @return the set of all harmonic current values between 3 kHz and 20 kHz
   */
  public static Set<Values> getCurrentHarmonics3kHzTo20kHz()
  {
    // Unmodifiable view of the 18 failure-current constants from 3 kHz to 20 kHz.
    return Collections.unmodifiableSet(m_HarmonicsI3kHzTo20kHz);
  }


  /**
   * @param value the current harmonic to be checked
   *
   * @return the boolean value
   */
  public static boolean isCurrentHarmonic(Values value)
  {
    // Shares the null rule of the group sets: a null argument throws NullPointerException.
    return getCurrentHarmonics().contains(value);
  }


  /**
   * @return the boolean value
   */
  public static boolean isCurrentHarmonic3kHzTo20kHz(Values value)
  {
    // True only for the 18 TypeB constants from 3 kHz to 20 kHz, not for the 2 kHz or TypeBplus
    // ones.
    return getCurrentHarmonics3kHzTo20kHz().contains(value);
  }


  /**
   * @return the set of all voltage harmonics
   */
  public static Set<Values> getVoltageHarmonics()
  {
    // Returns the field itself, which is already an unmodifiable sorted view.
    return m_HarmonicsU;
  }


  /**
   * @param value the voltage harmonic to be checked
   *
   * @return the boolean value
   */
  public static boolean isVoltageHarmonic(Values value)
  {
    return getVoltageHarmonics().contains(value);
  }


  /**
   * @return the value of Harmonics_I if the given value is a current harmonic
   */
  public static Values getHarmonic(Values value)
  {
    // Maps a member of an absolute harmonic group to its compound, for example
    // TotalFailureCurrentACDC5kHzTypeB to Harmonics_I_3kHz_To_20kHz. Relative harmonics and
    // interharmonics give null here; getHarmonicRel and getInterharmonic handle them.
    Values harmonic = null;
    if      (isCurrentHarmonic(value))          { harmonic = Harmonics_I; }
    else if (isVoltageHarmonic(value))          { harmonic = Harmonics_U; }
    else if (isPowerHarmonic(value))            { harmonic = Harmonics_P; }
    else if (isReactivePowerHarmonic(value))    { harmonic = Harmonics_Q; }
    else if (isCurrentHarmonic3kHzTo20kHz(value)) { harmonic = Harmonics_I_3kHz_To_20kHz; }
    return harmonic;
  }


  /**
   * @return the value of interHarmonics_I if the given value is a current interharmonic
   */
  public static Values getInterharmonic(Values value)
  {
    // Only current and voltage interharmonics have compounds. Interharmonic P and Q members,
    // relative ones and everything else return null.
    Values interharmonic = null;
    if      (isCurrentInterharmonic(value)) { interharmonic = interHarmonics_I; }
    else if (isVoltageInterharmonic(value)) { interharmonic = interHarmonics_U; }
    return interharmonic;
  }


  /**
   * @return the set of all current interharmonics
   */
  public static Set<Values> getCurrentInterharmonics()
  {
    // Unmodifiable view of the 201 current interharmonics.
    return Collections.unmodifiableSet(m_InterharmonicsI);
  }


  public static boolean isCurrentInterharmonic(final Values value)
  {
    return getCurrentInterharmonics().contains(value);
  }


  /**
   * @return the set of all voltage interharmonics
   */
  public static Set<Values> getVoltageInterharmonics()
  {
    // Returns the field directly; it is already unmodifiable.
    return m_InterharmonicsU;
  }


  /**
   * @return boolean value, true if the given value is a voltage interharmonic
   */
  public static boolean isVoltageInterharmonic(final Values value)
  {
    return getVoltageInterharmonics().contains(value);
  }


  /**
   * @return the set of all power interharmonics
   */
  public static Set<Values> getPowerInterharmonics()
  {
    // Unmodifiable view of the 100 interharmonic P constants.
    return Collections.unmodifiableSet(m_InterharmonicsP);
  }


  /**
   * @return boolean value, true if the given value is a power interharmonic
   */
  public static boolean isPowerInterharmonic(final Values value)
  {
    return getPowerInterharmonics().contains(value);
  }


  /**
   * @return the set of all power harmonics
   */
  public static Set<Values> getPowerHarmonics()
  {
    // Unmodifiable view of the 201 active-power harmonics.
    return Collections.unmodifiableSet(m_HarmonicsP);
  }


  /**
   * @return boolean value, true if the given value is a power harmonic
   */
  public static boolean isPowerHarmonic(final Values value)
  {
    return getPowerHarmonics().contains(value);
  }


  /**
   * @return the set of all reactive power interharmonics
   */
  public static Set<Values> getReactivePowerInterharmonics()
  {
    // Unmodifiable view of the 100 interharmonic Q constants.
    return Collections.unmodifiableSet(m_InterharmonicsQ);
  }


  /**
   * @return boolean value, true if the given value is a reactive power interharmonic
   */
  public static boolean isReactivePowerInterharmonic(final Values value)
  {
    return getReactivePowerInterharmonics().contains(value);
  }


  /**
   * @return the set of all reactive power harmonics
   */
  public static Set<Values> getReactivePowerHarmonics()
  {
    // Unmodifiable view of the 201 reactive-power harmonics.
    return Collections.unmodifiableSet(m_HarmonicsQ);
  }


  /**
   * @return boolean value, true if the given value is a reactive power harmonic
   */
  public static boolean isReactivePowerHarmonic(final Values value)
  {
    return getReactivePowerHarmonics().contains(value);
  }


  /**
   * @param forHarmonic the value we want to get the first relative harmonic of
   * @return the first harmonic related to this value
   */
  public static Values getFirstHarmonicRelOfThisValue(Values forHarmonic)
  {
    // Takes an absolute harmonic or interharmonic and returns index 0 of the matching relative
    // series, for example Harmonic_I_40 to Harmonic_I_rel_0. A relative input matches no branch
    // and gives null.
    Values firstHarmonic = null;
    if      (getCurrentHarmonics().contains          (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicIRel(); }
    else if (getVoltageHarmonics().contains          (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicURel(); }
    else if (getCurrentInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicIRel(); }
    else if (getVoltageInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicURel(); }
    return firstHarmonic;
  }


  /**
   * @return set of the relative current harmonics
   */
  public static Set<Values> getCurrentHarmonicsRel()
  {
    // Returns the field itself, already unmodifiable and sorted.
    return m_HarmonicsIrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isCurrentHarmonicRel(Values value)
  {
    return getCurrentHarmonicsRel().contains(value);
  }


  /**
   * @return set of the relative voltage harmonics
   */
  public static Set<Values> getVoltageHarmonicsRel()
  {
    return m_HarmonicsUrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return  boolean value
   */
  public static boolean isVoltageHarmonicRel(Values value)
  {
    return getVoltageHarmonicsRel().contains(value);
  }


  /**
   * @param value the value to be tested
   *
   * @return relative harmonic reference value
   */
  public static Values getHarmonicRel(Values value)
  {
    // Maps a relative harmonic to Harmonics_I_rel or Harmonics_U_rel. Absolute harmonics give null
    // here.
    Values harmonic = null;
    if      (isCurrentHarmonicRel(value)) { harmonic = Harmonics_I_rel; }
    else if (isVoltageHarmonicRel(value)) { harmonic = Harmonics_U_rel; }
    return harmonic;
  }


  /**
   * @param value value to test
   *
   * @return value of the related relative interharmonic, otherwise null
   */
  public static Values getInterharmonicRel(Values value)
  {
    // Maps a relative interharmonic to its relative compound; every other value gives null.
    Values interharmonic = null;
    if      (isCurrentInterharmonicRel(value)) { interharmonic = interHarmonics_I_rel; }
    else if (isVoltageInterharmonicRel(value)) { interharmonic = interHarmonics_U_rel; }
    return interharmonic;
  }


  /**
   * @param value a Supraharmonic bin value of a compound
   *
   * @return value of the related Supraharmonic compound, otherwise null
   */
  public static Values getSupraharmonicCompound(Values value)
  {
    // Every supraharmonic bin maps to the one voltage compound. Any other value gives null.
    Values supraharmonicCompound = null;
    if      (isVoltageSupraharmonic200HzBin(value)) { supraharmonicCompound = supraHarmonics_200HzBins_U_Compound; }
    return supraharmonicCompound;
  }


  /**
   * @return set of all relative current interharmonics
   */
  public static Set<Values> getCurrentInterharmonicsRel()
  {
    // Returns the field directly; it is already an unmodifiable sorted view.
    return m_InterharmonicsIrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isCurrentInterharmonicRel(final Values value)
  {
    return getCurrentInterharmonicsRel().contains(value);
  }


  /**
   * @return set of all relative voltage interharmonics
   */
  public static Set<Values> getVoltageInterharmonicsRel()
  {
    return m_InterharmonicsUrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isVoltageInterharmonicRel(final Values value)
  {
    return getVoltageInterharmonicsRel().contains(value);
  }


  /**
   * @return all voltage Supraharmonic 200 Hz bin values
   */
  public static Set<Values> getVoltageSupraharmonics200HzBins()
  {
    // Returns the 800-bin group, the same set stored in the compound map.
    return m_Supraharmonics200HzBinsU;
  }


  /**
   * @param value the value to be tested
   *
   * @return true if the given value is a voltage Supraharmonic 200 Hz bin
   */
  public static boolean isVoltageSupraharmonic200HzBin(final Values value)
  {
    // True for bins 0 to 799 only. A null argument throws NullPointerException, as with the other
    // group tests.
    return getVoltageSupraharmonics200HzBins().contains(value);
  }


  /**
   * @return all power values
   */
  public static Set<Values> getPowerValues()
  {
    // Builds a new EnumSet on every call instead of caching it like the lazily initialized
    // categories. It holds the three power kinds with their fund variants, PowerEmax and the three
    // gridded mean power values, ten constants in all.
    EnumSet<Values> powerValues = EnumSet.noneOf(Values.class);
    powerValues.add(PowerActive);
    powerValues.add(PowerActivefund);

    powerValues.add(PowerApparent);
    powerValues.add(PowerApparentfund);

    powerValues.add(PowerReactive);
    powerValues.add(PowerReactivefund);

    powerValues.add(PowerEmax);

    // Gridded power values
    powerValues.add(GriddedMeanValuePowerActive);
    powerValues.add(GriddedMeanValuePowerReactive);
    powerValues.add(GriddedMeanValuePowerApparent);

    // Returns an unmodifiable view, so the fresh set cannot be changed by the caller.
    return Collections.unmodifiableSet(powerValues);
  }


  /**
   * @return a set of all values as compounds
   */
  public static Set<Values> getCompoundValues()
  {
    // A live unmodifiable view of the twelve map keys, so it always matches isCompoundValue.
    return Collections.unmodifiableSet(m_CompoundValuesToIndexedGroups.keySet());
  }


  /**
   * @param valueName name of the value in question
   * @return list of the tariff values of the given value
   */
  public static List<Values> findTariffValues(final String valueName)
  {
    // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
    // null, so only valid names get past this line.
    Values baseValue = Values.valueOf(valueName);
    // The capacity of 9 fits a base value plus eight tariffs, the most any branch adds.
    List<Values> values = new ArrayList<Values>(9);

    //for the MID 15min counters only the base value is used
    if (Values.BinInp_Counter_Intvl.equals(baseValue))
    {
      // Binary-input counter interval tariffs place the tariff before _Intvl, as in
      // BinInp_Counter_Tariff3_Intvl. Appending suffixes would not find them, so they are listed
      // by name.
      values.add(BinInp_Counter_Intvl);
      values.add(BinInp_Counter_Tariff1_Intvl);
      values.add(BinInp_Counter_Tariff2_Intvl);
      values.add(BinInp_Counter_Tariff3_Intvl);
      values.add(BinInp_Counter_Tariff4_Intvl);
      values.add(BinInp_Counter_Tariff5_Intvl);
      values.add(BinInp_Counter_Tariff6_Intvl);
      values.add(BinInp_Counter_Tariff7_Intvl);
      values.add(BinInp_Counter_Tariff8_Intvl);
    }
    else if (Values.ActiveEnergyConsumedMID15min.equals(baseValue) ||
             Values.ActiveEnergySuppliedMID15min.equals(baseValue))
    {
      values.add(baseValue);
    }
    else
    {
      // The empty first suffix makes the base value the first entry. For example, "ActiveEnergy"
      // yields ActiveEnergy and ActiveEnergy_Tariff1 to _Tariff8, nine values, while "Frequency"
      // yields only Frequency.
      String[] tariffExt =
      { "","_Tariff1","_Tariff2","_Tariff3","_Tariff4","_Tariff5","_Tariff6", "_Tariff7", "_Tariff8" };
      for (String ext : tariffExt)
      {
        // Names ending in _Intvl get nothing beyond the base, because no constant has a tariff
        // suffix after _Intvl. For example, "ActiveEnergyConsumed_Tariff1" is not produced from
        // "ActiveEnergyConsumed_Intvl".
        String valName = valueName + ext;
        Values value;
        try
        {
          // valueOf throws IllegalArgumentException for a combination that is not declared. The
          // catch turns that into a skip instead of a failure.
          value = Values.valueOf(valName);
        }
        catch (IllegalArgumentException e)
        {
          // there is no such tariff value
          value = null;
        }
        // value is null only when the catch ran, so missing tariffs are left out without leaving
        // gaps in the list.
        if (value != null)
        {
          values.add(value);
        }
      }
    }
    // The list is always non-empty, because the base name already passed valueOf at the top.
    return values;
  } // findTariffValues(valueName)


  /**
   * checks if given value is UserDefined or GlobalValue
   * @param values the value to be tested
   * @return true if the value is UserDefined or GlobalValue
   */
  public static boolean isUserDefinedOrGlobalValue(Values values)
  {
    // Compares against the two constants, so a null argument returns false.
    return UserDefined.equals(values)
           ||
           GlobalValue.equals(values);
  }


  private boolean useOpMe()
  {
    // On Windows 7 the switch is off whatever the system property says.
    if (SystemUtils.IS_OS_WINDOWS_7)
    {
      return false;
    }
    else
    {
      // The system property defaults to "false", and parseBoolean is true only for "true" in any
      // letter case. Any other text leaves short translations equal to the full ones.
      return Boolean.parseBoolean(System.getProperty("pasw-feature-OpMe", "false"));
    }
  }


  /**
   * Converts a compound ValueType into the numbered one with the same type. A null vType throws
   * NullPointerException.
   */
  public static ValueType getNumberedHarmonic(ValueType vType, Integer arrayIndex)
  {
    Values nonNumberedValue = vType.getValue();
    Values numberedValue = getNumberedHarmonic(nonNumberedValue, arrayIndex);
    // null means the value is not one of the twelve compounds, so there is nothing to number.
    if (numberedValue == null) {
      return null;
    }
    // Keeps the original type and only swaps the value.
    return ValueType.valueOf(numberedValue, vType.getType());
  }


  public static Values getNumberedHarmonic(Values nonNumberedValue, Integer arrayIndex)
  {
    String valueName;

    // A switch on a null enum throws NullPointerException before any case is tested.
    switch (nonNumberedValue) {
      case Harmonics_I:
        // The index is appended in decimal, so Harmonics_I with 7 becomes "Harmonic_I_7". A null
        // index would be appended as "null" and fail in valueOf.
        valueName = "Harmonic_I_" + arrayIndex;
        break;
      case Harmonics_I_rel:
        valueName = "Harmonic_I_rel_" + arrayIndex;
        break;
      case Harmonics_U:
        valueName = "Harmonic_U_" + arrayIndex;
        break;
      case Harmonics_U_rel:
        valueName = "Harmonic_U_rel_" + arrayIndex;
        break;
      case interHarmonics_I:
        valueName = "interHarmonic_I_" + arrayIndex;
        break;
      case interHarmonics_I_rel:
        valueName = "interHarmonic_I_rel_" + arrayIndex;
        break;
      case interHarmonics_U:
        valueName = "interHarmonic_U_" + arrayIndex;
        break;
      case interHarmonics_U_rel:
        valueName = "interHarmonic_U_rel_" + arrayIndex;
        break;
      case Harmonics_P:
        valueName = "Harmonic_P_" + arrayIndex;
        break;
      case Harmonics_Q:
        valueName = "Harmonic_Q_" + arrayIndex;
        break;
      case Harmonics_I_3kHz_To_20kHz:
        // this ENUM stands for a range of separately named ENUMS, so we will translate here.
        valueName = getNameOfIndexedFailureCurrentACDCTypeB(arrayIndex);
        break;
      case supraHarmonics_200HzBins_U_Compound:
        // Only the voltage symbol "U" is passed, matching the single declared bin series.
        valueName = getNameOf200HzSupraharmonic("U", arrayIndex);
        break;
      default:
        // Every non-compound constant ends here, including the interharmonic P and Q members,
        // which have no compound.
        return null;
    }
    // valueOf throws IllegalArgumentException when the index lies outside the series. For example,
    // Harmonics_P with 201 builds "Harmonic_P_201", which is not declared.
    return Values.valueOf(valueName);
  }


  /*
   * the base-value for the indexed type ENUMS is represented by one ENUM, this method will give the correct name
   */
  private static String getNameOfIndexedFailureCurrentACDCTypeB(Integer index) {
    // Index 0 gives 3 and index 17 gives 20. Index 18 would give a 21 kHz name that is not
    // declared, so valueOf fails. A null index throws NullPointerException when unboxed.
    Integer frequencyNumber = 3 + index; // we start to count frequencies at 3kHz
    // For index 5 this yields "TotalFailureCurrentACDC8kHzTypeB".
    return String.format("TotalFailureCurrentACDC%dkHzTypeB", frequencyNumber);
  }


  private static String getNameOf200HzSupraharmonic(final String phaseSym, final Integer bin)
  {
    // For example, ("U", 12) yields "supraHarmonic_U_200HzBin_12".
    return String.format("supraHarmonic_%s_200HzBin_%d", phaseSym, bin);
  }


  /*
   * maps each compound value to its first numbered value,
   * f.e. Harmonics_I_3kHz_To_20kHz to TotalFailureCurrentACDC3kHzTypeB
   */
  private static Map<Values, Values> getHarmonicToBasevalueMap()
  {
    // Map.of offers overloads for at most ten key-value pairs and returns an immutable map, and it
    // rejects duplicate keys. Copying it into a HashMap makes room for the eleventh entry added
    // below.
    Map<Values, Values> harmonicToBasevalueMap = new HashMap<>(Map.of(
        Harmonics_I, Harmonic_I_0,
        Harmonics_I_rel, Harmonic_I_rel_0,
        Harmonics_U, Harmonic_U_0,
        Harmonics_U_rel, Harmonic_U_rel_0,
        interHarmonics_I, interHarmonic_I_0,
        interHarmonics_I_rel, interHarmonic_I_rel_0,
        interHarmonics_U, interHarmonic_U_0,
        interHarmonics_U_rel, interHarmonic_U_rel_0,
        Harmonics_P, Harmonic_P_0,
        Harmonics_Q, Harmonic_Q_0
    ));

    // The 3 kHz constant serves as the base value of its group, because that group has no index-0
    // member.
    harmonicToBasevalueMap.put(Harmonics_I_3kHz_To_20kHz, TotalFailureCurrentACDC3kHzTypeB);

    // The result is a mutable HashMap with eleven entries, stored in HARMONIC_TO_BASEVALUE during
    // class initialization.
    return harmonicToBasevalueMap;
  }


  /**
   * @param ordinal the ordinal of the wanted value
   * @return the value with the given ordinal
   */
  public static Values fromOrdinal(final int ordinal)
  {
    // Indexes the cached array, so ordinals follow declaration order exactly. An ordinal below 0
    // or at least the number of constants throws ArrayIndexOutOfBoundsException.
    return VALUES[ordinal];
  }

}
