/*
 * Names the register encodings the value maps assign to readings.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

public enum ValueFormat {
    Float,
    Bool2Bytes,
    UInt16,
    UInt32,
    UInt64;
}
