/*
 * Gives a client typed access to a users object on a server: one MaxUsers property and the server
 * methods Create and Delete. Each accessor finds its child by browse name on every call and keeps
 * no state of its own. Getters unwrap and cast the node's current value, and setters hand a new
 * value to the node. The method wrappers find the method id the same way before calling it, either
 * blocking or through an AsyncResult.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.UserRole;
import de.telranix.pasw.device.umg801.opc.model.UsersType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1006")
public abstract class UsersTypeImplBase extends BaseObjectTypeImpl implements UsersType {
  protected UsersTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getMaxUsersNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxUsers");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxUsers() {
    final UaProperty node = getMaxUsersNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // getValue yields a DataValue, its getValue the Variant, and the Variant's getValue the raw
    // Java object. A null value comes back as null, but a value of another type throws
    // ClassCastException at the cast.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedShort) value;
  }

  @Override
  @Mandatory
  public void setMaxUsers(UnsignedShort value) throws StatusException {
    final UaProperty node = getMaxUsersNode();
    // A missing node ends in an unchecked RuntimeException rather than the declared
    // StatusException, so a caller that catches only StatusException will not handle it.
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting MaxUsers failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaMethod getCreateNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
    // If the object has no Create component this returns null, since casting null to UaMethod does
    // not throw.
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public NodeId create(String loginName, String name, String description, UserRole[] roles, String passwd)
      throws MethodCallStatusException, ServiceException {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    return call(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] values) {
        // The first output argument is read as a NodeId and returned to the caller. The server
        // must send at least one output, or the index throws ArrayIndexOutOfBoundsException.
        return (NodeId) values[0].getValue();
      }
    }, loginName, name, description, roles, passwd);
  }

  public AsyncResult<? extends NodeId> createAsync(String loginName, String name, String description, UserRole[] roles,
      String passwd) {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    return callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] values) {
        return (NodeId) values[0].getValue();
      }
    }, loginName, name, description, roles, passwd);
  }

  @Override
  @Mandatory
  public UaMethod getDeleteNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void delete(NodeId nodeId) throws MethodCallStatusException, ServiceException {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // No transformer is passed, so any output arguments are discarded and the method returns
    // nothing.
    call(methodId, nodeId);
  }

  public AsyncResult<Void> deleteAsync(NodeId nodeId) {
    final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        // Delete's outputs are ignored, so the AsyncResult carries only completion or failure.
        return null;
      }
    }, nodeId);
  }
}
