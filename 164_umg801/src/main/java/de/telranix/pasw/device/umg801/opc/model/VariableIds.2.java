/*
 * Exposes the current group type variables as ExpandedNodeId constants. Each one is built once by
 * calling asExpandedNodeId() on the UaIds member with the same name. Callers read the fields
 * directly; no method or instance state is involved beyond the interface's own static
 * initialization. That initialization runs when any field is first read and evaluates every
 * initializer in textual order. Initializers read only UaIds, never another field here. The
 * identical field name is the only link between the two sides, so a renamed or removed UaIds
 * member stops this interface from compiling.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * Expanded node id constants for the current group type variables, each taken
 * from UaIds.
 */
public interface VariableIds {

  /**
   * Interface fields are implicitly public, static and final, so the written modifiers change
   * nothing. Removing them keeps the same meaning, while writing private or protected here would
   * not compile.
   */
  public static final ExpandedNodeId CurrentGroupType_SymNegative_EURange = UaIds.CurrentGroupType_SymNegative_EURange.asExpandedNodeId();

  /**
   * The initializer is a method call that yields an object other than String, so this is not a
   * compile-time constant. It cannot be used as a switch case label or as an annotation element
   * value, and any comparison against it happens at run time.
   */
  public static final ExpandedNodeId CurrentGroupType_INCalc_Maximum_DateTime = UaIds.CurrentGroupType_INCalc_Maximum_DateTime.asExpandedNodeId();

  /**
   * The compiler does not copy this value into callers, as it would for a constant variable. Every
   * read goes to this field and returns what was computed when the interface was initialized in
   * the running program.
   */
  public static final ExpandedNodeId CurrentGroupType_RotationField = UaIds.CurrentGroupType_RotationField.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF1_Maximum = UaIds.CurrentGroupType_PF1_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_EURange = UaIds.CurrentGroupType_IRms_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_INCalc_EURange = UaIds.CurrentGroupType_INCalc_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF1_Minimum_DateTime = UaIds.CurrentGroupType_PF1_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q_Minimum = UaIds.CurrentGroupType_Q_Minimum.asExpandedNodeId();

  /**
   * Suppose any initializer throws, for example because the UaIds member it reads is null. Then
   * the whole interface fails to initialize with ExceptionInInitializerError, and every later read
   * of any field, not only the one that failed, ends in NoClassDefFoundError.
   */
  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WQ_ConsInd = UaIds.CurrentGroupType_Energies_Base_WQ_ConsInd.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg_Maximum = UaIds.CurrentGroupType_ITddAvg_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_WarningChannels = UaIds.CurrentGroupType_Rcm_WarningChannels.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Warning_DateTime = UaIds.CurrentGroupType_Rcm_Warning_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_INCalc_Minimum = UaIds.CurrentGroupType_INCalc_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q1_Minimum = UaIds.CurrentGroupType_Q1_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I2_Extended = UaIds.CurrentGroupType_I2_Extended.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q1_Maximum = UaIds.CurrentGroupType_Q1_Maximum.asExpandedNodeId();

  /**
   * The JVM runs interface initialization once, under its own lock. Threads that touch these
   * fields at the same moment on first use all see every field already assigned, never a partly
   * filled set.
   */
  public static final ExpandedNodeId CurrentGroupType_Rcm_ViolationNotAcked = UaIds.CurrentGroupType_Rcm_ViolationNotAcked.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_Maximum_DateTime = UaIds.CurrentGroupType_IRms_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF1_Minimum = UaIds.CurrentGroupType_PF1_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymUnbalance_Minimum_DateTime = UaIds.CurrentGroupType_SymUnbalance_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I2_Name = UaIds.CurrentGroupType_I2_Name.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymPositive_Maximum_DateTime = UaIds.CurrentGroupType_SymPositive_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF1_Average = UaIds.CurrentGroupType_PF1_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I4_Extended = UaIds.CurrentGroupType_I4_Extended.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D_Minimum = UaIds.CurrentGroupType_D_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q_Average = UaIds.CurrentGroupType_Q_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_INCalc = UaIds.CurrentGroupType_INCalc.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I4_Number = UaIds.CurrentGroupType_I4_Number.asExpandedNodeId();

