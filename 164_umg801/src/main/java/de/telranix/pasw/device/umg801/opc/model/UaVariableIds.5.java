package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Node id constants for current group types, devices, digital inputs and digital outputs.
 */
public interface UaVariableIds {

    /**
     * SymPositive_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_SymPositive_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_SymPositive_Minimum_DateTime();

    /**
     * RotationField
     */
    static final UaNodeId CurrentGroupType_RotationField = UaVariableIdsInit.initCurrentGroupType_RotationField();

    /**
     * INCalc_EURange
     */
    static final UaNodeId CurrentGroupType_INCalc_EURange = UaVariableIdsInit.initCurrentGroupType_INCalc_EURange();

    /**
     * Rcm_Violation_DateTime
     */
    static final UaNodeId CurrentGroupType_Rcm_Violation_DateTime = UaVariableIdsInit.initCurrentGroupType_Rcm_Violation_DateTime();

    /**
     * SymUnbalance
     */
    static final UaNodeId CurrentGroupType_SymUnbalance = UaVariableIdsInit.initCurrentGroupType_SymUnbalance();

    /**
     * OverRange_OverRange_DateTimeEnd
     */
    static final UaNodeId CurrentGroupType_OverRange_OverRange_DateTimeEnd = UaVariableIdsInit.initCurrentGroupType_OverRange_OverRange_DateTimeEnd();

    /**
     * I4_OverRange_DateTime
     */
    static final UaNodeId CurrentGroupType_I4_OverRange_DateTime = UaVariableIdsInit.initCurrentGroupType_I4_OverRange_DateTime();

    /**
     * S
     */
    static final UaNodeId CurrentGroupType_S = UaVariableIdsInit.initCurrentGroupType_S();

    /**
     * I1_Extended
     */
    static final UaNodeId CurrentGroupType_I1_Extended = UaVariableIdsInit.initCurrentGroupType_I1_Extended();

    /**
     * Rcm_WarningChannels
     */
    static final UaNodeId CurrentGroupType_Rcm_WarningChannels = UaVariableIdsInit.initCurrentGroupType_Rcm_WarningChannels();

    /**
     * Q1_Maximum
     */
    static final UaNodeId CurrentGroupType_Q1_Maximum = UaVariableIdsInit.initCurrentGroupType_Q1_Maximum();

    /**
     * Q_Average
     */
    static final UaNodeId CurrentGroupType_Q_Average = UaVariableIdsInit.initCurrentGroupType_Q_Average();

    /**
     * IRms_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_IRms_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_IRms_Minimum_DateTime();

    /**
     * P1_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_P1_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_P1_Minimum_DateTime();

    /**
     * P_EURange
     */
    static final UaNodeId CurrentGroupType_P_EURange = UaVariableIdsInit.initCurrentGroupType_P_EURange();

    /**
     * Energies_Base_Tariff
     */
    static final UaNodeId CurrentGroupType_Energies_Base_Tariff = UaVariableIdsInit.initCurrentGroupType_Energies_Base_Tariff();

    /**
     * IAvg_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_IAvg_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_IAvg_Minimum_DateTime();

    /**
     * IThdAvg_EURange
     */
    static final UaNodeId CurrentGroupType_IThdAvg_EURange = UaVariableIdsInit.initCurrentGroupType_IThdAvg_EURange();

    /**
     * IThdAvg_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_IThdAvg_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_IThdAvg_Minimum_DateTime();

    /**
     * Energies_Base_WQ
     */
    static final UaNodeId CurrentGroupType_Energies_Base_WQ = UaVariableIdsInit.initCurrentGroupType_Energies_Base_WQ();

    /**
     * SymNegative_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_SymNegative_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_SymNegative_Minimum_DateTime();

    /**
     * S_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_S_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_S_Maximum_DateTime();

    /**
     * OverRange_OverRange
     */
    static final UaNodeId CurrentGroupType_OverRange_OverRange = UaVariableIdsInit.initCurrentGroupType_OverRange_OverRange();

    /**
     * I2_OverRange_DateTime
     */
    static final UaNodeId CurrentGroupType_I2_OverRange_DateTime = UaVariableIdsInit.initCurrentGroupType_I2_OverRange_DateTime();

    /**
     * P_Maximum
     */
    static final UaNodeId CurrentGroupType_P_Maximum = UaVariableIdsInit.initCurrentGroupType_P_Maximum();

    /**
     * Rcm_Warning
     */
    static final UaNodeId CurrentGroupType_Rcm_Warning = UaVariableIdsInit.initCurrentGroupType_Rcm_Warning();

