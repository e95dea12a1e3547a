/*
 * Describes one power-quality file node. It inherits standard file access from FileType and adds
 * two mandatory variables: a creation timestamp and a numeric Id.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;

/**
 * The identifier 1040 must equal the value from ObjectTypeIdsInit.initPqFileType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public interface PqFileType extends FileType {

	String CREATION_TIME = "CreationTime";
	String ID = "Id";

	@Mandatory
	BaseDataVariableType getCreationTimeNode();

	@Mandatory
	DateTime getCreationTime();

	@Mandatory
	void setCreationTime(DateTime value) throws StatusException;

	@Mandatory
	BaseDataVariableType getIdNode();

	/**
	 * The Id is an UnsignedInteger, the same type that PqRecordingsType uses for latestId and for
	 * the argument of delete.
	 */
	@Mandatory
	UnsignedInteger getId();

	@Mandatory
	void setId(UnsignedInteger value) throws StatusException;
}
