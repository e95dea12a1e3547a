/*
 * Client-side proxy for an energy object in a server's address space. It exposes two properties
 * (Tariff, TariffNumber), nine energy counter components and a Delete method. Each property or
 * counter has three methods: a Node method that finds the child by browse name in the model's
 * public namespace, a getter that reads through it and returns null if it is missing, and a setter
 * that writes through it and throws if it is missing. The class has no fields, so each call
 * resolves the child again. Delete has a blocking form and an asynchronous form.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EnergyCounterType;
import de.telranix.pasw.device.umg801.opc.model.EnergyType;

/**
 * Uses the same type definition id i=88 as EnergyTypeImpl, which is the class that actually gets
 * instantiated.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=88")
public abstract class EnergyTypeImplBase extends BaseObjectTypeImpl implements EnergyType {
  protected EnergyTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Tariff
   * 
   */
  @Override
  @Mandatory
  public UaProperty getTariffNode() {
    // The namespace URI and the name together make the browse name; a child under any other
    // namespace or spelling is not found.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Tariff");
    // Finds a property child by this browse name, so the result is a UaProperty and not a
    // component.
    return getProperty(browseName);
  }

  /**
   * Tariff
   * 
   */
  @Override
  @Mandatory
  public NodeId getTariff() {
    UaProperty node = getTariffNode();
    // A missing Tariff node gives null instead of an exception, so a null from this getter can
    // mean either a missing node or an empty value.
    if (node == null) {
      return null;
    }
    // UaVariable.getValue gives a DataValue, that gives a Variant, and the Variant gives the raw
    // Java object.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // A plain cast. If the server stores something other than a NodeId, this throws
    // ClassCastException; a null value passes through as null.
    return (NodeId) value;
  }

  /**
   * Tariff
   * 
   */
  @Override
  @Mandatory
  public void setTariff(NodeId value) throws StatusException {
    UaProperty node = getTariffNode();
    // Unlike the getter, the setter fails with an unchecked exception when the node cannot be
    // found, before anything is written.
    if (node == null) {
      throw new RuntimeException("Setting Tariff failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Tariff Number
   * 
   */
  @Override
  @Mandatory
  public UaProperty getTariffNumberNode() {
    // Same lookup as Tariff, but with the browse name TariffNumber.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TariffNumber");
    return getProperty(browseName);
  }

  /**
   * Tariff Number
   * 
   */
  @Override
  @Mandatory
  public UnsignedShort getTariffNumber() {
    UaProperty node = getTariffNumberNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // TariffNumber is read as the SDK's UnsignedShort, an unsigned 16-bit value (0 to 65535). Any
    // other stored type makes the cast fail.
    return (UnsignedShort) value;
  }

  /**
   * Tariff Number
   * 
   */
  @Override
  @Mandatory
  public void setTariffNumber(UnsignedShort value) throws StatusException {
    UaProperty node = getTariffNumberNode();
    if (node == null) {
      throw new RuntimeException("Setting TariffNumber failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WP is looked up with getComponent, not getProperty, because the counters are components of
   * type EnergyCounterType.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWPNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WP");
    // The cast to EnergyCounterType throws if a component named WP exists but was built as some
    // other node class.
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWP() {
    EnergyCounterType node = getWPNode();
    if (node == null) {
      return null;
    }
    // The counter can be cast to UaVariable because EnergyCounterTypeImplBase extends
    // DataItemTypeImpl, a variable type.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // Every counter value is read as a boxed Double; an empty value gives null, and a Float or
    // integer value gives a ClassCastException.
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWP(Double value) throws StatusException {
    EnergyCounterType node = getWPNode();
    // A missing WP counter is a RuntimeException here, while getWP returns null for the same case.
    if (node == null) {
      throw new RuntimeException("Setting WP failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WP_Cons follows the same Node, getter and setter pattern as WP; only the browse name string
   * differs.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWP_ConsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WP_Cons");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWP_Cons() {
    EnergyCounterType node = getWP_ConsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWP_Cons(Double value) throws StatusException {
    EnergyCounterType node = getWP_ConsNode();
    if (node == null) {
      throw new RuntimeException("Setting WP_Cons failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WP_Supp uses the same pattern. A typo in this string would make all three methods act as if
   * the node were missing.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWP_SuppNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WP_Supp");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWP_Supp() {
    EnergyCounterType node = getWP_SuppNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWP_Supp(Double value) throws StatusException {
    EnergyCounterType node = getWP_SuppNode();
    if (node == null) {
      throw new RuntimeException("Setting WP_Supp failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * The WQ counters follow, with the same cast and null handling as the WP group.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWQNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWQ() {
    EnergyCounterType node = getWQNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWQ(Double value) throws StatusException {
    EnergyCounterType node = getWQNode();
    if (node == null) {
      throw new RuntimeException("Setting WQ failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WQ_ConsCap is another EnergyCounterType component, found by exact browse name.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWQ_ConsCapNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_ConsCap");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWQ_ConsCap() {
    EnergyCounterType node = getWQ_ConsCapNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWQ_ConsCap(Double value) throws StatusException {
    EnergyCounterType node = getWQ_ConsCapNode();
    if (node == null) {
      throw new RuntimeException("Setting WQ_ConsCap failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WQ_ConsInd is found in the same way as the counters above.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWQ_ConsIndNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_ConsInd");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWQ_ConsInd() {
    EnergyCounterType node = getWQ_ConsIndNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWQ_ConsInd(Double value) throws StatusException {
    EnergyCounterType node = getWQ_ConsIndNode();
    if (node == null) {
      throw new RuntimeException("Setting WQ_ConsInd failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WQ_SuppCap is found by exact browse name, like the counters above.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWQ_SuppCapNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_SuppCap");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWQ_SuppCap() {
    EnergyCounterType node = getWQ_SuppCapNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWQ_SuppCap(Double value) throws StatusException {
    EnergyCounterType node = getWQ_SuppCapNode();
    if (node == null) {
      throw new RuntimeException("Setting WQ_SuppCap failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WQ_SuppInd, the last WQ counter, uses the same lookup.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWQ_SuppIndNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_SuppInd");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWQ_SuppInd() {
    EnergyCounterType node = getWQ_SuppIndNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWQ_SuppInd(Double value) throws StatusException {
    EnergyCounterType node = getWQ_SuppIndNode();
    if (node == null) {
      throw new RuntimeException("Setting WQ_SuppInd failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * WS is the last counter component and uses the same pattern as WP.
   */
  @Override
  @Mandatory
  public EnergyCounterType getWSNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WS");
    return (EnergyCounterType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public Double getWS() {
    EnergyCounterType node = getWSNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Double) value;
  }

  @Override
  @Mandatory
  public void setWS(Double value) throws StatusException {
    EnergyCounterType node = getWSNode();
    if (node == null) {
      throw new RuntimeException("Setting WS failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Delete
   * 
   */
  @Override
  @Mandatory
  public UaMethod getDeleteNode() {
    // Finds the Delete method node itself. This only gets the node, for inspecting it; delete and
    // deleteAsync below do the call.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    // Cast to UaMethod; returns null if the server has no component with this browse name.
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Delete
   * 
   */
  @Override
  public void delete() throws MethodCallStatusException, ServiceException {
    // Finds only the NodeId of the Delete component and calls it on this object with no input
    // arguments, blocking until the server answers.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // A failed call is reported as MethodCallStatusException or ServiceException, as the method's
    // throws clause declares.
    call(methodId);
  }

  /**
   * Delete
   * 
   */
  public AsyncResult<Void> deleteAsync() {
    // Resolves the method id in the same way as delete, but returns at once and does not wait for
    // the server's answer.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // The transformer turns the call's output arguments into the AsyncResult's value type.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        return null;
      }
    });
  }
}
