/*
 * Base object type for application data items, with a Name and a DefaultValue property, a Value
 * variable and a Reset method. DefaultValue and Value are typed Object, so callers cast them to
 * the actual data type, and the setters throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=6")
public interface ApplicationDataItemType extends BaseObjectType {
	String DEFAULT_VALUE = "DefaultValue";
	String NAME = "Name";
	String VALUE = "Value";
	String RESET = "Reset";
	@Mandatory
	UaProperty getDefaultValueNode();

	@Mandatory
	Object getDefaultValue();

	@Mandatory
	void setDefaultValue(Object value) throws StatusException;

	@Mandatory
	UaProperty getNameNode();

	@Mandatory
	String getName();

	@Mandatory
	void setName(String value) throws StatusException;

	@Mandatory
	BaseDataVariableType getValueNode();

	@Mandatory
	Object getValue();

	@Mandatory
	void setValue(Object value) throws StatusException;
	/**
	 * Node of the Reset method; reset() is the matching call, which can also fail with
	 * ServiceException.
	 */
	@Mandatory
	UaMethod getResetNode();

	void reset() throws StatusException, ServiceException;
}
