/*
 * Every method builds a fresh ExpandedNodeId from one shared namespace URI string and a numeric
 * identifier wrapped as an UnsignedInteger. Nothing is cached or shared between calls, so the
 * methods can be called in any order and any number of times. The URI form lets the id resolve
 * against whatever namespace index a server's namespace table assigns, so no index is fixed here.
 * The methods appear in no numeric order, so a variable's id has to be found by method name, not
 * by position or by counting from a neighbour.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

// Factory methods that build the expanded node IDs for the voltage group type variables of the UMG 801.
class VariableIdsInit {

    /**
     * The id 6556 sits right after U2_ULNFlickerInstantaneous_EURange at 6555, though the two
     * names share no group. Adjacent numbers say nothing about which variables belong together.
     */
    static ExpandedNodeId initVoltageGroupType_ThreeWire() {
        // The namespace URI literal is repeated verbatim in every method. An ExpandedNodeId only
        // matches the intended node if this string is identical character for character, so
        // changing it in some methods but not others would split these variables across two
        // namespaces.
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6556L));
    }
    /**
     * Nominal (1130) and TransformerRatio (1186) are the only ids here in the 1100s. Every other
     * id below 6000 belongs to a Sym* entry (265 to 561), and the per-phase U1/U2/U3 entries all
     * lie in the 6000s.
     */
    static ExpandedNodeId initVoltageGroupType_Nominal() {
        // The L suffix makes the literal a long, matching UnsignedInteger.valueOf(long). The
        // wrapped value stands for an unsigned 32-bit number, so it must lie between 0 and
        // 4294967295.
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1130L));
    }
    /**
     * The SymUnbalance entries are not contiguous. Average is 561 here, while Maximum_DateTime and
     * Minimum are 279 and 280, almost 300 lower.
     */
    static ExpandedNodeId initVoltageGroupType_SymUnbalance_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(561L));
    }
    /**
     * At 7190 this is the highest number passed in this file. It is still far inside the unsigned
     * 32-bit range that UnsignedInteger holds.
     */
    static ExpandedNodeId initVoltageGroupType_ULLAvg_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(7190L));
    }
    /**
     * Suffix order is not stable between groups. Here Maximum_DateTime (279) comes before Minimum
     * (280), while for SymPositive, Maximum (268) comes before Maximum_DateTime (269).
     */
    static ExpandedNodeId initVoltageGroupType_SymUnbalance_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(279L));
    }
    /**
     * SymZero_Minimum is 275 but SymZero_Average is 560, so the Minimum and Average of one
     * quantity can sit far apart.
     */
    static ExpandedNodeId initVoltageGroupType_SymZero_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(275L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6585L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_OverRange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6254L));
    }
    /**
     * The step between phases varies. U2 to U3 is 73 here (6181 to 6254), and also for
     * ULNHarmonics (6222 to 6295). For ULNOverDeviation_Maximum it is 28 from U1 to U2 (6655 to
     * 6683) and 95 from U2 to U3 (6683 to 6778). One phase's id therefore cannot be computed from
     * another's.
     */
    static ExpandedNodeId initVoltageGroupType_U2_OverRange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6181L));
    }
    static ExpandedNodeId initVoltageGroupType_SymUnbalance_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(280L));
    }
    static ExpandedNodeId initVoltageGroupType_SymZero_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(560L));
    }
    /**
     * These related entries do run consecutively: Average 6508, EURange 6509 and Maximum 6510
     * follow 6507. Such runs are features of the table, not a rule to rely on when adding entries.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerLongTerm() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6507L));
    }
    /**
     * SymPositive_EURange (267), SymPositive_Maximum (268) and SymPositive_Maximum_DateTime (269)
     * are consecutive. SymNegative_Minimum at 265 sits just below them, separated by one unused
     * number in this file.
     */
    static ExpandedNodeId initVoltageGroupType_SymPositive_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(267L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexIm_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6211L));
    }
    /**
     * Around this id the U3 entries sit close together: ULNHarmonics 6295, its EURange 6296,
     * ULNInterharmonics 6299, its EURange 6300 and its Maximum 6301. The numbers between them are
     * not used in this file.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNCrest() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6293L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNInterharmonics() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6299L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLHarmonics() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6257L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexRe_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6287L));
    }
    /**
     * The Maximum_DateTime (6307) and Minimum_DateTime (6309) of U3_ULNRms are two apart. The
     * number between them is not used here, so the two DateTime entries of one quantity are not
     * necessarily adjacent.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNRms_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6307L));
    }
    /**
     * Minimum (6699) comes after Maximum_DateTime (6698) in the U3_ULNUnderDeviation group. That
     * group runs 6694 for the variable itself, 6695 Average and 6696 EURange, so suffix order
     * inside a group does not follow the usual Average/Maximum/Minimum pattern.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNUnderDeviation_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6699L));
    }
    /**
     * The DateTimeEnd entry is 6256, two above U3_OverRange at 6254, not one. The gap between a
     * variable and its related entries is not fixed, so offsets cannot be used to derive one id
     * from another.
     */
    static ExpandedNodeId initVoltageGroupType_U3_OverRange_DateTimeEnd() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6256L));
    }
    /**
     * U3_ULLOverDeviation at 6788 is 87 above U3_ULLUnderDeviation at 6701, although the two names
     * differ only in Over and Under.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLOverDeviation() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6788L));
    }
    /**
     * Each call returns a new instance, so callers comparing ids must use equals rather than
     * reference comparison with ==.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNRms_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6231L));
    }
    /**
     * In the U3_ULLRms group, the variable is 6265, Average 6266, EURange 6267 and
     * Maximum_DateTime 6269. Number 6268 is not used here, which again breaks a simple count-up
     * from the base id.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLRms_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6267L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNThd_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6316L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNOverDeviation_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6683L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNUnderDeviation_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6696L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLThd_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6275L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNHarmonics_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6296L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLUnderDeviation_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6674L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerLongTerm_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6571L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNUnderDeviation_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6698L));
    }
    /**
     * U3_ULNFlickerShortTerm is 6584 and its Average follows at 6585, but its Minimum jumps to
     * 6589.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6584L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNThd_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6243L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerInstantaneous() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6493L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNHarmonics_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6159L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexIm_Maximum() {
        // U1_ULNComplexIm_Maximum (6144) and U1_ULNComplexRe_Maximum_DateTime (6152) are eight
        // apart, so the real and imaginary parts are not interleaved number by number.
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6144L));
    }
    static ExpandedNodeId initVoltageGroupType_SymPositive_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(269L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerShortTerm() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6500L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNThd_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6240L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerInstantaneous_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6561L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNRms_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6309L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerLongTerm_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6570L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerInstantaneous_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6555L));
    }
    /**
     * U1_ULNThd is 6172 and its Average 6173, while 6171 just below belongs to
     * U1_ULNRms_Minimum_DateTime. Consecutive numbers can cross from one quantity into another.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNThd() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6172L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNHarmonics_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6225L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULLUnderDeviation_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6646L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNThd_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6173L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerLongTerm_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6595L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerInstantaneous_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6496L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerLongTerm_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6509L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexIm_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6282L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNOverDeviation_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6686L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNOverDeviation_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6656L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULLOverDeviation_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6663L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerShortTerm_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6565L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULLThd_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6138L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLUnderDeviation_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6710L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerLongTerm_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6508L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLUnderDeviation() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6701L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNOverDeviation_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6655L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerLongTerm() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6591L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNThd() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6310L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNRms_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6171L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLRms_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6266L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexRe_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6218L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLHarmonics_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6185L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULLOverDeviation_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6661L));
    }
    static ExpandedNodeId initVoltageGroupType_SymNegative_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(265L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerInstantaneous_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6552L));
    }
    /**
     * TransformerRatio (1186) is one of only two per-group settings here with ids in the 1100s;
     * the other is Nominal at 1130.
     */
    static ExpandedNodeId initVoltageGroupType_TransformerRatio() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(1186L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNUnderDeviation_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6671L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNRms_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6235L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNHarmonics() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6222L));
    }
    static ExpandedNodeId initVoltageGroupType_SymPositive_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(268L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexRe_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6152L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNOverDeviation_Minimum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6658L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLRms_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6269L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLRms_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6195L));
    }
    /**
     * This is the only EngineeringUnits entry in this file. Its id 6492 sits just below
     * U1_ULNFlickerInstantaneous at 6493.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNCrest_EngineeringUnits() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6492L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNHarmonics() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6295L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerLongTerm_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6510L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLHarmonics() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6184L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNUnderDeviation_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6695L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNInterharmonics_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6301L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULLRms() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6265L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexRe_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6288L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNUnderDeviation() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6694L));
    }
    /**
     * U3_ULNOverDeviation_Maximum (6778) is 43 above its Average (6735). The matching
     * U3_ULNUnderDeviation entries lie within a few numbers of each other (6694 to 6699).
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNOverDeviation_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6778L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNOverDeviation_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6735L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULNThd_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6238L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLHarmonics_Maximum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6186L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLOverDeviation_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6692L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNUnderDeviation_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6640L));
    }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerInstantaneous_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6497L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6589L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerInstantaneous_Average() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6578L));
    }
    static ExpandedNodeId initVoltageGroupType_U3_ULNInterharmonics_EURange() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6300L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLThd() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6199L));
    }
    static ExpandedNodeId initVoltageGroupType_U2_ULLUnderDeviation_Minimum() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6678L));
    }
    /**
     * Within this file no two methods pass the same number, and this id 6276 follows
     * U3_ULLThd_Maximum at 6275. A new factory here needs an id that no method already uses.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLThd_Maximum_DateTime() {
        return new ExpandedNodeId ("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(6276L));
    }
}