    /**
     * PF1_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_PF1_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_PF1_Minimum_DateTime();

    /**
     * PF1_Maximum
     */
    static final UaNodeId CurrentGroupType_PF1_Maximum = UaVariableIdsInit.initCurrentGroupType_PF1_Maximum();

    /**
     * I4_Extended
     */
    static final UaNodeId CurrentGroupType_I4_Extended = UaVariableIdsInit.initCurrentGroupType_I4_Extended();

    /**
     * IRms_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_IRms_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_IRms_Maximum_DateTime();

    /**
     * D_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_D_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_D_Minimum_DateTime();

    /**
     * S_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_S_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_S_Minimum_DateTime();

    /**
     * D
     */
    static final UaNodeId CurrentGroupType_D = UaVariableIdsInit.initCurrentGroupType_D();

    /**
     * Q1_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_Q1_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_Q1_Minimum_DateTime();

    /**
     * IAvg_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_IAvg_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_IAvg_Maximum_DateTime();

    /**
     * I2_Extended
     */
    static final UaNodeId CurrentGroupType_I2_Extended = UaVariableIdsInit.initCurrentGroupType_I2_Extended();

    /**
     * I4_OverRange
     */
    static final UaNodeId CurrentGroupType_I4_OverRange = UaVariableIdsInit.initCurrentGroupType_I4_OverRange();

    /**
     * SymUnbalance_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_SymUnbalance_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_SymUnbalance_Minimum_DateTime();

    /**
     * ILoadAvg_Minimum
     */
    static final UaNodeId CurrentGroupType_ILoadAvg_Minimum = UaVariableIdsInit.initCurrentGroupType_ILoadAvg_Minimum();

    /**
     * Energies_Base_WQ_SuppCap
     */
    static final UaNodeId CurrentGroupType_Energies_Base_WQ_SuppCap = UaVariableIdsInit.initCurrentGroupType_Energies_Base_WQ_SuppCap();

    /**
     * Name
     */
    static final UaNodeId CurrentGroupType_Name = UaVariableIdsInit.initCurrentGroupType_Name();

    /**
     * P_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_P_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_P_Minimum_DateTime();

    /**
     * ITddAvg_Maximum
     */
    static final UaNodeId CurrentGroupType_ITddAvg_Maximum = UaVariableIdsInit.initCurrentGroupType_ITddAvg_Maximum();

    /**
     * I4_OverRange_DateTimeEnd
     */
    static final UaNodeId CurrentGroupType_I4_OverRange_DateTimeEnd = UaVariableIdsInit.initCurrentGroupType_I4_OverRange_DateTimeEnd();

    /**
     * ITddAvg_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_ITddAvg_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_ITddAvg_Maximum_DateTime();

    /**
     * DeleteStatistics_InputArguments
     */
    static final UaNodeId CurrentGroupType_DeleteStatistics_InputArguments = UaVariableIdsInit.initCurrentGroupType_DeleteStatistics_InputArguments();

    /**
     * SymZero_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_SymZero_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_SymZero_Minimum_DateTime();

    /**
     * Energies_Delete_InputArguments
     */
    static final UaNodeId CurrentGroupType_Energies_Delete_InputArguments = UaVariableIdsInit.initCurrentGroupType_Energies_Delete_InputArguments();

    /**
     * I1_Name
     */
    static final UaNodeId CurrentGroupType_I1_Name = UaVariableIdsInit.initCurrentGroupType_I1_Name();

    /**
     * I3_Extended
     */
    static final UaNodeId CurrentGroupType_I3_Extended = UaVariableIdsInit.initCurrentGroupType_I3_Extended();

    /**
     * Rcm_ViolationNotAckedChannels
     */
    static final UaNodeId CurrentGroupType_Rcm_ViolationNotAckedChannels = UaVariableIdsInit.initCurrentGroupType_Rcm_ViolationNotAckedChannels();

    /**
     * Q1
     */
    static final UaNodeId CurrentGroupType_Q1 = UaVariableIdsInit.initCurrentGroupType_Q1();

    /**
     * I3_Mode
     */
    static final UaNodeId CurrentGroupType_I3_Mode = UaVariableIdsInit.initCurrentGroupType_I3_Mode();

    /**
     * Rcm_Violation_DateTimeEnd
     */
    static final UaNodeId CurrentGroupType_Rcm_Violation_DateTimeEnd = UaVariableIdsInit.initCurrentGroupType_Rcm_Violation_DateTimeEnd();

