/*
 * Holds OPC UA node ids for variables of the device's information model. Each id is a shared
 * constant, so client or server code can address a node without building its id. Every constant
 * gets its value from a same-named static init method on UaVariableIdsInit. All of them are set
 * together, in declaration order, the first time any field of the interface is read. The part of
 * each name before the first underscore names a type, and the rest gives the path below that type;
 * the grouping does not affect any value.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

// Node id constants for SMTP, tariff, temperature sensor, time, trace, activation, trigger, transient,
// update, user and virtual measurement types.
public interface UaVariableIds {
    /**
     * Interface fields are implicitly public, static and final, so each id is fixed once
     * initialization has run and every caller gets the same object. UaNodeId is not a compile-time
     * constant, so reading a field here is never inlined by the compiler. Instead the read
     * triggers initialization of the whole interface, which runs every init call below.
     */
    public static final UaNodeId SmtpType_Host = UaVariableIdsInit.initSmtpType_Host();

    /**
     * If any init call in this chain throws, the interface fails to initialize. The first read
     * raises ExceptionInInitializerError, and later reads of any field raise NoClassDefFoundError.
     * A fault in one init method therefore makes every constant here unusable, not only its own.
     */
    public static final UaNodeId SmtpType_CA = UaVariableIdsInit.initSmtpType_CA();

    /**
     * The SmtpType_LogFile ids address file-access nodes below the SMTP type: Size, Writable and
     * UserWritable, plus argument nodes for Open, Close, Read, Write, GetPosition and SetPosition.
     * Unlike the UpdateType_File set further down, this group has no OpenCount id.
     */
    public static final UaNodeId SmtpType_LogFile_UserWritable = UaVariableIdsInit.initSmtpType_LogFile_UserWritable();

    /**
     * Ids ending in InputArguments or OutputArguments point at the argument-description variables
     * of a method, not at the method itself. None of the constants in this interface is a method
     * id, so calling Open needs the method's own node id. Under the OPC UA file model, the handle
     * that Open returns is what Read, Write, GetPosition, SetPosition and Close take. Open must
     * therefore come first.
     */
    public static final UaNodeId SmtpType_LogFile_Open_OutputArguments = UaVariableIdsInit.initSmtpType_LogFile_Open_OutputArguments();

    public static final UaNodeId SmtpType_CertificateVerification = UaVariableIdsInit.initSmtpType_CertificateVerification();

    public static final UaNodeId SmtpType_LogFile_SetPosition_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_SetPosition_InputArguments();

    public static final UaNodeId SmtpType_LogFile_GetPosition_OutputArguments = UaVariableIdsInit.initSmtpType_LogFile_GetPosition_OutputArguments();

    /**
     * AuthRequired, AuthUser and AuthPasswd are three separate nodes, each with its own id. An id
     * carries no access rights, so reading or writing the password node goes through the server
     * like any other node.
     */
    public static final UaNodeId SmtpType_AuthRequired = UaVariableIdsInit.initSmtpType_AuthRequired();

    public static final UaNodeId SmtpType_LogFile_Open_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_Open_InputArguments();

    public static final UaNodeId SmtpType_AuthUser = UaVariableIdsInit.initSmtpType_AuthUser();

    public static final UaNodeId SmtpType_LogFile_Read_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_Read_InputArguments();

    public static final UaNodeId SmtpType_LogFile_Write_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_Write_InputArguments();

    public static final UaNodeId SmtpType_Tls = UaVariableIdsInit.initSmtpType_Tls();

    public static final UaNodeId SmtpType_LogFile_Writable = UaVariableIdsInit.initSmtpType_LogFile_Writable();

    public static final UaNodeId SmtpType_AuthPasswd = UaVariableIdsInit.initSmtpType_AuthPasswd();

    public static final UaNodeId SmtpType_LogFile_Size = UaVariableIdsInit.initSmtpType_LogFile_Size();

    public static final UaNodeId SmtpType_LogFile_Read_OutputArguments = UaVariableIdsInit.initSmtpType_LogFile_Read_OutputArguments();

    public static final UaNodeId SmtpType_LogFile_Close_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_Close_InputArguments();

    public static final UaNodeId SmtpType_LogFile_GetPosition_InputArguments = UaVariableIdsInit.initSmtpType_LogFile_GetPosition_InputArguments();

    /**
     * Tariff ids cover the container TariffsType (its Base child and the MaxTariffs limit), plus
     * TariffType, BaseTariffType and ConfigurableTariffType. The same child name appears under
     * several types and gets a separate constant each time. For example, TariffsType_Base_Kinds,
     * TariffType_Kinds and BaseTariffType_Kinds come from three different init methods and are not
     * interchangeable.
     */
    public static final UaNodeId TariffsType_Base_Kinds = UaVariableIdsInit.initTariffsType_Base_Kinds();

    public static final UaNodeId TariffsType_MaxTariffs = UaVariableIdsInit.initTariffsType_MaxTariffs();

    public static final UaNodeId TariffsType_Base_Id = UaVariableIdsInit.initTariffsType_Base_Id();

    public static final UaNodeId TariffType_Id = UaVariableIdsInit.initTariffType_Id();

    public static final UaNodeId TariffType_Kinds = UaVariableIdsInit.initTariffType_Kinds();

    /**
     * Adding a constant needs a matching static method on UaVariableIdsInit that returns a
     * UaNodeId, or this interface will not compile. The init call is the only link between a name
     * and its id value. Renaming a constant without its init method, or swapping two init calls,
     * changes which node the name addresses, and no compile error shows it.
     */
    public static final UaNodeId BaseTariffType_Kinds = UaVariableIdsInit.initBaseTariffType_Kinds();

    public static final UaNodeId ConfigurableTariffType_Description = UaVariableIdsInit.initConfigurableTariffType_Description();

    /**
     * ConfigurableTariffType nests an Activation object with Valid, Mode, Active and
     * Active_DateTime. These repeat the sub-names of ActivationType further down, but they are
     * declared separately with their own init methods. A tariff's activation should be addressed
     * through these prefixed constants.
     */
    public static final UaNodeId ConfigurableTariffType_Activation_Valid = UaVariableIdsInit.initConfigurableTariffType_Activation_Valid();

    public static final UaNodeId ConfigurableTariffType_Activation_Mode = UaVariableIdsInit.initConfigurableTariffType_Activation_Mode();

    public static final UaNodeId ConfigurableTariffType_Name = UaVariableIdsInit.initConfigurableTariffType_Name();

    public static final UaNodeId ConfigurableTariffType_Activation_Active_DateTime = UaVariableIdsInit.initConfigurableTariffType_Activation_Active_DateTime();

    public static final UaNodeId ConfigurableTariffType_Activation_Active = UaVariableIdsInit.initConfigurableTariffType_Activation_Active();

    /**
     * Temperature sensor ids follow a pattern that the meter group at the end reuses. There is a
     * value node T with Maximum, Minimum and Average children, a separate _DateTime node beside
     * Maximum and beside Minimum, and an EURange node. Reading T_Maximum gives only the extreme
     * value; its time needs T_Maximum_DateTime.
     */
    public static final UaNodeId TemperatureSensorType_T_Maximum = UaVariableIdsInit.initTemperatureSensorType_T_Maximum();

    public static final UaNodeId TemperatureSensorType_T_Minimum_DateTime = UaVariableIdsInit.initTemperatureSensorType_T_Minimum_DateTime();

    public static final UaNodeId TemperatureSensorType_Offset = UaVariableIdsInit.initTemperatureSensorType_Offset();

    public static final UaNodeId TemperatureSensorType_T_Average = UaVariableIdsInit.initTemperatureSensorType_T_Average();

    public static final UaNodeId TemperatureSensorType_T = UaVariableIdsInit.initTemperatureSensorType_T();

    public static final UaNodeId TemperatureSensorType_Kind = UaVariableIdsInit.initTemperatureSensorType_Kind();

    public static final UaNodeId TemperatureSensorType_T_Minimum = UaVariableIdsInit.initTemperatureSensorType_T_Minimum();

    public static final UaNodeId TemperatureSensorType_T_Maximum_DateTime = UaVariableIdsInit.initTemperatureSensorType_T_Maximum_DateTime();

    public static final UaNodeId TemperatureSensorType_T_EURange = UaVariableIdsInit.initTemperatureSensorType_T_EURange();

    public static final UaNodeId TemperatureSensorType_Unit = UaVariableIdsInit.initTemperatureSensorType_Unit();

    /**
     * Time ids expose the clock as a DateTime node and as three formatted strings. DateString
     * pairs with DateFormat, TimeString with TimeFormat, and DateTimeString with DateTimeFormat.
     * Beside these are NtpServers, Mode and the zone nodes Zone, Zones and ZoneValid.
     */
    public static final UaNodeId TimeType_DateTime = UaVariableIdsInit.initTimeType_DateTime();

    public static final UaNodeId TimeType_NtpServers = UaVariableIdsInit.initTimeType_NtpServers();

    public static final UaNodeId TimeType_Mode = UaVariableIdsInit.initTimeType_Mode();

    public static final UaNodeId TimeType_Zones = UaVariableIdsInit.initTimeType_Zones();

    public static final UaNodeId TimeType_ZoneValid = UaVariableIdsInit.initTimeType_ZoneValid();

    public static final UaNodeId TimeType_DateString = UaVariableIdsInit.initTimeType_DateString();

    public static final UaNodeId TimeType_Zone = UaVariableIdsInit.initTimeType_Zone();

    public static final UaNodeId TimeType_TimeString = UaVariableIdsInit.initTimeType_TimeString();

    public static final UaNodeId TimeType_DateFormat = UaVariableIdsInit.initTimeType_DateFormat();

    public static final UaNodeId TimeType_TimeFormat = UaVariableIdsInit.initTimeType_TimeFormat();

    public static final UaNodeId TimeType_DateTimeFormat = UaVariableIdsInit.initTimeType_DateTimeFormat();

    public static final UaNodeId TimeType_DateTimeString = UaVariableIdsInit.initTimeType_DateTimeString();

    /**
     * Trace ids come in value and status pairs for LogicBlock, RcmChannels and DigitalInput.
     * RcmIndications, Mode and Valid have no status sibling in this list.
     */
    public static final UaNodeId TraceType_LogicBlock = UaVariableIdsInit.initTraceType_LogicBlock();

    public static final UaNodeId TraceType_Valid = UaVariableIdsInit.initTraceType_Valid();

    public static final UaNodeId TraceType_RcmChannels_Status = UaVariableIdsInit.initTraceType_RcmChannels_Status();

    public static final UaNodeId TraceType_Mode = UaVariableIdsInit.initTraceType_Mode();

    public static final UaNodeId TraceType_RcmChannels = UaVariableIdsInit.initTraceType_RcmChannels();

    public static final UaNodeId TraceType_LogicBlock_Status = UaVariableIdsInit.initTraceType_LogicBlock_Status();

    public static final UaNodeId TraceType_DigitalInput = UaVariableIdsInit.initTraceType_DigitalInput();

    public static final UaNodeId TraceType_RcmIndications = UaVariableIdsInit.initTraceType_RcmIndications();

    public static final UaNodeId TraceType_DigitalInput_Status = UaVariableIdsInit.initTraceType_DigitalInput_Status();

    /**
     * ActivationType holds only Active and Active_DateTime. RecordingActivationType and
     * TariffActivationType each add a Mode id of their own. A recording or tariff activation's
     * Mode is therefore addressed through the subtype constant, not through ActivationType.
     */
    public static final UaNodeId ActivationType_Active = UaVariableIdsInit.initActivationType_Active();

    public static final UaNodeId ActivationType_Active_DateTime = UaVariableIdsInit.initActivationType_Active_DateTime();

    public static final UaNodeId RecordingActivationType_Mode = UaVariableIdsInit.initRecordingActivationType_Mode();

    public static final UaNodeId TariffActivationType_Mode = UaVariableIdsInit.initTariffActivationType_Mode();

    /**
     * TriggerType supplies Edge and Counter, and EmailTriggerType adds only Mode. As with
     * activation, the subtype constant names just its extra node.
     */
    public static final UaNodeId TriggerType_Edge = UaVariableIdsInit.initTriggerType_Edge();

    public static final UaNodeId TriggerType_Counter = UaVariableIdsInit.initTriggerType_Counter();

    public static final UaNodeId EmailTriggerType_Mode = UaVariableIdsInit.initEmailTriggerType_Mode();

    /**
     * Transient ids give WaveformResolution, a Counter, and the voltage and current comparison
     * settings, each as its own node.
     */
    public static final UaNodeId TransientsType_WaveformResolution = UaVariableIdsInit.initTransientsType_WaveformResolution();

    public static final UaNodeId TransientsType_CurrentComparative = UaVariableIdsInit.initTransientsType_CurrentComparative();

    public static final UaNodeId TransientsType_VoltageComparative = UaVariableIdsInit.initTransientsType_VoltageComparative();

    public static final UaNodeId TransientsType_Counter = UaVariableIdsInit.initTransientsType_Counter();

    public static final UaNodeId TransientsType_VoltageChange = UaVariableIdsInit.initTransientsType_VoltageChange();

    public static final UaNodeId TransientsType_VoltageSlidingWindow = UaVariableIdsInit.initTransientsType_VoltageSlidingWindow();

    /**
     * UpdateType_File repeats the file-access ids of the SMTP log file and adds OpenCount. State,
     * Downgradable and Start_InputArguments sit directly on UpdateType, beside the file rather
     * than inside it.
     */
    public static final UaNodeId UpdateType_File_Size = UaVariableIdsInit.initUpdateType_File_Size();

    public static final UaNodeId UpdateType_File_Open_OutputArguments = UaVariableIdsInit.initUpdateType_File_Open_OutputArguments();

    public static final UaNodeId UpdateType_File_Read_InputArguments = UaVariableIdsInit.initUpdateType_File_Read_InputArguments();

    public static final UaNodeId UpdateType_File_SetPosition_InputArguments = UaVariableIdsInit.initUpdateType_File_SetPosition_InputArguments();

    public static final UaNodeId UpdateType_File_OpenCount = UaVariableIdsInit.initUpdateType_File_OpenCount();

    public static final UaNodeId UpdateType_File_Read_OutputArguments = UaVariableIdsInit.initUpdateType_File_Read_OutputArguments();

    public static final UaNodeId UpdateType_File_Open_InputArguments = UaVariableIdsInit.initUpdateType_File_Open_InputArguments();

    public static final UaNodeId UpdateType_State = UaVariableIdsInit.initUpdateType_State();

    public static final UaNodeId UpdateType_Downgradable = UaVariableIdsInit.initUpdateType_Downgradable();

    public static final UaNodeId UpdateType_File_Writable = UaVariableIdsInit.initUpdateType_File_Writable();

    public static final UaNodeId UpdateType_File_Write_InputArguments = UaVariableIdsInit.initUpdateType_File_Write_InputArguments();

    public static final UaNodeId UpdateType_Start_InputArguments = UaVariableIdsInit.initUpdateType_Start_InputArguments();

    public static final UaNodeId UpdateType_File_UserWritable = UaVariableIdsInit.initUpdateType_File_UserWritable();

    public static final UaNodeId UpdateType_File_GetPosition_InputArguments = UaVariableIdsInit.initUpdateType_File_GetPosition_InputArguments();

    public static final UaNodeId UpdateType_File_GetPosition_OutputArguments = UaVariableIdsInit.initUpdateType_File_GetPosition_OutputArguments();

    public static final UaNodeId UpdateType_File_Close_InputArguments = UaVariableIdsInit.initUpdateType_File_Close_InputArguments();

    /**
     * UsersType ids give the MaxUsers limit and the argument nodes of Create and Delete. Create
     * has both input and output argument nodes, while Delete has only input. VirtualMeasurements
     * CreateGroup and DeleteGroup and CreateMeasurement and DeleteMeasurement below have the same
     * shape.
     */
    public static final UaNodeId UsersType_Create_OutputArguments = UaVariableIdsInit.initUsersType_Create_OutputArguments();

    public static final UaNodeId UsersType_MaxUsers = UaVariableIdsInit.initUsersType_MaxUsers();

    public static final UaNodeId UsersType_Delete_InputArguments = UaVariableIdsInit.initUsersType_Delete_InputArguments();

    public static final UaNodeId UsersType_Create_InputArguments = UaVariableIdsInit.initUsersType_Create_InputArguments();

    /**
     * UserType keeps Id, Name and LoginName as three distinct nodes, and BuiltIn, Deactivated,
     * Roles and Passwd each have their own id too.
     */
    public static final UaNodeId UserType_Deactivated = UaVariableIdsInit.initUserType_Deactivated();

    public static final UaNodeId UserType_Passwd = UaVariableIdsInit.initUserType_Passwd();

    public static final UaNodeId UserType_BuiltIn = UaVariableIdsInit.initUserType_BuiltIn();

    public static final UaNodeId UserType_Roles = UaVariableIdsInit.initUserType_Roles();

    public static final UaNodeId UserType_Name = UaVariableIdsInit.initUserType_Name();

    public static final UaNodeId UserType_Id = UaVariableIdsInit.initUserType_Id();

    public static final UaNodeId UserType_LoginName = UaVariableIdsInit.initUserType_LoginName();

    /**
     * Virtual measurement ids form three levels. VirtualMeasurementsType holds groups, with
     * MaxGroups and the CreateGroup and DeleteGroup arguments. VirtualMeasurementsGroupType holds
     * measurements, with MaxVirtualMeasurements, Name, Id and the CreateMeasurement and
     * DeleteMeasurement arguments. VirtualMeasurementType describes one measurement.
     */
    public static final UaNodeId VirtualMeasurementsGroupType_MaxVirtualMeasurements = UaVariableIdsInit.initVirtualMeasurementsGroupType_MaxVirtualMeasurements();

    public static final UaNodeId VirtualMeasurementsGroupType_Name = UaVariableIdsInit.initVirtualMeasurementsGroupType_Name();

    public static final UaNodeId VirtualMeasurementsGroupType_CreateMeasurement_OutputArguments = UaVariableIdsInit.initVirtualMeasurementsGroupType_CreateMeasurement_OutputArguments();

    public static final UaNodeId VirtualMeasurementsGroupType_Id = UaVariableIdsInit.initVirtualMeasurementsGroupType_Id();

    public static final UaNodeId VirtualMeasurementsGroupType_DeleteMeasurement_InputArguments = UaVariableIdsInit.initVirtualMeasurementsGroupType_DeleteMeasurement_InputArguments();

    public static final UaNodeId VirtualMeasurementsType_MaxGroups = UaVariableIdsInit.initVirtualMeasurementsType_MaxGroups();

    public static final UaNodeId VirtualMeasurementsType_CreateGroup_OutputArguments = UaVariableIdsInit.initVirtualMeasurementsType_CreateGroup_OutputArguments();

    public static final UaNodeId VirtualMeasurementsType_DeleteGroup_InputArguments = UaVariableIdsInit.initVirtualMeasurementsType_DeleteGroup_InputArguments();

    /**
     * A virtual measurement's Operands node has Status and ArrayIndex children, each with its own
     * id. These sit beside Value, Id, Name, CalculationMethod and the MaxOperands limit.
     */
    public static final UaNodeId VirtualMeasurementType_Operands_Status = UaVariableIdsInit.initVirtualMeasurementType_Operands_Status();

    public static final UaNodeId VirtualMeasurementType_Id = UaVariableIdsInit.initVirtualMeasurementType_Id();

    public static final UaNodeId VirtualMeasurementType_Value = UaVariableIdsInit.initVirtualMeasurementType_Value();

    public static final UaNodeId VirtualMeasurementType_Operands = UaVariableIdsInit.initVirtualMeasurementType_Operands();

    public static final UaNodeId VirtualMeasurementType_Name = UaVariableIdsInit.initVirtualMeasurementType_Name();

    public static final UaNodeId VirtualMeasurementType_Operands_ArrayIndex = UaVariableIdsInit.initVirtualMeasurementType_Operands_ArrayIndex();

    public static final UaNodeId VirtualMeasurementType_CalculationMethod = UaVariableIdsInit.initVirtualMeasurementType_CalculationMethod();

    public static final UaNodeId VirtualMeasurementType_MaxOperands = UaVariableIdsInit.initVirtualMeasurementType_MaxOperands();

    /**
     * VirtualMeterGroupType has the largest set here, in no sorted order. It holds value nodes
     * such as Q, S, IAvg and SymZero, each with whichever Minimum, Maximum, Average, EURange and
     * _DateTime children are listed. It also holds Energies_Base nodes and the SetChannelConfig
     * argument node.
     */
    public static final UaNodeId VirtualMeterGroupType_Energies_Base_WQ_SuppCap = UaVariableIdsInit.initVirtualMeterGroupType_Energies_Base_WQ_SuppCap();

    public static final UaNodeId VirtualMeterGroupType_I4_Valid = UaVariableIdsInit.initVirtualMeterGroupType_I4_Valid();

    public static final UaNodeId VirtualMeterGroupType_S_Minimum = UaVariableIdsInit.initVirtualMeterGroupType_S_Minimum();

    public static final UaNodeId VirtualMeterGroupType_Energies_Base_WP = UaVariableIdsInit.initVirtualMeterGroupType_Energies_Base_WP();

    public static final UaNodeId VirtualMeterGroupType_SymZero_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_SymZero_Maximum();

    public static final UaNodeId VirtualMeterGroupType_PF_Maximum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_PF_Maximum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_P1_Minimum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_P1_Minimum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_INCalc_Minimum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_INCalc_Minimum_DateTime();

    /**
     * Not every value has every child. IRms appears here only with EURange, while ILoadAvg has
     * Maximum, Average and EURange. Code that combines value names with child suffixes must check
     * each pair against this list and not assume a full grid.
     */
    public static final UaNodeId VirtualMeterGroupType_IRms_EURange = UaVariableIdsInit.initVirtualMeterGroupType_IRms_EURange();

    public static final UaNodeId VirtualMeterGroupType_ILoadAvg_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_ILoadAvg_Maximum();

    public static final UaNodeId VirtualMeterGroupType_IAvg = UaVariableIdsInit.initVirtualMeterGroupType_IAvg();

    /**
     * I1 has a ReferencedChannel node with its own Status node, plus a Valid node. I4 appears here
     * only as I4_Valid.
     */
    public static final UaNodeId VirtualMeterGroupType_I1_ReferencedChannel = UaVariableIdsInit.initVirtualMeterGroupType_I1_ReferencedChannel();

    public static final UaNodeId VirtualMeterGroupType_D_Average = UaVariableIdsInit.initVirtualMeterGroupType_D_Average();

    public static final UaNodeId VirtualMeterGroupType_SymPositive_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_SymPositive_Maximum();

    public static final UaNodeId VirtualMeterGroupType_SymZero = UaVariableIdsInit.initVirtualMeterGroupType_SymZero();

    public static final UaNodeId VirtualMeterGroupType_I1_Valid = UaVariableIdsInit.initVirtualMeterGroupType_I1_Valid();

    public static final UaNodeId VirtualMeterGroupType_INCalc_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_INCalc_Maximum();

    public static final UaNodeId VirtualMeterGroupType_IThdAvg_Maximum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_IThdAvg_Maximum_DateTime();

    /**
     * SetChannelConfig_InputArguments is the only method argument node on the meter group in this
     * list, and it has no OutputArguments sibling here.
     */
    public static final UaNodeId VirtualMeterGroupType_SetChannelConfig_InputArguments = UaVariableIdsInit.initVirtualMeterGroupType_SetChannelConfig_InputArguments();

    public static final UaNodeId VirtualMeterGroupType_Energies_Base_WQ = UaVariableIdsInit.initVirtualMeterGroupType_Energies_Base_WQ();

    public static final UaNodeId VirtualMeterGroupType_Q_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_Q_Maximum();

    public static final UaNodeId VirtualMeterGroupType_D_Minimum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_D_Minimum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_ITddAvg_Minimum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_ITddAvg_Minimum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_PF_Minimum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_PF_Minimum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_SymNegative = UaVariableIdsInit.initVirtualMeterGroupType_SymNegative();

    public static final UaNodeId VirtualMeterGroupType_ILoadAvg_Average = UaVariableIdsInit.initVirtualMeterGroupType_ILoadAvg_Average();

    public static final UaNodeId VirtualMeterGroupType_ILoadAvg_EURange = UaVariableIdsInit.initVirtualMeterGroupType_ILoadAvg_EURange();

    public static final UaNodeId VirtualMeterGroupType_INCalc_Maximum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_INCalc_Maximum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_INCalc_Average = UaVariableIdsInit.initVirtualMeterGroupType_INCalc_Average();

    public static final UaNodeId VirtualMeterGroupType_I1_ReferencedChannel_Status = UaVariableIdsInit.initVirtualMeterGroupType_I1_ReferencedChannel_Status();

    public static final UaNodeId VirtualMeterGroupType_Q_Average = UaVariableIdsInit.initVirtualMeterGroupType_Q_Average();

    public static final UaNodeId VirtualMeterGroupType_Energies_Base_WS = UaVariableIdsInit.initVirtualMeterGroupType_Energies_Base_WS();

    public static final UaNodeId VirtualMeterGroupType_SymZero_Average = UaVariableIdsInit.initVirtualMeterGroupType_SymZero_Average();

    public static final UaNodeId VirtualMeterGroupType_SymNegative_Minimum = UaVariableIdsInit.initVirtualMeterGroupType_SymNegative_Minimum();

    public static final UaNodeId VirtualMeterGroupType_P1_Minimum = UaVariableIdsInit.initVirtualMeterGroupType_P1_Minimum();

    /**
     * SymUnbalance appears here only as its EURange node. SymZero, SymPositive and SymNegative
     * have value or statistic ids of their own.
     */
    public static final UaNodeId VirtualMeterGroupType_SymUnbalance_EURange = UaVariableIdsInit.initVirtualMeterGroupType_SymUnbalance_EURange();

    public static final UaNodeId VirtualMeterGroupType_PF1_Minimum = UaVariableIdsInit.initVirtualMeterGroupType_PF1_Minimum();

    public static final UaNodeId VirtualMeterGroupType_IThdAvg_Minimum = UaVariableIdsInit.initVirtualMeterGroupType_IThdAvg_Minimum();

    public static final UaNodeId VirtualMeterGroupType_SymZero_Maximum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_SymZero_Maximum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_S_EURange = UaVariableIdsInit.initVirtualMeterGroupType_S_EURange();

    public static final UaNodeId VirtualMeterGroupType_Q = UaVariableIdsInit.initVirtualMeterGroupType_Q();

    public static final UaNodeId VirtualMeterGroupType_ITddAvg_Maximum_DateTime = UaVariableIdsInit.initVirtualMeterGroupType_ITddAvg_Maximum_DateTime();

    public static final UaNodeId VirtualMeterGroupType_PF1_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_PF1_Maximum();

    public static final UaNodeId VirtualMeterGroupType_SymZero_EURange = UaVariableIdsInit.initVirtualMeterGroupType_SymZero_EURange();

    /**
     * IThdAvg has Minimum, Maximum and Maximum_DateTime here, but no Minimum_DateTime. ITddAvg has
     * both _DateTime ids, but no plain Minimum or Maximum in this list.
     */
    public static final UaNodeId VirtualMeterGroupType_IThdAvg_Maximum = UaVariableIdsInit.initVirtualMeterGroupType_IThdAvg_Maximum();
}
