package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

import java.util.MissingResourceException;
import java.util.Set;

/**
 * IConfigurationItem for configuring the comparameters of the serial ports.
 */
public interface ISerialPortConfiguration extends IConnectionConfigurationItem {

	/**
	 * property used as key for the comport mode
	 */
	public static final String PROPERTY_COMPORTMODE="COMPORT_MODE";
	/**
	 * property used as key for the comport baudrate
	 */
	public static final String PROPERTY_COMPORTBAUDRATE="COMPORT_BAUDRATE";
	/**
	 * property used as key for the device id
	 */
	public static final String PROPERTY_DEVICEID="COMPORT_DEVICEID";
	/**
	 * property used as key for the modbus master timeout
	 */
	public static final String PROPERTY_COMPORTMODBUSMASTERTIMEOUT="COMPORT_MODBUSMASTERTIMEOUT";
	/**
	 * property used as key for the stop bits
	 */
	public static final String PROPERTY_STOPBITS="COMPORT_STOPBITS";
	/**
	 * property used as key for the parity
	 */
	public static final String PROPERTY_PARITY="COMPORT_PARITY";
	
	/**
	 * Key of the per-port element returned by getMarkerShowBaudRateInfoBox.
	 */
	public static final String PROPERTY_MARKER_SHOW_BAUD_RATE_INFO_BOX="COMPORT_MARKER_SHOW_BAUD_RATE_INFO_BOX";	
	
	/**
	 * possible serial ports. Supported ports may be a subset, <br>
	 * always use {@link de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration#getComPorts()}
	 */
	public static enum ComPort implements de.telranix.pasw.configuration.IElementContentDisplayer {
        /**
         * Each name is also the ID string and the suffix of the key "ComPortConfig.<name>".
         * Renaming a constant changes both.
         */
        RS485,
        RS232,
        RS485_1,
        RS485_2,
        RS232_1,
        RS232_2
    ;
        public String toString() {
			String keyI18N="ComPortConfig."+this.name();
			return createToString(keyI18N);
		}
		/**
		 * The id is the constant's name and is not localized.
		 *
		 * @return the name of the constant
		 */
		public String getIDString() {
			return name();
		}
		public String getDisplayString() {
			return toString();
		}
	};



	/**
	 * Each name forms the key "ComPortConfig.Mode.<name>" and the ID string. MODE_DEBUG has no
	 * inline label but still needs a bundle entry, or the raw key is displayed.
	 */
	public static enum ComPortMode  implements de.telranix.pasw.configuration.IElementContentDisplayer {
    MODE_MODBUSSLAVE,   // Modbus-Slave
    MODE_MODBUSMASTER,  // Modbus-Master
    MODE_TRANSGATEWAY,  // Transparent Gateway
    MODE_MODEM,         // Modem
    MODE_DEBUG,
    MODE_MODBUSGATEWAY, // Modbus-Gateway
    MODE_PROFIBUS,      // Profibus
    MODE_MBUS,          // MBUS
    MODE_BACNET,        // BACNET
    MODE_SLIP           // SLIP
    ;
        public String toString() {
        		String keyI18N="ComPortConfig.Mode."+this.name();
    			return createToString(keyI18N);
		}
		/**
		 * The id is the constant's name and is not localized.
		 *
		 * @return the name of the constant
		 */
		public String getIDString() {
			return name();
		}
		public String getDisplayString() {
			return toString();
		}
	};

	/**
	 * Not in ascending speed: AUTODETECT, BAUD2400 and BAUD4800 come after BAUD921600. Neither
	 * ordinal nor natural enum order sorts by speed, and appending keeps existing ordinals stable.
	 */
	public static enum ComPortBaudRate implements de.telranix.pasw.configuration.IElementContentDisplayer {
       BAUD9600,
       BAUD19200,
       BAUD38400,
       BAUD57600,
       BAUD76800,
       BAUD115200,
       BAUD460800,
       BAUD921600,
       AUTODETECT,
       BAUD2400,
       BAUD4800
    ;
        public String toString() {
    		String keyI18N="ComPortConfig.BaudRate."+this.name();
			return createToString(keyI18N);
		}
		/**
		 * The id is the constant's name and is not localized.
		 *
		 * @return the name of the constant
		 */
		public String getIDString() {
			return name();
		}
		public String getDisplayString() {
			return toString();
		}
	};


