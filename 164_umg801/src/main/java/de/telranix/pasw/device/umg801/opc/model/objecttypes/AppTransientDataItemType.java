/*
 * Declares the transient application data item type, adding no members to the base data item type.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=9" )
public interface AppTransientDataItemType extends ApplicationDataItemType
{
}
