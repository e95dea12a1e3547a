package de.telranix.pasw.device.connectiontype;

import java.util.Set;

/**
 * Adds port and baud rate setters to the read-only accessors of IConnectionTypeCommport.
 */
public interface IConnectionTypeModbusRTU extends IConnectionTypeModbusSerial {

    /**Sets the serial port
     *
     * @param new_wert Port
     */
    public void setCommportName(String new_wert);

    /**Sets the baudrate
     *
     * @param new_wert Baudrate
     */
    public void setBaudrate(int new_wert);

    public Set<Integer> getSupportedBaudrates();
}
