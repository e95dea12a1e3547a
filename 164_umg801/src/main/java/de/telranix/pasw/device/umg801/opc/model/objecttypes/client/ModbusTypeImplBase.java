/*
 * Gives a client typed access to a Modbus settings object in an OPC UA address space. Each setting
 * lives in a child property that is found by browse name in the model namespace. Its getter
 * fetches that node, reads the current value and casts or converts it, and its setter writes a new
 * value through the same node. Getters return null when the child is missing, while setters throw
 * a RuntimeException. Enumeration settings (Exceptions, IpMode, Mode) go through Variant.asEnum
 * and numeric ones are cast from the raw value. Mappings is fetched as a component object rather
 * than a property.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusException;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusIpMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModbusMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusMappingsType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusType;

/**
 * Ties this abstract class to the object type's node id in the model namespace; the concrete Impl
 * subclass carries the same id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=229")
public abstract class ModbusTypeImplBase extends BaseObjectTypeImpl implements ModbusType {

	/**
	 * Passes the node parameters unchanged to the base object implementation; it sets up no state
	 * of its own.
	 */
	protected ModbusTypeImplBase(UaNode.Parameters params) {
		super(params);
	}

	/**
	 * Address Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getAddressNode() {
		// The namespace URI and browse name must match the model text for the lookup to find this
		// property, and both getAddress and setAddress check the result against null.
		QualifiedName addressQn = getQualifiedName("https://opc.telranix.de/umg801/public", "Address");
		return getProperty(addressQn);
	}

	@Override
	@Mandatory
	public UnsignedShort getAddress() {
		UaProperty addr = getAddressNode();
		if (addr == null)
			return null;

		UaVariable var = (UaVariable) addr;
		// Unwraps in three steps: DataValue, then Variant, then the plain Java object stored in
		// it.
		Object ov = var.getValue().getValue().getValue();

		// The cast assumes the property holds an UnsignedShort, so a value of another type, such
		// as an UnsignedInteger, raises ClassCastException here.
		return (UnsignedShort) ov;
	}

	@Override
	@Mandatory
	public void setAddress(UnsignedShort value) throws StatusException {

		UaProperty addrNode = getAddressNode();

		// On write a missing node is an error, unlike getAddress, which returns null for the same
		// case.
		if (addrNode == null)
			throw new RuntimeException("Setting Address failed, the Optional node does not exist)");

		((UaVariable) addrNode).setValue(value);
	}

	/**
	 * Exceptions Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getExceptionsNode() {
		QualifiedName exceptionsQn = getQualifiedName("https://opc.telranix.de/umg801/public", "Exceptions");
		return getProperty(exceptionsQn);
	}

	@Override
	@Mandatory
	public ModbusException[] getExceptions() {
		UaProperty exc = getExceptionsNode();
		if (exc == null)
			return null;

		UaVariable var = (UaVariable) exc;

		// Keeps the Variant itself rather than its raw object, because asEnum needs it to turn the
		// stored numeric codes into enum constants.
		Variant value = var.getValue().getValue();

		// Maps the stored codes to ModbusException constants and casts the result to the array
		// type the interface declares.
		return (ModbusException[]) value.asEnum(ModbusException.class);
	}

	@Override
	@Mandatory
	public void setExceptions(ModbusException[] value) throws StatusException {

		UaProperty excNode = getExceptionsNode();

		if (excNode == null)
			throw new RuntimeException("Setting Exceptions failed, the Optional node does not exist)");

		((UaVariable) excNode).setValue(value);
	}

	/**
	 * IpGatewayTimeout Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getIpGatewayTimeoutNode() {
		// Uses the same lookup pattern as Address, but IpGatewayTimeout is the only setting here
		// that is read as an UnsignedInteger.
		QualifiedName ipGatewayTimeoutQn = getQualifiedName("https://opc.telranix.de/umg801/public", "IpGatewayTimeout");
		return getProperty(ipGatewayTimeoutQn);
	}

	@Override
	@Mandatory
	public UnsignedInteger getIpGatewayTimeout() {
		UaProperty ipGatewayTimeout = getIpGatewayTimeoutNode();
		if (ipGatewayTimeout == null)
			return null;

		UaVariable var = (UaVariable) ipGatewayTimeout;
		Object ov = var.getValue().getValue().getValue();

		return (UnsignedInteger) ov;
	}

	@Override
	@Mandatory
	public void setIpGatewayTimeout(UnsignedInteger value) throws StatusException {

		UaProperty ipGatewayTimeoutNode = getIpGatewayTimeoutNode();

		if (ipGatewayTimeoutNode == null)
			throw new RuntimeException("Setting IpGatewayTimeout failed, the Optional node does not exist)");

		((UaVariable) ipGatewayTimeoutNode).setValue(value);
	}

	/**
	 * IpMode Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getIpModeNode() {
		QualifiedName ipModeQn = getQualifiedName("https://opc.telranix.de/umg801/public", "IpMode");
		return getProperty(ipModeQn);
	}

	@Override
	@Mandatory
	public ModbusIpMode getIpMode() {
		UaProperty ipMode = getIpModeNode();
		if (ipMode == null)
			return null;

		UaVariable var = (UaVariable) ipMode;

		Variant value = var.getValue().getValue();

		// Converts the stored code to a single ModbusIpMode constant; getMode uses the same
		// conversion for ModbusMode.
		return (ModbusIpMode) value.asEnum(ModbusIpMode.class);
	}

	@Override
	@Mandatory
	public void setIpMode(ModbusIpMode value) throws StatusException {

		UaProperty ipModeNode = getIpModeNode();

		if (ipModeNode == null)
			throw new RuntimeException("Setting IpMode failed, the Optional node does not exist)");

		((UaVariable) ipModeNode).setValue(value);
	}

	/**
	 * IpPort Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getIpPortNode() {
		QualifiedName ipPortQn = getQualifiedName("https://opc.telranix.de/umg801/public", "IpPort");
		return getProperty(ipPortQn);
	}

	@Override
	@Mandatory
	public UnsignedShort getIpPort() {
		UaProperty ipPort = getIpPortNode();
		if (ipPort == null)
			return null;

		UaVariable var = (UaVariable) ipPort;
		Object ov = var.getValue().getValue().getValue();

		// An UnsignedShort covers 0 to 65535, the full TCP port range, so any port number fits
		// without overflow.
		return (UnsignedShort) ov;
	}

	@Override
	@Mandatory
	public void setIpPort(UnsignedShort value) throws StatusException {

		UaProperty ipPortNode = getIpPortNode();

		if (ipPortNode == null)
			throw new RuntimeException("Setting IpPort failed, the Optional node does not exist)");

		((UaVariable) ipPortNode).setValue(value);
	}

	/**
	 * Mode Node: PropertyType
	 */
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		QualifiedName modeQn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(modeQn);
	}

	@Override
	@Mandatory
	public ModbusMode getMode() {
		UaProperty mode = getModeNode();
		if (mode == null)
			return null;

		UaVariable var = (UaVariable) mode;

		Variant value = var.getValue().getValue();

		return (ModbusMode) value.asEnum(ModbusMode.class);
	}

	@Override
	@Mandatory
	public void setMode(ModbusMode value) throws StatusException {

		UaProperty modeNode = getModeNode();

		if (modeNode == null)
			throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");

		((UaVariable) modeNode).setValue(value);
	}

	/**
	 * Mappings is an object component, not a property, so it is fetched with getComponent and has
	 * no value getter or setter; the cast fails if the component found is of another type.
	 */
	@Override
	@Mandatory
	public ModbusMappingsType getMappingsNode() {
		QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mappings");
		return  (ModbusMappingsType) getComponent(qn);
	}

}
