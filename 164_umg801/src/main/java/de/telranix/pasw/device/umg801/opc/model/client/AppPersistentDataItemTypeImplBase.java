/*
 * Extends the application data item proxy with a StoredValue component and a Store method, each
 * found by browse name in this object's namespace. StoredValue is read and written as an untyped
 * Object. It follows the inherited rule: reads return null when the node is missing, and writes
 * throw a RuntimeException. Store can be invoked blocking through store() or without blocking
 * through storeAsync().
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
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.AppPersistentDataItemType;

/**
 * An application persistent data parameter.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=8")
public abstract class AppPersistentDataItemTypeImplBase extends ApplicationDataItemTypeImpl implements AppPersistentDataItemType {
  protected AppPersistentDataItemTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public BaseDataVariableType getStoredValueNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StoredValue");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * No cast is applied, so the caller receives whatever Java type the Variant carries, for example
   * an Integer or a String, and must check it.
   */
  @Mandatory
  @Override
  public Object getStoredValue() {
    BaseDataVariableType n = getStoredValueNode();
    if (n==null) return null;
    return ((UaVariable)n).getValue().getValue().getValue();
  }

  @Mandatory
  @Override
  public void setStoredValue(Object value) throws StatusException {
    BaseDataVariableType n = getStoredValueNode();
    if (n == null) throw new RuntimeException("Setting StoredValue failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public UaMethod getStoreNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Store");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Resolves the method's NodeId on every call and invokes it on this object with no input
   * arguments. Failures come back as the declared MethodCallStatusException or ServiceException.
   */
  @Override
  public void store() throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Store"));
    call(methodId );
  }

  /**
   * Returns at once. The transformer ignores any output arguments, so the result completes with
   * null and carries only success or failure.
   */
  public AsyncResult<Void> storeAsync() {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Store"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] value) {
        return null;
      }
    });
  }
}