    /**
     * P
     */
    static final UaNodeId CurrentGroupType_P = UaVariableIdsInit.initCurrentGroupType_P();

    /**
     * ITddAvg_Minimum
     */
    static final UaNodeId CurrentGroupType_ITddAvg_Minimum = UaVariableIdsInit.initCurrentGroupType_ITddAvg_Minimum();

    /**
     * Rcm_Broken
     */
    static final UaNodeId CurrentGroupType_Rcm_Broken = UaVariableIdsInit.initCurrentGroupType_Rcm_Broken();

    /**
     * I3_OverRange
     */
    static final UaNodeId CurrentGroupType_I3_OverRange = UaVariableIdsInit.initCurrentGroupType_I3_OverRange();

    /**
     * SymNegative_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_SymNegative_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_SymNegative_Maximum_DateTime();

    /**
     * Extended
     */
    static final UaNodeId CurrentGroupType_Extended = UaVariableIdsInit.initCurrentGroupType_Extended();

    /**
     * DeleteEnergies_InputArguments
     */
    static final UaNodeId CurrentGroupType_DeleteEnergies_InputArguments = UaVariableIdsInit.initCurrentGroupType_DeleteEnergies_InputArguments();

    /**
     * Rcm_Indications
     */
    static final UaNodeId CurrentGroupType_Rcm_Indications = UaVariableIdsInit.initCurrentGroupType_Rcm_Indications();

    /**
     * SymPositive_EURange
     */
    static final UaNodeId CurrentGroupType_SymPositive_EURange = UaVariableIdsInit.initCurrentGroupType_SymPositive_EURange();

    /**
     * IRms_EURange
     */
    static final UaNodeId CurrentGroupType_IRms_EURange = UaVariableIdsInit.initCurrentGroupType_IRms_EURange();

    /**
     * ILoadAvg_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_ILoadAvg_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_ILoadAvg_Minimum_DateTime();

    /**
     * PF_Minimum
     */
    static final UaNodeId CurrentGroupType_PF_Minimum = UaVariableIdsInit.initCurrentGroupType_PF_Minimum();

    /**
     * Rcm_ViolationNotAcked
     */
    static final UaNodeId CurrentGroupType_Rcm_ViolationNotAcked = UaVariableIdsInit.initCurrentGroupType_Rcm_ViolationNotAcked();

    /**
     * I1_OverRange_DateTimeEnd
     */
    static final UaNodeId CurrentGroupType_I1_OverRange_DateTimeEnd = UaVariableIdsInit.initCurrentGroupType_I1_OverRange_DateTimeEnd();

    /**
     * ILoadAvg_Maximum
     */
    static final UaNodeId CurrentGroupType_ILoadAvg_Maximum = UaVariableIdsInit.initCurrentGroupType_ILoadAvg_Maximum();

    /**
     * PF1_Average
     */
    static final UaNodeId CurrentGroupType_PF1_Average = UaVariableIdsInit.initCurrentGroupType_PF1_Average();

    /**
     * SymZero_EURange
     */
    static final UaNodeId CurrentGroupType_SymZero_EURange = UaVariableIdsInit.initCurrentGroupType_SymZero_EURange();

    /**
     * ILoadAvg
     */
    static final UaNodeId CurrentGroupType_ILoadAvg = UaVariableIdsInit.initCurrentGroupType_ILoadAvg();

    /**
     * Q1_Minimum
     */
    static final UaNodeId CurrentGroupType_Q1_Minimum = UaVariableIdsInit.initCurrentGroupType_Q1_Minimum();

    /**
     * P_Average
     */
    static final UaNodeId CurrentGroupType_P_Average = UaVariableIdsInit.initCurrentGroupType_P_Average();

    /**
     * SymUnbalance_Average
     */
    static final UaNodeId CurrentGroupType_SymUnbalance_Average = UaVariableIdsInit.initCurrentGroupType_SymUnbalance_Average();

    /**
     * SymUnbalance_Maximum
     */
    static final UaNodeId CurrentGroupType_SymUnbalance_Maximum = UaVariableIdsInit.initCurrentGroupType_SymUnbalance_Maximum();

    /**
     * Rcm_BrokenChannels
     */
    static final UaNodeId CurrentGroupType_Rcm_BrokenChannels = UaVariableIdsInit.initCurrentGroupType_Rcm_BrokenChannels();

