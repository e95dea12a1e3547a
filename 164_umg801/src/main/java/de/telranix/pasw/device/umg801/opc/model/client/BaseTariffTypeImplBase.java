/*
 * Gives client code typed access to a tariff node's Kinds property, an array of EnergyKind values,
 * on top of the tariff behaviour inherited from TariffTypeImpl. The getter and setter both resolve
 * the property through getKindsNode, by browse name in the model's public namespace, on every
 * call, so nothing is cached between them. A missing node makes the getter return null and the
 * setter throw a RuntimeException.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.BaseTariffType;
import de.telranix.pasw.device.umg801.opc.model.EnergyKind;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=612")
public abstract class BaseTariffTypeImplBase extends TariffTypeImpl
    implements BaseTariffType {
 protected BaseTariffTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
 @Override
 @Mandatory
 public UaProperty getKindsNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Kinds");
   return getProperty(browseName);
 }
 @Override
 @Mandatory
 public EnergyKind[] getKinds() {
   UaProperty node = getKindsNode();
   if (node == null)
     return null;
   Variant value = ((UaVariable)node).getValue().getValue();
   // asEnum maps the stored integer values to EnergyKind constants instead of handing back raw
   // numbers; the cast expects the Variant to hold an array.
   return (EnergyKind[])value.asEnum(EnergyKind.class);
 }
 @Override
 @Mandatory
 public void setKinds(EnergyKind[] kinds) throws StatusException {
   UaProperty node = getKindsNode();
   if (node == null)
     throw new RuntimeException("Setting Kinds failed, the Optional node does not exist)");
   ((UaVariable)node).setValue(kinds);
 }
}
