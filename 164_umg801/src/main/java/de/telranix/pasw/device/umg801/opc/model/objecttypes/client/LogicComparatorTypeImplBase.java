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
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicBoolOperator;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogicComparatorType;

/**
 * Comparator for boolean operands
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public abstract class LogicComparatorTypeImplBase extends LogicBlockTypeImpl implements LogicComparatorType {

  /**
   * Adds the comparator settings and the CreateComparison, DeleteComparison and
   * DeleteAllComparisons methods on top of the shared block accessors.
   */
  protected LogicComparatorTypeImplBase(UaNode.Parameters _params) {
    super(_params);
  }

  /**
   * Get the Invert node.
   * 
   * @return the Invert node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getInvertNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
    return getProperty(_qn);
  }

  /**
   * invert the Value output
   * @return the property value.
   */
  @Override
  @Mandatory
  public Boolean isInvert() {
    UaProperty _n = getInvertNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (Boolean)_v;
  }

  /**
   * invert the Value output
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setInvert(Boolean value) throws StatusException {
    UaProperty _n = getInvertNode();
    if (_n == null) {
      throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the MinimalInputDuration node.
   * 
   * @return the MinimalInputDuration node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getMinimalInputDurationNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalInputDuration");
    return getProperty(_qn);
  }

  /**
   * minimum time in ms that the input must be present before updating the value
   * @return the property value.
   */
  @Override
  @Mandatory
  public UnsignedInteger getMinimalInputDuration() {
    UaProperty _n = getMinimalInputDurationNode();
    if (_n == null) {
      return null;
    }
    // The raw value is an unsigned 32-bit count of milliseconds, so the largest setting,
    // 4294967295, is about 49.7 days.
    Object _v = _n.getValue().getValue().getValue();
    return (UnsignedInteger)_v;
  }

  /**
   * minimum time in ms that the input must be present before updating the value
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setMinimalInputDuration(UnsignedInteger value) throws StatusException {
    UaProperty _n = getMinimalInputDurationNode();
    if (_n == null) {
      throw new RuntimeException("Setting MinimalInputDuration failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the MinimalOutputDuration node.
   * 
   * @return the MinimalOutputDuration node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getMinimalOutputDurationNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalOutputDuration");
    return getProperty(_qn);
  }

  /**
   * time in ms that the output value will stay unchanged, even when the value changes
   * @return the property value.
   */
  @Override
  @Mandatory
  public UnsignedInteger getMinimalOutputDuration() {
    UaProperty _n = getMinimalOutputDurationNode();
    if (_n == null) {
      return null;
    }
    // Same unsigned millisecond range as MinimalInputDuration, up to about 49.7 days.
    Object _v = _n.getValue().getValue().getValue();
    return (UnsignedInteger)_v;
  }

  /**
   * time in ms that the output value will stay unchanged, even when the value changes
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setMinimalOutputDuration(UnsignedInteger value) throws StatusException {
    UaProperty _n = getMinimalOutputDurationNode();
    if (_n == null) {
      throw new RuntimeException("Setting MinimalOutputDuration failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Operator node.
   * 
   * @return the Operator node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getOperatorNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Operator");
    return getProperty(_qn);
  }

  /**
   * operator for combining all positive comparisons
   * @return the property value.
   */
  @Override
  @Mandatory
  public LogicBoolOperator getOperator() {
    UaProperty _n = getOperatorNode();
    if (_n == null) {
      return null;
    }
    // The operator arrives as an enumeration number in the Variant, so asEnum maps it to
    // LogicBoolOperator instead of a direct cast of the raw object.
    Variant _v = _n.getValue().getValue();
    return (LogicBoolOperator)_v.asEnum(LogicBoolOperator.class);
  }

  /**
   * operator for combining all positive comparisons
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setOperator(LogicBoolOperator value) throws StatusException {
    UaProperty _n = getOperatorNode();
    if (_n == null) {
      throw new RuntimeException("Setting Operator failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the CreateComparison Method node.
   *
   * @return the createComparison() Method, or null if it does not exist
   */
  @Override
  @Mandatory
  public UaMethod getCreateComparisonNode() {
    // Returns the method node for browsing. createComparison below resolves the method id itself
    // and does not use this node.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison");
    return (UaMethod)getComponent(_qn);
  }

  /**
   * create comparison and return new NodeId
   *
   * @return return value(s)
   * @throws MethodCallStatusException if the response indicates an error in the Bad range.
   * @throws ServiceException if there is an error calling the service.
   */
  @Override
  public NodeId createComparison() throws MethodCallStatusException, ServiceException {
    // The method id is resolved again on every call; nothing is cached between calls.
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison"));
    return call(_methodId, new MethodArgumentTransformer<NodeId>() {

      @Override
      public NodeId fromVariantArray(Variant[] _v) {
        // Only the first output argument is read. A response with no outputs would throw
        // ArrayIndexOutOfBoundsException here, and a non-NodeId output a ClassCastException.
        return ((NodeId)(_v[0].getValue()));
      }
    }
    );
  }

  /**
   * create comparison and return new NodeId
   *
   * @return a result handler to specify the async result handler and to get the {@link java.util.concurrent.Future}
   */
  public AsyncResult<? extends NodeId> createComparisonAsync() {
    // Same lookup and output handling as createComparison, but the call returns at once and the
    // NodeId is delivered through the AsyncResult.
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison"));
    return (AsyncResult<? extends NodeId>)callAsync(_methodId, new MethodArgumentTransformer<NodeId>() {

      @Override
      public NodeId fromVariantArray(Variant[] _v) {
        return ((NodeId)(_v[0].getValue()));
      }
    }
    );
  }

  /**
   * Get the DeleteAllComparisons Method node.
   *
   * @return the deleteAllComparisons() Method, or null if it does not exist
   */
  @Override
  @Mandatory
  public UaMethod getDeleteAllComparisonsNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons");
    return (UaMethod)getComponent(_qn);
  }

  /**
   * delete all comparisons
   *
   * @throws MethodCallStatusException if the response indicates an error in the Bad range.
   * @throws ServiceException if there is an error calling the service.
   */
  @Override
  public void deleteAllComparisons() throws MethodCallStatusException, ServiceException {
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons"));
    // This call has no input or output arguments. Failures surface as MethodCallStatusException or
    // ServiceException.
    this.call(_methodId);
  }

  /**
   * delete all comparisons
   *
   * @return a result handler to specify the async result handler and to get the {@link java.util.concurrent.Future}
   */
  public AsyncResult<Void> deleteAllComparisonsAsync() {
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons"));
    return callAsync(_methodId, new MethodArgumentTransformer<Void>() {

      @Override
      public Void fromVariantArray(Variant[] _v) {
        // The method has no outputs, so the output array is ignored and the async result completes
        // with null.
        return null;
      }
    }
    );
  }

  /**
   * Get the DeleteComparison Method node.
   *
   * @return the deleteComparison() Method, or null if it does not exist
   */
  @Override
  @Mandatory
  public UaMethod getDeleteComparisonNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison");
    return (UaMethod)getComponent(_qn);
  }

  /**
   * delete comparison
   *
   * @param f_id method parameteridentifier of comparison
   * @throws MethodCallStatusException if the response indicates an error in the Bad range.
   * @throws ServiceException if there is an error calling the service.
   */
  @Override
  public void deleteComparison(UnsignedInteger f_id) throws MethodCallStatusException, ServiceException {
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison"));
    // f_id is the single input argument of the call.
    this.call(_methodId, new Object[] {f_id });
  }

  /**
   * delete comparison
   *
   * @param f_id method parameteridentifier of comparison
   * @return a result handler to specify the async result handler and to get the {@link java.util.concurrent.Future}
   */
  public AsyncResult<Void> deleteComparisonAsync(UnsignedInteger f_id) {
    NodeId _methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison"));
    // Asynchronous form of deleteComparison. The result carries no value, only completion or
    // failure.
    return callAsync(_methodId, new MethodArgumentTransformer<Void>() {

      @Override
      public Void fromVariantArray(Variant[] _v) {
        return null;
      }
    }
, new Object[] {f_id });
  }
}
