/*
 * Describes, as a Java view onto an OPC UA object type, a group of current channels: its own
 * configuration properties, group-level measurement variables, four channel children I1 to I4,
 * aggregated over-range and Rcm objects, and three methods. Values use the same trio as the
 * channel type: a node getter, a value getter and a setter that throws StatusException. The string
 * constants name each child. Per-channel data is reached by descending into the CurrentChannelType
 * objects returned by getI1Node to getI4Node.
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

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * OPC UA object type to model current groups with their measurements.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=13")
public interface CurrentGroupType extends BaseObjectType {

  /**
   * Child names for properties, nested objects, measurements and methods; keep each in step with
   * the stem of its accessor names.
   */
  String ARON = "Aron";
  String EXTENDED = "Extended";
  String LIMIT_EVENTS_SUPPORTED = "LimitEventsSupported";
  String MODE = "Mode";
  String NAME = "Name";
  String NUMBER = "Number";
  String TRANSIENTS_SUPPORTED = "TransientsSupported";
  String ENERGIES = "Energies";
  String I1 = "I1";
  String I2 = "I2";
  String I3 = "I3";
  String I4 = "I4";
  String OVER_RANGE = "OverRange";
  String RCM = "Rcm";
  String D = "D";
  String I_AVG = "IAvg";
  String I_LOAD_AVG = "ILoadAvg";
  String I_N_CALC = "INCalc";
  String I_RMS = "IRms";
  String I_TDD_AVG = "ITddAvg";
  String I_THD_AVG = "IThdAvg";
  String P = "P";
  String P1 = "P1";
  String P_F = "PF";
  String P_F1 = "PF1";
  String Q = "Q";
  String Q1 = "Q1";
  String ROTATION_FIELD = "RotationField";
  String S = "S";
  String SYM_NEGATIVE = "SymNegative";
  String SYM_POSITIVE = "SymPositive";
  String SYM_UNBALANCE = "SymUnbalance";
  String SYM_ZERO = "SymZero";
  String DELETE_ENERGIES = "DeleteEnergies";
  String DELETE_STATISTICS = "DeleteStatistics";
  String SET_MODE = "SetMode";

  /**
   * Aron is an Optional property whose value is a Channel; the same Channel type is the last
   * argument of the six-argument setMode at the end.
   */
  @Optional
  UaProperty getAronNode();

  @Optional
  Channel getAron();

  @Optional
  void setAron(Channel value) throws StatusException;

  @Mandatory
  UaProperty getExtendedNode();

  @Mandatory
  Boolean isExtended();

  @Mandatory
  void setExtended(Boolean value) throws StatusException;

  /**
   * Unlike the channel type, the group marks LimitEventsSupported and TransientsSupported as
   * Mandatory, alongside Extended, Mode, Name and Number.
   */
  @Mandatory
  UaProperty getLimitEventsSupportedNode();

  @Mandatory
  Boolean isLimitEventsSupported();

  @Mandatory
  void setLimitEventsSupported(Boolean value) throws StatusException;

  @Mandatory
  UaProperty getModeNode();

  @Mandatory
  CurrentSystemMode getMode();

  /**
   * This one-argument setMode writes the Mode property value. It is a separate overload from the
   * six-argument setMode at the end, which invokes the SetMode method, and Java picks between them
   * by argument count.
   */
  @Mandatory
  void setMode(CurrentSystemMode value) throws StatusException;

  @Mandatory
  UaProperty getNameNode();

  @Mandatory
  String getName();

  @Mandatory
  void setName(String value) throws StatusException;

  @Mandatory
  UaProperty getNumberNode();

  @Mandatory
  UnsignedShort getNumber();

  @Mandatory
  void setNumber(UnsignedShort value) throws StatusException;

  @Mandatory
  UaProperty getTransientsSupportedNode();

  @Mandatory
  Boolean isTransientsSupported();

  @Mandatory
  void setTransientsSupported(Boolean value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getDNode();

  @Optional
  Float getD();

  @Optional
  void setD(Float value) throws StatusException;

  /**
   * IAvg has a plain MeasurementType node, while the other Float measurements of the group use the
   * MeasurementMinMaxAvg variants.
   */
  @Optional
  MeasurementType getIAvgNode();

  @Optional
  Float getIAvg();

  @Optional
  void setIAvg(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getILoadAvgNode();

  @Optional
  Float getILoadAvg();

  @Optional
  void setILoadAvg(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getINCalcNode();

  @Optional
  Float getINCalc();

  @Optional
  void setINCalc(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgMaxAvgType getIRmsNode();

  @Optional
  Float getIRms();

  @Optional
  void setIRms(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getITddAvgNode();

  @Optional
  Float getITddAvg();

  @Optional
  void setITddAvg(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getIThdAvgNode();

  @Optional
  Float getIThdAvg();

  @Optional
  void setIThdAvg(Float value) throws StatusException;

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

  /**
   * RotationField is the only measurement whose value is not a Float: its node is a
   * RotationFieldType and its value is a RotationFieldKind.
   */
  @Optional
  RotationFieldType getRotationFieldNode();

  @Optional
  RotationFieldKind getRotationField();

  @Optional
  void setRotationField(RotationFieldKind value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgMaxAvgType getSNode();

  @Optional
  Float getS();

  @Optional
  void setS(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getSymNegativeNode();

  @Optional
  Float getSymNegative();

  @Optional
  void setSymNegative(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getSymPositiveNode();

  @Optional
  Float getSymPositive();

  @Optional
  void setSymPositive(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getSymUnbalanceNode();

  @Optional
  Float getSymUnbalance();

  @Optional
  void setSymUnbalance(Float value) throws StatusException;

  @Optional
  MeasurementMinMaxAvgType getSymZeroNode();

  @Optional
  Float getSymZero();

  @Optional
  void setSymZero(Float value) throws StatusException;

  @Optional
  EnergiesType getEnergiesNode();

  /**
   * The four channel children are all Mandatory and all of CurrentChannelType, so every group
   * instance is expected to expose I1, I2, I3 and I4.
   */
  @Mandatory
  CurrentChannelType getI1Node();

  @Mandatory
  CurrentChannelType getI2Node();

  @Mandatory
  CurrentChannelType getI3Node();

  @Mandatory
  CurrentChannelType getI4Node();

  /**
   * OverRange here is an AggregatedOverRangeType object rather than the Boolean variable each
   * channel has, and Rcm is likewise an aggregated type.
   */
  @Mandatory
  AggregatedOverRangeType getOverRangeNode();

  @Optional
  AggregatedRcmType getRcmNode();

  /**
   * All three method nodes are Mandatory in the group, whereas the channel's method nodes are
   * Optional.
   */
  @Mandatory
  UaMethod getDeleteEnergiesNode();

  /**
   * deleteAll is a boxed Boolean passed as the method's single input argument, whereas the
   * channel's deleteEnergies takes no argument.
   */
  void deleteEnergies(final Boolean deleteAll) throws StatusException, ServiceException;

  @Mandatory
  UaMethod getDeleteStatisticsNode();

  void deleteStatistics(final Boolean deleteAll) throws StatusException, ServiceException;

  @Mandatory
  UaMethod getSetModeNode();

  /**
   * Invokes the SetMode method with the new system mode, one CurrentChannelConfiguration per
   * channel in I1 to I4 order, and the Aron channel; callers must keep to these six positions.
   */
  void setMode(final CurrentSystemMode mode,
      final CurrentChannelConfiguration i1,
      final CurrentChannelConfiguration i2,
      final CurrentChannelConfiguration i3,
      final CurrentChannelConfiguration i4,
      final Channel aron) throws StatusException, ServiceException;
}
