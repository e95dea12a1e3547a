/*
 * Describes, as a Java view onto an OPC UA object type, one current measuring channel: its
 * configuration properties, its measurement variables, its nested sub-objects and two methods.
 * Each property or variable is reached through a trio of calls: a node getter that returns the UA
 * node itself, a value getter, and a setter that writes the value and may throw StatusException.
 * The string constants hold the child names that match those trios. The Mandatory and Optional
 * annotations mark which children the type requires an instance to have.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ChannelCorrection;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelGenericMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelResidualMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageReference;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * OPC UA object type to model current channels with their measurements.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=14")
public interface CurrentChannelType extends BaseObjectType {

  /**
   * Child names for the configuration properties; each matches the stem of an accessor trio below,
   * so keep the two in step when renaming.
   */
  String CHANNEL_CORRECTION = "ChannelCorrection";
  String DUPLICATE_CURRENT = "DuplicateCurrent";
  String EXTENDED = "Extended";
  String GENERIC_MODE = "GenericMode";
  String INVERTED = "Inverted";
  String MODE = "Mode";
  String NAME = "Name";
  String NOMINAL = "Nominal";
  String NUMBER = "Number";
  String RESIDUAL_MODE = "ResidualMode";
  String SENSOR_TYPE = "SensorType";
  String SENSOR_UNIT = "SensorUnit";
  String SINGLE_CURRENT_SYSTEM = "SingleCurrentSystem";
  String TRANSFORMER_RATIO = "TransformerRatio";
  String VOLTAGE_CHANNEL = "VoltageChannel";
  /**
   * Names of the nested objects, which are reached through the node getters near the end and come
   * back as typed objects rather than plain values.
   */
  String ENERGIES = "Energies";
  String HEALTH_CHECK_DIAGNOSIS = "HealthCheckDiagnosis";
  String RCM = "Rcm";
  String TEMP_SENSOR = "TempSensor";
  /**
   * Names of the measurement variables; each of these children is a typed variable node rather
   * than a plain property, so its node getter returns a measurement variable type instead of
   * UaProperty.
   */
  String D = "D";
  String I_COMPLEX_IM = "IComplexIm";
  String I_COMPLEX_RE = "IComplexRe";
  String I_CREST = "ICrest";
  String I_HARMONICS = "IHarmonics";
  String I_LOAD = "ILoad";
  String I_RMS = "IRms";
  String I_TDD = "ITdd";
  String I_THD = "IThd";
  String OVER_RANGE = "OverRange";
  String P = "P";
  String P1 = "P1";
  String P_F = "PF";
  String P_F1 = "PF1";
  String Q = "Q";
  String Q1 = "Q1";
  String R = "R";
  String S = "S";
  String SENSOR_VALUE = "SensorValue";
  /**
   * Names of the two methods, exposed as nodes through getDeleteEnergiesNode and
   * getDeleteStatisticsNode and invoked through deleteEnergies and deleteStatistics.
   */
  String DELETE_ENERGIES = "DeleteEnergies";
  String DELETE_STATISTICS = "DeleteStatistics";

  /**
   * Configuration properties start here; an Optional child may be absent from a given instance, so
   * callers of its node or value getter must allow for that.
   */
  @Optional
  UaProperty getChannelCorrectionNode();

  @Optional
  ChannelCorrection getChannelCorrection();

  @Optional
  void setChannelCorrection(ChannelCorrection value) throws StatusException;

  @Optional
  UaProperty getDuplicateCurrentNode();

  /**
   * Boolean properties use an is-prefixed value getter, while the node getter and setter keep the
   * get/set form; the value is the boxed Boolean.
   */
  @Optional
  Boolean isDuplicateCurrent();

  @Optional
  void setDuplicateCurrent(Boolean value) throws StatusException;

  /**
   * Extended is one of the children marked Mandatory, together with Mode, Name, Number and the
   * OverRange variable, so every instance of this type is expected to carry them.
   */
  @Mandatory
  UaProperty getExtendedNode();

  @Mandatory
  Boolean isExtended();

  @Mandatory
  void setExtended(Boolean value) throws StatusException;

  @Optional
  UaProperty getGenericModeNode();

  @Optional
  CurrentChannelGenericMode getGenericMode();

  @Optional
  void setGenericMode(CurrentChannelGenericMode value) throws StatusException;

  @Optional
  UaProperty getInvertedNode();

  @Optional
  Boolean isInverted();

  @Optional
  void setInverted(Boolean value) throws StatusException;

  @Mandatory
  UaProperty getModeNode();

  @Mandatory
  CurrentChannelMode getMode();

  @Mandatory
  void setMode(CurrentChannelMode value) throws StatusException;

  @Mandatory
  UaProperty getNameNode();

  @Mandatory
  String getName();

  @Mandatory
  void setName(String value) throws StatusException;

  @Optional
  UaProperty getNominalNode();

  @Optional
  Float getNominal();

  @Optional
  void setNominal(Float value) throws StatusException;

  @Mandatory
  UaProperty getNumberNode();

  /**
   * Number is an OPC UA unsigned 16-bit value, held in the SDK's UnsignedShort wrapper rather than
   * a Java short, so its range is 0 to 65535.
   */
  @Mandatory
  UnsignedShort getNumber();

  @Mandatory
  void setNumber(UnsignedShort value) throws StatusException;

  @Optional
  UaProperty getResidualModeNode();

  @Optional
  CurrentChannelResidualMode getResidualMode();

  @Optional
  void setResidualMode(CurrentChannelResidualMode value) throws StatusException;

  @Optional
  UaProperty getSensorTypeNode();

  @Optional
  String getSensorType();

  @Optional
  void setSensorType(String value) throws StatusException;

  @Optional
  UaProperty getSensorUnitNode();

  @Optional
  String getSensorUnit();

  @Optional
  void setSensorUnit(String value) throws StatusException;

  @Optional
  UaProperty getSingleCurrentSystemNode();

  @Optional
  Boolean isSingleCurrentSystem();

  @Optional
  void setSingleCurrentSystem(Boolean value) throws StatusException;

  @Optional
  UaProperty getTransformerRatioNode();

  @Optional
  TransformerRatio getTransformerRatio();

  @Optional
  void setTransformerRatio(TransformerRatio value) throws StatusException;

  @Optional
  UaProperty getVoltageChannelNode();

  @Optional
  VoltageReference getVoltageChannel();

  @Optional
  void setVoltageChannel(VoltageReference value) throws StatusException;

  /**
   * Measurement variables begin here; the node getter returns the typed variable node, while the
   * value getter and setter work only with that node's current Float value.
   */
  @Optional
  MeasurementMinMaxAvgType getDNode();

  @Optional
  Float getD();

  @Optional
  void setD(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getIComplexImNode();

  @Optional
  Float getIComplexIm();

  @Optional
  void setIComplexIm(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getIComplexReNode();

  @Optional
  Float getIComplexRe();

  @Optional
  void setIComplexRe(Float value) throws StatusException;

  @Optional
  MeasurementType getICrestNode();

  @Optional
  Float getICrest();

  @Optional
  void setICrest(Float value) throws StatusException;

  /**
   * IHarmonics shares the plain MeasurementType node kind with ICrest, but its value is a Float
   * array that is read and written as a whole rather than element by element.
   */
  @Optional
  MeasurementType getIHarmonicsNode();

  @Optional
  Float[] getIHarmonics();

  @Optional
  void setIHarmonics(Float[] value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getILoadNode();

  @Optional
  Float getILoad();

  @Optional
  void setILoad(Float value) throws StatusException;

  /**
   * IRms and S use the MeasurementMinMaxAvgMaxAvgType node and P uses
   * MeasurementMinMaxAvgMaxAvgMinAvgType, so their node types differ from the other measurements
   * even though every value is a single Float.
   */
  @Optional
  MeasurementMinMaxAvgMaxAvgType getIRmsNode();

  @Optional
  Float getIRms();

  @Optional
  void setIRms(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getITddNode();

  @Optional
  Float getITdd();

  @Optional
  void setITdd(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getIThdNode();

  @Optional
  Float getIThd();

  @Optional
  void setIThd(Float value) throws StatusException;

  /**
   * OverRange is the only mandatory measurement child; unlike the others, its node is a
   * RangeTimestampedDataItemType and its value is a Boolean read with isOverRange.
   */
  @Mandatory
  RangeTimestampedDataItemType getOverRangeNode();

  @Mandatory
  Boolean isOverRange();

  @Mandatory
  void setOverRange(Boolean value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgMaxAvgMinAvgType getPNode();

  @Optional
  Float getP();

  @Optional
  void setP(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getP1Node();

  @Optional
  Float getP1();

  @Optional
  void setP1(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getPFNode();

  @Optional
  Float getPF();

  @Optional
  void setPF(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getPF1Node();

  @Optional
  Float getPF1();

  @Optional
  void setPF1(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getQNode();

  @Optional
  Float getQ();

  @Optional
  void setQ(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getQ1Node();

  @Optional
  Float getQ1();

  @Optional
  void setQ1(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getRNode();

  @Optional
  Float getR();

  @Optional
  void setR(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgMaxAvgType getSNode();

  @Optional
  Float getS();

  @Optional
  void setS(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getSensorValueNode();

  @Optional
  Float getSensorValue();

  @Optional
  void setSensorValue(Float value) throws StatusException;

  /**
   * The nested objects have only a node getter, with no value getter or setter; their data is
   * reached through the typed object that is returned.
   */
  @Optional
  EnergiesType getEnergiesNode();

  @Optional
  HealthCheck getHealthCheckDiagnosisNode();

  @Optional
  RcmType getRcmNode();

  @Optional
  TemperatureSensorType getTempSensorNode();

  /**
   * The method node getter returns the UaMethod for browsing, while deleteEnergies below is the
   * Java call for that method; the node is Optional, but deleteEnergies itself carries no
   * annotation.
   */
  @Optional
  UaMethod getDeleteEnergiesNode();

  /**
   * Takes no arguments and returns nothing; a failure surfaces as StatusException or
   * ServiceException.
   */
  void deleteEnergies() throws StatusException, ServiceException;

  @Optional
  UaMethod getDeleteStatisticsNode();

  void deleteStatistics() throws StatusException, ServiceException;
}
