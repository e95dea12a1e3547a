package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientConfig;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientResolution;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TransientsType;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
public abstract class TransientsTypeImplBase extends BaseObjectTypeImpl
    implements TransientsType {
  /**
   * Subclasses supply the node parameters, and this constructor passes them to the base unchanged.
   * Every accessor below finds its child by browse name on demand, so nothing is stored at
   * construction time.
   */
  protected TransientsTypeImplBase(UaNode.Parameters p) {
    super(p);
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
  public DataItemType getCounterNode() {
    // The component is matched by namespace URI plus browse name, not by a fixed NodeId. Lookup
    // therefore works whatever namespace index the server gives the umg801 public namespace.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Counter");
    // An absent component yields null. A "Counter" component of another node class makes this cast
    // throw ClassCastException.
    return (DataItemType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;Counter&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public UnsignedInteger getCounter() {
    final DataItemType p = getCounterNode();
    // A missing node gives null rather than an exception, so a null result can mean either "no
    // node" or "no value".
    if (p == null)  {
      return null;
    }
    // This unwraps DataValue, then Variant, to the raw Java object. An empty Variant gives null.
    // Content of any type other than UnsignedInteger makes the cast below throw
    // ClassCastException.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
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
    final DataItemType p = getCounterNode();
    // Unlike the getter, the setter reports a missing node with an unchecked RuntimeException, not
    // the declared StatusException. Callers that catch only StatusException will not see it.
    if (p == null)  {
        throw new RuntimeException("Setting Counter failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;CurrentComparative&quot; Variable, which enables access to 
   * the Node attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;CurrentComparative&quot;, or null if it does not 
   * exist.
   * @see #getCurrentComparative()
   * @see #setCurrentComparative(TransientConfig)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getCurrentComparativeNode() {
    // CurrentComparative, VoltageChange, VoltageComparative and VoltageSlidingWindow share the
    // TransientConfig data type. They follow the same lookup, cast and null rules as Counter.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CurrentComparative");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;CurrentComparative&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public TransientConfig getCurrentComparative() {
    final BaseDataVariableType p = getCurrentComparativeNode();
    if (p == null)  {
      return null;
    }
    // The Variant must already hold a TransientConfig object. Any other content makes this cast
    // throw ClassCastException.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (TransientConfig) v;
  }

  /**
   * Set the value of the VariableNode &quot;CurrentComparative&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setCurrentComparative(final TransientConfig value) throws StatusException {
    final BaseDataVariableType p = getCurrentComparativeNode();
    if (p == null)  {
        throw new RuntimeException("Setting CurrentComparative failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;VoltageChange&quot; Variable, which enables access to the 
   * Node attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;VoltageChange&quot;, or null if it does not 
   * exist.
   * @see #getVoltageChange()
   * @see #setVoltageChange(TransientConfig)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getVoltageChangeNode() {
    // This is the same browse-name lookup as the other TransientConfig variables; only the name
    // differs.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageChange");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;VoltageChange&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public TransientConfig getVoltageChange() {
    final BaseDataVariableType p = getVoltageChangeNode();
    if (p == null)  {
      return null;
    }
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (TransientConfig) v;
  }

  /**
   * Set the value of the VariableNode &quot;VoltageChange&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setVoltageChange(final TransientConfig value) throws StatusException {
    final BaseDataVariableType p = getVoltageChangeNode();
    if (p == null)  {
        throw new RuntimeException("Setting VoltageChange failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;VoltageComparative&quot; Variable, which enables access to 
   * the Node attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;VoltageComparative&quot;, or null if it does 
   * not exist.
   * @see #getVoltageComparative()
   * @see #setVoltageComparative(TransientConfig)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getVoltageComparativeNode() {
    // This is the same browse-name lookup as the other TransientConfig variables; only the name
    // differs.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageComparative");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;VoltageComparative&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public TransientConfig getVoltageComparative() {
    final BaseDataVariableType p = getVoltageComparativeNode();
    if (p == null)  {
      return null;
    }
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (TransientConfig) v;
  }

  /**
   * Set the value of the VariableNode &quot;VoltageComparative&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setVoltageComparative(final TransientConfig value) throws StatusException {
    final BaseDataVariableType p = getVoltageComparativeNode();
    if (p == null)  {
        throw new RuntimeException("Setting VoltageComparative failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;VoltageSlidingWindow&quot; Variable, which enables access 
   * to the Node attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;VoltageSlidingWindow&quot;, or null if it 
   * does not exist.
   * @see #getVoltageSlidingWindow()
   * @see #setVoltageSlidingWindow(TransientConfig)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getVoltageSlidingWindowNode() {
    // This is the same browse-name lookup as the other TransientConfig variables; only the name
    // differs.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageSlidingWindow");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;VoltageSlidingWindow&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public TransientConfig getVoltageSlidingWindow() {
    final BaseDataVariableType p = getVoltageSlidingWindowNode();
    if (p == null)  {
      return null;
    }
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (TransientConfig) v;
  }

  /**
   * Set the value of the VariableNode &quot;VoltageSlidingWindow&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setVoltageSlidingWindow(final TransientConfig value) throws StatusException {
    final BaseDataVariableType p = getVoltageSlidingWindowNode();
    if (p == null)  {
        throw new RuntimeException("Setting VoltageSlidingWindow failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;WaveformResolution&quot; Variable, which enables access to 
   * the Node attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;WaveformResolution&quot;, or null if it does 
   * not exist.
   * @see #getWaveformResolution()
   * @see #setWaveformResolution(TransientResolution)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getWaveformResolutionNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WaveformResolution");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;WaveformResolution&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public TransientResolution getWaveformResolution() {
    final BaseDataVariableType p = getWaveformResolutionNode();
    if (p == null)  {
      return null;
    }
    // WaveformResolution is an enumeration. The Variant is kept whole so that asEnum can map its
    // value to a TransientResolution constant, instead of casting the raw value.
    final Variant v = ((UaVariable) p).getValue().getValue();
    return (TransientResolution) v.asEnum(TransientResolution.class);
  }

  /**
   * Set the value of the VariableNode &quot;WaveformResolution&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setWaveformResolution(final TransientResolution value) throws StatusException {
    // A missing node fails here with an unchecked RuntimeException, the same as for the
    // TransientConfig setters.
    final BaseDataVariableType p = getWaveformResolutionNode();
    if (p == null)  {
        throw new RuntimeException("Setting WaveformResolution failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }
}
