/*
 * Extends the tariff type with a writable Name string property and a mandatory Activation child
 * typed TariffActivationType. Unlike the base tariff, it does not redeclare Kinds.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * Stores information about the configurable tariff.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=599" )
public interface ConfigurableTariffType extends TariffType
{
    static final String NAME = "Name";
    static final String ACTIVATION = "Activation";

    @Mandatory
    UaProperty getNameNode(); 
    
    @Mandatory
    String getName();
    
    @Mandatory
    void setName( String iValue ) throws StatusException;

    /**
     * Activation is exposed only through a node getter, with no value accessor, because it is an
     * object rather than a variable.
     */
    @Mandatory
    TariffActivationType getActivationNode();
}
