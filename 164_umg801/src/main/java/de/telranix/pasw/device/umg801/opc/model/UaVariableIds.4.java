/*
 * Holds named UaNodeId constants for OPC UA variables, under the CurrentChannelType and
 * CurrentGroupType name prefixes. Each constant gets its value from a UaVariableIdsInit method
 * named init plus the field name, not from a literal. Interface fields are implicitly public
 * static final, and UaNodeId is not a primitive or String, so none of them is a compile-time
 * constant. The values therefore exist only once the interface is initialized at run time. The
 * first read of any field runs every initializer below once, in source order. The interface has no
 * methods and no state that changes after initialization.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * A program can implement this interface to use the names without the prefix, or read them as
 * UaVariableIds.X. Implementing it does not by itself initialize the interface, because it
 * declares no default methods. Initialization happens on the first read of a field. The JVM runs
 * the initializers at most once. If several threads read a field at the same moment, the later
 * ones wait until the first finishes.
 */
public interface UaVariableIds {

/**
 * Each line calls one init method, and the order is neither alphabetical nor by name segment:
 * P_Minimum_DateTime comes first, ITdd_EURange follows. Find a constant by its name, not its
 * position. If any init method throws, the first field read fails with ExceptionInInitializerError
 * and later reads fail with NoClassDefFoundError. One failing entry makes every constant in the
 * interface unusable, not just its own.
 */
public static final UaNodeId CurrentChannelType_P_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P_Minimum_DateTime();
/**
 * Names ending in _EURange share the same quantity prefix as their sibling values, for example
 * ITdd_EURange and ITdd_Average. Renaming a field means renaming its matching init method too. The
 * two names are kept in step by hand, and nothing in the interface links them.
 */
public static final UaNodeId CurrentChannelType_ITdd_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_EURange();
/**
 * The suffixes _Minimum, _Maximum and _Average recur across many quantity prefixes, each as its
 * own constant with its own init call. Changing one suffix does not reach the others:
 * IComplexIm_Maximum and IComplexRe_Maximum are separate lines with separate methods.
 */
public static final UaNodeId CurrentChannelType_IComplexIm_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexIm_Maximum();
/**
 * A _DateTime suffix follows a _Minimum or _Maximum segment, as in SensorValue_Minimum_DateTime.
 * It is a separate node id from SensorValue_Minimum, so code that needs both value and time stamp
 * reads two fields.
 */
public static final UaNodeId CurrentChannelType_SensorValue_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_SensorValue_Minimum_DateTime();
/**
 * The Energies_Base segment groups several names under one prefix, such as WQ_ConsInd, WP_Cons and
 * TariffNumber. They are scattered through the list rather than adjacent, so a search on
 * Energies_Base finds them, while reading in order does not.
 */
public static final UaNodeId CurrentChannelType_Energies_Base_WQ_ConsInd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Energies_Base_WQ_ConsInd();
public static final UaNodeId CurrentChannelType_ChannelCorrection = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ChannelCorrection();
public static final UaNodeId CurrentChannelType_TempSensor_Kind = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_TempSensor_Kind();
/**
 * Fields without a suffix, such as DuplicateCurrent, ChannelCorrection and TempSensor_Kind, stand
 * on their own. The list shows no _Minimum or _Maximum sibling for them.
 */
public static final UaNodeId CurrentChannelType_DuplicateCurrent = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_DuplicateCurrent();
public static final UaNodeId CurrentChannelType_PF1_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF1_Maximum();
public static final UaNodeId CurrentChannelType_IThd_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IThd_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_Q_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q_Average();
public static final UaNodeId CurrentChannelType_IThd_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IThd_Maximum();
public static final UaNodeId CurrentChannelType_R_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_R_Minimum();
/**
 * OverRange_DateTime here sits directly under CurrentChannelType. The group type instead has
 * OverRange_OverRange_DateTime and per-index OverRange_DateTimeEnd names, so the two prefixes do
 * not share one path shape.
 */
public static final UaNodeId CurrentChannelType_OverRange_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_OverRange_DateTime();
public static final UaNodeId CurrentChannelType_ILoad_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ILoad_EURange();
public static final UaNodeId CurrentChannelType_P1_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P1_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_IComplexRe_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe_Maximum();
public static final UaNodeId CurrentChannelType_ITdd_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_Average();
public static final UaNodeId CurrentChannelType_PF_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF_Maximum();
public static final UaNodeId CurrentChannelType_P1_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P1_Minimum();
/**
 * P_Average, P_Minimum, P_Maximum and their _DateTime forms are separate lines far apart. The
 * plain CurrentChannelType_P constant sits elsewhere in the list. Reading one does not initialize
 * or touch the others beyond the single interface initialization already described.
 */
public static final UaNodeId CurrentChannelType_P_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P_Average();
public static final UaNodeId CurrentChannelType_Q_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q_Minimum();
public static final UaNodeId CurrentChannelType_IComplexRe_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe_EURange();
public static final UaNodeId CurrentChannelType_ILoad_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ILoad_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_Q1_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q1_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_PF1_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF1_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_Energies_Base_WP_Cons = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Energies_Base_WP_Cons();
public static final UaNodeId CurrentChannelType_IComplexRe = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe();
/**
 * Names with an Rcm segment carry further segments such as Threshold_Actual, Threshold_Valid,
 * Warning, Indications, MinimalInputDuration and Violation_DateTimeEnd. Each is an independent
 * constant. Both Warning and Warning_DateTimeEnd exist as distinct fields.
 */
public static final UaNodeId CurrentChannelType_Rcm_Threshold_Actual = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Threshold_Actual();
public static final UaNodeId CurrentChannelType_D_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_D_Average();
public static final UaNodeId CurrentChannelType_S_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_S_EURange();
/**
 * This is the bare P name, distinct from P1. The two prefixes each carry their own _Minimum,
 * _Maximum and _Average entries, so treat P and P1 as unrelated names when searching.
 */
public static final UaNodeId CurrentChannelType_P = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P();
public static final UaNodeId CurrentChannelType_S_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_S_Minimum();
public static final UaNodeId CurrentChannelType_R_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_R_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_P_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P_Maximum();
public static final UaNodeId CurrentChannelType_PF_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF_EURange();
public static final UaNodeId CurrentChannelType_Rcm_MinimalInputDuration = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_MinimalInputDuration();
public static final UaNodeId CurrentChannelType_ITdd_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_Minimum();
public static final UaNodeId CurrentChannelType_ITdd_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_IComplexRe_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe_Average();
public static final UaNodeId CurrentChannelType_S_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_S_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_Q1_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q1_Minimum();
public static final UaNodeId CurrentChannelType_SensorValue_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_SensorValue_Minimum();
public static final UaNodeId CurrentChannelType_ITdd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd();
public static final UaNodeId CurrentChannelType_PF_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_Rcm_Warning_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Warning_DateTimeEnd();
public static final UaNodeId CurrentChannelType_IComplexIm_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexIm_EURange();
public static final UaNodeId CurrentChannelType_Energies_Base_TariffNumber = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Energies_Base_TariffNumber();
public static final UaNodeId CurrentChannelType_D = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_D();
public static final UaNodeId CurrentChannelType_Extended = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Extended();
public static final UaNodeId CurrentChannelType_IComplexIm_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexIm_Minimum();
/**
 * Energies_Delete_InputArguments is the only name here ending in InputArguments. Like the rest, it
 * is just a UaNodeId field filled by its own init method. The interface declares nothing that
 * calls a node by it.
 */
public static final UaNodeId CurrentChannelType_Energies_Delete_InputArguments = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Energies_Delete_InputArguments();
public static final UaNodeId CurrentChannelType_ITdd_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_Maximum();
public static final UaNodeId CurrentChannelType_IComplexRe_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_Q_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q_Minimum_DateTime();
/**
 * ResidualMode and Mode below are separate constants under the channel prefix. The group prefix
 * also has a Mode field and per-index I1_Mode and I4_Mode, so Mode alone does not identify a
 * single node without its prefix.
 */
public static final UaNodeId CurrentChannelType_ResidualMode = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ResidualMode();
public static final UaNodeId CurrentChannelType_ILoad_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ILoad_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_R = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_R();
public static final UaNodeId CurrentChannelType_Q_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Q_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_IComplexIm = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexIm();
/**
 * Rcm_ViolationNotAcked_DateTime here is under the channel prefix. The group prefix has
 * Rcm_ViolationNotAcked_DateTimeEnd instead. The two prefixes do not list the same Rcm entries, so
 * do not assume a name present under one exists under the other.
 */
public static final UaNodeId CurrentChannelType_Rcm_ViolationNotAcked_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_ViolationNotAcked_DateTime();
public static final UaNodeId CurrentChannelType_S_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_S_Maximum_DateTime();
/**
 * IRms appears with _Maximum and _Minimum_DateTime siblings in this list. No entry completes every
 * combination for every quantity, so check that a field exists before referring to it.
 */
public static final UaNodeId CurrentChannelType_IRms = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IRms();
public static final UaNodeId CurrentChannelType_P_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P_Maximum_DateTime();
public static final UaNodeId CurrentChannelType_P1_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P1_Maximum();
public static final UaNodeId CurrentChannelType_Rcm_Indications = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Indications();
public static final UaNodeId CurrentChannelType_PF_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_IRms_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IRms_Maximum();
public static final UaNodeId CurrentChannelType_Rcm_Threshold_Valid = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Threshold_Valid();
public static final UaNodeId CurrentChannelType_IComplexRe_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IComplexRe_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_ILoad_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ILoad_Minimum();
public static final UaNodeId CurrentChannelType_P1_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P1_Average();
public static final UaNodeId CurrentChannelType_ICrest_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ICrest_EURange();
public static final UaNodeId CurrentChannelType_P_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_P_Minimum();
public static final UaNodeId CurrentChannelType_Mode = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Mode();
/**
 * TransformerRatio, Mode and Extended are further suffix-free channel entries. Each holds whatever
 * its init method returns when the interface initializes, and that value is fixed from then on
 * because the field is final.
 */
public static final UaNodeId CurrentChannelType_TransformerRatio = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_TransformerRatio();
public static final UaNodeId CurrentChannelType_PF1_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_PF1_Average();
public static final UaNodeId CurrentChannelType_Rcm_Warning = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Warning();
public static final UaNodeId CurrentChannelType_IRms_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_IRms_Minimum_DateTime();
public static final UaNodeId CurrentChannelType_ITdd_Minimum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_ITdd_Minimum_DateTime();
/**
 * This is the last CurrentChannelType entry. Every line from here down uses the CurrentGroupType
 * prefix, so the two prefixes form two consecutive runs even though each run is unordered inside.
 */
public static final UaNodeId CurrentChannelType_Rcm_Violation_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentChannelType_Rcm_Violation_DateTimeEnd();
/**
 * The group constants follow the same pattern as the channel ones: prefix, quantity segment,
 * optional statistic suffix, optional _DateTime. Some quantity names here end in Avg, such as
 * IAvg, IThdAvg, ITddAvg and ILoadAvg, which themselves take an _Average suffix, as in
 * IAvg_Average.
 */
public static final UaNodeId CurrentGroupType_SymUnbalance_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymUnbalance_Minimum();
public static final UaNodeId CurrentGroupType_SymUnbalance_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymUnbalance_Maximum_DateTime();
/**
 * Names with an index segment, I1 to I4, carry per-index entries such as Number, Name, Mode,
 * OverRange and OverRange_DateTimeEnd. Not every index has every entry in this list: I1 has
 * Number, OverRange and Mode; I2 has Number, Name and OverRange_DateTimeEnd.
 */
public static final UaNodeId CurrentGroupType_I2_Number = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I2_Number();
public static final UaNodeId CurrentGroupType_Q1_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Q1_Average();
public static final UaNodeId CurrentGroupType_P1_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P1_Minimum();
public static final UaNodeId CurrentGroupType_PF1 = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF1();
public static final UaNodeId CurrentGroupType_Energies_Base_WQ_SuppInd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Energies_Base_WQ_SuppInd();
/**
 * OverRange_OverRange_DateTime repeats the OverRange segment. It must be written exactly so, since
 * its init method has the same doubled segment.
 */
public static final UaNodeId CurrentGroupType_OverRange_OverRange_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_OverRange_OverRange_DateTime();
public static final UaNodeId CurrentGroupType_PF_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF_Average();
public static final UaNodeId CurrentGroupType_Energies_Base_WP = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Energies_Base_WP();
/**
 * The Sym segment has Positive, Negative, Zero and Unbalance forms, each with its own mix of
 * _Minimum, _Maximum, _EURange and _DateTime fields. For example, SymZero has _Minimum and
 * _Maximum_DateTime here, while SymUnbalance has _Minimum, _Maximum_DateTime and _EURange.
 */
public static final UaNodeId CurrentGroupType_SymPositive = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymPositive();
public static final UaNodeId CurrentGroupType_IThdAvg_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IThdAvg_Maximum();
public static final UaNodeId CurrentGroupType_P_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_D_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_D_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_IAvg_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IAvg_Average();
public static final UaNodeId CurrentGroupType_I1_OverRange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I1_OverRange();
public static final UaNodeId CurrentGroupType_PF_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF_Maximum();
public static final UaNodeId CurrentGroupType_ITddAvg_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_ITddAvg_Average();
/**
 * Rcm_Broken_DateTimeEnd and Rcm_Broken_DateTime are separate fields, several lines apart. Pairs
 * of a start-style and an end-style time stamp are always two constants, never one.
 */
public static final UaNodeId CurrentGroupType_Rcm_Broken_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Rcm_Broken_DateTimeEnd();
public static final UaNodeId CurrentGroupType_Q1_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Q1_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_ILoadAvg_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_ILoadAvg_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_I1_Mode = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I1_Mode();
public static final UaNodeId CurrentGroupType_I2_OverRange_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I2_OverRange_DateTimeEnd();
public static final UaNodeId CurrentGroupType_SymPositive_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymPositive_Maximum();
public static final UaNodeId CurrentGroupType_IAvg_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IAvg_Maximum();
public static final UaNodeId CurrentGroupType_I3_Number = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I3_Number();
public static final UaNodeId CurrentGroupType_P1_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P1_EURange();
public static final UaNodeId CurrentGroupType_PF1_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF1_EURange();
/**
 * Aron and LimitEventsSupported are suffix-free group entries, like Number and Mode. Nothing in
 * the interface ties them to any other constant, so each depends only on its own init call.
 */
public static final UaNodeId CurrentGroupType_Aron = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Aron();
public static final UaNodeId CurrentGroupType_IThdAvg_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IThdAvg_Minimum();
public static final UaNodeId CurrentGroupType_Energies_Base_WS = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Energies_Base_WS();
public static final UaNodeId CurrentGroupType_I4_Mode = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I4_Mode();
public static final UaNodeId CurrentGroupType_PF1_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF1_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_Rcm_ViolationNotAcked_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Rcm_ViolationNotAcked_DateTimeEnd();
public static final UaNodeId CurrentGroupType_P1_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P1_Maximum();
public static final UaNodeId CurrentGroupType_SymNegative_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymNegative_Maximum();
/**
 * LimitEventsSupported sits among the value constants like any other field. The interface draws no
 * line between settings, flags and measured values; all are UaNodeId fields built the same way.
 */
public static final UaNodeId CurrentGroupType_LimitEventsSupported = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_LimitEventsSupported();
public static final UaNodeId CurrentGroupType_Rcm_Warning_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Rcm_Warning_DateTime();
/**
 * CurrentGroupType_Number differs from the indexed I1_Number, I2_Number and I3_Number fields. Each
 * has its own init method, so the unindexed one is not derived from the indexed ones.
 */
public static final UaNodeId CurrentGroupType_Number = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Number();
public static final UaNodeId CurrentGroupType_PF_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_PF_EURange();
public static final UaNodeId CurrentGroupType_INCalc_Maximum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_INCalc_Maximum();
public static final UaNodeId CurrentGroupType_D_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_D_EURange();
public static final UaNodeId CurrentGroupType_Rcm_Violation = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Rcm_Violation();
public static final UaNodeId CurrentGroupType_SymNegative = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymNegative();
/**
 * INCalc has _Average, _Minimum, _Maximum and _Maximum_DateTime entries in this list. As with the
 * other quantities, the set of suffixes is what the list holds, not a rule enforced by code.
 */
public static final UaNodeId CurrentGroupType_INCalc_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_INCalc_Average();
public static final UaNodeId CurrentGroupType_S_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_S_Average();
public static final UaNodeId CurrentGroupType_P_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P_Minimum();
public static final UaNodeId CurrentGroupType_Energies_Base_WQ_ConsInd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Energies_Base_WQ_ConsInd();
/**
 * Energies_Base_TariffNumber exists under both prefixes as two distinct fields with two init
 * methods. Code that needs the group one must use the CurrentGroupType_ name, even though the tail
 * matches the channel one.
 */
public static final UaNodeId CurrentGroupType_Energies_Base_TariffNumber = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Energies_Base_TariffNumber();
public static final UaNodeId CurrentGroupType_I2_Name = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I2_Name();
public static final UaNodeId CurrentGroupType_SymNegative_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymNegative_Minimum();
public static final UaNodeId CurrentGroupType_IAvg_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IAvg_EURange();
public static final UaNodeId CurrentGroupType_P1_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P1_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_ILoadAvg_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_ILoadAvg_EURange();
/**
 * ITddAvg without a suffix is the value node for that quantity. ITddAvg_Average and
 * ITddAvg_EURange are siblings with their own ids.
 */
public static final UaNodeId CurrentGroupType_ITddAvg = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_ITddAvg();
public static final UaNodeId CurrentGroupType_Q = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Q();
public static final UaNodeId CurrentGroupType_P1_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_P1_Average();
public static final UaNodeId CurrentGroupType_D_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_D_Minimum();
public static final UaNodeId CurrentGroupType_SymUnbalance_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymUnbalance_EURange();
public static final UaNodeId CurrentGroupType_SymZero_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymZero_Minimum();
public static final UaNodeId CurrentGroupType_I1_Number = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I1_Number();
/**
 * The suffix _Maximum_DateTime always closes the name, as in INCalc_Maximum_DateTime and
 * SymPositive_Maximum_DateTime. The suffix _DateTimeEnd also appears after OverRange under an
 * index, as in I3_OverRange_DateTimeEnd.
 */
public static final UaNodeId CurrentGroupType_INCalc_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_INCalc_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_I3_OverRange_DateTimeEnd = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_I3_OverRange_DateTimeEnd();
public static final UaNodeId CurrentGroupType_INCalc_Minimum = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_INCalc_Minimum();
public static final UaNodeId CurrentGroupType_SymPositive_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymPositive_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_IThdAvg_Average = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_IThdAvg_Average();
public static final UaNodeId CurrentGroupType_ITddAvg_EURange = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_ITddAvg_EURange();
public static final UaNodeId CurrentGroupType_SymZero_Maximum_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_SymZero_Maximum_DateTime();
public static final UaNodeId CurrentGroupType_Rcm_Broken_DateTime = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Rcm_Broken_DateTime();
/**
 * This is the last initializer to run when the interface initializes. A failure in any earlier
 * init method means this field is never set, so fix that failure before looking at later entries.
 */
public static final UaNodeId CurrentGroupType_Mode = de.telranix.pasw.device.umg801.opc.model.UaVariableIdsInit.initCurrentGroupType_Mode();

}
