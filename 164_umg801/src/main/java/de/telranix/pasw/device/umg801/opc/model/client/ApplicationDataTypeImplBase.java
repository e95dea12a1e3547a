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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ApplicationDataType;

/**
 * This class implements the ApplicationDataType interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=10")
public abstract class ApplicationDataTypeImplBase extends BaseObjectTypeImpl implements ApplicationDataType {
	
	/**
	 * Passes all four node attributes unchanged to the base object; this class keeps no state of
	 * its own.
	 */
	protected ApplicationDataTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
			LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}
	
	/**
	 * @return the ResetAll method node
	 */
	@Override
	@Mandatory
	public UaMethod getResetAllNode() {
		// The browse name is resolved by namespace URI rather than a fixed index, so the lookup
		// still works if the server orders its namespace table differently.
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll");
		// The cast assumes the ResetAll child is a method node; any other node class under this
		// name throws ClassCastException.
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the ResetAll Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void resetAll() throws MethodCallStatusException, ServiceException {
		// The method id is looked up again on every call, never cached, so each call sees the
		// current address space.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll"));
		// ResetAll is called with no input arguments, and any output values are dropped.
		this.call(methodId);
	}
	
	/**
	 * Invokes the ResetAll method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> resetAllAsync() {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll"));
		// The transformer discards all output values, so the result completes with null on
		// success.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
	/**
	 * @return the StoreAll method node
	 */
	@Override
	@Mandatory
	public UaMethod getStoreAllNode() {
		final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll");
		return (UaMethod)getComponent(browseName);
	}
	
	/**
	 * Call the StoreAll Method
	 * 
	 * 
	 * @throws MethodCallStatusException
	 *             with the specified status or any of the specified status
	 * @throws ServiceException
	 */
	@Override
	public void storeAll() throws MethodCallStatusException, ServiceException {
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll"));
		this.call(methodId);
	}
	
	/**
	 * Invokes the StoreAll method. Does not wait for the result.
	 * 
	 * @return an AsyncResult to manage this asynchronous operation.
	 */
	public AsyncResult<Void> storeAllAsync() {
		// Same pattern as resetAllAsync, only with the StoreAll browse name.
		final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll"));
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}
	
}
