/*
 * Holds the OPC node path of the device's current date and time.
 */
package de.telranix.pasw.device.umg801.configuration.timeset.opc;

public class Paths {

    public static final String PATH_CURRENT_TIME = "https://opc.telranix.de/umg801/public:Device\\Time\\DateTime";
    
}
