/*
 * Gives client code typed access to a trace object's children: a mode, an optional list of
 * indication values, three optional references to other nodes and a validity flag. Each child has
 * a lookup method, a getter that reads and casts its current value, and a setter that writes
 * through the node. Missing nodes give null on read and an unchecked exception on write. Mandatory
 * and optional children behave the same at run time, so callers must expect null from both.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ObjectReferenceType;
import de.telranix.pasw.device.umg801.opc.model.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.TraceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public abstract class TraceTypeImplBase extends BaseObjectTypeImpl implements TraceType {
  protected TraceTypeImplBase(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getModeNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return (UaProperty) getProperty(qn);
  }

  /**
   * Unlike the time object's mode, this value is not mapped to a model enum class.
   * getEnumerationFromRawValue builds a generic Enumeration from the node's raw value.
   */
  @Override
  @Mandatory
  public Enumeration getMode() {
    UaProperty node = getModeNode();
    if (node == null) return null;
    return getEnumerationFromRawValue((UaVariable) node);
  }

  @Override
  @Mandatory
  public void setMode(Enumeration value) throws StatusException {
    UaProperty node = getModeNode();
    if (node == null)
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * This child is optional, so a null result is an ordinary case when the server does not provide
   * it.
   */
  @Override
  @Optional
  public UaProperty getRcmIndicationsNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmIndications");
    return (UaProperty) getProperty(qn);
  }

  /**
   * asEnum is applied to an array value and the result is cast to RcmIndication[], turning the
   * stored values into constants of that enum.
   */
  @Override
  @Optional
  public RcmIndication[] getRcmIndications() {
    UaProperty node = getRcmIndicationsNode();
    if (node == null) return null;
    return (RcmIndication[]) ((UaVariable) node).getValue().getValue().asEnum(RcmIndication.class);
  }

  /**
   * For optional children, the RuntimeException below is the expected result when the server omits
   * the node. Callers should check the Node method first if the child may be absent.
   */
  @Override
  @Optional
  public void setRcmIndications(RcmIndication[] value) throws StatusException {
    UaProperty node = getRcmIndicationsNode();
    if (node == null)
      throw new RuntimeException("Setting RcmIndications failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * The reference children are components typed ObjectReferenceType rather than properties.
   */
  @Override
  @Optional
  public ObjectReferenceType getDigitalInputNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalInput");
    return (ObjectReferenceType) getComponent(qn);
  }

  /**
   * The value is a NodeId that points at another node. It is returned as it is, without looking up
   * or reading that node.
   */
  @Override
  @Optional
  public NodeId getDigitalInput() {
    ObjectReferenceType node = getDigitalInputNode();
    if (node == null) return null;
    return (NodeId) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setDigitalInput(NodeId value) throws StatusException {
    ObjectReferenceType node = getDigitalInputNode();
    if (node == null)
      throw new RuntimeException("Setting DigitalInput failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Optional
  public ObjectReferenceType getLogicBlockNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "LogicBlock");
    return (ObjectReferenceType) getComponent(qn);
  }

  @Override
  @Optional
  public NodeId getLogicBlock() {
    ObjectReferenceType node = getLogicBlockNode();
    if (node == null) return null;
    return (NodeId) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setLogicBlock(NodeId value) throws StatusException {
    ObjectReferenceType node = getLogicBlockNode();
    if (node == null)
      throw new RuntimeException("Setting LogicBlock failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * Looked up the same way as the other references, but its value is a list of NodeIds.
   */
  @Override
  @Optional
  public ObjectReferenceType getRcmChannelsNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "RcmChannels");
    return (ObjectReferenceType) getComponent(qn);
  }

  /**
   * Holds an array of node ids, so the cast is to NodeId[]; a single NodeId stored here would make
   * the cast throw.
   */
  @Override
  @Optional
  public NodeId[] getRcmChannels() {
    ObjectReferenceType node = getRcmChannelsNode();
    if (node == null) return null;
    return (NodeId[]) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setRcmChannels(NodeId[] value) throws StatusException {
    ObjectReferenceType node = getRcmChannelsNode();
    if (node == null)
      throw new RuntimeException("Setting RcmChannels failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }

  /**
   * Valid is a mandatory component, looked up like the references with getComponent but typed as
   * BaseDataVariableType.
   */
  @Override
  @Mandatory
  public BaseDataVariableType getValidNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
    return (BaseDataVariableType) getComponent(qn);
  }

  /**
   * Returns a boxed Boolean, so null (missing node) must be handled separately from false.
   */
  @Override
  @Mandatory
  public Boolean isValid() {
    BaseDataVariableType node = getValidNode();
    if (node == null) return null;
    return (Boolean) ((UaVariable) node).getValue().getValue().getValue();
  }

  /**
   * Throws a RuntimeException when the component is missing, even though it is mandatory.
   */
  @Override
  @Mandatory
  public void setValid(Boolean value) throws StatusException {
    BaseDataVariableType node = getValidNode();
    if (node == null)
      throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }
}
