/*
 * Adds client-side access to two unsigned 16-bit properties, MinimalIndicationDurationI and
 * MinimalIndicationDurationU, on top of the aggregated over-range object it extends. For each
 * property, a node getter finds the child by browse name in the device namespace, a value getter
 * reads through that node, and a setter writes through it. Nothing is cached, so every read or
 * write repeats the lookup. A missing node gives null on read and a RuntimeException on write.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.umg801.opc.model.DeviceOverRangeType;

/**
 * Ties this class to the over-range type definition node in the device namespace, which is how the
 * SDK matches server nodes of that type to it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1046")
public abstract class DeviceOverRangeTypeImplBase extends AggregatedOverRangeTypeImpl implements DeviceOverRangeType {
  /**
   * Only forwards the node identity; children are found later by the accessors, not here.
   */
  protected DeviceOverRangeTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Resolves the child by namespace URI and name each time; returns null when the server has no
   * such property.
   */
  @Override
  @Mandatory
  public UaProperty getMinimalIndicationDurationINode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalIndicationDurationI");
    return (UaProperty) getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMinimalIndicationDurationI() {
    UaProperty _node = getMinimalIndicationDurationINode();
    if (_node == null) {
      return null;
    }
    // Unwraps three layers: the node's DataValue, then its Variant, then the plain Java object. A
    // value of another type makes the cast throw ClassCastException, and an empty Variant returns
    // null.
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (UnsignedShort)_value;
  }

  @Override
  @Mandatory
  public void setMinimalIndicationDurationI(UnsignedShort value) throws StatusException {
    UaProperty _node = getMinimalIndicationDurationINode();
    if (_node == null) {
      // Reached only when the lookup failed; otherwise the value goes to setValue, the only call
      // here that can raise the declared StatusException.
      throw new RuntimeException("Setting MinimalIndicationDurationI failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getMinimalIndicationDurationUNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalIndicationDurationU");
    return (UaProperty) getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMinimalIndicationDurationU() {
    UaProperty _node = getMinimalIndicationDurationUNode();
    if (_node == null) {
      return null;
    }
    Object _value = ((UaVariable) _node).getValue().getValue().getValue();
    return (UnsignedShort)_value;
  }

  @Override
  @Mandatory
  public void setMinimalIndicationDurationU(UnsignedShort value) throws StatusException {
    UaProperty _node = getMinimalIndicationDurationUNode();
    if (_node == null) {
      throw new RuntimeException("Setting MinimalIndicationDurationU failed, the Optional node does not exist)");
    }
    ((UaVariable) _node).setValue(value);
  }
}
