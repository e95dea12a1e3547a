package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * Object type EmailTriggerType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
 public interface EmailTriggerType extends TriggerType {

    /**
     * Narrows getMode to EmailTriggerMode, so code typed as EmailTriggerType gets the enum
     * directly. Both Mode accessors are mandatory here.
     */
    String MODE = "Mode";
    /**
     * Get the node for property Mode.
     * @return the node
     **/
    @Override
    @Mandatory
    UaProperty getModeNode();

    /**
     * @see #getModeNode()
     **/
    @Override
    @Mandatory
    EmailTriggerMode getMode();

    /**
     * @see #getModeNode()
     **/
    @Mandatory
    void setMode(EmailTriggerMode Mode) throws StatusException;
}
