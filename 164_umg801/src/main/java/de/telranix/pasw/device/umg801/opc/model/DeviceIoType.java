/*
 * Describes the I/O object of the device as an OPC UA object type: one analog output, four digital
 * inputs and four digital outputs. Each of these is a required child node with its own getter.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Binds the interface to the type node with this id in the device namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=579")
public interface DeviceIoType extends IoType {
	/**
	 * Browse names of the child nodes, one for each getter below; adding a child needs both a name
	 * here and a getter.
	 */
	String ANALOG_OUT = "AnalogOut";
	String DIGITAL_IN1 = "DigitalIn1";
	String DIGITAL_IN2 = "DigitalIn2";
	String DIGITAL_IN3 = "DigitalIn3";
	String DIGITAL_IN4 = "DigitalIn4";
	String DIGITAL_OUT1 = "DigitalOut1";
	String DIGITAL_OUT2 = "DigitalOut2";
	String DIGITAL_OUT3 = "DigitalOut3";
	String DIGITAL_OUT4 = "DigitalOut4";
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.AnalogOutputType getAnalogOutNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalInputType getDigitalIn1Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalInputType getDigitalIn2Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalInputType getDigitalIn3Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalInputType getDigitalIn4Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalOutputType getDigitalOut1Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalOutputType getDigitalOut2Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalOutputType getDigitalOut3Node();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DigitalOutputType getDigitalOut4Node();
}
