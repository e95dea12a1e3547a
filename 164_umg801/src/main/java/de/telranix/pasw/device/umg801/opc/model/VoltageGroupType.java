package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * <html>
 * <body>
 * <p>The voltage group object type describes the voltage inputs (U1, U2, U3) of the device.</p>
 * </body>
 * </html>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=12")
public interface VoltageGroupType extends BaseObjectType {
  /**
   * Each constant is the browse name of one mandatory child of this type, spelled exactly as the
   * accessor below names it. Aron holds a Channel and is also the third argument of SetMode.
   */
  public static final String ARON = "Aron";

  public static final String FLICKER_SYSTEM = "FlickerSystem";

  public static final String NAME = "Name";

  /**
   * Network holds a VoltageNetwork value. The same enum is the first argument of SetMode.
   */
  public static final String NETWORK = "Network";

  /**
   * Nominal is a boxed Float property, so a caller reading it must be ready for a null result.
   */
  public static final String NOMINAL = "Nominal";

  /**
   * ThreeWire is a Boolean read through isThreeWire rather than getThreeWire. It is also the
   * second argument of SetMode.
   */
  public static final String THREE_WIRE = "ThreeWire";

  /**
   * Transformer is a Boolean flag read through isTransformer. It is a separate property from
   * TransformerRatio below, which holds the ratio itself.
   */
  public static final String TRANSFORMER = "Transformer";

  /**
   * TransformerRatio holds a TransformerRatio structure, not a plain number.
   */
  public static final String TRANSFORMER_RATIO = "TransformerRatio";

  /**
   * OverRange is a child object of AggregatedOverRangeType. It has only a node getter, with no
   * value getter or setter.
   */
  public static final String OVER_RANGE = "OverRange";

  /**
   * U1, U2 and U3 are VoltageChannelType child objects that have only node getters. These strings
   * are separate from the U1 to U3 constants of the VoltageReference enum.
   */
  public static final String U1 = "U1";

  public static final String U2 = "U2";

  public static final String U3 = "U3";

  /**
   * Freq is a MeasurementMinMaxAvgType variable. getFreq and setFreq touch only its current Float
   * value; the rest of the variable is reached through getFreqNode.
   */
  public static final String FREQ = "Freq";

  /**
   * RotationField is a RotationFieldType variable whose value is a RotationFieldKind, not a
   * number.
   */
  public static final String ROTATION_FIELD = "RotationField";

  /**
   * The four Sym names are MeasurementMinMaxAvgType variables, the same node type as Freq. Their
   * getters return only the current Float value.
   */
  public static final String SYM_NEGATIVE = "SymNegative";

  public static final String SYM_POSITIVE = "SymPositive";

  public static final String SYM_UNBALANCE = "SymUnbalance";

  public static final String SYM_ZERO = "SymZero";

  /**
   * ULLAvg and ULNAvg are plain MeasurementType variables, unlike the Sym variables, which are
   * MeasurementMinMaxAvgType.
   */
  public static final String U_L_L_AVG = "ULLAvg";

  public static final String U_L_N_AVG = "ULNAvg";

  /**
   * UNPERms is a MeasurementMaxType variable, a different node type from both the Sym variables
   * and the average variables.
   */
  public static final String U_N_P_E_RMS = "UNPERms";

  /**
   * DeleteStatistics is a method node. The matching call takes a single Boolean clear argument and
   * throws StatusException for an error status and ServiceException when the call fails.
   */
  public static final String DELETE_STATISTICS = "DeleteStatistics";

  /**
   * SetMode passes the values held by the Network, ThreeWire and Aron properties together in one
   * call, in that argument order.
   */
  public static final String SET_MODE = "SetMode";

  /**
   * Gets the mandatory <code>Aron</code> node.
   * @return the mandatory <code>Aron</code> node
   */
  @Mandatory
  UaProperty getAronNode();

  /**
   * Gets the value of <code>Aron</code> property.
   * @return the value of the mandatory <code>Aron</code> property
   *
   * @see Channel
   */
  @Mandatory
  Channel getAron();

