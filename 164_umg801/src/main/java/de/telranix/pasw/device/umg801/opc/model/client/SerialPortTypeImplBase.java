/*
 * Gives client code typed access to a serial port object in an OPC UA server's address space: each
 * value is found as a child node by browse name in the device namespace, then read or written
 * through that node. Each setting or counter has three methods: a node lookup, a getter that calls
 * it and returns null when the child is absent, and a setter that calls it and throws when the
 * child is absent. Baud rate, frame and protocol are enum properties decoded through
 * Variant.asEnum, while the three counters are components cast directly to UnsignedInteger. The
 * ClearCounters server method can be called blocking or asynchronously.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.SerialBaudrate;
import de.telranix.pasw.device.umg801.opc.model.SerialFrame;
import de.telranix.pasw.device.umg801.opc.model.SerialPortType;
import de.telranix.pasw.device.umg801.opc.model.SerialProtocol;

/**
 * Binds this class to the type definition node given by the namespace URI and numeric identifier,
 * so objects of that type in the address space map to these implementations.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=483")
public abstract class SerialPortTypeImplBase extends BaseObjectTypeImpl implements SerialPortType {

	/**
	 * Only hands the node identity to the base class; no child node is resolved here, as every
	 * accessor below looks up its child again on each call.
	 */
	protected SerialPortTypeImplBase(AddressSpace context, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
		super(context, nodeId, browseName, displayName);
	}

	@Override
	@Mandatory
	public UaProperty getBaudrateNode() {
		// getProperty only searches children attached as properties, so a Baudrate node attached
		// as a component would not be found and the getter would return null.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Baudrate");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialBaudrate getBaudrate() {
		UaProperty n = getBaudrateNode();
		if (n == null) {
			return null;
		} else {
			// The first getValue yields the DataValue and the second its Variant; asEnum then maps
			// the stored integer to the matching SerialBaudrate constant.
			Variant v = ((UaVariable)n).getValue().getValue();
			return (SerialBaudrate)v.asEnum(SerialBaudrate.class);
		}
	}

	@Override
	@Mandatory
	public void setBaudrate(SerialBaudrate value) throws StatusException {
		UaProperty n = getBaudrateNode();
		if (n == null) {
			// An absent node is reported as an unchecked exception rather than a StatusException,
			// so callers catching only the declared exception will not see it.
			throw new RuntimeException("Setting Baudrate failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getFrameNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Frame");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialFrame getFrame() {
		UaProperty n = getFrameNode();
		if (n == null) {
			return null;
		} else {
			Variant v = ((UaVariable)n).getValue().getValue();
			return (SerialFrame)v.asEnum(SerialFrame.class);
		}
	}

	@Override
	@Mandatory
	public void setFrame(SerialFrame value) throws StatusException {
		UaProperty n = getFrameNode();
		if (n == null) {
			throw new RuntimeException("Setting Frame failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaProperty getProtocolNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Protocol");
		return getProperty(browseName);
	}

	@Override
	@Mandatory
	public SerialProtocol getProtocol() {
		UaProperty n = getProtocolNode();
		if (n == null) {
			return null;
		} else {
			Variant v = ((UaVariable)n).getValue().getValue();
			return (SerialProtocol)v.asEnum(SerialProtocol.class);
		}
	}

	@Override
	@Mandatory
	public void setProtocol(SerialProtocol value) throws StatusException {
		UaProperty n = getProtocolNode();
		if (n == null) {
			throw new RuntimeException("Setting Protocol failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getErrCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ErrCount");
		// The counters are components typed as BaseDataVariableType, so they are looked up with
		// getComponent rather than getProperty.
		return getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getErrCount() {
		BaseDataVariableType n = getErrCountNode();
		if (n == null) {
			return null;
		} else {
      // Three unwrapping steps reach the raw Java object (DataValue to Variant to value); the cast
      // fails with ClassCastException if the server holds the counter as another numeric type.
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (UnsignedInteger)v;
		}
	}

	@Override
	@Mandatory
	public void setErrCount(UnsignedInteger value) throws StatusException {
		BaseDataVariableType n = getErrCountNode();
		if (n == null) {
			throw new RuntimeException("Setting ErrCount failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getRxCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RxCount");
		return getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getRxCount() {
		BaseDataVariableType n = getRxCountNode();
		if (n == null) {
			return null;
		} else {
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (UnsignedInteger)v;
		}
	}

	@Override
	@Mandatory
	public void setRxCount(UnsignedInteger value) throws StatusException {
		BaseDataVariableType n = getRxCountNode();
		if (n == null) {
			throw new RuntimeException("Setting RxCount failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public BaseDataVariableType getTxCountNode() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TxCount");
		return getComponent(browseName);
	}

	@Override
	@Mandatory
	public UnsignedInteger getTxCount() {
		BaseDataVariableType n = getTxCountNode();
		if (n == null) {
			return null;
		} else {
      Object v = ((UaVariable)n).getValue().getValue().getValue();
      return (UnsignedInteger)v;
		}
	}

	@Override
	@Mandatory
	public void setTxCount(UnsignedInteger value) throws StatusException {
		BaseDataVariableType n = getTxCountNode();
		if (n == null) {
			throw new RuntimeException("Setting TxCount failed, the Optional node does not exist)");
		}
		((UaVariable)n).setValue(value);
	}

	@Override
	@Mandatory
	public UaMethod getClearCountersNode() {
		// The method node is a component of this object, so the same browse name is used here and
		// in both call variants below.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters");
		return getComponent(browseName);
	}

	@Override
	public void clearCounters() throws MethodCallStatusException, ServiceException {
		// Resolves the method's node id on every call and invokes it with no input arguments; the
		// call blocks until the server answers, and failures surface as MethodCallStatusException
		// or ServiceException.
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters"));
		call(methodId);
	}
	
	public AsyncResult<Void> clearCountersAsync() {
		NodeId methodId = this.getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "ClearCounters"));
		// The transformer ignores any output arguments and returns null, so the AsyncResult only
		// signals completion or failure of the call.
		return callAsync(methodId, new MethodArgumentTransformer<Void>() {
			@Override
			public Void fromVariantArray(Variant[] values) {
				return null;
			}
		});
	}

}
