/*
 * Builds the OPC browse paths for the analog output nodes by appending backslash-separated
 * segments to the device root path; the package-private constants are shared with the serializer.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog.opc;

public class Paths
{
    static final String OPC_PATH_DEVICE = "https://opc.telranix.de/umg801/public:Device";
    /**
     * Private because it serves only as a prefix; for example, the Mode path is this prefix
     * followed by a backslash and Mode.
     */
    private static final String OPC_PATH_ANALOG_OUT
        = OPC_PATH_DEVICE + "\\Io\\AnalogOut";

    static final String OPC_PATH_LOOKUP
        = OPC_PATH_DEVICE + "\\Lookup";
    
    static final String OPC_PATH_ANALOG_OUT_REFERENCE
        = OPC_PATH_ANALOG_OUT + "\\Reference";

    static final String OPC_PATH_ANALOG_OUT_ENABLED
        = OPC_PATH_ANALOG_OUT + "\\Enabled";
    static final String OPC_PATH_ANALOG_OUT_MODE
        = OPC_PATH_ANALOG_OUT + "\\Mode";
    static final String OPC_PATH_ANALOG_OUT_RANGE
        = OPC_PATH_ANALOG_OUT + "\\Range";
}
