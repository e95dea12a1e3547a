/*
 * Client-side accessors for a serial port object on an OPC UA server. Baudrate, Frame and Protocol
 * are properties read as generated enums. The ErrCount, RxCount and TxCount counters are data
 * variable components read as UnsignedInteger. ClearCounters is a server method, callable blocking
 * or asynchronously. Each accessor resolves its node by browse name in the device's public
 * namespace on every call. Getters return null when the node is missing, and setters throw
 * RuntimeException. No state is held here beyond the node itself.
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
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialBaudrate;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame;
import de.telranix.pasw.device.umg801.opc.model.datatypes.SerialProtocol;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.SerialPortType;

/**
 * The base client implementation for the SerialPortType
 * ObjectType Java class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=483")
public abstract class SerialPortTypeImplBase extends BaseObjectTypeImpl implements SerialPortType {

	/**
	 * Creates a new instance.
	 * 
	 * @param parameters the node parameters
	 */
	protected SerialPortTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}


	/**
	 * Baudrate
	 */
	@Override
	@Mandatory
	public UaProperty getBaudrateNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Baudrate");
		// The three settings are fetched with getProperty, whereas the counters further down are
		// components fetched with getComponent and then cast.
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialBaudrate getBaudrate() {
		UaProperty _n = getBaudrateNode();
		if (_n == null)
			return null;
		Variant _v = _n.getValue().getValue();
		// asEnum turns the Variant's stored value into the matching SerialBaudrate constant. Frame
		// and Protocol follow the same pattern with their own enum types.
		return _v.asEnum(SerialBaudrate.class);
	}

	@Override
	@Mandatory
	public void setBaudrate(SerialBaudrate f_value) throws StatusException {
		UaProperty _n = getBaudrateNode();
		// A missing Baudrate property throws an unchecked RuntimeException, not the declared
		// StatusException.
		if (_n == null)
			throw new RuntimeException("Setting Baudrate failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * Frame
	 */
	@Override
	@Mandatory
	public UaProperty getFrameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Frame");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialFrame getFrame() {
		UaProperty _n = getFrameNode();
		if (_n == null)
			return null;
		Variant _v = _n.getValue().getValue();
		return _v.asEnum(SerialFrame.class);
	}

	@Override
	@Mandatory
	public void setFrame(SerialFrame f_value) throws StatusException {
		UaProperty _n = getFrameNode();
		if (_n == null)
			throw new RuntimeException("Setting Frame failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * Protocol
	 */
	@Override
	@Mandatory
	public UaProperty getProtocolNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Protocol");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialProtocol getProtocol() {
		UaProperty _n = getProtocolNode();
		if (_n == null)
			return null;
		Variant _v = _n.getValue().getValue();
		return _v.asEnum(SerialProtocol.class);
	}

	@Override
	@Mandatory
	public void setProtocol(SerialProtocol f_value) throws StatusException {
		UaProperty _n = getProtocolNode();
		if (_n == null)
			throw new RuntimeException("Setting Protocol failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * ErrCount
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getErrCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ErrCount");
		// The cast to BaseDataVariableType throws ClassCastException if the ErrCount component has
		// another node class on the server.
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getErrCount() {
		BaseDataVariableType _n = getErrCountNode();
		if (_n == null)
			return null;
		// The raw Object is cast to UnsignedInteger, the SDK's type for unsigned 32-bit values, so
		// counts above Integer.MAX_VALUE still read correctly. A value of another type throws
		// ClassCastException, and a null value yields null.
		Object _v = _n.getValue().getValue().getValue();
		return (UnsignedInteger)_v;
	}

	@Override
	@Mandatory
	public void setErrCount(UnsignedInteger f_value) throws StatusException {
		BaseDataVariableType _n = getErrCountNode();
		if (_n == null)
			throw new RuntimeException("Setting ErrCount failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * RxCount
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getRxCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RxCount");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getRxCount() {
		BaseDataVariableType _n = getRxCountNode();
		if (_n == null)
			return null;
		Object _v = _n.getValue().getValue().getValue();
		// Same unwrap and cast as ErrCount, with the same null and ClassCastException cases.
		return (UnsignedInteger)_v;
	}

	@Override
	@Mandatory
	public void setRxCount(UnsignedInteger f_value) throws StatusException {
		BaseDataVariableType _n = getRxCountNode();
		if (_n == null)
			throw new RuntimeException("Setting RxCount failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * TxCount
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getTxCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TxCount");
		return (BaseDataVariableType) getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getTxCount() {
		BaseDataVariableType _n = getTxCountNode();
		if (_n == null)
			return null;
		Object _v = _n.getValue().getValue().getValue();
		// Same unwrap and cast as the other two counters.
		return (UnsignedInteger)_v;
	}

	@Override
	@Mandatory
	public void setTxCount(UnsignedInteger f_value) throws StatusException {
		BaseDataVariableType _n = getTxCountNode();
		if (_n == null)
			throw new RuntimeException("Setting TxCount failed, the Optional node does not exist)");
		_n.setValue(f_value);
	}


	/**
	 * ClearCounters
	 */
	@Override
	@Mandatory
	public UaMethod getClearCountersNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters");
		return (UaMethod) getComponent(browseName);
	}

	@Override
	public void clearCounters() throws MethodCallStatusException, ServiceException {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters"));
		// Invokes ClearCounters on this object with no input arguments, after looking up its
		// NodeId by browse name. Errors surface as MethodCallStatusException or ServiceException.
		call(methodId);
	}

	public AsyncResult<Void> clearCountersAsync() {
		NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters"));
		// The transformer yields null for any outputs, so the result only tells whether the call
		// finished or failed.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] args) {
				return null;
			}
		});
	}



}