    /**
     * The default yields null for every port. Implementations that provide the baud-rate info box
     * marker must override it.
     */
    @ElementIteratedBy(method = "getComPorts")
    public default de.telranix.pasw.configuration.Element<java.lang.Boolean> getMarkerShowBaudRateInfoBox(ComPort port)
    {
        return null;
    }
    
	/**
	 * One mode element exists per port from getComPorts. The choices come from getComPortModes for
	 * that same port.
	 */
	@ElementIteratedBy(method = "getComPorts")
	@ElementSelectionSource(method = "getComPortModes", methodParameters = ComPort.class)
	de.telranix.pasw.configuration.Element<ComPortMode> getComPortMode(ComPort comPort);

	@ElementIteratedBy(method = "getComPorts")
	@ElementSelectionSource(method = "getComPortBaudRates", methodParameters = ComPort.class)
	de.telranix.pasw.configuration.Element<ComPortBaudRate> getComPortBaudRate(ComPort comPort);

	/**
	 * Ports actually supported, possibly a subset of ComPort. Every per-port method here is
	 * iterated over this set.
	 */
	public Set<ComPort> getComPorts();

	@ElementIteratedBy(method = "getComPorts")
	public Set<ComPortMode> getComPortModes(ComPort comPort);

	@ElementIteratedBy(method = "getComPorts")
	public Set<ComPortBaudRate> getComPortBaudRates(ComPort comPort);

	@ElementIteratedBy(method = "getComPorts")
    de.telranix.pasw.configuration.Element<Integer> getDeviceID(ComPort comPort);

	@ElementIteratedBy(method = "getComPorts")
    de.telranix.pasw.configuration.Element<Integer> getModbusMasterTimeOut(ComPort comPort);

	/**
	 * Unit text for the value of getModbusMasterTimeOut on the same port.
	 */
	@ElementIteratedBy(method = "getComPorts")
    String getModbusMasterTimeOutUnit(ComPort comPort);

		/**
	 * Get hint to device settings of default parameters that
	 * is going to be used if not set further on
	 *
	 * @return null if no hint will be returned
	 */
	@ElementIteratedBy(method = "getComPorts")
    String getSettingsHint(ComPort comPort);

	/**
	 * Möglichen Kombinationen für StopBits auslesen (darf keine Auswahl beinhalten, auch wenn man nur einen Wert hat)
	 * @param comPort ID ComPort e.g. RS232
	 * @return Kombi der StopBits (darf keine Auswahl beinhalten, auch wenn man nur einen Wert hat)
	 */
	@ElementIteratedBy(method = "getComPorts")
    public Set<ComPortStopBits> getComPortStopBitsSupported(ComPort comPort);

	/**
	 * Aktuelle Werte für StopBits auslesen
	 * @param comPort ID des ComPort (z.B. RS232)
	 * @return aktuell für StopBits gesetzter Wert (darf keine Auswahl beinhalten)
	 */
	@ElementSelectionSource(method = "getComPortStopBitsSupported", methodParameters = ComPort.class)
	@ElementIteratedBy(method = "getComPorts")
    public Element<ComPortStopBits> getComPortStopBits(ComPort comPort);

	/**
	 * Welche Paritäten kann der COM-Port unterstützen?
	 * @param comPort ID des COM-Ports
	 * @return Liste mit unterstützten Werten (null bedeutet "ohne weitere Informationen nicht unterstützt")
	 */
	@ElementIteratedBy(method = "getComPorts")
    public Set<ComPortParity> getComPortParitySupported(ComPort comPort);

	@ElementIteratedBy(method = "getComPorts")
	@ElementSelectionSource(method = "getComPortParitySupported", methodParameters = ComPort.class)
    public Element<ComPortParity> getComPortParitySetting(ComPort comPort);


	/**
	 * Looks keyI18N up in this interface's bundle. A missing key is logged as a warning and the
	 * key itself is returned, so a non-null key never yields null.
	 */
	static String createToString(String keyI18N) {
		String retI18N=null;
		try {
			retI18N=org.openide.util.NbBundle.getMessage(ISerialPortConfiguration.class,keyI18N);
		} catch(MissingResourceException xcp) {
			// no translation for the key, fall back to the key itself
			retI18N=keyI18N;
			java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING,"Key not found",xcp);
		}
		// Also covers a null result from the lookup, not only a missing key.
		return (retI18N!=null)?retI18N:keyI18N;
	}


}
