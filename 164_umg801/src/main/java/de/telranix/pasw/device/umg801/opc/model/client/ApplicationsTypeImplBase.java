package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ApplicationsType;
import de.telranix.pasw.device.umg801.opc.model.LogFileType;

/**
 * This class implements the ApplicationsType interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=5")
public abstract class ApplicationsTypeImplBase extends BaseObjectTypeImpl implements ApplicationsType {
	
	/**
	 * Passes the node attributes unchanged; all method ids below are looked up per call and never
	 * stored.
	 */
	protected ApplicationsTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	/**
	 * @return the LogFile node
	 */
	@Override
	@Mandatory
	public LogFileType getLogFileNode() {
		// LogFile is found among this object's own components, separate from the LogFile of each
		// application.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogFile");
		return (LogFileType)getComponent(browseName);
	}

	/**
	 * @return the Backup method node
	 */
	@Override
	@Mandatory
	public UaMethod getBackupNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Backup");
		// The cast assumes the Backup child is a method node; another node class under this name
		// throws ClassCastException.
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Backup Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void backup() throws MethodCallStatusException, ServiceException {
		// The id is resolved by namespace URI on every call, so it follows the current address
		// space.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Backup"));
		// Backup is called with no input arguments and its outputs are dropped.
		this.call(methodId);
	}
	
	/**
	 * Invokes the Backup method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> backupAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Backup"));
		// The transformer ignores all output values, so the result completes with null on success.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the BackupAll method node
	 */
	@Override
	@Mandatory
	public UaMethod getBackupAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the BackupAll Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void backupAll() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the BackupAll method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> backupAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "BackupAll"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the Delete method node
	 */
	@Override
	@Mandatory
	public UaMethod getDeleteNode() {
		// Delete is the only method here that takes an input argument.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Delete Method
	 * 
	 * @param Id Id
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void delete(UnsignedInteger Id) throws MethodCallStatusException, ServiceException {
		// The same URI lookup as the other methods; only the argument list differs.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		// Id is sent as the single input argument, in first position.
		this.call(methodId, Id);
	}
	
	/**
	 * Invokes the Delete method. Does not wait for the result.
	 * 
	 * @param Id Id
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> deleteAsync(final UnsignedInteger Id) {
		// Id is final but not read by the transformer; it is passed in the trailing argument list.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
		// The transformer comes before the input arguments, so any further arguments must be
		// appended after Id.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		}, Id);
	}
	
	/**
	 * @return the DeleteAll method node
	 */
	@Override
	@Mandatory
	public UaMethod getDeleteAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the DeleteAll Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void deleteAll() throws MethodCallStatusException, ServiceException {
		// DeleteAll takes no arguments, unlike Delete, which needs an Id.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the DeleteAll method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> deleteAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAll"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the Install method node
	 */
	@Override
	@Mandatory
	public UaMethod getInstallNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Install");
		// Install is exposed with no input arguments, so both call forms send an empty argument
		// list.
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Install Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void install() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Install"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the Install method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> installAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Install"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the Reset method node
	 */
	@Override
	@Mandatory
	public UaMethod getResetNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Reset");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Reset Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void reset() throws MethodCallStatusException, ServiceException {
		// Reset is called with no input arguments, and any output values are dropped.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the Reset method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> resetAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Reset"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the Restore method node
	 */
	@Override
	@Mandatory
	public UaMethod getRestoreNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Restore");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Restore Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void restore() throws MethodCallStatusException, ServiceException {
		// Restore is called with no input arguments; its outputs are ignored like those of every
		// other method here.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Restore"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the Restore method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> restoreAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Restore"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the Update method node
	 */
	@Override
	@Mandatory
	public UaMethod getUpdateNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Update");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the Update Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void update() throws MethodCallStatusException, ServiceException {
		// Update is called with no input arguments and blocks until the server answers or a
		// ServiceException is thrown.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Update"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the Update method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> updateAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Update"));
		// Same pattern as the other async calls: outputs are discarded and the result completes
		// with null.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
}
