/*
 * Subtype of ApplicationDataItemType with type id 9 that adds no members.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=9")
public interface AppTransientDataItemType extends ApplicationDataItemType {
}
