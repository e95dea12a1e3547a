/*
 * Client-side proxy for an OPC UA object of the VirtualMeterGroupType definition. It gives typed
 * access to the object's child properties, variables, sub-objects and methods. Each accessor
 * builds a qualified browse name in one namespace URI and resolves the child through the inherited
 * getProperty, getComponent or getComponentId lookups. The class declares no fields, so every call
 * repeats the lookup. Value getters unwrap the child's data value and Variant and return null when
 * the lookup yields null, while setters throw in that case. The three server methods each have a
 * blocking wrapper and an AsyncResult wrapper, and both ignore output arguments.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RotationFieldKind;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ChannelReferenceType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergiesType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.VirtualMeterGroupType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

/**
 * Client proxy implementation of VirtualMeterGroupType.
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1060")
public abstract class VirtualMeterGroupTypeImplBase extends BaseObjectTypeImpl
    implements VirtualMeterGroupType {

  /**
   * Only passes the node parameters to the base proxy. The class is abstract, so instances come
   * from a concrete subclass.
   */
  protected VirtualMeterGroupTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * Resolves the Aron child among this object's properties, not its components, so a child linked
   * any other way is not found here. The namespace URI is part of the qualified name, so a
   * different URI string names a different child.
   */
  @Override
  @Mandatory
  public UaProperty getAronNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Aron");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Channel getAron() {
    final UaProperty node = getAronNode();
    // A missing node gives null rather than an exception, so callers must read null as an absent
    // node, not as a stored value.
    if (node == null) {
      return null;
    }
    // The Variant is converted to the Channel enum through asEnum, which maps the stored value
    // onto the enum class. The numeric getters below cast the raw object instead.
    return node.getValue().getValue().asEnum(Channel.class);
  }

  @Override
  @Mandatory
  public void setAron(Channel aron) throws StatusException {
    final UaProperty node = getAronNode();
    // Unlike the getter, a missing node is an error here. The unchecked RuntimeException is not
    // the declared StatusException, so callers that catch only StatusException will not catch it.
    if (node == null) {
      throw new RuntimeException("Setting Aron failed, the Optional node does not exist)");
    }
    // A null argument is passed on unchanged, because only the node is checked. A StatusException
    // raised by the write is declared here and passed on to the caller.
    node.setValue(aron);
  }

  /**
   * Name is the second property-based child and follows the same lookup as Aron. It uses its own
   * browse name string, which is matched exactly, case included.
   */
  @Override
  @Mandatory
  public UaProperty getNameNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getName() {
    final UaProperty node = getNameNode();
    if (node == null) {
      return null;
    }
    // Unwraps three times: the data value, then the Variant, then the raw object, which is cast to
    // String. A Variant holding anything other than a String fails here with ClassCastException.
    return (String)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setName(String name) throws StatusException {
    final UaProperty node = getNameNode();
    if (node == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    node.setValue(name);
  }

  /**
   * Unlike Aron and Name, D is looked up among the components and then cast to
   * MeasurementMinMaxAvgType. A component of another type under this name throws
   * ClassCastException here rather than returning null.
   */
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getDNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "D");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getD() {
    final MeasurementMinMaxAvgType node = getDNode();
    if (node == null) {
      return null;
    }
    // Only the variable's own value is read and cast to Float. For example, a stored Float 230.5
    // returns 230.5, while a Double in the Variant would throw ClassCastException.
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setD(Float d) throws StatusException {
    // The node is resolved again on every write, since the class keeps no reference to it between
    // calls.
    final MeasurementMinMaxAvgType node = getDNode();
    if (node == null) {
      throw new RuntimeException("Setting D failed, the Optional node does not exist)");
    }
    node.setValue(d);
  }

  /**
   * IAvg is the only measurement here typed as plain MeasurementType rather than
   * MeasurementMinMaxAvgType. If the model changes its node type, this cast and the variable types
   * in getIAvg and setIAvg must change together.
   */
  @Override
  @Mandatory
  public MeasurementType getIAvgNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "IAvg");
    return (MeasurementType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getIAvg() {
    final MeasurementType node = getIAvgNode();
    if (node == null) {
      return null;
    }
    // The cast is still to Float, so both measurement node types deliver the same value type to
    // callers.
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setIAvg(Float iAvg) throws StatusException {
    final MeasurementType node = getIAvgNode();
    if (node == null) {
      throw new RuntimeException("Setting IAvg failed, the Optional node does not exist)");
    }
    node.setValue(iAvg);
  }

  /**
   * From here on, each Float measurement repeats the same node, get and set triple. A new
   * measurement needs its browse name string, node type and Float cast kept consistent across all
   * three methods.
   */
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getILoadAvgNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "ILoadAvg");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getILoadAvg() {
    final MeasurementMinMaxAvgType node = getILoadAvgNode();
    if (node == null) {
      return null;
    }
    // A null data value inside an existing node is not guarded, so the null check above covers
    // only a missing node.
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setILoadAvg(Float iLoadAvg) throws StatusException {
    final MeasurementMinMaxAvgType node = getILoadAvgNode();
    if (node == null) {
      throw new RuntimeException("Setting ILoadAvg failed, the Optional node does not exist)");
    }
    node.setValue(iLoadAvg);
  }

  /**
   * The INCalc browse name is matched exactly, so the string must equal the name the server
   * publishes, including case.
   */
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getINCalcNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "INCalc");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getINCalc() {
    final MeasurementMinMaxAvgType node = getINCalcNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setINCalc(Float inCalc) throws StatusException {
    final MeasurementMinMaxAvgType node = getINCalcNode();
    if (node == null) {
      // The exception message is the only hint of which child was missing, so each setter names
      // its own browse name in the text.
      throw new RuntimeException("Setting INCalc failed, the Optional node does not exist)");
    }
    node.setValue(inCalc);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getIRmsNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "IRms");
    // The cast assumes the server models IRms with the min/max/avg type; a plain MeasurementType
    // node would fail this cast.
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getIRms() {
    final MeasurementMinMaxAvgType node = getIRmsNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setIRms(Float iRms) throws StatusException {
    final MeasurementMinMaxAvgType node = getIRmsNode();
    if (node == null) {
      throw new RuntimeException("Setting IRms failed, the Optional node does not exist)");
    }
    node.setValue(iRms);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getITddAvgNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "ITddAvg");
    // Two children, ITddAvg and IThdAvg, differ by one letter in the browse name, so a typo here
    // resolves to the wrong component rather than to null.
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getITddAvg() {
    final MeasurementMinMaxAvgType node = getITddAvgNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setITddAvg(Float iTddAvg) throws StatusException {
    final MeasurementMinMaxAvgType node = getITddAvgNode();
    if (node == null) {
      throw new RuntimeException("Setting ITddAvg failed, the Optional node does not exist)");
    }
    node.setValue(iTddAvg);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getIThdAvgNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "IThdAvg");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getIThdAvg() {
    final MeasurementMinMaxAvgType node = getIThdAvgNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setIThdAvg(Float iThdAvg) throws StatusException {
    final MeasurementMinMaxAvgType node = getIThdAvgNode();
    if (node == null) {
      throw new RuntimeException("Setting IThdAvg failed, the Optional node does not exist)");
    }
    node.setValue(iThdAvg);
  }

  /**
   * P, P1, PF, PF1, Q, Q1, S and the Sym measurements all share MeasurementMinMaxAvgType and a
   * Float value. Only the browse name string tells them apart.
   */
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getPNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "P");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getP() {
    final MeasurementMinMaxAvgType node = getPNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setP(Float p) throws StatusException {
    final MeasurementMinMaxAvgType node = getPNode();
    if (node == null) {
      throw new RuntimeException("Setting P failed, the Optional node does not exist)");
    }
    node.setValue(p);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getP1Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "P1");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getP1() {
    // The same unwrap chain applies. A value of null inside the Variant is cast to null and
    // returned, just as a missing node returns null.
    final MeasurementMinMaxAvgType node = getP1Node();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setP1(Float p1) throws StatusException {
    final MeasurementMinMaxAvgType node = getP1Node();
    if (node == null) {
      throw new RuntimeException("Setting P1 failed, the Optional node does not exist)");
    }
    node.setValue(p1);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getPFNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "PF");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getPF() {
    final MeasurementMinMaxAvgType node = getPFNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setPF(Float pF) throws StatusException {
    // Setters for these measurements accept a null Float and write it through. Callers that need a
    // number must check before calling.
    final MeasurementMinMaxAvgType node = getPFNode();
    if (node == null) {
      throw new RuntimeException("Setting PF failed, the Optional node does not exist)");
    }
    node.setValue(pF);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getPF1Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "PF1");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getPF1() {
    final MeasurementMinMaxAvgType node = getPF1Node();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setPF1(Float pF1) throws StatusException {
    final MeasurementMinMaxAvgType node = getPF1Node();
    if (node == null) {
      throw new RuntimeException("Setting PF1 failed, the Optional node does not exist)");
    }
    node.setValue(pF1);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getQNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Q");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getQ() {
    final MeasurementMinMaxAvgType node = getQNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setQ(Float q) throws StatusException {
    final MeasurementMinMaxAvgType node = getQNode();
    if (node == null) {
      throw new RuntimeException("Setting Q failed, the Optional node does not exist)");
    }
    node.setValue(q);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getQ1Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Q1");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getQ1() {
    final MeasurementMinMaxAvgType node = getQ1Node();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setQ1(Float q1) throws StatusException {
    final MeasurementMinMaxAvgType node = getQ1Node();
    if (node == null) {
      throw new RuntimeException("Setting Q1 failed, the Optional node does not exist)");
    }
    node.setValue(q1);
  }

  /**
   * RotationField is a component variable, unlike the property-based Aron, yet its value is an
   * enum as well.
   */
  @Override
  @Mandatory
  public RotationFieldType getRotationFieldNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "RotationField");
    return (RotationFieldType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public RotationFieldKind getRotationField() {
    final RotationFieldType node = getRotationFieldNode();
    if (node == null) {
      return null;
    }
    // As with Aron, the value is converted with asEnum to RotationFieldKind rather than cast.
    // Callers therefore get an enum constant, or null when the node is missing.
    return node.getValue().getValue().asEnum(RotationFieldKind.class);
  }

  @Override
  @Mandatory
  public void setRotationField(RotationFieldKind rotationField) throws StatusException {
    final RotationFieldType node = getRotationFieldNode();
    if (node == null) {
      throw new RuntimeException("Setting RotationField failed, the Optional node does not exist)");
    }
    // The enum itself is handed to setValue. A null argument passes through unchanged, and only
    // the missing-node case is checked.
    node.setValue(rotationField);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getSNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "S");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getS() {
    final MeasurementMinMaxAvgType node = getSNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setS(Float s) throws StatusException {
    final MeasurementMinMaxAvgType node = getSNode();
    if (node == null) {
      throw new RuntimeException("Setting S failed, the Optional node does not exist)");
    }
    node.setValue(s);
  }

  /**
   * The four Sym measurements are separate components with their own browse names. Reading them
   * one after another takes four lookups, and the values may come from different reads.
   */
  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getSymNegativeNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SymNegative");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getSymNegative() {
    final MeasurementMinMaxAvgType node = getSymNegativeNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setSymNegative(Float symNegative) throws StatusException {
    final MeasurementMinMaxAvgType node = getSymNegativeNode();
    if (node == null) {
      throw new RuntimeException("Setting SymNegative failed, the Optional node does not exist)");
    }
    node.setValue(symNegative);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getSymPositiveNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SymPositive");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getSymPositive() {
    final MeasurementMinMaxAvgType node = getSymPositiveNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setSymPositive(Float symPositive) throws StatusException {
    final MeasurementMinMaxAvgType node = getSymPositiveNode();
    if (node == null) {
      throw new RuntimeException("Setting SymPositive failed, the Optional node does not exist)");
    }
    node.setValue(symPositive);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getSymUnbalanceNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SymUnbalance");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getSymUnbalance() {
    final MeasurementMinMaxAvgType node = getSymUnbalanceNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setSymUnbalance(Float symUnbalance) throws StatusException {
    final MeasurementMinMaxAvgType node = getSymUnbalanceNode();
    if (node == null) {
      throw new RuntimeException("Setting SymUnbalance failed, the Optional node does not exist)");
    }
    node.setValue(symUnbalance);
  }

  @Override
  @Mandatory
  public MeasurementMinMaxAvgType getSymZeroNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SymZero");
    return (MeasurementMinMaxAvgType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Float getSymZero() {
    final MeasurementMinMaxAvgType node = getSymZeroNode();
    if (node == null) {
      return null;
    }
    return (Float)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setSymZero(Float symZero) throws StatusException {
    final MeasurementMinMaxAvgType node = getSymZeroNode();
    if (node == null) {
      throw new RuntimeException("Setting SymZero failed, the Optional node does not exist)");
    }
    node.setValue(symZero);
  }

  /**
   * Valid is typed as the generic BaseDataVariableType, so the Boolean cast in isValid is the only
   * type check on its value.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getValidNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public Boolean isValid() {
    // The getter uses the is-prefix but keeps the same rule: a missing node returns null, not
    // false.
    final BaseDataVariableType node = getValidNode();
    if (node == null) {
      return null;
    }
    // A non-Boolean value in the Variant throws ClassCastException here.
    return (Boolean)node.getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setValid(Boolean valid) throws StatusException {
    final BaseDataVariableType node = getValidNode();
    if (node == null) {
      throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    }
    node.setValue(valid);
  }

  /**
   * Energies is a sub-object that is returned only as a node. No value getter or setter exists for
   * it, so its contents are reached through the returned EnergiesType.
   */
  @Override
  @Mandatory
  public EnergiesType getEnergiesNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "Energies");
    return (EnergiesType)getComponent(browseName);
  }

  /**
   * I1 to I4 are four sub-objects resolved and cast the same way. They are exposed only as nodes,
   * with no value accessors, and a wrong-typed component throws ClassCastException.
   */
  @Override
  @Mandatory
  public ChannelReferenceType getI1Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "I1");
    return (ChannelReferenceType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public ChannelReferenceType getI2Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "I2");
    return (ChannelReferenceType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public ChannelReferenceType getI3Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "I3");
    return (ChannelReferenceType)getComponent(browseName);
  }

  @Override
  @Mandatory
  public ChannelReferenceType getI4Node() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "I4");
    return (ChannelReferenceType)getComponent(browseName);
  }

  /**
   * Returns the method node itself. Invoking the method does not go through this node, because
   * deleteEnergies looks up only the NodeId.
   */
  @Override
  @Mandatory
  public UaMethod getDeleteEnergiesNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteEnergies");
    return (UaMethod)getComponent(browseName);
  }

  @Override
  public void deleteEnergies(Boolean applyOnChannels)
      throws MethodCallStatusException, ServiceException {

    // The method NodeId is resolved from the browse name on each invocation rather than stored.
    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // The single Boolean is sent as the only input argument. Any output arguments the server
    // returns are discarded, and a failed call surfaces as one of the two declared exceptions.
    call(methodId, applyOnChannels);
  }

  /**
   * Non-blocking form of deleteEnergies. It resolves the same method id and hands the call to
   * callAsync, returning at once with an AsyncResult that the caller waits on or listens to.
   */
  public AsyncResult<Void> deleteEnergiesAsync(Boolean applyOnChannels) {

    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteEnergies"));
    // The transformer is passed first and the input arguments follow as varargs, in the server
    // method's argument order.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {

      // Maps output arguments to the result value. Returning null whatever the array holds makes
      // the AsyncResult carry Void, so completion shows only success or failure.
      @Override
      public Void fromVariantArray(Variant[] outputArguments) {
        return null;
      }

    }, applyOnChannels);
  }

  @Override
  @Mandatory
  public UaMethod getDeleteStatisticsNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteStatistics");
    return (UaMethod)getComponent(browseName);
  }

  /**
   * Same shape as deleteEnergies, with only the browse name changed. The one Boolean again becomes
   * the sole input argument.
   */
  @Override
  public void deleteStatistics(Boolean applyOnChannels)
      throws MethodCallStatusException, ServiceException {

    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    call(methodId, applyOnChannels);
  }

  /**
   * If the server method gains arguments, this wrapper and the blocking one above must both
   * change, because each passes applyOnChannels on its own.
   */
  public AsyncResult<Void> deleteStatisticsAsync(Boolean applyOnChannels) {

    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "DeleteStatistics"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {

      @Override
      public Void fromVariantArray(Variant[] outputArguments) {
        // As with the other async wrappers, the output array is ignored and the result carries no
        // value.
        return null;
      }

    }, applyOnChannels);
  }

  @Override
  @Mandatory
  public UaMethod getSetChannelConfigNode() {
    final QualifiedName browseName = getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SetChannelConfig");
    return (UaMethod)getComponent(browseName);
  }

  /**
   * Arguments go to the server in the listed order: channel1 to channel4, then aron. Method input
   * arguments are positional in OPC UA, so reordering the parameters here would swap the channels.
   */
  @Override
  public void setChannelConfig(NodeId channel1, NodeId channel2, NodeId channel3,
      NodeId channel4, Channel aron) throws MethodCallStatusException,
      ServiceException {

    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SetChannelConfig"));
    // Nothing is checked locally. Null NodeIds or a null Channel are sent as given, and any
    // rejection comes back from the server as an exception.
    call(methodId, channel1, channel2, channel3, channel4, aron);
  }

  /**
   * Async twin of setChannelConfig. The vararg list after the transformer must keep the same order
   * as the blocking call.
   */
  public AsyncResult<Void> setChannelConfigAsync(NodeId channel1, NodeId channel2,
      NodeId channel3, NodeId channel4, Channel aron) {

    final NodeId methodId = getComponentId(getQualifiedName(
    "https://opc.telranix.de/umg801/public", "SetChannelConfig"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {

      @Override
      public Void fromVariantArray(Variant[] outputArguments) {
        // The output arguments are dropped, so a completed result confirms only that the call did
        // not fail.
        return null;
      }

    }, channel1, channel2, channel3, channel4, aron);
  }

}
