/*
 * Client-side proxy for a remote VirtualMeter object: it reads and writes the Mode property as a
 * VirtualMeterGroupingMode enum and calls the ReferenceLookup method with a Tag. Both children are
 * found by browse name in the device's public namespace URI. The lookup runs either blocking
 * through call or non-blocking through callAsync, and the same transformer turns the first output
 * into a ReferenceLookupInfo array in both paths. The class keeps no state of its own.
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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceLookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterGroupingMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.VirtualMeterType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1055")
public abstract class VirtualMeterTypeImplBase extends BaseObjectTypeImpl implements VirtualMeterType {
  protected VirtualMeterTypeImplBase(UaNode.Parameters params) {
    super(params);
  }

  @Override
  @Mandatory
  public UaProperty getModeNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","Mode");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public VirtualMeterGroupingMode getMode() {
    UaProperty child = getModeNode();
    if (child == null) {
      return null;
    } else {
      // Only two layers are unwrapped here because the Variant itself is needed for the enum
      // conversion below.
      Variant value= ((UaVariable) child).getValue().getValue();
      // asEnum maps the Variant's stored value onto the matching VirtualMeterGroupingMode
      // constant, so the raw value is never returned to callers.
      return (VirtualMeterGroupingMode) value.asEnum(VirtualMeterGroupingMode.class);
    }
  }

  @Override
  @Mandatory
  public void setMode(VirtualMeterGroupingMode value) throws StatusException {
    UaProperty child = getModeNode();
    if (child == null) {
      // A missing Mode property throws an unchecked exception, so no write is ever silently
      // dropped.
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    } else {
      ((UaVariable) child).setValue(value);
    }
  }

  @Override
  @Mandatory
  public UaMethod getReferenceLookupNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public","ReferenceLookup");
    return (UaMethod) getComponent(browseName);
  }

  @Override
  public ReferenceLookupInfo[] referenceLookup(Tag f_tag) throws MethodCallStatusException, ServiceException {
    // The method NodeId is resolved afresh on each call by browse name.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","ReferenceLookup"));
    ReferenceLookupInfo[] result = call(methodId, new MethodArgumentTransformer<ReferenceLookupInfo[]>() {
      @Override
      public ReferenceLookupInfo[] fromVariantArray(Variant[] outputs) {
        // The first output is passed through fixEmptyStructureArrayType with the element class, so
        // an empty result still comes back as a ReferenceLookupInfo array and the cast succeeds.
        return (ReferenceLookupInfo[]) StructureUtils.fixEmptyStructureArrayType(ReferenceLookupInfo.class,outputs[0]);
      }
    },f_tag);
    return result;
  }

  /**
  * Use this to invoke the async version i.e. not block on the Method call
  */
  public AsyncResult<? extends ReferenceLookupInfo[]> referenceLookupAsync(Tag f_tag) {
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public","ReferenceLookup"));
    // Same conversion as the blocking variant, but it runs when the response arrives; f_tag is the
    // single input argument.
    AsyncResult<ReferenceLookupInfo[]> result = callAsync(methodId, new MethodArgumentTransformer<ReferenceLookupInfo[]>() {
      @Override
      public ReferenceLookupInfo[] fromVariantArray(Variant[] outputs) {
        return (ReferenceLookupInfo[]) StructureUtils.fixEmptyStructureArrayType(ReferenceLookupInfo.class,outputs[0]);
      }
    },f_tag);
    return result;
  }

}
