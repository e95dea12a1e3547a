/*
 * Extends InfoType with two mandatory properties, a numeric Id and a ModuleKind value. Each is
 * reachable as a property node and through a typed getter and setter, and the setters may throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public interface ModuleInfoType extends InfoType {

 // Browse names
 String ID = "Id";
 String KIND = "Kind";

 @Mandatory
 UaProperty getIdNode();

 @Mandatory
 UnsignedInteger getId();

 @Mandatory
 void setId(UnsignedInteger id) throws StatusException;

 @Mandatory
 UaProperty getKindNode();

 @Mandatory
 ModuleKind getKind();

 @Mandatory
 void setKind(ModuleKind kind) throws StatusException;
}
