/*
 * Redeclares the tariff type's Kinds property and accessors for the base tariff. The @Override and
 * @Mandatory marks make the EnergyKind array a required member of every instance in the type
 * model.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EnergyKind;

/**
 * The base tariff.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=612" )
public interface BaseTariffType extends TariffType
{
    static final String KINDS = "Kinds";

    @Override
    @Mandatory 
    UaProperty getKindsNode();
    
    @Override
    @Mandatory
    EnergyKind[] getKinds();
    
    @Override
    @Mandatory 
    void setKinds( EnergyKind[] iValue ) throws StatusException;
}
