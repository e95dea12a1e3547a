/*
 * Client-side proxy for a remote object of the VirtualMeasurements type: it reads and writes the
 * MaxGroups property and invokes the CreateGroup, DeleteAll and DeleteGroup methods on the server.
 * Each accessor finds its child node by browse name in the device's public namespace URI. Each
 * method call first resolves that method's NodeId the same way, then invokes it either blocking
 * through call or non-blocking through callAsync. Results are taken from the output Variant array
 * by anonymous MethodArgumentTransformer instances. The class declares no fields of its own.
 */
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
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.VirtualMeasurementsType;

/**
 * Binds this class to the type definition node given by namespace URI and numeric id, so nodes of
 * that type can be mapped to it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public abstract class VirtualMeasurementsTypeImplBase extends BaseObjectTypeImpl implements VirtualMeasurementsType {
  protected VirtualMeasurementsTypeImplBase(UaNode.Parameters params) {
    super(params);
  }

  @Override
  @Mandatory
  public UaProperty getMaxGroupsNode() {
    // The browse name carries the namespace URI rather than an index, and getQualifiedName
    // resolves it against the server's namespace table; the property lookup may yield null, which
    // both getter and setter check.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","MaxGroups");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxGroups() {
    UaProperty child = getMaxGroupsNode();
    if (child == null) {
      return null;
    } else {
      // Unwraps three layers: the DataValue of the variable, its Variant, then the plain Java
      // object; the cast fails with ClassCastException if the server holds a type other than
      // UnsignedShort.
      Object value= ((UaVariable) child).getValue().getValue().getValue();
      return (UnsignedShort) value;
    }
  }

  @Override
  @Mandatory
  public void setMaxGroups(UnsignedShort value) throws StatusException {
    UaProperty child = getMaxGroupsNode();
    if (child == null) {
      // A missing property is reported as an unchecked exception instead of being silently
      // skipped, so callers cannot assume the write happened.
      throw new RuntimeException("Setting MaxGroups failed, the Optional node does not exist)");
    } else {
      ((UaVariable) child).setValue(value);
    }
  }

  @Override
  @Mandatory
  public UaMethod getCreateGroupNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","CreateGroup");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public NodeId createGroup() throws MethodCallStatusException, ServiceException {
    // The method NodeId is looked up by browse name on every call and not cached, so each
    // invocation sees the current address space.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","CreateGroup"));
    NodeId result = call(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] outputs) {
        // Only the first output argument is read and cast to NodeId, the node of the group just
        // created.
        return (NodeId) outputs[0].getValue();
      }
    });
    return result;
  }

  /**
  * Use this to invoke the async version i.e. not block on the Method call
  */
  public AsyncResult<? extends NodeId> createGroupAsync() {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","CreateGroup"));
    // Returns at once; the transformer runs only when the server response arrives, and errors
    // surface through the AsyncResult.
    AsyncResult<NodeId> result = callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] outputs) {
        return (NodeId) outputs[0].getValue();
      }
    });
    return result;
  }

  @Override
  @Mandatory
  public UaMethod getDeleteAllNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","DeleteAll");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteAll() throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","DeleteAll"));
    // No transformer is given because the method has no outputs to convert.
    call(methodId);
  }

  /**
  * Use this to invoke the async version i.e. not block on the Method call
  */
  public AsyncResult<Void> deleteAllAsync() {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","DeleteAll"));
    // The transformer ignores all outputs and yields null, which is all a Void result can hold.
    AsyncResult<Void> result = callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputs) {
        return null;
      }
    });
    return result;
  }

  @Override
  @Mandatory
  public UaMethod getDeleteGroupNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","DeleteGroup");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteGroup(UnsignedInteger f_id) throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","DeleteGroup"));
    // f_id is passed as the single input argument, identifying the group to remove.
    call(methodId,f_id);
  }

  /**
  * Use this to invoke the async version i.e. not block on the Method call
  */
  public AsyncResult<Void> deleteGroupAsync(UnsignedInteger f_id) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","DeleteGroup"));
    // The input argument follows the transformer in the callAsync argument list, matching the
    // order used by call.
    AsyncResult<Void> result = callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] outputs) {
        return null;
      }
    },f_id);
    return result;
  }

}