  /**
   * Sets the value of the <code>Aron</code> property.
   * @param aron New value for mandatory <code>Aron</code> property
   *
   * @see Channel
   */
  @Mandatory
  void setAron(Channel aron) throws StatusException;

  /**
   * Gets the mandatory <code>FlickerSystem</code> node.
   * @return the mandatory <code>FlickerSystem</code> node
   */
  @Mandatory
  UaProperty getFlickerSystemNode();

  /**
   * Gets the value of <code>FlickerSystem</code> property.
   * @return the value of the mandatory <code>FlickerSystem</code> property
   *
   * @see FlickerSystem
   */
  @Mandatory
  FlickerSystem getFlickerSystem();

  /**
   * Sets the value of the <code>FlickerSystem</code> property.
   * @param flickerSystem New value for mandatory <code>FlickerSystem</code> property
   *
   * @see FlickerSystem
   */
  @Mandatory
  void setFlickerSystem(FlickerSystem flickerSystem) throws StatusException;

  /**
   * Gets the mandatory <code>Name</code> node.
   * @return the mandatory <code>Name</code> node
   */
  @Mandatory
  UaProperty getNameNode();

  /**
   * Gets the value of <code>Name</code> property.
   * @return the value of the mandatory <code>Name</code> property
   */
  @Mandatory
  String getName();

  /**
   * Sets the value of the <code>Name</code> property.
   * @param name New value for mandatory <code>Name</code> property
   */
  @Mandatory
  void setName(String name) throws StatusException;

  /**
   * Gets the mandatory <code>Network</code> node.
   * @return the mandatory <code>Network</code> node
   */
  @Mandatory
  UaProperty getNetworkNode();

  /**
   * Gets the value of <code>Network</code> property.
   * @return the value of the mandatory <code>Network</code> property
   *
   * @see VoltageNetwork
   */
  @Mandatory
  VoltageNetwork getNetwork();

  /**
   * Sets the value of the <code>Network</code> property.
   * @param network New value for mandatory <code>Network</code> property
   *
   * @see VoltageNetwork
   */
  @Mandatory
  void setNetwork(VoltageNetwork network) throws StatusException;

  /**
   * Gets the mandatory <code>Nominal</code> node.
   * @return the mandatory <code>Nominal</code> node
   */
  @Mandatory
  UaProperty getNominalNode();

  /**
   * Gets the value of <code>Nominal</code> property.
   * @return the value of the mandatory <code>Nominal</code> property
   */
  @Mandatory
  Float getNominal();

  /**
   * Sets the value of the <code>Nominal</code> property.
   * @param nominal New value for mandatory <code>Nominal</code> property
   */
  @Mandatory
  void setNominal(Float nominal) throws StatusException;

  /**
   * Gets the mandatory <code>ThreeWire</code> node.
   * @return the mandatory <code>ThreeWire</code> node
   */
  @Mandatory
  UaProperty getThreeWireNode();

  /**
   * Gets the value of <code>ThreeWire</code> property.
   * @return the value of the mandatory <code>ThreeWire</code> property
   */
  @Mandatory
  Boolean isThreeWire();

  /**
   * Sets the value of the <code>ThreeWire</code> property.
   * @param threeWire New value for mandatory <code>ThreeWire</code> property
   */
  @Mandatory
  void setThreeWire(Boolean threeWire) throws StatusException;

  /**
   * Gets the mandatory <code>Transformer</code> node.
   * @return the mandatory <code>Transformer</code> node
   */
  @Mandatory
  UaProperty getTransformerNode();

  /**
   * Gets the value of <code>Transformer</code> property.
   * @return the value of the mandatory <code>Transformer</code> property
   */
  @Mandatory
  Boolean isTransformer();

  /**
   * Sets the value of the <code>Transformer</code> property.
   * @param transformer New value for mandatory <code>Transformer</code> property
   */
  @Mandatory
  void setTransformer(Boolean transformer) throws StatusException;

  /**
   * Gets the mandatory <code>TransformerRatio</code> node.
   * @return the mandatory <code>TransformerRatio</code> node
   */
  @Mandatory
  UaProperty getTransformerRatioNode();