  /**
   * Names ending in _DateTime or _DateTimeEnd are initialized exactly like the rest. The suffix is
   * only part of the name shared with UaIds, and this interface does nothing else with it.
   */
  public static final ExpandedNodeId CurrentGroupType_OverRange_OverRange_DateTimeEnd = UaIds.CurrentGroupType_OverRange_OverRange_DateTimeEnd.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D_Maximum = UaIds.CurrentGroupType_D_Maximum.asExpandedNodeId();

  /**
   * Names ending in _InputArguments match the OPC UA naming of a method's InputArguments property.
   * Like every other field, the value comes only from the matching UaIds member, so UaIds alone
   * decides what it identifies.
   */
  public static final ExpandedNodeId CurrentGroupType_DeleteEnergies_InputArguments = UaIds.CurrentGroupType_DeleteEnergies_InputArguments.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_Maximum = UaIds.CurrentGroupType_IRms_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P_Minimum_DateTime = UaIds.CurrentGroupType_P_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P1 = UaIds.CurrentGroupType_P1.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I1_OverRange_DateTimeEnd = UaIds.CurrentGroupType_I1_OverRange_DateTimeEnd.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IThdAvg_Minimum_DateTime = UaIds.CurrentGroupType_IThdAvg_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q1_Minimum_DateTime = UaIds.CurrentGroupType_Q1_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WQ = UaIds.CurrentGroupType_Energies_Base_WQ.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_Tariff = UaIds.CurrentGroupType_Energies_Base_Tariff.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I2_OverRange_DateTime = UaIds.CurrentGroupType_I2_OverRange_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Broken_DateTime = UaIds.CurrentGroupType_Rcm_Broken_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IAvg_EURange = UaIds.CurrentGroupType_IAvg_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I4_OverRange = UaIds.CurrentGroupType_I4_OverRange.asExpandedNodeId();

  /**
   * The fields follow no particular order. No initializer reads another field of this interface,
   * so a new constant can go anywhere. An initializer that named a field declared below it by its
   * simple name would be rejected as an illegal forward reference.
   */
  public static final ExpandedNodeId CurrentGroupType_Rcm_BrokenChannels = UaIds.CurrentGroupType_Rcm_BrokenChannels.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I1_Name = UaIds.CurrentGroupType_I1_Name.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I1_OverRange_DateTime = UaIds.CurrentGroupType_I1_OverRange_DateTime.asExpandedNodeId();

  /**
   * Code outside the interface names a field with its interface, as in
   * VariableIds.CurrentGroupType_Rcm_Violation. The exceptions are classes that implement the
   * interface and files that use a static import of it.
   */
  public static final ExpandedNodeId CurrentGroupType_Rcm_Violation = UaIds.CurrentGroupType_Rcm_Violation.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_S_Minimum_DateTime = UaIds.CurrentGroupType_S_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D_Minimum_DateTime = UaIds.CurrentGroupType_D_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF_Minimum = UaIds.CurrentGroupType_PF_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IAvg_Maximum_DateTime = UaIds.CurrentGroupType_IAvg_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymPositive_EURange = UaIds.CurrentGroupType_SymPositive_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg = UaIds.CurrentGroupType_ITddAvg.asExpandedNodeId();

  /**
   * The conversion runs once, during initialization. Every later read returns the same reference
   * stored in this field, not a fresh call to asExpandedNodeId().
   */
  public static final ExpandedNodeId CurrentGroupType_SymUnbalance = UaIds.CurrentGroupType_SymUnbalance.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_INCalc_Average = UaIds.CurrentGroupType_INCalc_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_Maximum_DateTime = UaIds.CurrentGroupType_SymZero_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg_Minimum = UaIds.CurrentGroupType_ITddAvg_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Violation_DateTimeEnd = UaIds.CurrentGroupType_Rcm_Violation_DateTimeEnd.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WP_Supp = UaIds.CurrentGroupType_Energies_Base_WP_Supp.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I4_OverRange_DateTime = UaIds.CurrentGroupType_I4_OverRange_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymPositive_Minimum_DateTime = UaIds.CurrentGroupType_SymPositive_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_S_Maximum = UaIds.CurrentGroupType_S_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I3_OverRange_DateTime = UaIds.CurrentGroupType_I3_OverRange_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Violation_DateTime = UaIds.CurrentGroupType_Rcm_Violation_DateTime.asExpandedNodeId();

