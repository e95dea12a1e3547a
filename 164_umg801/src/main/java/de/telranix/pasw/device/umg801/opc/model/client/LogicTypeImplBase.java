/*
 * Gives a client-side typed view of a logic object on the device's OPC UA server. Two
 * unsigned-short properties are read and written through their variable nodes. Three server
 * methods are invoked by browse name. Every accessor first resolves its node or method id by a
 * qualified name in the device namespace and then works on that node. The class keeps no fields,
 * so each call repeats the lookup. Each method call has a blocking form, which throws on failure,
 * and an AsyncResult form; both share the same id lookup and output conversion.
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
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.LogicType;

/**
 * Binds the class to the type definition node with this numeric id in the device namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public abstract class LogicTypeImplBase extends BaseObjectTypeImpl implements LogicType {
  protected LogicTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public UaProperty getMaxComparatorsNode() {
    // A null result means no MaxComparators property was found; the value accessors below turn
    // that into a null return or an exception.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxComparators");
    return (UaProperty) getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getMaxComparators() {
    UaProperty node = getMaxComparatorsNode();
    if (node == null) {
      return null;
    }
    // Unwraps DataValue, then Variant, to the raw value. The cast below throws ClassCastException
    // if the server holds another type, while a null value passes through as null.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedShort) value;
  }

  @Mandatory
  @Override
  public void setMaxComparators(UnsignedShort value) throws StatusException {
    UaProperty node = getMaxComparatorsNode();
    if (node == null) {
      // An absent node raises an unchecked RuntimeException rather than the declared
      // StatusException, so callers catching only StatusException will not see it.
      throw new RuntimeException("Setting MaxComparators failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getMaxComparisonsPerComparatorNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxComparisonsPerComparator");
    // Same lookup as MaxComparators, relying on getProperty's return type instead of an explicit
    // cast.
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getMaxComparisonsPerComparator() {
    UaProperty node = getMaxComparisonsPerComparatorNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedShort) value;
  }

  @Mandatory
  @Override
  public void setMaxComparisonsPerComparator(UnsignedShort value) throws StatusException {
    UaProperty node = getMaxComparisonsPerComparatorNode();
    if (node == null) {
      throw new RuntimeException("Setting MaxComparisonsPerComparator failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Mandatory
  @Override
  public UaMethod getCreateComparatorNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator");
    // Methods are looked up with getComponent rather than getProperty; the cast fails with
    // ClassCastException if the child is not a method.
    UaNode _node = getComponent(browseName);
    return (UaMethod) _node;
  }

  @Override
  public NodeId createComparator() throws MethodCallStatusException, ServiceException {
    // The method id is resolved from its browse name on every call. The transformer then takes the
    // first output argument as a NodeId, so a reply with no outputs fails with
    // ArrayIndexOutOfBoundsException and a non-NodeId output fails with ClassCastException.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator"));
    return call(methodId, new MethodArgumentTransformer<NodeId>() {
      public NodeId fromVariantArray(Variant[] _arr) {
        return (NodeId) (_arr[0].getValue());
      }
    }
    );
  }

    public AsyncResult<? extends NodeId> createComparatorAsync(

    ) {
        // Same id lookup and output conversion as createComparator, but the result is delivered
        // through the returned AsyncResult instead of blocking the caller.
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparator"));
        return callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
            public NodeId fromVariantArray(Variant[] _arr) {
                return (NodeId) (_arr[0].getValue());
            }
        }
        );
    }

  @Mandatory
  @Override
  public UaMethod getDeleteAllComparatorsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators");
    UaNode _node = getComponent(browseName);
    return (UaMethod) _node;
  }

  @Override
  public void deleteAllComparators() throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators"));
    // Called with no input arguments; any output arguments are ignored.
    call(methodId);
  }

    public AsyncResult<Void> deleteAllComparatorsAsync(

    ) {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparators"));
        // The transformer discards whatever outputs arrive and yields null to match the Void
        // result type.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            public Void fromVariantArray(Variant[] _arr) {
                return null;
            }
        }
        );
    }

  @Mandatory
  @Override
  public UaMethod getDeleteComparatorNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator");
    UaNode _node = getComponent(browseName);
    return (UaMethod) _node;
  }

  @Override
  public void deleteComparator(UnsignedInteger id) throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator"));
    // The comparator id is passed as the sole input argument.
    call(methodId, id);
  }

    public AsyncResult<Void> deleteComparatorAsync(
        UnsignedInteger id
    ) {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparator"));
        // The id follows the transformer as the varargs input, so argument order matches the
        // blocking deleteComparator.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            public Void fromVariantArray(Variant[] _arr) {
                return null;
            }
        }
        , id);
    }

}
