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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ApplicationDataType;

/**
 * Exposes only the ResetAll and StoreAll methods. It has no properties or variables of its own.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=10")
public abstract class ApplicationDataTypeImplBase extends BaseObjectTypeImpl implements ApplicationDataType {
	/**
	 * @param p Parameters for the object.
	 */
	protected ApplicationDataTypeImplBase(UaNode.Parameters p) {
		super(p);
	}

	/**
	 * Gets the ResetAll Method node.
	 * @return The node, if it has been defined.
	 * @see #resetAll()
	 */
	@Mandatory
	@Override
	public UaMethod getResetAllNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll");
		return (UaMethod)getComponent(hn);
	}

	/**
	 * Call the ResetAll method on the server.
	 *
	 * @see #getResetAllNode()
	 */
	@Override
	public void resetAll() throws MethodCallStatusException, ServiceException {
		// The method id is resolved by browse name on each call. The call takes no input arguments
		// and blocks until the server answers.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll"));
		call(methodId);
	}

	/**
	 * Call the ResetAll method asynchronously on the server.
	 *
	 * @see #getResetAllNode()
	 */
	public AsyncResult<Void> resetAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ResetAll"));

		// Return values are ignored, and the result completes with null once the call succeeds.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] returnValues) {
				return null;
			}
		});
	}

	/**
	 * Gets the StoreAll Method node.
	 * @return The node, if it has been defined.
	 * @see #storeAll()
	 */
	@Mandatory
	@Override
	public UaMethod getStoreAllNode() {
		QualifiedName hn = getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll");
		return (UaMethod)getComponent(hn);
	}

	/**
	 * Call the StoreAll method on the server.
	 *
	 * @see #getStoreAllNode()
	 */
	@Override
	public void storeAll() throws MethodCallStatusException, ServiceException {
		// Same pattern as resetAll: browse-name lookup, no inputs, outputs discarded.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll"));
		call(methodId);
	}

	/**
	 * Call the StoreAll method asynchronously on the server.
	 *
	 * @see #getStoreAllNode()
	 */
	public AsyncResult<Void> storeAllAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "StoreAll"));

		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] returnValues) {
				return null;
			}
		});
	}

}
