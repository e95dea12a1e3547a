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
 * <p>The virtual measurement groups of the device.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public interface VirtualMeasurementsType extends BaseObjectType {
	/**
	 * These are the browse names of the MaxGroups property and of the three methods on this node.
	 */
	String MAX_GROUPS = "MaxGroups";
	/**
	 * CreateGroup returns a NodeId. DeleteGroup takes the group's UnsignedInteger Id instead, the
	 * same type as the Id property of VirtualMeasurementsGroupType.
	 */
	String CREATE_GROUP = "CreateGroup";
	/**
	 * DeleteAll removes every group together with the measurements inside it.
	 */
	String DELETE_ALL = "DeleteAll";
	String DELETE_GROUP = "DeleteGroup";
	
	/**
	 * <p>#Property: Max virtual measurement groups</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getMaxGroupsNode();
	
	/**
	 * <p>#Property: Max virtual measurement groups</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UnsignedShort getMaxGroups();
	
	/**
	 * MaxGroups is unsigned 16-bit, so its range is 0 to 65535.
	 */
	@Mandatory
	void setMaxGroups(UnsignedShort value) throws StatusException;
	
	/**
	 * <p>#Method: Create the measurement group.</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getCreateGroupNode();
	
	/**
	 * <p>#Method: Create the measurement group.</p>
	 */
	NodeId createGroup() throws StatusException, ServiceException;
	
	/**
	 * <p>#Method: Delete all groups and measurements.</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getDeleteAllNode();
	
	/**
	 * <p>#Method: Delete all groups and measurements.</p>
	 */
	void deleteAll() throws StatusException, ServiceException;
	
	/**
	 * <p>#Method: Delete a measurement group</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaMethod getDeleteGroupNode();
	
	/**
	 * <p>#Method: deleteGroup: Delete a measurement group.</p>
	 *
	 * @param id In: The group id to delete.
	 */
	void deleteGroup(UnsignedInteger id) throws StatusException, ServiceException;
}
