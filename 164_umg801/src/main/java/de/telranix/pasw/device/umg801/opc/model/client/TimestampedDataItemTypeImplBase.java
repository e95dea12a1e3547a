/*
 * Extends the standard data item with one timestamp property, DateTime, in the device namespace. A
 * lookup method finds the property, a getter unwraps its DataValue and Variant to a stack
 * DateTime, and a setter writes a new value. Here DateTime is looked up as a property, whereas the
 * time object reaches its DateTime child as a component.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=150")
public abstract class TimestampedDataItemTypeImplBase extends DataItemTypeImpl implements TimestampedDataItemType {
  protected TimestampedDataItemTypeImplBase(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }

  /**
   * The property is looked up again on every call, so a child that appears or disappears later in
   * the address space is noticed.
   */
  @Override
  @Mandatory
  public UaProperty getDateTimeNode() {
    QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DateTime");
    return (UaProperty) getProperty(qn);
  }

  /**
   * A missing property gives null. The setter below throws a RuntimeException instead.
   */
  @Override
  @Mandatory
  public DateTime getDateTime() {
    UaProperty node = getDateTimeNode();
    if (node == null) return null;
    return (DateTime) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setDateTime(DateTime value) throws StatusException {
    UaProperty node = getDateTimeNode();
    if (node == null)
      throw new RuntimeException("Setting DateTime failed, the Optional node does not exist)");
    ((UaVariable) node).setValue(value);
  }
}