  /**
   * Gets the value of <code>TransformerRatio</code> property.
   * @return the value of the mandatory <code>TransformerRatio</code> property
   *
   * @see TransformerRatio
   */
  @Mandatory
  TransformerRatio getTransformerRatio();

  /**
   * Sets the value of the <code>TransformerRatio</code> property.
   * @param transformerRatio New value for mandatory <code>TransformerRatio</code> property
   *
   * @see TransformerRatio
   */
  @Mandatory
  void setTransformerRatio(TransformerRatio transformerRatio) throws StatusException;

  /**
   * Gets the mandatory <code>Freq</code> node.
   * @return the mandatory <code>Freq</code> node
   */
  @Mandatory
  MeasurementMinMaxAvgType getFreqNode();

  /**
   * Gets the value of <code>Freq</code> variable.
   * @return the value of the mandatory <code>Freq</code> variable
   */
  @Mandatory
  Float getFreq();

  /**
   * Sets the value of the <code>Freq</code> variable.
   * @param freq New value for mandatory <code>Freq</code> variable
   */
  @Mandatory
  void setFreq(Float freq) throws StatusException;

  /**
   * Gets the mandatory <code>RotationField</code> node.
   * @return the mandatory <code>RotationField</code> node
   */
  @Mandatory
  RotationFieldType getRotationFieldNode();

  /**
   * Gets the value of <code>RotationField</code> variable.
   * @return the value of the mandatory <code>RotationField</code> variable
   *
   * @see RotationFieldType
   * @see RotationFieldKind
   */
  @Mandatory
  RotationFieldKind getRotationField();

  /**
   * Sets the value of the <code>RotationField</code> variable.
   * @param rotationField New value for mandatory <code>RotationField</code> variable
   *
   * @see RotationFieldType
   * @see RotationFieldKind
   */
  @Mandatory
  void setRotationField(RotationFieldKind rotationField) throws StatusException;

  /**
   * Gets the mandatory <code>SymNegative</code> node.
   * @return the mandatory <code>SymNegative</code> node
   */
  @Mandatory
  MeasurementMinMaxAvgType getSymNegativeNode();

  /**
   * Gets the value of <code>SymNegative</code> variable.
   * @return the value of the mandatory <code>SymNegative</code> variable
   */
  @Mandatory
  Float getSymNegative();

  /**
   * Sets the value of the <code>SymNegative</code> variable.
   * @param symNegative New value for mandatory <code>SymNegative</code> variable
   */
  @Mandatory
  void setSymNegative(Float symNegative) throws StatusException;

  /**
   * Gets the mandatory <code>SymPositive</code> node.
   * @return the mandatory <code>SymPositive</code> node
   */
  @Mandatory
  MeasurementMinMaxAvgType getSymPositiveNode();

  /**
   * Gets the value of <code>SymPositive</code> variable.
   * @return the value of the mandatory <code>SymPositive</code> variable
   */
  @Mandatory
  Float getSymPositive();

  /**
   * Sets the value of the <code>SymPositive</code> variable.
   * @param symPositive New value for mandatory <code>SymPositive</code> variable
   */
  @Mandatory
  void setSymPositive(Float symPositive) throws StatusException;

  /**
   * Gets the mandatory <code>SymUnbalance</code> node.
   * @return the mandatory <code>SymUnbalance</code> node
   */
  @Mandatory
  MeasurementMinMaxAvgType getSymUnbalanceNode();

  /**
   * Gets the value of <code>SymUnbalance</code> variable.
   * @return the value of the mandatory <code>SymUnbalance</code> variable
   */
  @Mandatory
  Float getSymUnbalance();

  /**
   * Sets the value of the <code>SymUnbalance</code> variable.
   * @param symUnbalance New value for mandatory <code>SymUnbalance</code> variable
   */
  @Mandatory
  void setSymUnbalance(Float symUnbalance) throws StatusException;

  /**
   * Gets the mandatory <code>SymZero</code> node.
   * @return the mandatory <code>SymZero</code> node
   */
  @Mandatory
  MeasurementMinMaxAvgType getSymZeroNode();

