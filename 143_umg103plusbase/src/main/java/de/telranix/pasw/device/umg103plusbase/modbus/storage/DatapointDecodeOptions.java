package de.telranix.pasw.device.umg103plusbase.modbus.storage;

/**
 * Options that change how a record byte sequence is decoded.
 */
public enum DatapointDecodeOptions {
    /**
     * An additional long value id is stored in the record-byte-sequence
     */
    RECORD_CONTAINS_VALUE_IDENTIFIER;
}
