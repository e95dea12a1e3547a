/*
 * Extends ApplicationDataItemType, so it inherits Name, DefaultValue, Value and Reset, and it adds
 * a StoredValue variable with untyped Object content and a Store method.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=8")
public interface AppPersistentDataItemType extends ApplicationDataItemType {
	String STORED_VALUE = "StoredValue";
	String STORE = "Store";
	@Mandatory
	BaseDataVariableType getStoredValueNode();

	@Mandatory
	Object getStoredValue();

	@Mandatory
	void setStoredValue(Object value) throws StatusException;
	/**
	 * Node of the Store method; store() is the matching call, which can fail with StatusException
	 * or ServiceException.
	 */
	@Mandatory
	UaMethod getStoreNode();

	void store() throws StatusException, ServiceException;
}
