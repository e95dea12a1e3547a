package de.telranix.pasw.device.umg801.opc.model;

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

/**
 * <p>A group of virtual measurements.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1053")
public interface VirtualMeasurementsGroupType extends BaseObjectType {
	/**
	 * These are the browse names of the group's properties and methods.
	 */
	String ID = "Id";
	String MAX_VIRTUAL_MEASUREMENTS = "MaxVirtualMeasurements";
	String NAME = "Name";
	/**
	 * CreateMeasurement takes no input and returns a NodeId. DeleteMeasurement instead takes the
	 * numeric measurement id, not that NodeId.
	 */
	String CREATE_MEASUREMENT = "CreateMeasurement";
	String DELETE_MEASUREMENT = "DeleteMeasurement";
	
	/**
	 * <p>#Property: The measurement group id</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getIdNode();
	
	/**
	 * <p>#Property: The measurement group id</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedInteger getId();
	
	/**
	 * The group id is unsigned 32-bit. It has the same type as the id that DeleteGroup on
	 * VirtualMeasurementsType takes.
	 */
	@Mandatory
	void setId(UnsignedInteger value) throws StatusException;
	
	/**
	 * <p>#Property: Max virtual measurements inside a group</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getMaxVirtualMeasurementsNode();
	
	/**
	 * <p>#Property: Max virtual measurements inside a group</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedShort getMaxVirtualMeasurements();
	
	/**
	 * The limit is unsigned 16-bit, so its range is 0 to 65535.
	 */
	@Mandatory
	void setMaxVirtualMeasurements(UnsignedShort value) throws StatusException;
	
	/**
	 * <p>#Property: The measurement group name</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getNameNode();
	
	/**
	 * <p>#Property: The measurement group name</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	String getName();
	
	/**
	 * The name is a plain String. This interface sets no length or content rule.
	 */
	@Mandatory
	void setName(String value) throws StatusException;
	
	/**
	 * <p>#Method: Creates a virtual measurement in this group</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getCreateMeasurementNode();
	
	/**
	 * <p>#Method: Creates a virtual measurement in this group</p>
	 * <p>returns the node id of the created measurement</p>
	 */
	NodeId createMeasurement() throws StatusException, ServiceException;
	
	/**
	 * <p>#Method: Deletes a measurement out of this group</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getDeleteMeasurementNode();
	
	/**
	 * <p>#Method: Deletes a measurement out of this group</p>
	 *
	 * @param id In: Measurement ID
	 * @throws StatusException  the status exception
	 * @throws ServiceException the service exception
	 */
	void deleteMeasurement(UnsignedInteger id) throws StatusException, ServiceException;
}
