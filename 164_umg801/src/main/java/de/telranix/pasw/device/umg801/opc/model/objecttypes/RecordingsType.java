/*
 * Defines an OPC UA object type that holds recordings. It has UnsignedShort properties for active
 * values, maximum active values and maximum recordings, a PQ child object, and method nodes to
 * create, delete, delete all and query type information. Each method has a UaMethod getter and a
 * Java counterpart that can throw StatusException or ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingTypeInfo;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3")
public interface RecordingsType extends BaseObjectType {
	String ACTIVE_VALUES = "ActiveValues";
	String MAX_ACTIVE_VALUES = "MaxActiveValues";
	String MAX_RECORDINGS = "MaxRecordings";
	String P_Q = "PQ";
	String CREATE = "Create";
	String DELETE = "Delete";
	String DELETE_ALL = "DeleteAll";
	String QUERY_TYPES = "QueryTypes";

	/**
	 * ActiveValues, MaxActiveValues and MaxRecordings are unsigned 16-bit values, so each lies
	 * between 0 and 65535.
	 */
	@Mandatory
	UaProperty getActiveValuesNode();

	@Mandatory
	UnsignedShort getActiveValues();

	@Mandatory
	void setActiveValues(UnsignedShort value) throws StatusException;

	@Mandatory
	UaProperty getMaxActiveValuesNode();

	@Mandatory
	UnsignedShort getMaxActiveValues();

	@Mandatory
	void setMaxActiveValues(UnsignedShort value) throws StatusException;

	@Mandatory
	UaProperty getMaxRecordingsNode();

	@Mandatory
	UnsignedShort getMaxRecordings();

	@Mandatory
	void setMaxRecordings(UnsignedShort value) throws StatusException;

	@Mandatory
	PqRecordingsType getPQNode();

	@Mandatory
	UaMethod getCreateNode();

	/**
	 * create takes a name and a configuration string and returns an UnsignedInteger, the same type
	 * that delete accepts as its id.
	 */
	UnsignedInteger create(String name, String configuration) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getDeleteNode();

	void delete(UnsignedInteger id) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getDeleteAllNode();

	void deleteAll() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getQueryTypesNode();

	/**
	 * queryTypes maps an array of NodeIds to an array of RecordingTypeInfo entries.
	 */
	RecordingTypeInfo[] queryTypes(NodeId[] ids) throws StatusException, ServiceException;
}
