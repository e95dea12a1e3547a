/*
 * Declares the typed OPC UA view of a current channel object: one String constant per child, and
 * for each child a group of accessors. Property children have a getXNode returning UaProperty plus
 * a value getter and setter, and measurement children return their measurement node types.
 * Energies, Rcm and TempSensor have only node getters, while DeleteEnergies and DeleteStatistics
 * pair a UaMethod node getter with a call. Mode, GenericMode and ResidualMode hold constants of
 * CurrentChannelMode, CurrentChannelGenericMode and CurrentChannelResidualMode. Only Extended,
 * Mode, Name, Number and OverRange are marked @Mandatory; every other node getter is @Optional.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * The type id shares its namespace with the three mode enums' annotations and uses its own
 * identifier, 14.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=14")
public interface CurrentChannelType extends BaseObjectType
{
    /**
     * Property names run from here to VOLTAGE_CHANNEL; each has a UaProperty node getter and a
     * value accessor pair, e.g. DUPLICATE_CURRENT pairs with getDuplicateCurrentNode,
     * isDuplicateCurrent and setDuplicateCurrent taking a Boolean.
     */
    String DUPLICATE_CURRENT = "DuplicateCurrent";

    /**
     * Mandatory Boolean property, read through isExtended rather than a get prefix.
     */
    String EXTENDED = "Extended";

    /**
     * setGenericMode takes the enum constant, not its number; convert incoming numbers with
     * CurrentChannelGenericMode.valueOf, which gives null for unknown codes.
     */
    String GENERIC_MODE = "GenericMode";

    String INVERTED = "Inverted";

    /**
     * Mandatory, holding a CurrentChannelMode constant with a code from 0 to 5.
     */
    String MODE = "Mode";

    /**
     * Mandatory String, read with getName and written with setName.
     */
    String NAME = "Name";

    /**
     * Optional, with a Float value.
     */
    String NOMINAL = "Nominal";

    /**
     * Mandatory, with its value typed as UnsignedShort rather than a Java int.
     */
    String NUMBER = "Number";

    /**
     * Typed by CurrentChannelResidualMode, where DC_0To20mA is 2 and DC_4To20mA is 3, unlike
     * GenericMode's 5 and 4, so a raw number read for one property must not be decoded with the
     * other enum.
     */
    String RESIDUAL_MODE = "ResidualMode";

    String SENSOR_TYPE = "SensorType";

    String SENSOR_UNIT = "SensorUnit";

    String SINGLE_CURRENT_SYSTEM = "SingleCurrentSystem";

    /**
     * The value is a TransformerRatio model object rather than a single number.
     */
    String TRANSFORMER_RATIO = "TransformerRatio";

    /**
     * The value is a VoltageReference model object.
     */
    String VOLTAGE_CHANNEL = "VoltageChannel";

    /**
     * Names of child objects: getEnergiesNode, getRcmNode and getTempSensorNode return
     * EnergiesType, RcmType and TemperatureSensorType with no value accessors here, so their data
     * is reached through those types.
     */
    String ENERGIES = "Energies";

    String RCM = "Rcm";

    String TEMP_SENSOR = "TempSensor";

    /**
     * Measurement names run from here to SENSOR_VALUE. Most node getters return
     * MeasurementMinMaxAvgType; ICrest and IHarmonics use MeasurementType, and IRms and S use
     * MeasurementMinMaxAvgMaxAvgType. Values are read and written as Float, except OverRange as
     * Boolean and IHarmonics as an array.
     */
    String D = "D";

    String I_COMPLEX_IM = "IComplexIm";

    String I_COMPLEX_RE = "IComplexRe";

    String I_CREST = "ICrest";

    /**
     * The only measurement whose value is an array: getIHarmonics and setIHarmonics use Float[].
     */
    String I_HARMONICS = "IHarmonics";

    String I_LOAD = "ILoad";

    String I_RMS = "IRms";

    String I_TDD = "ITdd";

    String I_THD = "IThd";

    /**
     * Mandatory and Boolean, read with isOverRange; its node is a RangeTimestampedDataItemType
     * rather than a measurement type.
     */
    String OVER_RANGE = "OverRange";

    /**
     * Its node type, MeasurementMinMaxAvgMaxAvgMinAvgType, is used by no other member of this
     * interface.
     */
    String P = "P";

    String P1 = "P1";

    String P_F = "PF";

    String P_F1 = "PF1";

    String Q = "Q";

    String Q1 = "Q1";

    String R = "R";

    String S = "S";

    String SENSOR_VALUE = "SensorValue";

    String DELETE_ENERGIES = "DeleteEnergies";

    String DELETE_STATISTICS = "DeleteStatistics";

    /**
     * Optional.
     */
    @Optional
    UaProperty getDuplicateCurrentNode();

    /**
     * Optional.
     */
    @Optional
    Boolean isDuplicateCurrent();

    /**
     * Optional.
     */
    @Optional
    void setDuplicateCurrent(Boolean duplicateCurrent) throws StatusException;

    /**
     * Mandatory.
     */
    @Mandatory
    UaProperty getExtendedNode();

    /**
     * Mandatory.
     */
    @Mandatory
    Boolean isExtended();

    /**
     * Mandatory.
     */
    @Mandatory
    void setExtended(Boolean extended) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getGenericModeNode();

    /**
     * Optional.
     */
    @Optional
    CurrentChannelGenericMode getGenericMode();

    /**
     * Optional.
     */
    @Optional
    void setGenericMode(CurrentChannelGenericMode genericMode) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getInvertedNode();

    /**
     * Optional.
     */
    @Optional
    Boolean isInverted();

    /**
     * Optional.
     */
    @Optional
    void setInverted(Boolean inverted) throws StatusException;

    /**
     * Mandatory.
     */
    @Mandatory
    UaProperty getModeNode();

    /**
     * Mandatory.
     */
    @Mandatory
    CurrentChannelMode getMode();

    /**
     * Mandatory.
     */
    @Mandatory
    void setMode(CurrentChannelMode mode) throws StatusException;

    /**
     * Mandatory.
     */
    @Mandatory
    UaProperty getNameNode();

    /**
     * Mandatory.
     */
    @Mandatory
    String getName();

    /**
     * Mandatory.
     */
    @Mandatory
    void setName(String name) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getNominalNode();

    /**
     * Optional.
     */
    @Optional
    Float getNominal();

    /**
     * Optional.
     */
    @Optional
    void setNominal(Float nominal) throws StatusException;

    /**
     * Mandatory.
     */
    @Mandatory
    UaProperty getNumberNode();

    /**
     * Mandatory.
     */
    @Mandatory
    UnsignedShort getNumber();

    /**
     * Mandatory.
     */
    @Mandatory
    void setNumber(UnsignedShort number) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getResidualModeNode();

    /**
     * Optional.
     */
    @Optional
    CurrentChannelResidualMode getResidualMode();

    /**
     * Optional.
     */
    @Optional
    void setResidualMode(CurrentChannelResidualMode residualMode) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getSensorTypeNode();

    /**
     * Optional.
     */
    @Optional
    String getSensorType();

    /**
     * Optional.
     */
    @Optional
    void setSensorType(String sensorType) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getSensorUnitNode();

    /**
     * Optional.
     */
    @Optional
    String getSensorUnit();

    /**
     * Optional.
     */
    @Optional
    void setSensorUnit(String sensorUnit) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getSingleCurrentSystemNode();

    /**
     * Optional.
     */
    @Optional
    Boolean isSingleCurrentSystem();

    /**
     * Optional.
     */
    @Optional
    void setSingleCurrentSystem(Boolean singleCurrentSystem) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getTransformerRatioNode();

    /**
     * Optional.
     */
    @Optional
    TransformerRatio getTransformerRatio();

    /**
     * Optional.
     */
    @Optional
    void setTransformerRatio(TransformerRatio transformerRatio) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    UaProperty getVoltageChannelNode();

    /**
     * Optional.
     */
    @Optional
    VoltageReference getVoltageChannel();

    /**
     * Optional.
     */
    @Optional
    void setVoltageChannel(VoltageReference voltageChannel) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getDNode();

    /**
     * Optional.
     */
    @Optional
    Float getD();

    /**
     * Optional.
     */
    @Optional
    void setD(Float d) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getIComplexImNode();

    /**
     * Optional.
     */
    @Optional
    Float getIComplexIm();

    /**
     * Optional.
     */
    @Optional
    void setIComplexIm(Float iComplexIm) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getIComplexReNode();

    /**
     * Optional.
     */
    @Optional
    Float getIComplexRe();

    /**
     * Optional.
     */
    @Optional
    void setIComplexRe(Float iComplexRe) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementType getICrestNode();

    /**
     * Optional.
     */
    @Optional
    Float getICrest();

    /**
     * Optional.
     */
    @Optional
    void setICrest(Float iCrest) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementType getIHarmonicsNode();

    /**
     * Optional.
     */
    @Optional
    Float[] getIHarmonics();

    /**
     * Optional.
     */
    @Optional
    void setIHarmonics(Float[] iHarmonics) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getILoadNode();

    /**
     * Optional.
     */
    @Optional
    Float getILoad();

    /**
     * Optional.
     */
    @Optional
    void setILoad(Float iLoad) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgMaxAvgType getIRmsNode();

    /**
     * Optional.
     */
    @Optional
    Float getIRms();

    /**
     * Optional.
     */
    @Optional
    void setIRms(Float iRms) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getITddNode();

    /**
     * Optional.
     */
    @Optional
    Float getITdd();

    /**
     * Optional.
     */
    @Optional
    void setITdd(Float iTdd) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getIThdNode();

    /**
     * Optional.
     */
    @Optional
    Float getIThd();

    /**
     * Optional.
     */
    @Optional
    void setIThd(Float iThd) throws StatusException;

    /**
     * Mandatory.
     */
    @Mandatory
    RangeTimestampedDataItemType getOverRangeNode();

    /**
     * Mandatory.
     */
    @Mandatory
    Boolean isOverRange();

    /**
     * Mandatory.
     */
    @Mandatory
    void setOverRange(Boolean overRange) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgMaxAvgMinAvgType getPNode();

    /**
     * Optional.
     */
    @Optional
    Float getP();

    /**
     * Optional.
     */
    @Optional
    void setP(Float p) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getP1Node();

    /**
     * Optional.
     */
    @Optional
    Float getP1();

    /**
     * Optional.
     */
    @Optional
    void setP1(Float p1) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getPFNode();

    /**
     * Optional.
     */
    @Optional
    Float getPF();

    /**
     * Optional.
     */
    @Optional
    void setPF(Float pf) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getPF1Node();

    /**
     * Optional.
     */
    @Optional
    Float getPF1();

    /**
     * Optional.
     */
    @Optional
    void setPF1(Float pf1) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getQNode();

    /**
     * Optional.
     */
    @Optional
    Float getQ();

    /**
     * Optional.
     */
    @Optional
    void setQ(Float q) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getQ1Node();

    /**
     * Optional.
     */
    @Optional
    Float getQ1();

    /**
     * Optional.
     */
    @Optional
    void setQ1(Float q1) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getRNode();

    /**
     * Optional.
     */
    @Optional
    Float getR();

    /**
     * Optional.
     */
    @Optional
    void setR(Float r) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgMaxAvgType getSNode();

    /**
     * Optional.
     */
    @Optional
    Float getS();

    /**
     * Optional.
     */
    @Optional
    void setS(Float s) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    MeasurementMinMaxAvgType getSensorValueNode();

    /**
     * Optional.
     */
    @Optional
    Float getSensorValue();

    /**
     * Optional.
     */
    @Optional
    void setSensorValue(Float sensorValue) throws StatusException;

    /**
     * Optional.
     */
    @Optional
    EnergiesType getEnergiesNode();

    /**
     * Optional.
     */
    @Optional
    RcmType getRcmNode();

    /**
     * Optional.
     */
    @Optional
    TemperatureSensorType getTempSensorNode();

    /**
     * Optional.
     */
    @Optional
    UaMethod getDeleteEnergiesNode();

    /**
     * Takes no arguments and returns nothing; it may throw StatusException or ServiceException, so
     * callers handle both.
     */
    void deleteEnergies() throws StatusException, ServiceException;

    /**
     * Optional.
     */
    @Optional
    UaMethod getDeleteStatisticsNode();

    /**
     * Same contract as deleteEnergies: no arguments, no result, and StatusException or
     * ServiceException on failure, with its UaMethod node reached through getDeleteStatisticsNode.
     */
    void deleteStatistics() throws StatusException, ServiceException;
  }
