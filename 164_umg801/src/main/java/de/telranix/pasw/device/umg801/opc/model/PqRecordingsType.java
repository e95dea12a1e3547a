/*
 * Root for power-quality recordings. It holds two PqFilesType children for the ComTraDE and PQDIF
 * formats, a latestId variable, and Delete and DeleteAll methods. Clients list files through the
 * children and remove them through the methods here.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public interface PqRecordingsType extends BaseObjectType {

	/**
	 * The string constants are the browse names used to find each child under an instance, so they
	 * must match the model exactly.
	 */
	String COM_TRA_D_E = "ComTraDE";
	String P_Q_D_I_F = "PQDIF";
	String LATEST_ID = "latestId";
	String DELETE = "Delete";
	String DELETE_ALL = "DeleteAll";

	@Mandatory
	BaseDataVariableType getlatestIdNode();

	@Mandatory
	UnsignedInteger getlatestId();

	@Mandatory
	void setlatestId(UnsignedInteger value) throws StatusException;

	/**
	 * The ComTraDE and PQDIF children share the PqFilesType type and differ only by browse name.
	 */
	@Mandatory
	PqFilesType getComTraDENode();

	@Mandatory
	PqFilesType getPQDIFNode();

	@Mandatory
	UaMethod getDeleteNode();

	/**
	 * Takes an UnsignedInteger id, the same type as PqFileType's Id and latestId.
	 */
	void delete(UnsignedInteger id) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getDeleteAllNode();

	/**
	 * Takes no arguments and is reached through the node returned by getDeleteAllNode.
	 */
	void deleteAll() throws StatusException, ServiceException;
}
