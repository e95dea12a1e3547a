/*
 * Builds OPC UA expanded node identifiers for voltage group type variables, with one
 * package-private static method per variable. Each method pairs a fixed numeric identifier with
 * the same namespace URI string. The methods keep no state and call only the two SDK constructors,
 * so they can be called in any order. Each call builds a new object. The namespace travels as a
 * URI rather than an index, so it is resolved against the namespace table of whatever server or
 * client uses the id.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

// Static factory methods that build the expanded node IDs for voltage group type variables.
class VariableIdsInit {
    /**
     * Returns 6670, the number right after 6669, which the matching U2 ULNUnderDeviation Maximum
     * method returns. The L suffix passes a long to UnsignedInteger.valueOf, and 6670 fits well
     * inside the unsigned 32-bit range of an OPC UA numeric identifier.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNUnderDeviation_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6670L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLInterharmonics_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6124L)); }
    /**
     * The U3 ULNFlickerInstantaneous ids here run 6579 for EURange, 6580 for Maximum and 6583 for
     * Minimum_DateTime. When one of them changes, compare it with the others in that run.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerInstantaneous_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6579L)); }
    /**
     * The two Average ids sit side by side: SymPositive_Average is 559 and SymNegative_Average is
     * 558. The order of methods in this class follows neither name nor number, so the partner must
     * be found by search.
     */
    static ExpandedNodeId initVoltageGroupType_SymPositive_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(559L)); }
    /**
     * The UNPERms ids are not laid out as base plus offset. The base is 155, EURange is 282 and
     * this Maximum_DateTime is 286. Each number has to be copied as it stands, not computed from
     * another.
     */
    static ExpandedNodeId initVoltageGroupType_UNPERms_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(286L)); }
    /**
     * 6786 is far from 6711, the number returned for U3_ULNOverDeviation itself. A sub-variable's
     * id cannot be found by adding a small step to its parent's.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNOverDeviation_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6786L)); }
    /**
     * The Maximum value is 6289 and its DateTime partner on a later line is 6290.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexRe_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6289L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNHarmonics_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6223L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLThd_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6137L)); }
    /**
     * The U1 ULNComplexIm ids seen here are 6143 for EURange and 6147 for this Minimum_DateTime.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexIm_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6147L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerInstantaneous_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6583L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6590L)); }
    /**
     * 155 is much lower than the UNPERms sub-variable ids, 282 and 286. Keep this value and those
     * separate when editing.
     */
    static ExpandedNodeId initVoltageGroupType_UNPERms() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(155L)); }
    /**
     * U1 ULLRms Maximum is 6130, one above its EURange at 6129.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULLRms_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6130L)); }
    static ExpandedNodeId initVoltageGroupType_SymNegative_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(558L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexRe_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6215L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNUnderDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6669L)); }
    /**
     * This DateTime id is 6154 and its Minimum value is 6153, one line below. Keep the two
     * together if either is renumbered.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexRe_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6154L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerShortTerm_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6506L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexRe_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6153L)); }
    /**
     * The U1 ULNFlickerShortTerm ids shown are 6501 for Average, 6505 for Minimum and 6506 for
     * Minimum_DateTime.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerShortTerm_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6505L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLHarmonics_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6258L)); }
    /**
     * The Freq ids cluster at 258 for Maximum, 259 for Maximum_DateTime, 260 for Minimum and 262
     * for EURange. This method returns 262.
     */
    static ExpandedNodeId initVoltageGroupType_Freq_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(262L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6586L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexRe_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6290L)); }
    /**
     * The Name variables sit far apart: 1205 for the group, 6074 for U1 and 6179 for U2. A Name id
     * gives no way to predict its neighbours.
     */
    static ExpandedNodeId initVoltageGroupType_U2_Name() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6179L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNCrest_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6294L)); }
    /**
     * U1 ULLUnderDeviation runs 6645 for the base, 6647 for EURange, 6648 for Maximum and 6649 for
     * Maximum_DateTime.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULLUnderDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6648L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerInstantaneous_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6560L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNFlickerShortTerm_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6501L)); }
    /**
     * U3 ULNFlickerLongTerm Maximum is 6594 and this Minimum_DateTime is 6597.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerLongTerm_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6597L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLRms_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6129L)); }
    static ExpandedNodeId initVoltageGroupType_Freq_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(259L)); }
    /**
     * U2 ULNFlickerLongTerm Maximum_DateTime is 6573 and Minimum is 6574, one apart but in the
     * reverse of the usual Maximum-then-Minimum order.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerLongTerm_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6573L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLInterharmonics_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6264L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerLongTerm_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6594L)); }
    /**
     * The U2 ULLOverDeviation ids seen here are 6687 for the base, 6688 for Average, 6690 for
     * Maximum and 6693 for Minimum_DateTime.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULLOverDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6690L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNOverDeviation_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6681L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLRms_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6198L)); }
    /**
     * U2 ULNOverDeviation is 6680, its Average is 6681 and its Minimum is 6685.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNOverDeviation() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6680L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLUnderDeviation_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6677L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNInterharmonics_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6227L)); }
    /**
     * 48 and SymNegative's 47 are the smallest ids in this class, well below the Sym Average ids
     * 558 and 559.
     */
    static ExpandedNodeId initVoltageGroupType_SymPositive() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(48L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLInterharmonics_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6190L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNRms_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6232L)); }
    /**
     * U1 ULLOverDeviation Average is 6660 and its Minimum, further down, is 6664.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULLOverDeviation_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6660L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLUnderDeviation_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6649L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNThd_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6312L)); }
    /**
     * The U1 ULNCrest base is 6155 and its EURange is 6156, one above.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNCrest() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6155L)); }
    static ExpandedNodeId initVoltageGroupType_Freq_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(260L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLOverDeviation_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6664L)); }
    /**
     * U3 ULLHarmonics runs 6258 for EURange, 6259 for Maximum and 6260 for Maximum_DateTime.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLHarmonics_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6260L)); }
    /**
     * U3 ULLThd is 6272 and its EURange is 6274, so one id lies between them.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLThd() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6272L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerInstantaneous_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6580L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNOverDeviation_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6685L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNThd_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6174L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLHarmonics_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6259L)); }
    /**
     * U2 ULNComplexRe is 6213, its EURange is 6215 and its Minimum_DateTime is 6219.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexRe() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6213L)); }
    /**
     * The average ids sit apart from the per-phase ids: ULNAvg_EURange is 7191 and ULLAvg is 7185.
     */
    static ExpandedNodeId initVoltageGroupType_ULNAvg_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(7191L)); }
    static ExpandedNodeId initVoltageGroupType_ULLAvg() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(7185L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexIm_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6283L)); }
    /**
     * The Minimum_DateTime ids for SymZero (276) and SymUnbalance (281) lie just below
     * UNPERms_EURange (282).
     */
    static ExpandedNodeId initVoltageGroupType_SymZero_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(276L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLThd_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6202L)); }
    /**
     * U3 ULNThd Maximum is 6313, right after its EURange at 6312.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNThd_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6313L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNCrest_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6221L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNThd_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6239L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLUnderDeviation_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6647L)); }
    static ExpandedNodeId initVoltageGroupType_SymNegative_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(264L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNComplexIm_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6281L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLOverDeviation_Average() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6688L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNUnderDeviation_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6644L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNHarmonics_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6160L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerLongTerm_Minimum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6574L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULLUnderDeviation() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6645L)); }
    /**
     * 6711 is the U3 ULNOverDeviation base. Its Minimum is 6786, so a sub-variable's id is not the
     * base plus a small step.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULNOverDeviation() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6711L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexRe_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6219L)); }
    static ExpandedNodeId initVoltageGroupType_Name() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(1205L)); }
    /**
     * U2 ULNFlickerInstantaneous is 6515, while its Minimum is 6560, 45 higher.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerInstantaneous() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6515L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNInterharmonics_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6302L)); }
    /**
     * U2 ULLRms is 6192 and its Minimum_DateTime is 6198.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULLRms() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6192L)); }
    static ExpandedNodeId initVoltageGroupType_SymNegative() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(47L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLUnderDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6704L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLThd_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6274L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNComplexIm_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6143L)); }
    /**
     * U3 ULLOverDeviation Maximum is 6795 and its Minimum_DateTime is 6798.
     */
    static ExpandedNodeId initVoltageGroupType_U3_ULLOverDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6795L)); }
    static ExpandedNodeId initVoltageGroupType_U1_ULNCrest_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6156L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexIm_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6212L)); }
    /**
     * OverRange_OverRange is 6910 and its DateTime partner is 6911, one above.
     */
    static ExpandedNodeId initVoltageGroupType_OverRange_OverRange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6910L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULNFlickerShortTerm_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6564L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLOverDeviation_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6693L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULLOverDeviation_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6798L)); }
    static ExpandedNodeId initVoltageGroupType_SymUnbalance_Minimum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(281L)); }
    static ExpandedNodeId initVoltageGroupType_Freq_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(258L)); }
    static ExpandedNodeId initVoltageGroupType_OverRange_OverRange_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6911L)); }
    static ExpandedNodeId initVoltageGroupType_U2_ULLOverDeviation() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6687L)); }
    /**
     * U1 ULNUnderDeviation Maximum is 6641 and its Minimum_DateTime is 6644.
     */
    static ExpandedNodeId initVoltageGroupType_U1_ULNUnderDeviation_Maximum() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6641L)); }
    /**
     * The U2 ULNRms EURange is 6232 and this Maximum_DateTime is 6234.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNRms_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6234L)); }
    static ExpandedNodeId initVoltageGroupType_UNPERms_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(282L)); }
    static ExpandedNodeId initVoltageGroupType_U3_ULNFlickerShortTerm_Maximum_DateTime() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6588L)); }
    static ExpandedNodeId initVoltageGroupType_U1_Name() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6074L)); }
    /**
     * U2 ULNComplexIm EURange is 6208 and its Minimum_DateTime is 6212. Like every method here,
     * this one returns a new instance per call, so two calls give equal values but never the same
     * object under ==.
     */
    static ExpandedNodeId initVoltageGroupType_U2_ULNComplexIm_EURange() { return new ExpandedNodeId("https://opc.meter.example/umg801/public", UnsignedInteger.valueOf(6208L)); }
}
