package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TariffActivationMode;

/**
 * Subtype of ActivationType that narrows the Mode value to TariffActivationMode.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=593")
public interface TariffActivationType extends ActivationType {

    /**
     * getMode overrides the parent method with a TariffActivationMode return type, so
     * ActivationType's getMode must return a supertype of it.
     */
    public static final String MODE = "Mode";

    /**
     * Get 'Mode' node.
     * @return the node
     */
    @Override
    @Mandatory
    UaProperty getModeNode();

    /**
     * Get the value of the {@link #getModeNode()} value node.
     * @return the value, of type {@link TariffActivationMode}
     */
    @Override
    @Mandatory
    TariffActivationMode getMode();

    /**
     * Set the value of the {@link #getModeNode()} value node
     * @param mode the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setMode(TariffActivationMode mode) throws StatusException;
}
