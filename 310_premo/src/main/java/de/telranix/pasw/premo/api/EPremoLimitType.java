package de.telranix.pasw.premo.api;

/**
 * Licence limits
 */
public enum EPremoLimitType {

    /**
     * Limit on the amount of data imports
     */
    DI,

    /**
     * Limit on the amount of OPC groups
     */
    OPC_GROUP,

    /**
     * Limit on the amount of GenericModbus registers
     */
    GENERIC_MODBUS;
}
