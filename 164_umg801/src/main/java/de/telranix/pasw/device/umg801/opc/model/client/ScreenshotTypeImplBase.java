package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ScreenshotState;
import de.telranix.pasw.device.umg801.opc.model.ScreenshotType;

/**
 * The base class for Client-side implementation of ScreenshotType in the
 * public namespace. Defines the base class for
 * the class that maps the type. The actual type node mapping to Java class is
 * done through the {@link TypeDefinitionId} annotation.
 * <p>
 * The implementation contains also the implementation for the built-in mandatory
 * and optional components in the object.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1043")
public abstract class ScreenshotTypeImplBase extends BaseObjectTypeImpl
implements ScreenshotType {

	protected ScreenshotTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
			QualifiedName browseName, LocalizedText displayName) {
		super(addressSpace, nodeId, browseName, displayName);
	}

	/**
	 * Returns the (mandatory) State node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getStateNode() {
		// The browse name is qualified by the namespace URI rather than a fixed namespace index,
		// so the lookup does not depend on the server's index order.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		return getComponent(browseName);
	}

	/**
	 * Returns null when the State component is absent; otherwise asEnum maps the stored value onto
	 * a ScreenshotState constant.
	 */
	@Override
	@Mandatory
	public ScreenshotState getState() {
		BaseDataVariableType _node = getStateNode();
		if (_node == null)
			return null;
		Variant _value = ((UaVariable) _node).getValue().getValue();
		return (ScreenshotState) _value.asEnum(ScreenshotState.class);
	}

	/**
	 * A missing State component throws an unchecked exception, while a failed write surfaces as
	 * StatusException.
	 */
	@Override
	@Mandatory
	public void setState(ScreenshotState _value) throws StatusException {
		BaseDataVariableType _node = getStateNode();
		if (_node == null)
			throw new RuntimeException("Setting State failed," +
					" the Optional node does not exist)");
		((UaVariable) _node).setValue(_value);
	}

	/**
	 * Returns the (mandatory) File node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public FileType getFileNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "File");
		return getComponent(browseName);
	}

	/**
	 * Returns the (mandatory) TakeScreenshot node.
	 * 
	 * @return the node
	 */
	@Override
	@Mandatory
	public UaMethod getTakeScreenshotNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot");
		return getComponent(browseName);
	}

	/**
	 * Calls the TakeScreenshot method on the server.
	 */
	@Override
	public void takeScreenshot() throws MethodCallStatusException, ServiceException  {
		// The method id is looked up by browse name on every call. The empty array means no input
		// arguments are sent.
		NodeId _id = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot"));
		call(_id, new Object[0]);
	}

	/**
	 * Calls the TakeScreenshot method on the server asynchronously.
	 */
	public AsyncResult<Void> takeScreenshotAsync() {
		NodeId _id = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot"));
		// Any output values are discarded, and the result completes with null once the call
		// finishes.
		return callAsync(_id, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] _result) {
				return null;
			}
		}, new Object[0]);
	}

}
