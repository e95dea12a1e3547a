/*
 * Gives client code typed access to a configurable tariff's Description and Name properties and
 * its Activation component, on top of TariffTypeImpl. Every accessor looks up its child node by
 * browse name in the model's public namespace on each call. Getters return null when the node is
 * missing, and setters throw a RuntimeException instead. Description is stored as LocalizedText
 * but is set from a plain String.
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

import de.telranix.pasw.device.umg801.opc.model.ConfigurableTariffType;
import de.telranix.pasw.device.umg801.opc.model.TariffActivationType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=599")
public abstract class ConfigurableTariffTypeImplBase extends TariffTypeImpl
    implements ConfigurableTariffType {
 protected ConfigurableTariffTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
 @Override
 @Mandatory
 public UaProperty getDescriptionNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Description");
   return getProperty(browseName);
 }
 @Override
 @Mandatory
 public LocalizedText getDescription() {
   UaProperty node = getDescriptionNode();
   if (node == null)
     return null;
   // Unwraps the DataValue and then the Variant to reach the raw object. The cast throws
   // ClassCastException if the server holds something other than LocalizedText.
   Object value = ((UaVariable)node).getValue().getValue().getValue();
   return (LocalizedText)value;
 }
 @Override
 @Mandatory
 public void setDescription(String description) throws StatusException {
   UaProperty node = getDescriptionNode();
   if (node == null)
     throw new RuntimeException("Setting Description failed, the Optional node does not exist)");
   ((UaVariable)node).setValue(description == null ? null : new LocalizedText(description));
 }
 @Override
 @Mandatory
 public UaProperty getNameNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
   return getProperty(browseName);
 }
 @Override
 @Mandatory
 public String getName() {
   UaProperty node = getNameNode();
   if (node == null)
     return null;
   Object value = ((UaVariable)node).getValue().getValue().getValue();
   return (String)value;
 }
 @Override
 @Mandatory
 public void setName(String name) throws StatusException {
   UaProperty node = getNameNode();
   if (node == null)
     throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
   ((UaVariable)node).setValue(name);
 }
 @Override
 @Mandatory
 public TariffActivationType getActivationNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Activation");
   // getComponent finds the child by browse name, and the cast requires it to implement
   // TariffActivationType. A missing child stays null through the cast.
   return (TariffActivationType)getComponent(browseName);
 }
}
