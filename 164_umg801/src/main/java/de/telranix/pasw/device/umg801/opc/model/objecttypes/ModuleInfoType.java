/*
 * Extends InfoType with two mandatory module properties: a numeric Id held as UnsignedInteger and
 * a Kind held as ModuleKind. Each has a node getter, a typed getter and a setter that can throw
 * StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public interface ModuleInfoType extends InfoType {
    String ID = "Id";

    @Mandatory
    public UaProperty getIdNode();
    @Mandatory
    public UnsignedInteger getId();
    @Mandatory
    public void setId(UnsignedInteger value) throws StatusException;

    String KIND = "Kind";

    @Mandatory
    public UaProperty getKindNode();
    @Mandatory
    public ModuleKind getKind();
    @Mandatory
    public void setKind(ModuleKind value) throws StatusException;
}