    /**
     * PF_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_PF_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_PF_Maximum_DateTime();

    /**
     * INCalc
     */
    static final UaNodeId CurrentGroupType_INCalc = UaVariableIdsInit.initCurrentGroupType_INCalc();

    /**
     * ILoadAvg_Average
     */
    static final UaNodeId CurrentGroupType_ILoadAvg_Average = UaVariableIdsInit.initCurrentGroupType_ILoadAvg_Average();

    /**
     * PF1_Minimum
     */
    static final UaNodeId CurrentGroupType_PF1_Minimum = UaVariableIdsInit.initCurrentGroupType_PF1_Minimum();

    /**
     * I3_OverRange_DateTime
     */
    static final UaNodeId CurrentGroupType_I3_OverRange_DateTime = UaVariableIdsInit.initCurrentGroupType_I3_OverRange_DateTime();

    /**
     * ITddAvg_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_ITddAvg_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_ITddAvg_Minimum_DateTime();

    /**
     * Energies_Base_WQ_ConsCap
     */
    static final UaNodeId CurrentGroupType_Energies_Base_WQ_ConsCap = UaVariableIdsInit.initCurrentGroupType_Energies_Base_WQ_ConsCap();

    /**
     * PF_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_PF_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_PF_Minimum_DateTime();

    /**
     * SymNegative_Average
     */
    static final UaNodeId CurrentGroupType_SymNegative_Average = UaVariableIdsInit.initCurrentGroupType_SymNegative_Average();

    /**
     * D_Maximum
     */
    static final UaNodeId CurrentGroupType_D_Maximum = UaVariableIdsInit.initCurrentGroupType_D_Maximum();

    /**
     * Energies_Base_WP_Supp
     */
    static final UaNodeId CurrentGroupType_Energies_Base_WP_Supp = UaVariableIdsInit.initCurrentGroupType_Energies_Base_WP_Supp();

    /**
     * S_Maximum
     */
    static final UaNodeId CurrentGroupType_S_Maximum = UaVariableIdsInit.initCurrentGroupType_S_Maximum();

    /**
     * Q_EURange
     */
    static final UaNodeId CurrentGroupType_Q_EURange = UaVariableIdsInit.initCurrentGroupType_Q_EURange();

    /**
     * P1
     */
    static final UaNodeId CurrentGroupType_P1 = UaVariableIdsInit.initCurrentGroupType_P1();

    /**
     * Q1_EURange
     */
    static final UaNodeId CurrentGroupType_Q1_EURange = UaVariableIdsInit.initCurrentGroupType_Q1_EURange();

    /**
     * I4_Number
     */
    static final UaNodeId CurrentGroupType_I4_Number = UaVariableIdsInit.initCurrentGroupType_I4_Number();

    /**
     * Q_Minimum
     */
    static final UaNodeId CurrentGroupType_Q_Minimum = UaVariableIdsInit.initCurrentGroupType_Q_Minimum();

    /**
     * IRms_Average
     */
    static final UaNodeId CurrentGroupType_IRms_Average = UaVariableIdsInit.initCurrentGroupType_IRms_Average();

    /**
     * SymZero_Maximum
     */
    static final UaNodeId CurrentGroupType_SymZero_Maximum = UaVariableIdsInit.initCurrentGroupType_SymZero_Maximum();

    /**
     * IRms_Maximum
     */
    static final UaNodeId CurrentGroupType_IRms_Maximum = UaVariableIdsInit.initCurrentGroupType_IRms_Maximum();

    /**
     * SymPositive_Minimum
     */
    static final UaNodeId CurrentGroupType_SymPositive_Minimum = UaVariableIdsInit.initCurrentGroupType_SymPositive_Minimum();

    /**
     * IRms_Minimum
     */
    static final UaNodeId CurrentGroupType_IRms_Minimum = UaVariableIdsInit.initCurrentGroupType_IRms_Minimum();

    /**
     * D_Average
     */
    static final UaNodeId CurrentGroupType_D_Average = UaVariableIdsInit.initCurrentGroupType_D_Average();

    /**
     * SetMode_InputArguments
     */
    static final UaNodeId CurrentGroupType_SetMode_InputArguments = UaVariableIdsInit.initCurrentGroupType_SetMode_InputArguments();

    /**
     * IAvg
     */
    static final UaNodeId CurrentGroupType_IAvg = UaVariableIdsInit.initCurrentGroupType_IAvg();

    /**
     * Rcm_ViolationChannels
     */
    static final UaNodeId CurrentGroupType_Rcm_ViolationChannels = UaVariableIdsInit.initCurrentGroupType_Rcm_ViolationChannels();

