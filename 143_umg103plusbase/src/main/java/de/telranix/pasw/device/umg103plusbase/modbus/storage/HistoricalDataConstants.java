/*
 * Holds one shared constant, 0x4068, named as the Modbus register for historical data access.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

public class HistoricalDataConstants {

    public static final int MODBUS_REG_ACCESS_HISTORICAL = 0x4068;

}
