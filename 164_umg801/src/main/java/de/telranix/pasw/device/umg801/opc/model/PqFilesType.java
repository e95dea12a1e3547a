/*
 * Groups power-quality files of one format and exposes a single method that lists the files that
 * are new since a given time.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public interface PqFilesType extends BaseObjectType {

	String GET_NEW_FILES = "getNewFiles";

	/**
	 * The double "get" in the name is kept as it stands, because the method name is derived from
	 * the browse name getNewFiles.
	 */
	@Mandatory
	UaMethod getgetNewFilesNode();

	/**
	 * Returns node ids rather than file objects, so the caller resolves each returned NodeId to
	 * reach its PqFileType node. Failures surface as StatusException or ServiceException.
	 */
	NodeId[] getNewFiles(DateTime since) throws StatusException, ServiceException;
}
