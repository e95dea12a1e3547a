package de.telranix.pasw.device.shared_503_505.modbus.valuemaps;

/**
 * An enumeration to define the value-format read from Modbus
 * 
 */
public enum ValueFormat {
    /**
     * UInt16 and Int16 fill one 2-byte register; the other formats span several registers.
     */
    UInt16,
    Int16,
    UInt32,
    Float, 
    Double
}