  /**
   * A class may implement both this interface and another that declares a field of the same name.
   * It still compiles, but any unqualified use of that name in it is rejected as ambiguous.
   * Writing VariableIds.CurrentGroupType_Extended resolves that.
   */
  public static final ExpandedNodeId CurrentGroupType_Extended = UaIds.CurrentGroupType_Extended.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg_Minimum = UaIds.CurrentGroupType_ILoadAvg_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WQ_SuppCap = UaIds.CurrentGroupType_Energies_Base_WQ_SuppCap.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_Average = UaIds.CurrentGroupType_SymZero_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_EURange = UaIds.CurrentGroupType_SymZero_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg_Average = UaIds.CurrentGroupType_ILoadAvg_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Broken = UaIds.CurrentGroupType_Rcm_Broken.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q1 = UaIds.CurrentGroupType_Q1.asExpandedNodeId();

  /**
   * Each field name may be declared only once here; a second declaration of the same name is a
   * compile error. A constant copied over from UaIds that already exists here must not be added
   * again.
   */
  public static final ExpandedNodeId CurrentGroupType_SetMode_InputArguments = UaIds.CurrentGroupType_SetMode_InputArguments.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q1_EURange = UaIds.CurrentGroupType_Q1_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P = UaIds.CurrentGroupType_P.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg_Minimum_DateTime = UaIds.CurrentGroupType_ITddAvg_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg_EURange = UaIds.CurrentGroupType_ITddAvg_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_Minimum = UaIds.CurrentGroupType_IRms_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IThdAvg_Average = UaIds.CurrentGroupType_IThdAvg_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P1_Average = UaIds.CurrentGroupType_P1_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg_Minimum_DateTime = UaIds.CurrentGroupType_ILoadAvg_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P_Maximum = UaIds.CurrentGroupType_P_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Warning = UaIds.CurrentGroupType_Rcm_Warning.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative_Maximum = UaIds.CurrentGroupType_SymNegative_Maximum.asExpandedNodeId();

  /**
   * Names ending in _EURange match the OPC UA EURange property naming for analog items. Here they
   * are plain identifiers like the others; no range value is stored or checked in this interface.
   */
  public static final ExpandedNodeId CurrentGroupType_P_EURange = UaIds.CurrentGroupType_P_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Q_EURange = UaIds.CurrentGroupType_Q_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF_Minimum_DateTime = UaIds.CurrentGroupType_PF_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative_Minimum_DateTime = UaIds.CurrentGroupType_SymNegative_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_ViolationNotAckedChannels = UaIds.CurrentGroupType_Rcm_ViolationNotAckedChannels.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IThdAvg_EURange = UaIds.CurrentGroupType_IThdAvg_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I3_OverRange = UaIds.CurrentGroupType_I3_OverRange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_Minimum_DateTime = UaIds.CurrentGroupType_IRms_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_S_Maximum_DateTime = UaIds.CurrentGroupType_S_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ITddAvg_Maximum_DateTime = UaIds.CurrentGroupType_ITddAvg_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_DeleteStatistics_InputArguments = UaIds.CurrentGroupType_DeleteStatistics_InputArguments.asExpandedNodeId();

  /**
   * The field is final, so after initialization it can never point at another ExpandedNodeId. Code
   * that needs a different identifier must use a different constant instead of reassigning this
   * one.
   */
  public static final ExpandedNodeId CurrentGroupType_Mode = UaIds.CurrentGroupType_Mode.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I4_OverRange_DateTimeEnd = UaIds.CurrentGroupType_I4_OverRange_DateTimeEnd.asExpandedNodeId();

