/*
 * Object type with two methods, ResetAll and StoreAll, each exposed as a UaMethod node getter plus
 * a no-argument call that can throw StatusException or ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=10")
public interface ApplicationDataType extends BaseObjectType {
	String RESET_ALL = "ResetAll";
	String STORE_ALL = "StoreAll";
	@Mandatory
	UaMethod getResetAllNode();

	void resetAll() throws StatusException, ServiceException;
	@Mandatory
	UaMethod getStoreAllNode();

	void storeAll() throws StatusException, ServiceException;
}
