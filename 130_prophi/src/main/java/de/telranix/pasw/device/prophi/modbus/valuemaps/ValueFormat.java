/*
 * Lists four format constants for Modbus value maps, with no fields or behavior.
 */
package de.telranix.pasw.device.prophi.modbus.valuemaps;

public enum ValueFormat {

    UInt16,
    Int16,
    UInt32,
    BitValue
}
