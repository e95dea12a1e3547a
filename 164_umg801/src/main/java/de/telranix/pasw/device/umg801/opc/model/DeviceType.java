/*
 * Declares the base OPC UA device object type with one required method, Lookup. It is exposed both
 * as a method node and as a Java call that takes a Tag filter and returns an array of LookupInfo.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1")
public interface DeviceType extends BaseObjectType {
	String LOOKUP = "Lookup";
	@Mandatory
	UaMethod getLookupNode();
	de.telranix.pasw.device.umg801.opc.model.LookupInfo[] lookup(final de.telranix.pasw.device.umg801.opc.model.Tag optionalFilter) throws StatusException, ServiceException;
}
