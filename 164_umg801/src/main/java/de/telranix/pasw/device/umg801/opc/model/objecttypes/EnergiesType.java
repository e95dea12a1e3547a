/*
 * Groups energy data under one object: Base is an EnergyType sub-object, and the Delete server
 * method is called through delete with an UnsignedInteger argument ranging from 0 to 4294967295.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=875")
public interface EnergiesType extends BaseObjectType {
	// Constants
	public static final String BASE                 = "Base";
	public static final String DELETE               = "Delete";
	
	// SubNodes
	@Mandatory
	public EnergyType getBaseNode();
	
	// Methods
	@Mandatory
	public UaMethod getDeleteNode();
	/**
	 * Unlike EnergyType.delete, this wrapper passes a value argument to the server method.
	 */
	public void delete(UnsignedInteger value) throws StatusException, ServiceException ;
}
