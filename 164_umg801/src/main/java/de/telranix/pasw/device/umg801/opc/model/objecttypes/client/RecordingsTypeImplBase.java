/*
 * Client-side proxy for an object that holds a collection of recordings: it reads and writes three
 * counters, exposes the PQ sub-object, and calls the Create, Delete, DeleteAll and QueryTypes
 * methods on the server. Values use the same lookup pattern as the recording proxy: find the child
 * by browse name in the device namespace, return null from a getter when it is absent, and throw
 * from a setter. Each method has a blocking form that declares MethodCallStatusException and
 * ServiceException, and an async form that returns an AsyncResult. Both forms resolve the method
 * NodeId from its browse name on every call.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.StructureUtils;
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

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingTypeInfo;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.PqRecordingsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RecordingsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3")
public abstract class RecordingsTypeImplBase extends BaseObjectTypeImpl implements RecordingsType {

  /**
   * Keeps no state; every accessor reads child nodes at call time.
   */
  protected RecordingsTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  @Mandatory
  public UaProperty getActiveValuesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ActiveValues");
    // ActiveValues, like the other two counters, is a property, so it is found with getProperty
    // rather than getComponent.
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedShort getActiveValues() {
    UaProperty node = getActiveValuesNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // UnsignedShort caps these counts at 65535; a stored value of another type makes the cast
    // throw.
    return (UnsignedShort)value;
  }

  @Mandatory
  public void setActiveValues(UnsignedShort value) throws StatusException {
    UaProperty node = getActiveValuesNode();
    if (node == null) {
      throw new RuntimeException("Setting ActiveValues failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getMaxActiveValuesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxActiveValues");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedShort getMaxActiveValues() {
    UaProperty node = getMaxActiveValuesNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // MaxActiveValues is read independently of ActiveValues; nothing here checks one against the
    // other.
    return (UnsignedShort)value;
  }

  @Mandatory
  public void setMaxActiveValues(UnsignedShort value) throws StatusException {
    UaProperty node = getMaxActiveValuesNode();
    if (node == null) {
      throw new RuntimeException("Setting MaxActiveValues failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public UaProperty getMaxRecordingsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxRecordings");
    return getProperty(browseName);
  }

  @Mandatory
  public UnsignedShort getMaxRecordings() {
    UaProperty node = getMaxRecordingsNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedShort)value;
  }

  @Mandatory
  public void setMaxRecordings(UnsignedShort value) throws StatusException {
    UaProperty node = getMaxRecordingsNode();
    if (node == null) {
      throw new RuntimeException("Setting MaxRecordings failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  @Mandatory
  public PqRecordingsType getPQNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PQ");
    // PQ is an object component cast to PqRecordingsType; if the node has another type, the cast
    // throws.
    return (PqRecordingsType)getComponent(browseName);
  }

  @Mandatory
  public UaMethod getCreateNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Create");
    // Returns the method node itself, for browsing; create resolves the same node by its NodeId
    // instead.
    return (UaMethod)getComponent(browseName);
  }

  public UnsignedInteger create(String f_name, String f_desc) throws MethodCallStatusException,
      ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    // Only the first output argument is read, as an UnsignedInteger; the name and description go
    // in that order as the inputs.
    return call(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
      public UnsignedInteger fromVariantArray(Variant[] variants) {
        return (UnsignedInteger)variants[0].getValue();
      }
    }, f_name, f_desc);
  }

  public AsyncResult<? extends UnsignedInteger> createAsync(String f_name, String f_desc) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Create"));
    return callAsync(methodId, new MethodArgumentTransformer<UnsignedInteger>() {
      public UnsignedInteger fromVariantArray(Variant[] variants) {
        return (UnsignedInteger)variants[0].getValue();
      }
    }, f_name, f_desc);
  }

  @Mandatory
  public UaMethod getDeleteNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
    return (UaMethod)getComponent(browseName);
  }

  public void delete(UnsignedInteger f_id) throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // With no transformer, the output arguments are not read; a failed call still throws the
    // declared exceptions.
    call(methodId, f_id);
  }

  public AsyncResult<Void> deleteAsync(UnsignedInteger f_id) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
    // The async form needs a transformer, so this one ignores the output arguments and completes
    // with null.
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      public Void fromVariantArray(Variant[] variants) {
        return null;
      }
    }, f_id);
  }

  @Mandatory
  public UaMethod getDeleteAllNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll");
    return (UaMethod)getComponent(browseName);
  }

  public void deleteAll() throws MethodCallStatusException, ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
    // Takes no input arguments, so the call sends an empty argument list.
    call(methodId);
  }

  public AsyncResult<Void> deleteAllAsync() {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
    return callAsync(methodId, new MethodArgumentTransformer<Void>() {
      public Void fromVariantArray(Variant[] variants) {
        return null;
      }
    });
  }

  @Mandatory
  public UaMethod getQueryTypesNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes");
    // QueryTypes takes an array of NodeIds and returns a RecordingTypeInfo array as its first
    // output argument.
    return (UaMethod)getComponent(browseName);
  }

  public RecordingTypeInfo[] queryTypes(NodeId[] f_nodeIds) throws MethodCallStatusException,
      ServiceException {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes"));
    // The array is a single input argument, not the varargs list
    return call(methodId, new MethodArgumentTransformer<RecordingTypeInfo[]>() {
      public RecordingTypeInfo[] fromVariantArray(Variant[] variants) {
        // fixEmptyStructureArrayType is used so the result can be cast to RecordingTypeInfo[] even
        // when the server returns an empty array.
        return (RecordingTypeInfo[])StructureUtils
            .fixEmptyStructureArrayType(RecordingTypeInfo.class, variants[0]);
      }
    }, new Object[]{f_nodeIds});
  }

  public AsyncResult<? extends RecordingTypeInfo[]> queryTypesAsync(NodeId[] f_nodeIds) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "QueryTypes"));
    // As in queryTypes, f_nodeIds is wrapped in an Object array, so it travels as one array
    // argument instead of being spread as separate arguments.
    return callAsync(methodId, new MethodArgumentTransformer<RecordingTypeInfo[]>() {
      public RecordingTypeInfo[] fromVariantArray(Variant[] variants) {
        return (RecordingTypeInfo[])StructureUtils
            .fixEmptyStructureArrayType(RecordingTypeInfo.class, variants[0]);
      }
    }, new Object[]{f_nodeIds});
  }
}