    /**
     * SymZero_Average
     */
    static final UaNodeId CurrentGroupType_SymZero_Average = UaVariableIdsInit.initCurrentGroupType_SymZero_Average();

    /**
     * SymNegative_EURange
     */
    static final UaNodeId CurrentGroupType_SymNegative_EURange = UaVariableIdsInit.initCurrentGroupType_SymNegative_EURange();

    /**
     * I1_OverRange_DateTime
     */
    static final UaNodeId CurrentGroupType_I1_OverRange_DateTime = UaVariableIdsInit.initCurrentGroupType_I1_OverRange_DateTime();

    /**
     * IThdAvg
     */
    static final UaNodeId CurrentGroupType_IThdAvg = UaVariableIdsInit.initCurrentGroupType_IThdAvg();

    /**
     * I4_Name
     */
    static final UaNodeId CurrentGroupType_I4_Name = UaVariableIdsInit.initCurrentGroupType_I4_Name();

    /**
     * SymZero
     */
    static final UaNodeId CurrentGroupType_SymZero = UaVariableIdsInit.initCurrentGroupType_SymZero();

    /**
     * Q_Maximum
     */
    static final UaNodeId CurrentGroupType_Q_Maximum = UaVariableIdsInit.initCurrentGroupType_Q_Maximum();

    /**
     * I2_OverRange
     */
    static final UaNodeId CurrentGroupType_I2_OverRange = UaVariableIdsInit.initCurrentGroupType_I2_OverRange();

    /**
     * Q_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_Q_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_Q_Minimum_DateTime();

    /**
     * Rcm_Warning_DateTimeEnd
     */
    static final UaNodeId CurrentGroupType_Rcm_Warning_DateTimeEnd = UaVariableIdsInit.initCurrentGroupType_Rcm_Warning_DateTimeEnd();

    /**
     * TransientsSupported
     */
    static final UaNodeId CurrentGroupType_TransientsSupported = UaVariableIdsInit.initCurrentGroupType_TransientsSupported();

    /**
     * SymPositive_Average
     */
    static final UaNodeId CurrentGroupType_SymPositive_Average = UaVariableIdsInit.initCurrentGroupType_SymPositive_Average();

    /**
     * S_EURange
     */
    static final UaNodeId CurrentGroupType_S_EURange = UaVariableIdsInit.initCurrentGroupType_S_EURange();

    /**
     * I3_Name
     */
    static final UaNodeId CurrentGroupType_I3_Name = UaVariableIdsInit.initCurrentGroupType_I3_Name();

    /**
     * S_Minimum
     */
    static final UaNodeId CurrentGroupType_S_Minimum = UaVariableIdsInit.initCurrentGroupType_S_Minimum();

    /**
     * Rcm_ViolationNotAcked_DateTime
     */
    static final UaNodeId CurrentGroupType_Rcm_ViolationNotAcked_DateTime = UaVariableIdsInit.initCurrentGroupType_Rcm_ViolationNotAcked_DateTime();

    /**
     * IThdAvg_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_IThdAvg_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_IThdAvg_Maximum_DateTime();

    /**
     * INCalc_Minimum_DateTime
     */
    static final UaNodeId CurrentGroupType_INCalc_Minimum_DateTime = UaVariableIdsInit.initCurrentGroupType_INCalc_Minimum_DateTime();

    /**
     * IAvg_Minimum
     */
    static final UaNodeId CurrentGroupType_IAvg_Minimum = UaVariableIdsInit.initCurrentGroupType_IAvg_Minimum();

    /**
     * Energies_Base_WP_Cons
     */
    static final UaNodeId CurrentGroupType_Energies_Base_WP_Cons = UaVariableIdsInit.initCurrentGroupType_Energies_Base_WP_Cons();

    /**
     * Q_Maximum_DateTime
     */
    static final UaNodeId CurrentGroupType_Q_Maximum_DateTime = UaVariableIdsInit.initCurrentGroupType_Q_Maximum_DateTime();

    /**
     * I2_Mode
     */
    static final UaNodeId CurrentGroupType_I2_Mode = UaVariableIdsInit.initCurrentGroupType_I2_Mode();

    /**
     * IRms
     */
    static final UaNodeId CurrentGroupType_IRms = UaVariableIdsInit.initCurrentGroupType_IRms();

    /**
     * OverRange_OverRangeChannels
     */
    static final UaNodeId CurrentGroupType_OverRange_OverRangeChannels = UaVariableIdsInit.initCurrentGroupType_OverRange_OverRangeChannels();

