package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Binds to ObjectType 219. It holds the MaxTariffs limit and one mandatory Base child typed
 * BaseTariffType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=219")
public interface TariffsType extends BaseObjectType {

    /**
     * MaxTariffs is an UnsignedShort, from 0 to 65535. Nothing in this interface checks it against
     * the number of tariffs present.
     */
    public static final String MAX_TARIFFS = "MaxTariffs";
    public static final String BASE = "Base";

    /**
     * Get 'MaxTariffs' node.
     * @return the node
     */
    @Mandatory
    UaProperty getMaxTariffsNode();

    /**
     * Get the value of the {@link #getMaxTariffsNode()} value node.
     * @return the value, of type {@link UnsignedShort}
     */
    @Mandatory
    UnsignedShort getMaxTariffs();

    /**
     * Set the value of the {@link #getMaxTariffsNode()} value node
     * @param maxTariffs the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setMaxTariffs(UnsignedShort maxTariffs) throws StatusException;

    /**
     * Get 'Base' node.
     * @return the node
     */
    @Mandatory
    BaseTariffType getBaseNode();
}
