/*
 * Exposes the device object's Lookup method to client code, both as a blocking call and as an
 * asynchronous one. Both variants resolve the method's NodeId by browse name in the device
 * namespace on each call. They pass the Tag as the single input argument and turn the first output
 * argument into a LookupInfo array. getLookupNode returns the method node itself for callers that
 * need its metadata rather than a result.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.DeviceType;
import de.telranix.pasw.device.umg801.opc.model.LookupInfo;
import de.telranix.pasw.device.umg801.opc.model.Tag;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1")
public abstract class DeviceTypeImplBase extends BaseObjectTypeImpl implements DeviceType {
  protected DeviceTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Returns the 'Lookup' method node.
   */
  @Override
  @Mandatory
  public UaMethod getLookupNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup");
    return (UaMethod) getComponent(browseName);
  }

  /**
   * Calls the 'Lookup' method synchronously.
   */
  @Override
  public LookupInfo[] lookup(Tag tag) throws MethodCallStatusException, ServiceException {
    // Only the id is needed to invoke the method, so the UaMethod object from getLookupNode is not
    // fetched.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup"));
    return call(methodId, new MethodArgumentTransformer<LookupInfo[]>() {
      @Override
      public LookupInfo[] fromVariantArray(final Variant[] _variants) {
        // fixEmptyStructureArrayType gives the array LookupInfo as its element type, so the cast
        // also holds for an empty result; any further output arguments are ignored.
        return (LookupInfo[])StructureUtils.fixEmptyStructureArrayType(LookupInfo.class,_variants[0]);
      }
    }, new Object[] {tag});
  }

  /**
   * Calls the 'Lookup' method asynchronously.
   */
  public AsyncResult<? extends LookupInfo[]> lookupAsync(Tag tag) {
    // Declares no checked exceptions and returns at once; the converted array or the failure is
    // obtained from the returned AsyncResult.
    NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Lookup"));
    return callAsync(methodId, new MethodArgumentTransformer<LookupInfo[]>() {
      @Override
      public LookupInfo[] fromVariantArray(final Variant[] _variants) {
        return (LookupInfo[])StructureUtils.fixEmptyStructureArrayType(LookupInfo.class,_variants[0]);
      }
    }, new Object[] {tag});
  }
}
