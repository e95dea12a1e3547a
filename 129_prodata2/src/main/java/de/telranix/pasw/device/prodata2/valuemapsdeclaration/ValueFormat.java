package de.telranix.pasw.device.prodata2.valuemapsdeclaration;

/**
 * Formats of the values in the Modbus registers of the ProData2, as ValueDecoder reads them: 16-bit
 * formats take one register, Float and UInt32 two, Double and UInt64 four.
 */
public enum ValueFormat
{
    Float,
    Double,
    UInt16,
    Int16,
    UInt32,
    UInt64
}
