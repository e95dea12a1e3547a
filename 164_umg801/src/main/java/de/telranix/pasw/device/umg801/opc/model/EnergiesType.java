package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Object type EnergiesType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=875")
 public interface EnergiesType extends BaseObjectType {

    /**
     * Base is the only declared child of this type. The Delete method below selects its target by
     * an UnsignedInteger Id, not by a NodeId.
     */
    String BASE = "Base";
    /**
     * Get the node for object Base.
     * @return the node
     **/
    @Mandatory
    EnergyType getBaseNode();

    // Methods

    String DELETE = "Delete";

    /**
     * Get the node for method Delete.
     * @return the node
     **/
    @Mandatory
    UaMethod getDeleteNode();

    /**
     * Calls method Delete.
     * @param Id the input argument 'Id'.
     **/
    void delete(
            UnsignedInteger Id
        ) throws StatusException, ServiceException;
}
