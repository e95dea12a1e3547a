/*
 * Extends IoTypeImpl with typed client access to a device's fixed set of I/O objects: one analog
 * output, four digital inputs and four digital outputs. Every accessor builds a browse name from
 * the model's public namespace and a fixed child name, looks up the child with getComponent and
 * casts it to the expected model interface. Nothing is cached, so each call repeats the lookup. No
 * value is read here; callers read or write through the returned objects.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.AnalogOutputType;
import de.telranix.pasw.device.umg801.opc.model.DeviceIoType;
import de.telranix.pasw.device.umg801.opc.model.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.DigitalOutputType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=579")
public abstract class DeviceIoTypeImplBase extends IoTypeImpl
    implements DeviceIoType {
 protected DeviceIoTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
 @Override
 @Mandatory
 public AnalogOutputType getAnalogOutNode() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AnalogOut");
   // The cast requires the child object to implement AnalogOutputType, otherwise it throws
   // ClassCastException. A missing child stays null through the cast.
   return (AnalogOutputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalInputType getDigitalIn1Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn1");
   // The inputs are numbered 1 to 4 in their browse names. That number alone picks the child, and
   // all four are cast to DigitalInputType.
   return (DigitalInputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalInputType getDigitalIn2Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn2");
   return (DigitalInputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalInputType getDigitalIn3Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn3");
   return (DigitalInputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalInputType getDigitalIn4Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn4");
   return (DigitalInputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalOutputType getDigitalOut1Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut1");
   // The outputs follow the same 1 to 4 naming as the inputs, and each one is cast to
   // DigitalOutputType.
   return (DigitalOutputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalOutputType getDigitalOut2Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut2");
   return (DigitalOutputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalOutputType getDigitalOut3Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut3");
   return (DigitalOutputType)getComponent(browseName);
 }
 @Override
 @Mandatory
 public DigitalOutputType getDigitalOut4Node() {
   QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut4");
   return (DigitalOutputType)getComponent(browseName);
 }
}
