/*
 * Exposes the fixed I/O channels of a device on the client: one analog output, four digital inputs
 * and four digital outputs. Each channel is a child component found by browse name in the public
 * UMG801 namespace. Every getter does a fresh lookup and casts the result to the interface for
 * that kind of channel. It therefore relies on the client model having built each child with a
 * matching implementation class, while IoTypeImpl supplies the shared I/O members.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.AnalogOutputType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DeviceIoType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DigitalInputType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.DigitalOutputType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=579")
public abstract class DeviceIoTypeImplBase extends IoTypeImpl implements DeviceIoType {
	protected DeviceIoTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	@Override
	@Mandatory
	public AnalogOutputType getAnalogOutNode() {
		// getComponent gives null when no child carries this name; the cast lets null through, so
		// callers must check the result before use.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "AnalogOut");
		return (AnalogOutputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn1Node() {
		// The four inputs differ only in their browse names, DigitalIn1 to DigitalIn4; there is no
		// indexed lookup, so another input would need its own getter with its own name.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn1");
		return (DigitalInputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn2Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn2");
		return (DigitalInputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn3Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn3");
		return (DigitalInputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalInputType getDigitalIn4Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalIn4");
		return (DigitalInputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalOutputType getDigitalOut1Node() {
		// The outputs follow the same pattern with browse names DigitalOut1 to DigitalOut4, each
		// cast to DigitalOutputType.
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut1");
		return (DigitalOutputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalOutputType getDigitalOut2Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut2");
		return (DigitalOutputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalOutputType getDigitalOut3Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut3");
		return (DigitalOutputType)getComponent(browseName);
	}

	@Override
	@Mandatory
	public DigitalOutputType getDigitalOut4Node() {
		QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DigitalOut4");
		// If the child exists but is not a DigitalOutputType instance, this cast throws
		// ClassCastException instead of returning null.
		return (DigitalOutputType)getComponent(browseName);
	}
}
