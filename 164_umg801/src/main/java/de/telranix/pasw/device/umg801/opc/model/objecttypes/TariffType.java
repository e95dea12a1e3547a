package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EnergyKind;

/**
 * Binds to ObjectType 204. Each tariff has an Id, an array of energy kinds and a DeleteEnergies
 * method.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=204")
public interface TariffType extends BaseObjectType {

    /**
     * Id is an UnsignedInteger, from 0 to 4294967295.
     */
    public static final String ID = "Id";
    /**
     * Kinds is array-valued. getKinds returns EnergyKind[], which may be empty, and setKinds
     * replaces the whole array rather than appending to it.
     */
    public static final String KINDS = "Kinds";
    /**
     * DeleteEnergies takes no arguments and returns nothing. A failure is reported only through
     * StatusException or ServiceException.
     */
    public static final String DELETE_ENERGIES = "DeleteEnergies";

    /**
     * Get 'Id' node.
     * @return the node
     */
    @Mandatory
    UaProperty getIdNode();

    /**
     * Get the value of the {@link #getIdNode()} value node.
     * @return the value, of type {@link UnsignedInteger}
     */
    @Mandatory
    UnsignedInteger getId();

    /**
     * Set the value of the {@link #getIdNode()} value node
     * @param id the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setId(UnsignedInteger id) throws StatusException;

    /**
     * Get 'Kinds' node.
     * @return the node
     */
    @Mandatory
    UaProperty getKindsNode();

    /**
     * Get the value of the {@link #getKindsNode()} value node.
     * @return the value, of type {@link EnergyKind}
     */
    @Mandatory
    EnergyKind[] getKinds();

    /**
     * Set the value of the {@link #getKindsNode()} value node
     * @param kinds the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setKinds(EnergyKind[] kinds) throws StatusException;

    /**
     * Get the 'DeleteEnergies()' method node.
     * @return the node
     */
    @Mandatory
    UaMethod getDeleteEnergiesNode();

    /**
     * Call the 'DeleteEnergies()' method.
     *
     * @throws ServiceException if the service fails
     */
    void deleteEnergies() throws StatusException, ServiceException;
}
