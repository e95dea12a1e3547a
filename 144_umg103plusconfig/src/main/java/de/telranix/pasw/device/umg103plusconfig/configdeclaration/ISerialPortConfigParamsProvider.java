package de.telranix.pasw.device.umg103plusconfig.configdeclaration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.Set;

/**
 * Supplies the fixed option sets and defaults for one serial port. The configuration reads these
 * to set element defaults and to check each value against the matching supported set. A default
 * outside its supported set would therefore fail validation.
 */
public interface ISerialPortConfigParamsProvider {
    
    /** Gets the COMPORT to which the settings belong.
     * 
     * @return the COM-port.
     */
    public ISerialPortConfiguration.ComPort getComPort();
    
    /** Gets the port modes supported by the application
     * 
     * @return the supported port modes
     */
    public Set<ISerialPortConfiguration.ComPortMode> getPortModesSupported();
    
    /** Gets the port mode which is used by default for this port.
     */
    public ISerialPortConfiguration.ComPortMode getPortModeDefault();
    
    /** Gets the baud rates supported by this port.
     * 
     * @return the baudrates supported.
     */
    public Set<ISerialPortConfiguration.ComPortBaudRate> getBaudRatesSupported();
    
    /**
     * Gets the baud rate applied by default. setDefaults stores it as the default value of the
     * port's baud rate element.
     */
    public ISerialPortConfiguration.ComPortBaudRate getBaudrateDefault();


    /** Gets the stop bits supported by this port in the application.
     */
    public Set<ComPortStopBits> getStopBitsSupported();

    /** Gets the stop bits setting which is applied by default.
     * 
     * @return The default stop bits setting
     */
    public ComPortStopBits getStopBitsDefault();

    /** Gets the parity options supported by this port.
     * 
     * @return The parity options supported by this port.
     */
    public Set<ComPortParity> getParitySupported();


    /** Gets the parity settings which is applied by default.
     * 
     * @return The default parity setting
     */
    public ComPortParity getParityDefault();

    /** Returns an optional object with the timeout information for this port
     * in modbus master mode.
     * 
     * Note that this information may be present even if Modbus master mode is
     * not especially supported by this port. In such case this is an informative object
     * only.
     * 
     * @return the modbus master timeout information for this port.
     */

    public IModbusMasterTimeOutInfo getModbusMasterTimeOutInfo();

}
