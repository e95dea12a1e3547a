/*
 * Lists the encodings a mapped Modbus register value can use.
 */
package de.telranix.pasw.device.umg103.modbus.valuemaps;

public enum ValueFormat {

    Float, Bool2Bytes, UInt32

}