  /**
   * The part of each name after CurrentGroupType_ is kept exactly as in UaIds, underscores and
   * letter case included. A text search for the identifier therefore finds both ends of the
   * mapping.
   */
  public static final ExpandedNodeId CurrentGroupType_Name = UaIds.CurrentGroupType_Name.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I3_Mode = UaIds.CurrentGroupType_I3_Mode.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF_EURange = UaIds.CurrentGroupType_PF_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymUnbalance_EURange = UaIds.CurrentGroupType_SymUnbalance_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_Minimum = UaIds.CurrentGroupType_SymZero_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg = UaIds.CurrentGroupType_ILoadAvg.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_TariffNumber = UaIds.CurrentGroupType_Energies_Base_TariffNumber.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative_Average = UaIds.CurrentGroupType_SymNegative_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_S_Average = UaIds.CurrentGroupType_S_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_ViolationChannels = UaIds.CurrentGroupType_Rcm_ViolationChannels.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymUnbalance_Maximum = UaIds.CurrentGroupType_SymUnbalance_Maximum.asExpandedNodeId();

  /**
   * A read through an instance of an implementing class still resolves to this one static value;
   * there is no copy per instance.
   */
  public static final ExpandedNodeId CurrentGroupType_LimitEventsSupported = UaIds.CurrentGroupType_LimitEventsSupported.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Number = UaIds.CurrentGroupType_Number.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_INCalc_Maximum = UaIds.CurrentGroupType_INCalc_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D_EURange = UaIds.CurrentGroupType_D_EURange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative = UaIds.CurrentGroupType_SymNegative.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P_Minimum = UaIds.CurrentGroupType_P_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative_Minimum = UaIds.CurrentGroupType_SymNegative_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P1_Maximum_DateTime = UaIds.CurrentGroupType_P1_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg_EURange = UaIds.CurrentGroupType_ILoadAvg_EURange.asExpandedNodeId();

  /**
   * Code that uses these constants as map keys or compares them depends on how ExpandedNodeId
   * defines equality and hashing. This interface does not change that; it only stores whatever
   * asExpandedNodeId() returns.
   */
  public static final ExpandedNodeId CurrentGroupType_Q = UaIds.CurrentGroupType_Q.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I1_Number = UaIds.CurrentGroupType_I1_Number.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I3_OverRange_DateTimeEnd = UaIds.CurrentGroupType_I3_OverRange_DateTimeEnd.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_S = UaIds.CurrentGroupType_S.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I1_Extended = UaIds.CurrentGroupType_I1_Extended.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P1_Minimum_DateTime = UaIds.CurrentGroupType_P1_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IAvg_Minimum_DateTime = UaIds.CurrentGroupType_IAvg_Minimum_DateTime.asExpandedNodeId();

  /**
   * The repeated segment in this name is written exactly as the UaIds member it mirrors. It has to
   * stay identical for the initializer to compile.
   */
  public static final ExpandedNodeId CurrentGroupType_OverRange_OverRange = UaIds.CurrentGroupType_OverRange_OverRange.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D = UaIds.CurrentGroupType_D.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_Minimum_DateTime = UaIds.CurrentGroupType_SymZero_Minimum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Delete_InputArguments = UaIds.CurrentGroupType_Energies_Delete_InputArguments.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_I3_Extended = UaIds.CurrentGroupType_I3_Extended.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymNegative_Maximum_DateTime = UaIds.CurrentGroupType_SymNegative_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Rcm_Indications = UaIds.CurrentGroupType_Rcm_Indications.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_ILoadAvg_Maximum = UaIds.CurrentGroupType_ILoadAvg_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_P_Average = UaIds.CurrentGroupType_P_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymUnbalance_Average = UaIds.CurrentGroupType_SymUnbalance_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_PF_Maximum_DateTime = UaIds.CurrentGroupType_PF_Maximum_DateTime.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_Energies_Base_WQ_ConsCap = UaIds.CurrentGroupType_Energies_Base_WQ_ConsCap.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_IRms_Average = UaIds.CurrentGroupType_IRms_Average.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymZero_Maximum = UaIds.CurrentGroupType_SymZero_Maximum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_SymPositive_Minimum = UaIds.CurrentGroupType_SymPositive_Minimum.asExpandedNodeId();

  public static final ExpandedNodeId CurrentGroupType_D_Average = UaIds.CurrentGroupType_D_Average.asExpandedNodeId();

  /**
   * A new constant may go here or anywhere above, in the same one-line form, provided UaIds
   * declares a member with the same name. Without that member the interface no longer compiles.
   */
  public static final ExpandedNodeId CurrentGroupType_IAvg = UaIds.CurrentGroupType_IAvg.asExpandedNodeId();

}
