/*
 * Client-side view of a screenshot object on an OPC UA server. Each accessor finds a child node by
 * its browse name in the device's public namespace and reads or writes through it. TakeScreenshot
 * can be reached as a node, as a blocking call or as an asynchronous call. Nothing is cached, so
 * every call repeats the lookup.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ScreenshotState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ScreenshotType;

/**
 * The base client implementation for the ScreenshotType
 * ObjectType Java class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1043")
public abstract class ScreenshotTypeImplBase extends BaseObjectTypeImpl implements ScreenshotType {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected ScreenshotTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}


	/**
	 * State
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getStateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "State");
		// The cast assumes the server types State as a BaseDataVariableType; any other node class
		// throws ClassCastException.
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public ScreenshotState getState() {
		BaseDataVariableType _n = getStateNode();
		// A missing State node yields null here, whereas setState throws.
		if (_n == null)
			return null;
		// Unwraps the node's DataValue to its Variant, then asEnum maps the stored value onto the
		// matching ScreenshotState constant.
		Variant _v = _n.getValue().getValue();
		return _v.asEnum(ScreenshotState.class);
	}

	@Override
	@Mandatory
	public void setState(ScreenshotState f_value) throws StatusException {
		BaseDataVariableType _n = getStateNode();
		// A missing node raises an unchecked RuntimeException, not the declared StatusException,
		// so catching only StatusException will miss it.
		if (_n == null)
			throw new RuntimeException("Setting State failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * File
	 */
	@Override
	@Mandatory
	public FileType getFileNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "File");
		return (FileType) getComponent(browseName);
	}


	/**
	 * TakeScreenshot
	 */
	@Override
	@Mandatory
	public UaMethod getTakeScreenshotNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void takeScreenshot() throws MethodCallStatusException, ServiceException {
		// The method's NodeId is looked up by browse name on every call, and call invokes it on
		// this object with no input arguments; failures surface as MethodCallStatusException or
		// ServiceException.
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot"));
		call(methodId);
	}

	public AsyncResult<Void> takeScreenshotAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "TakeScreenshot"));
		// The transformer discards any output arguments and yields null, so the AsyncResult only
		// reports whether the call completed or failed.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] args) {
				return null;
			}
		});
	}



}
