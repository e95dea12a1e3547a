/*
 * Gives a client typed access to a virtual measurements group object: three properties (Id,
 * MaxVirtualMeasurements, Name) and the server methods CreateMeasurement and DeleteMeasurement.
 * Every accessor finds its child node by browse name in the same namespace URI on each call and
 * keeps no state of its own. Getters unwrap the node's current value and cast it, and setters hand
 * the value to the node. The method wrappers find the method's id and invoke it through the base
 * class, either blocking or via an AsyncResult.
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
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.VirtualMeasurementsGroupType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1053")
public abstract class VirtualMeasurementsGroupTypeImplBase extends BaseObjectTypeImpl
    implements VirtualMeasurementsGroupType {
  protected VirtualMeasurementsGroupTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getIdNode() {
    // Each child is looked up fresh on every call. The getter and setter below check this result
    // for null.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedInteger getId() {
    final UaProperty node = getIdNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // The chain goes from DataValue to Variant to the raw object. A null value is returned as
    // null. A value of another type throws ClassCastException at the cast; for example, a value
    // held as a signed Integer would not cast to UnsignedInteger.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedInteger) value;
  }

  @Override
  @Mandatory
  public void setId(UnsignedInteger value) throws StatusException {
    final UaProperty node = getIdNode();
    // A missing node ends in an unchecked RuntimeException rather than the declared
    // StatusException.
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getMaxVirtualMeasurementsNode() {
    final QualifiedName browseName =
        getQualifiedName("https://opc.telranix.de/umg801/public", "MaxVirtualMeasurements");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxVirtualMeasurements() {
    final UaProperty node = getMaxVirtualMeasurementsNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // The value is cast to UnsignedShort with no further range or null check, either here or in
    // the setter.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedShort) value;
  }

  @Override
  @Mandatory
  public void setMaxVirtualMeasurements(UnsignedShort value) throws StatusException {
    final UaProperty node = getMaxVirtualMeasurementsNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting MaxVirtualMeasurements failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getName() {
    final UaProperty node = getNameNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (String) value;
  }

  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    final UaProperty node = getNameNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaMethod getCreateMeasurementNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement");
    // Returns null if the group has no CreateMeasurement component, since casting null does not
    // throw.
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public NodeId createMeasurement() throws MethodCallStatusException, ServiceException {
    // CreateMeasurement takes no input arguments, so only the method id and the transformer are
    // passed to call.
    final NodeId methodId =
        getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement"));
    return call(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] values) {
        // The first output argument is read as a NodeId and returned. The server must send at
        // least one output, or the index throws ArrayIndexOutOfBoundsException.
        return (NodeId) values[0].getValue();
      }
    });
  }

  /**
   * Non-blocking form of createMeasurement: it uses the same lookup and the same transformer, and
   * delivers the NodeId through the AsyncResult.
   */
  public AsyncResult<? extends NodeId> createMeasurementAsync() {
    final NodeId methodId =
        getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "CreateMeasurement"));
    return callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
      @Override
      public NodeId fromVariantArray(Variant[] values) {
        return (NodeId) values[0].getValue();
      }
    });
  }

  @Override
  @Mandatory
  public UaMethod getDeleteMeasurementNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public void deleteMeasurement(UnsignedInteger id) throws MethodCallStatusException, ServiceException {
    final NodeId methodId =
        getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement"));
    // The measurement is named by an UnsignedInteger rather than a NodeId, and any output
    // arguments are discarded.
    call(methodId, id);
  }

  public AsyncResult<Void> deleteMeasurementAsync(UnsignedInteger id) {
    final NodeId methodId =
        getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteMeasurement"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      @Override
      public Void fromVariantArray(Variant[] values) {
        // Outputs are ignored, so the AsyncResult carries only completion or failure.
        return null;
      }
    }, id);
  }
}
