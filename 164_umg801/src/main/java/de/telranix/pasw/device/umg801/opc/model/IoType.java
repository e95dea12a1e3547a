package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
* UMG 801-2M device IO's
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=591")
public interface IoType extends BaseObjectType {
}
