/*
 * Describes the container for modules. Its only declared member is an optional Boolean
 * PhysicalAddressingOrder variable, so an instance may not have it; the value is read with
 * isPhysicalAddressingOrder and written with a setter that throws StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public interface ModulesType extends BaseObjectType {
    String PHYSICAL_ADDRESSING_ORDER = "PhysicalAddressingOrder";

    @Optional
    public BaseDataVariableType getPhysicalAddressingOrderNode();

    @Optional
    public Boolean isPhysicalAddressingOrder();

    @Optional
    public void setPhysicalAddressingOrder(Boolean value)
            throws StatusException;
}
