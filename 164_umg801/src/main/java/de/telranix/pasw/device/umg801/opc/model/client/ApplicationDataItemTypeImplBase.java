/*
 * Client-side proxy for an application data item: DefaultValue and Name properties, a Value
 * component and a Reset method, each found under its browse name in this object's namespace.
 * DefaultValue and Value pass through as untyped Objects, while Name is cast to String. Reads
 * return null when the child node is missing, and writes throw a RuntimeException in that case.
 * The class holds no state besides what BaseObjectTypeImpl keeps, so every accessor repeats its
 * lookup.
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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ApplicationDataItemType;

/**
 * An application data parameter or setting.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=6")
public abstract class ApplicationDataItemTypeImplBase extends BaseObjectTypeImpl implements ApplicationDataItemType {
  protected ApplicationDataItemTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * DefaultValue and Name are properties and go through getProperty, while Value and Reset are
   * components and go through getComponent. Using the wrong lookup would not find the node.
   */
  @Mandatory
  @Override
  public UaProperty getDefaultValueNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DefaultValue");
    return getProperty(browseName);
  }

  /**
   * Returned without a cast, so the Java type depends on the server's data type. For example, an
   * Int32 default arrives as an Integer.
   */
  @Mandatory
  @Override
  public Object getDefaultValue() {
    UaProperty n = getDefaultValueNode();
    if (n==null) return null;
    return ((UaVariable)n).getValue().getValue().getValue();
  }

  @Mandatory
  @Override
  public void setDefaultValue(Object value) throws StatusException {
    UaProperty n = getDefaultValueNode();
    if (n == null) throw new RuntimeException("Setting DefaultValue failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getNameNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  /**
   * A non-string value fails the cast with a ClassCastException, while a Variant holding null
   * gives null.
   */
  @Mandatory
  @Override
  public String getName() {
    UaProperty n = getNameNode();
    if (n==null) return null;
    Object value = ((UaVariable)n).getValue().getValue().getValue();
    return (String)value;
  }

  /**
   * The missing-node case throws an unchecked RuntimeException, which is outside the declared
   * StatusException.
   */
  @Mandatory
  @Override
  public void setName(String value) throws StatusException {
    UaProperty n = getNameNode();
    if (n == null) throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public BaseDataVariableType getValueNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
    return (BaseDataVariableType) getComponent(browseName);
  }

  /**
   * Same unwrapping as getDefaultValue: DataValue, then Variant, then the raw object, with no type
   * check.
   */
  @Mandatory
  @Override
  public Object getValue() {
    BaseDataVariableType n = getValueNode();
    if (n==null) return null;
    return ((UaVariable)n).getValue().getValue().getValue();
  }

  @Mandatory
  @Override
  public void setValue(Object value) throws StatusException {
    BaseDataVariableType n = getValueNode();
    if (n == null) throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  @Mandatory
  @Override
  public UaMethod getResetNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reset");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * The method id is looked up again on each call, and the method is invoked with no input
   * arguments. Errors surface as the declared MethodCallStatusException or ServiceException.
   */
  @Override
  public void reset() throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
    call(methodId );
  }

  /**
   * Non-blocking form of reset. The transformer drops any outputs, so the AsyncResult completes
   * with null.
   */
  public AsyncResult<Void> resetAsync() {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] value) {
        return null;
      }
    });
  }
}