    /**
     * PF
     */
    static final UaNodeId CurrentGroupType_PF = UaVariableIdsInit.initCurrentGroupType_PF();

    /**
     * Lookup_InputArguments
     */
    static final UaNodeId DeviceType_Lookup_InputArguments = UaVariableIdsInit.initDeviceType_Lookup_InputArguments();

    /**
     * Lookup_OutputArguments
     */
    static final UaNodeId DeviceType_Lookup_OutputArguments = UaVariableIdsInit.initDeviceType_Lookup_OutputArguments();

    /**
     * S0Parameter
     */
    static final UaNodeId DigitalInputType_S0Parameter = UaVariableIdsInit.initDigitalInputType_S0Parameter();

    /**
     * S0PulseCounter
     */
    static final UaNodeId DigitalInputType_S0PulseCounter = UaVariableIdsInit.initDigitalInputType_S0PulseCounter();

    /**
     * State_DateTime
     */
    static final UaNodeId DigitalInputType_State_DateTime = UaVariableIdsInit.initDigitalInputType_State_DateTime();

    /**
     * S0
     */
    static final UaNodeId DigitalInputType_S0 = UaVariableIdsInit.initDigitalInputType_S0();

    /**
     * S0Valency
     */
    static final UaNodeId DigitalInputType_S0Valency = UaVariableIdsInit.initDigitalInputType_S0Valency();

    /**
     * S0Power_EURange
     */
    static final UaNodeId DigitalInputType_S0Power_EURange = UaVariableIdsInit.initDigitalInputType_S0Power_EURange();

    /**
     * Invert
     */
    static final UaNodeId DigitalInputType_Invert = UaVariableIdsInit.initDigitalInputType_Invert();

    /**
     * S0PulseCounter_DateTime
     */
    static final UaNodeId DigitalInputType_S0PulseCounter_DateTime = UaVariableIdsInit.initDigitalInputType_S0PulseCounter_DateTime();

    /**
     * EdgeCounter_DateTime
     */
    static final UaNodeId DigitalInputType_EdgeCounter_DateTime = UaVariableIdsInit.initDigitalInputType_EdgeCounter_DateTime();

    /**
     * State
     */
    static final UaNodeId DigitalInputType_State = UaVariableIdsInit.initDigitalInputType_State();

    /**
     * S0Unit
     */
    static final UaNodeId DigitalInputType_S0Unit = UaVariableIdsInit.initDigitalInputType_S0Unit();

    /**
     * S0Power
     */
    static final UaNodeId DigitalInputType_S0Power = UaVariableIdsInit.initDigitalInputType_S0Power();

    /**
     * EdgeMode
     */
    static final UaNodeId DigitalInputType_EdgeMode = UaVariableIdsInit.initDigitalInputType_EdgeMode();

    /**
     * Name
     */
    static final UaNodeId DigitalInputType_Name = UaVariableIdsInit.initDigitalInputType_Name();

    /**
     * EdgeCounter
     */
    static final UaNodeId DigitalInputType_EdgeCounter = UaVariableIdsInit.initDigitalInputType_EdgeCounter();

    /**
     * Number
     */
    static final UaNodeId DigitalInputType_Number = UaVariableIdsInit.initDigitalInputType_Number();

    /**
     * S0Counter
     */
    static final UaNodeId DigitalInputType_S0Counter = UaVariableIdsInit.initDigitalInputType_S0Counter();

    /**
     * S0Counter_DateTime
     */
    static final UaNodeId DigitalInputType_S0Counter_DateTime = UaVariableIdsInit.initDigitalInputType_S0Counter_DateTime();

    /**
     * S0PulseWidth
     */
    static final UaNodeId DigitalOutputType_S0PulseWidth = UaVariableIdsInit.initDigitalOutputType_S0PulseWidth();

    /**
     * Mode
     */
    static final UaNodeId DigitalOutputType_Mode = UaVariableIdsInit.initDigitalOutputType_Mode();

    /**
     * S0Reference
     */
    static final UaNodeId DigitalOutputType_S0Reference = UaVariableIdsInit.initDigitalOutputType_S0Reference();

    /**
     * Valid
     */
    static final UaNodeId DigitalOutputType_Valid = UaVariableIdsInit.initDigitalOutputType_Valid();

    /**
     * S0Valency
     */
    static final UaNodeId DigitalOutputType_S0Valency = UaVariableIdsInit.initDigitalOutputType_S0Valency();

}
