package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TriggerType;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1873")
public abstract class TriggerTypeImplBase extends TraceTypeImpl
    implements TriggerType {
  /**
   * This class extends TraceTypeImpl, so it inherits all trace members and adds Edge and Counter
   * on top of them.
   */
  protected TriggerTypeImplBase(UaNode.Parameters p) {
    super(p);
  }

  /**
   * Get the Node for the PropertyNode &quot;Edge&quot; Property, which enables access to the Node
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Edge&quot;, or null if it does not exist.
   * @see #getEdge()
   * @see #setEdge(EdgeMode)
   */
  @Override
  @Mandatory
  public UaProperty getEdgeNode() {
    // Edge is a Property, so it is fetched with getProperty rather than getComponent and needs no
    // cast. It is null when absent.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Edge");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Edge&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public EdgeMode getEdge() {
    final UaProperty p = getEdgeNode();
    if (p == null)  {
      return null;
    }
    // Edge holds an enumeration value; asEnum converts it to an EdgeMode constant instead of a
    // direct cast.
    final Variant v = ((UaVariable) p).getValue().getValue();
    return (EdgeMode) v.asEnum(EdgeMode.class);
  }

  /**
   * Set the value of the PropertyNode &quot;Edge&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setEdge(final EdgeMode value) throws StatusException {
    final UaProperty p = getEdgeNode();
    if (p == null)  {
        // A missing Edge node raises an unchecked RuntimeException, not StatusException.
        throw new RuntimeException("Setting Edge failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;Counter&quot; Variable, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;Counter&quot;, or null if it does not exist.
   * @see #getCounter()
   * @see #setCounter(UnsignedInteger)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getCounterNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Counter");
    // Here Counter is typed as BaseDataVariableType, so any node of that class, including a
    // DataItemType, passes the cast.
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;Counter&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public UnsignedInteger getCounter() {
    final BaseDataVariableType p = getCounterNode();
    if (p == null)  {
      return null;
    }
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    // Any value other than UnsignedInteger in the Variant makes this cast throw
    // ClassCastException.
    return (UnsignedInteger) v;
  }

  /**
   * Set the value of the VariableNode &quot;Counter&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setCounter(final UnsignedInteger value) throws StatusException {
    final BaseDataVariableType p = getCounterNode();
    if (p == null)  {
        throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }
}