  /**
   * Gets the value of <code>SymZero</code> variable.
   * @return the value of the mandatory <code>SymZero</code> variable
   */
  @Mandatory
  Float getSymZero();

  /**
   * Sets the value of the <code>SymZero</code> variable.
   * @param symZero New value for mandatory <code>SymZero</code> variable
   */
  @Mandatory
  void setSymZero(Float symZero) throws StatusException;

  /**
   * Gets the mandatory <code>ULLAvg</code> node.
   * @return the mandatory <code>ULLAvg</code> node
   */
  @Mandatory
  MeasurementType getULLAvgNode();

  /**
   * Gets the value of <code>ULLAvg</code> variable.
   * @return the value of the mandatory <code>ULLAvg</code> variable
   */
  @Mandatory
  Float getULLAvg();

  /**
   * Sets the value of the <code>ULLAvg</code> variable.
   * @param ullAvg New value for mandatory <code>ULLAvg</code> variable
   */
  @Mandatory
  void setULLAvg(Float ullAvg) throws StatusException;

  /**
   * Gets the mandatory <code>ULNAvg</code> node.
   * @return the mandatory <code>ULNAvg</code> node
   */
  @Mandatory
  MeasurementType getULNAvgNode();

  /**
   * Gets the value of <code>ULNAvg</code> variable.
   * @return the value of the mandatory <code>ULNAvg</code> variable
   */
  @Mandatory
  Float getULNAvg();

  /**
   * Sets the value of the <code>ULNAvg</code> variable.
   * @param ulnAvg New value for mandatory <code>ULNAvg</code> variable
   */
  @Mandatory
  void setULNAvg(Float ulnAvg) throws StatusException;

  /**
   * Gets the mandatory <code>UNPERms</code> node.
   * @return the mandatory <code>UNPERms</code> node
   */
  @Mandatory
  MeasurementMaxType getUNPERmsNode();

  /**
   * Gets the value of <code>UNPERms</code> variable.
   * @return the value of the mandatory <code>UNPERms</code> variable
   */
  @Mandatory
  Float getUNPERms();

  /**
   * Sets the value of the <code>UNPERms</code> variable.
   * @param unperms New value for mandatory <code>UNPERms</code> variable
   */
  @Mandatory
  void setUNPERms(Float unperms) throws StatusException;

  /**
   * Gets the mandatory child node <code>OverRange</code>.
   * @return the mandatory <code>OverRange</code> node
   */
  @Mandatory
  AggregatedOverRangeType getOverRangeNode();

  /**
   * Gets the mandatory child node <code>U1</code>.
   * @return the mandatory <code>U1</code> node
   */
  @Mandatory
  VoltageChannelType getU1Node();

  /**
   * Gets the mandatory child node <code>U2</code>.
   * @return the mandatory <code>U2</code> node
   */
  @Mandatory
  VoltageChannelType getU2Node();

  /**
   * Gets the mandatory child node <code>U3</code>.
   * @return the mandatory <code>U3</code> node
   */
  @Mandatory
  VoltageChannelType getU3Node();

  /**
   * Gets the mandatory <code>DeleteStatistics</code> method node.
   * @return the mandatory <code>DeleteStatistics</code> method node
   */
  @Mandatory
  public UaMethod getDeleteStatisticsNode();

  /**
   * Call the <code>DeleteStatistics</code> method on the server.
   * @throws ServiceException if the call fails
   * @throws StatusException if the server returns an error status
   */
  public void deleteStatistics(
      Boolean clear) throws StatusException, ServiceException;

  /**
   * Gets the mandatory <code>SetMode</code> method node.
   * @return the mandatory <code>SetMode</code> method node
   */
  @Mandatory
  public UaMethod getSetModeNode();

  /**
   * Call the <code>SetMode</code> method on the server.
   * @throws ServiceException if the call fails
   * @throws StatusException if the server returns an error status
   */
  public void setMode(
      VoltageNetwork network,
      Boolean threeWire,
      Channel aron) throws StatusException, ServiceException;
}
