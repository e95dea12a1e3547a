/*
 * Lists the four combinations of high or low word and byte.
 */
package de.telranix.pasw.device.core.modbus.api;

public enum ValueFormatType {

    HighWordHighByte, HighWordLowByte, LowWordHighByte, LowWordLowByte;

}
