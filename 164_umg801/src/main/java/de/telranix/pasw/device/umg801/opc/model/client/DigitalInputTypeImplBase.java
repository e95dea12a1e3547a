/*
 * Gives client code typed read and write access to the children of a digital-input object in the
 * server's address space. Each value has a node getter that finds the child by browse name, a
 * value getter that unwraps the node's value and casts it, and a setter that writes through the
 * node. Properties are found with getProperty; counters, state and power are found with
 * getComponent. Every value getter and setter calls its node getter first, and the object keeps no
 * values between calls. Mandatory and Optional only mark the model; both return null when the node
 * is absent.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Ties this class to the digital-input type definition node in the device namespace;
 * DigitalInputTypeImpl repeats the same id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=582")
public abstract class DigitalInputTypeImplBase extends BaseObjectTypeImpl implements DigitalInputType {
  protected DigitalInputTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Returns null when the server exposes no EdgeMode property, which is expected since it is
   * optional.
   */
  @Override
  @Optional
  public UaProperty getEdgeModeNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EdgeMode");
    return (UaProperty) getProperty(browseName);
  }

  @Override
  @Optional
  public EdgeMode getEdgeMode() {
    UaProperty _node = getEdgeModeNode();
    if (_node == null) {
      return null;
    }
    // Stops at the Variant instead of unwrapping to an Object, because asEnum maps the stored
    // numeric value to the matching EdgeMode constant; the raw object would be a number, not the
    // enum.
    Variant _value = ((UaVariable) _node).getValue().getValue();
    return (EdgeMode)_value.asEnum(EdgeMode.class);
  }

  /**
   * Callers that may talk to servers without EdgeMode should test getEdgeModeNode for null first,
   * since this setter throws a RuntimeException in that case.
   */
  @Override
  @Optional
  public void setEdgeMode(EdgeMode value) throws StatusException {
    UaProperty _node = getEdgeModeNode();
    if (_node == null) {
      throw new RuntimeException("Setting EdgeMode failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getInvertNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
    return (UaProperty) getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isInvert() {
    UaProperty _node = getInvertNode();
    if (_node == null) {
      return null;
    }
    // DataValue, then Variant, then the Java object; if the server stores a non-Boolean value the
    // cast throws ClassCastException.
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (Boolean)_value;
  }

  /**
   * The declared StatusException can only come from setValue on the node; a missing node raises an
   * unchecked RuntimeException instead.
   */
  @Override
  @Mandatory
  public void setInvert(Boolean value) throws StatusException {
    UaProperty _node = getInvertNode();
    if (_node == null) {
      throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return (UaProperty) getProperty(browseName);
  }

  /**
   * Returns null both when the Name node is missing and when it holds no value, so null alone does
   * not tell the two apart.
   */
  @Override
  @Mandatory
  public String getName() {
    UaProperty _node = getNameNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (String)_value;
  }

  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    UaProperty _node = getNameNode();
    if (_node == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNumberNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Number");
    return (UaProperty) getProperty(browseName);
  }

  /**
   * UnsignedShort limits the value to 0 to 65535.
   */
  @Override
  @Mandatory
  public UnsignedShort getNumber() {
    UaProperty _node = getNumberNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (UnsignedShort)_value;
  }

  /**
   * Passes the UnsignedShort object through unchanged; range checks, if any, happen on the node
   * side.
   */
  @Override
  @Mandatory
  public void setNumber(UnsignedShort value) throws StatusException {
    UaProperty _node = getNumberNode();
    if (_node == null) {
      throw new RuntimeException("Setting Number failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getS0Node() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0");
    return (UaProperty) getProperty(browseName);
  }

  /**
   * Boxed Boolean rather than boolean, so a missing S0 node can be reported as null.
   */
  @Override
  @Mandatory
  public Boolean isS0() {
    UaProperty _node = getS0Node();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (Boolean)_value;
  }

  @Override
  @Mandatory
  public void setS0(Boolean value) throws StatusException {
    UaProperty _node = getS0Node();
    if (_node == null) {
      throw new RuntimeException("Setting S0 failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getS0ParameterNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Parameter");
    return (UaProperty) getProperty(browseName);
  }

  /**
   * Optional like S0Unit and S0Valency; every getter in this group gives null on servers that omit
   * it.
   */
  @Override
  @Optional
  public String getS0Parameter() {
    UaProperty _node = getS0ParameterNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (String)_value;
  }

  @Override
  @Optional
  public void setS0Parameter(String value) throws StatusException {
    UaProperty _node = getS0ParameterNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0Parameter failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getS0UnitNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Unit");
    return (UaProperty) getProperty(browseName);
  }

  @Override
  @Optional
  public String getS0Unit() {
    UaProperty _node = getS0UnitNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (String)_value;
  }

  @Override
  @Optional
  public void setS0Unit(String value) throws StatusException {
    UaProperty _node = getS0UnitNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0Unit failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getS0ValencyNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Valency");
    return (UaProperty) getProperty(browseName);
  }

  /**
   * Cast to Double, so the node must hold a double-precision value; a float would fail the cast.
   */
  @Override
  @Optional
  public Double getS0Valency() {
    UaProperty _node = getS0ValencyNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (Double)_value;
  }

  @Override
  @Optional
  public void setS0Valency(Double value) throws StatusException {
    UaProperty _node = getS0ValencyNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0Valency failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  /**
   * Uses getComponent because EdgeCounter is a component of type TimestampedDataItemType, not a
   * property; getProperty would not find it.
   */
  @Override
  @Optional
  public TimestampedDataItemType getEdgeCounterNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "EdgeCounter");
    return (TimestampedDataItemType) getComponent(browseName);
  }

  /**
   * UnsignedInteger covers 0 to 4294967295.
   */
  @Override
  @Optional
  public UnsignedInteger getEdgeCounter() {
    TimestampedDataItemType _node = getEdgeCounterNode();
    if (_node == null) {
      return null;
    }
    // The component is read through its UaVariable view, unwrapping the same DataValue and Variant
    // chain as the properties.
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (UnsignedInteger)_value;
  }

  @Override
  @Optional
  public void setEdgeCounter(UnsignedInteger value) throws StatusException {
    TimestampedDataItemType _node = getEdgeCounterNode();
    if (_node == null) {
      throw new RuntimeException("Setting EdgeCounter failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Optional
  public TimestampedDataItemType getS0CounterNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Counter");
    return (TimestampedDataItemType) getComponent(browseName);
  }

  /**
   * Same component lookup as EdgeCounter, but the value is a Double, not an integer count.
   */
  @Override
  @Optional
  public Double getS0Counter() {
    TimestampedDataItemType _node = getS0CounterNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (Double)_value;
  }

  @Override
  @Optional
  public void setS0Counter(Double value) throws StatusException {
    TimestampedDataItemType _node = getS0CounterNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0Counter failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  /**
   * Unlike the other components, S0Power is typed MeasurementType, and its value is read as a
   * single-precision Float.
   */
  @Override
  @Optional
  public MeasurementType getS0PowerNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0Power");
    return (MeasurementType) getComponent(browseName);
  }

  @Override
  @Optional
  public Float getS0Power() {
    MeasurementType _node = getS0PowerNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    // A Double stored on the node would make this cast fail; only Float matches.
    return (Float)_value;
  }

  @Override
  @Optional
  public void setS0Power(Float value) throws StatusException {
    MeasurementType _node = getS0PowerNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0Power failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  /**
   * Holds an UnsignedInteger like EdgeCounter, found as a component named S0PulseCounter.
   */
  @Override
  @Optional
  public TimestampedDataItemType getS0PulseCounterNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "S0PulseCounter");
    return (TimestampedDataItemType) getComponent(browseName);
  }

  @Override
  @Optional
  public UnsignedInteger getS0PulseCounter() {
    TimestampedDataItemType _node = getS0PulseCounterNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (UnsignedInteger)_value;
  }

  @Override
  @Optional
  public void setS0PulseCounter(UnsignedInteger value) throws StatusException {
    TimestampedDataItemType _node = getS0PulseCounterNode();
    if (_node == null) {
      throw new RuntimeException("Setting S0PulseCounter failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  /**
   * State is a mandatory component, yet a server that omits it still yields null here instead of
   * an error.
   */
  @Override
  @Mandatory
  public TimestampedDataItemType getStateNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (TimestampedDataItemType) getComponent(browseName);
  }

  /**
   * Returns the boxed Boolean from the component's value; null means no node or no value.
   */
  @Override
  @Mandatory
  public Boolean isState() {
    TimestampedDataItemType _node = getStateNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (Boolean)_value;
  }

  /**
   * Same write path as the other component setters: look up the node, throw if absent, else
   * setValue.
   */
  @Override
  @Mandatory
  public void setState(Boolean value) throws StatusException {
    TimestampedDataItemType _node = getStateNode();
    if (_node == null) {
      throw new RuntimeException("Setting State failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }
}
