/*
 * Extends InfoTypeImpl with typed client access to two properties of a device info node: the
 * optional CustomField, an UnsignedInteger, and the mandatory Kind, a DeviceKind enum. Each getter
 * and setter pair resolves its property node by browse name in the model's public namespace on
 * every call. A missing node makes the getter return null and the setter throw a RuntimeException.
 * This matters most for CustomField, which the annotations mark optional.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.DeviceInfoType;
import de.telranix.pasw.device.umg801.opc.model.DeviceKind;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public abstract class DeviceInfoTypeImplBase extends InfoTypeImpl
    implements DeviceInfoType {
 protected DeviceInfoTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
 @Override
 @Optional
 public UaProperty getCustomFieldNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "CustomField");
   return getProperty(browseName);
 }
 @Override
 @Optional
 public UnsignedInteger getCustomField() {
   UaProperty node = getCustomFieldNode();
   if (node == null)
     return null;
   Object value = ((UaVariable)node).getValue().getValue().getValue();
   // The cast expects the server to store the value as an UnsignedInteger; any other numeric type
   // raises ClassCastException.
   return (UnsignedInteger)value;
 }
 @Override
 @Optional
 public void setCustomField(UnsignedInteger customField) throws StatusException {
   UaProperty node = getCustomFieldNode();
   if (node == null)
     throw new RuntimeException("Setting CustomField failed, the Optional node does not exist)");
   ((UaVariable)node).setValue(customField);
 }
 @Override
 @Mandatory
 public UaProperty getKindNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kind");
   return getProperty(browseName);
 }
 @Override
 @Mandatory
 public DeviceKind getKind() {
   UaProperty node = getKindNode();
   if (node == null)
     return null;
   Variant value = ((UaVariable)node).getValue().getValue();
   // asEnum maps the stored integer to the matching DeviceKind constant, because the raw value
   // arrives as a number and could not be cast directly.
   return (DeviceKind)value.asEnum(DeviceKind.class);
 }
 @Override
 @Mandatory
 public void setKind(DeviceKind kind) throws StatusException {
   UaProperty node = getKindNode();
   if (node == null)
     throw new RuntimeException("Setting Kind failed, the Optional node does not exist)");
   ((UaVariable)node).setValue(kind);
 }
}
