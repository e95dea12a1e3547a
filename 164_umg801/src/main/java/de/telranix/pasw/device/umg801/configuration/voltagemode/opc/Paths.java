/*
 * Holds the OPC browse paths for the device's voltage measurement node, its network and three-wire
 * variables, and its set-mode method, which the voltage mode serializer resolves to node ids.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.opc;

public class Paths
{
	static final String PATH_UG_NETWORK = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\Network";
	static final String PATH_UG_NODE = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG";
	static final String PATH_UG_SETMODE = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\SetMode";
	static final String PATH_THREE_WIRE = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\ThreeWire";


}
