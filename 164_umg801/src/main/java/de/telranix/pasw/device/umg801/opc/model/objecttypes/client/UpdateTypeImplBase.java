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
import com.prosysopc.ua.types.opcua.FileType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.UpdateType;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1003")
public abstract class UpdateTypeImplBase extends BaseObjectTypeImpl
    implements UpdateType {
  protected UpdateTypeImplBase(UaNode.Parameters p) {
    super(p);
  }

  /**
   * Get the Node for the PropertyNode &quot;Downgradable&quot; Property, which enables access to the 
   * Node attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Downgradable&quot;, or null if it does not 
   * exist.
   * @see #isDowngradable()
   * @see #setDowngradable(Boolean)
   */
  @Override
  @Mandatory
  public UaProperty getDowngradableNode() {
    // Downgradable is a Property and is looked up with getProperty; the result is null when
    // absent.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Downgradable");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Downgradable&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public Boolean isDowngradable() {
    final UaProperty p = getDowngradableNode();
    if (p == null)  {
      return null;
    }
    // The result is a Boolean wrapper, so an unset value returns null. Unboxing it straight into a
    // boolean would throw NullPointerException.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (Boolean) v;
  }

  /**
   * Set the value of the PropertyNode &quot;Downgradable&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setDowngradable(final Boolean value) throws StatusException {
    final UaProperty p = getDowngradableNode();
    if (p == null)  {
        throw new RuntimeException("Setting Downgradable failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the VariableNode &quot;State&quot; Variable, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Variable operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the VariableNode &quot;State&quot;, or null if it does not exist.
   * @see #getState()
   * @see #setState(UpdateState)
   */
  @Override
  @Mandatory
  public BaseDataVariableType getStateNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Get the value of the VariableNode &quot;State&quot; Variable.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public UpdateState getState() {
    final BaseDataVariableType p = getStateNode();
    if (p == null)  {
      return null;
    }
    final Variant v = ((UaVariable) p).getValue().getValue();
    // State is an enumeration; asEnum maps the Variant's value to an UpdateState constant.
    return (UpdateState) v.asEnum(UpdateState.class);
  }

  /**
   * Set the value of the VariableNode &quot;State&quot; Variable.
   * @param value The new value.
   * @throws StatusException if setting the value fails. 
   */
  @Override
  @Mandatory
  public void setState(final UpdateState value) throws StatusException {
    final BaseDataVariableType p = getStateNode();
    if (p == null)  {
        // A missing State node raises an unchecked RuntimeException, not the declared
        // StatusException.
        throw new RuntimeException("Setting State failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the &quot;File&quot; Object.
   * @return the Object &quot;File&quot; or null if it does not exist.
   */
  @Override
  @Mandatory
  public FileType getFileNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "File");
    // File is an Object component, not a variable. An absent one gives null, and one of another
    // class makes the FileType cast throw.
    return (FileType) getComponent(browseName);
  }

  /**
   * Get the Node for the &quot;Start&quot; Method.
   * 
   * Used to execute Method operations that cannot be performed with direct method calls, e.g. 
   * asynchronous calls.
   * 
   * @return the Node, or null if it does not exist.
   * @see #start(Short)
   * @see #startAsync(Short)
   */
  @Override
  @Mandatory
  public UaMethod getStartNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Start");
    // An absent Start method gives null; a component of another node class makes this cast throw.
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Invoke the &quot;Start&quot; method (synchronously).
   * @param f_rebootDelay Corresponds to the f_rebootDelay parameter of type Short.
   * @throws MethodCallStatusException if the operation finishes with an error.
   * @throws ServiceException if a service call fails for another reason.
   */
  @Override
  public void start(final Short f_rebootDelay) throws MethodCallStatusException, ServiceException {
    // The method NodeId is resolved by browse name on every call. f_rebootDelay is sent as the
    // single input argument, and no output is returned.
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Start"));
    call(methodId, f_rebootDelay);
  }

  /**
   * Invoke the &quot;Start&quot; method (asynchronously).
   * @param f_rebootDelay Corresponds to the f_rebootDelay parameter of type Short.
   * @return the result of the operation as an AsyncResult.
   */
  public AsyncResult<Void> startAsync(final Short f_rebootDelay) {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Start"));
    // Start has no output arguments. The transformer therefore ignores the returned Variant array,
    // and the AsyncResult carries null.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        return null;
      }
    }, f_rebootDelay);
  }
}
