/*
 * Lets an OPC UA client invoke the operations of a remote applications object, namely Backup,
 * BackupAll, Delete, DeleteAll, Install, Reset, Restore and Update, and reach its LogFile
 * component. Each operation comes in a blocking form and an asynchronous form. Both forms resolve
 * the method node's id from its browse name on every call and then send a method call on this
 * object. Only Delete takes an input argument, and each asynchronous form completes with null.
 * Node getters expose the method nodes themselves for callers that need their metadata.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ApplicationsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogFileType;

/**
 * Matches type id 5, the same id declared on the concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=5")
public abstract class ApplicationsTypeImplBase extends BaseObjectTypeImpl implements ApplicationsType {

	protected ApplicationsTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public LogFileType getLogFileNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
		return (LogFileType)getComponent(browseName);
	}

	/**
	 * Returns the method node found under the Backup component, or null when the instance lacks
	 * it; the cast fails if a non-method node has that name.
	 */
	@Override
	@Mandatory
	public UaMethod getBackupNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Backup");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void backup()
		throws MethodCallStatusException, ServiceException
	{
		// getComponentId resolves the browse name to a NodeId on each call, so no method id is
		// kept in the object.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Backup"));
		// Blocks until the server replies. The empty argument array means no inputs are sent, and
		// a bad status returned by the method is thrown as MethodCallStatusException.
		call(methodId, new Object[]{});
		return;
	}

	/**
	 * Starts the same call without blocking; the returned AsyncResult finishes when the server
	 * replies, or fails with the call's error.
	 */
	public AsyncResult<Void> backupAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Backup"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getBackupAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void backupAll()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll"));
		call(methodId, new Object[]{});
		return;
	}

	public AsyncResult<Void> backupAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod)getComponent(browseName);
	}

	/**
	 * The id is sent as the only input argument, an unsigned 32-bit integer; the server decides
	 * what it refers to.
	 */
	@Override
	public void delete(UnsignedInteger p_f_id)
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		call(methodId, new Object[]{p_f_id});
		return;
	}

	/**
	 * Asynchronous form of delete; the id is placed in the argument array when the call starts.
	 */
	public AsyncResult<Void> deleteAsync(UnsignedInteger p_f_id) {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{p_f_id});
	}

	@Override
	@Mandatory
	public UaMethod getDeleteAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll");
		return (UaMethod)getComponent(browseName);
	}

	/**
	 * Unlike delete, this takes no id and sends an empty argument array.
	 */
	@Override
	public void deleteAll()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		call(methodId, new Object[]{});
		return;
	}

	public AsyncResult<Void> deleteAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getInstallNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Install");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void install()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Install"));
		call(methodId, new Object[]{});
		return;
	}

	public AsyncResult<Void> installAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Install"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getResetNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reset");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void reset()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
		call(methodId, new Object[]{});
		return;
	}

	public AsyncResult<Void> resetAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getRestoreNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Restore");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void restore()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Restore"));
		call(methodId, new Object[]{});
		return;
	}

	public AsyncResult<Void> restoreAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Restore"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

	@Override
	@Mandatory
	public UaMethod getUpdateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Update");
		return (UaMethod)getComponent(browseName);
	}

	@Override
	public void update()
		throws MethodCallStatusException, ServiceException
	{
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Update"));
		call(methodId, new Object[]{});
		return;
	}

	/**
	 * Follows the same pattern as the other asynchronous forms; the anonymous transformer is
	 * created per call and holds no state.
	 */
	public AsyncResult<Void> updateAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Update"));
		return  callAsync(methodId, new MethodArgumentTransformer<Void>() {
			
			@Override
			public Void fromVariantArray(Variant []value) {
				return null;
			}
		}, new Object[]{});
	}

}
