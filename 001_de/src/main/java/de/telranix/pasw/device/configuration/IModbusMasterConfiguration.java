package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Each transfer is addressed by its uniqeID. Every getter returns that transfer's own Element, and
 * the counts come from getAvailableModbusTransferCount.
 */
public interface IModbusMasterConfiguration extends IConfigurationItem {
    
	
	/**
	 * These strings name the per-transfer properties. Changing a value changes the identifier that
	 * any code comparing against it must use.
	 */
	public static final String PROPERTY_MODBUSMASTER_SRCDEVICEADDR = "MODBUSMASTER_SRCDEVICEADDR";
	public static final String PROPERTY_MODBUSMASTER_SRCMODBUSADDR = "MODBUSMASTER_SRCMODBUSADDR";
	public static final String PROPERTY_MODBUSMASTER_SRCDATATYPE = "MODBUSMASTER_SRCDATATYPE";
	public static final String PROPERTY_MODBUSMASTER_DESTDEVICEADDR = "MODBUSMASTER_DESTDEVICEADDR";
	public static final String PROPERTY_MODBUSMASTER_DESTMODBUSADDR = "MODBUSMASTER_DESTMODBUSADDR";
	public static final String PROPERTY_MODBUSMASTER_DESTDATATYPE = "MODBUSMASTER_DESTDATATYPE";
	public static final String PROPERTY_MODBUSMASTER_BYTECOUNT = "MODBUSMASTER_BYTECOUNT";
	public static final String PROPERTY_MODBUSMASTER_BITCOUNT = "MODBUSMASTER_BITCOUNT";
	public static final String PROPERTY_MODBUSMASTER_SCALEFACTOR = "MODBUSMASTER_SCALEFACTOR";
	
    /**
     * 
     * @return the number of supported Modbus transfers
     */
    int getAvailableModbusTransferCount();
    
    /**
     * 
     * @param uniqeID
     * @return the source device address of the transfer with the specified uniqeID
     */
    Element<Integer> getSourceDeviceAddr(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the source Modbus address of the transfer with the specified uniqeID
     */
    Element<Integer> getSourceModbusAddr(int uniqeID);
    
    /**
     * 
     * @return all supported Modbus source data types
     */
    Set<ModbusValueFormat> getSourceDataTypes();
    
    /**
     * 
     * @param uniqeID
     * @return the source data type of the transfer with the specified uniqeID
     */
    Element<ModbusValueFormat> getSourceDataType(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the destination device address of the transfer with the specified uniqeID
     */
    Element<Integer> getDestDeviceAddr(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the destination Modbus address of the transfer with the specified uniqeID
     */
    Element<Integer> getDestModbusAddr(int uniqeID);
    
    /**
     * 
     * @return all supported destination data types
     */
    Set<ModbusValueFormat> getDestDataTypes();
    
    /**
     * 
     * @param uniqeID 
     * @return the destination data type of the transfer with the specified uniqeID
     */
    Element<ModbusValueFormat> getDestDataType(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the transfer byte count of the transfer with the specified uniqeID
     */
    Element<Integer> getByteCount(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the transfer bit count of the transfer with the specified uniqeID
     */
    Element<Integer> getBitCount(int uniqeID);
    
    /**
     * 
     * @param uniqeID
     * @return the floating point scale factor  of the transfer with the specified uniqeID 
     */
    Element<Double> getScaleFactor(int uniqeID);
    
    
    /**
     * Each constant pairs a value type with a byte order. The constant name is also the suffix of
     * its resource key in toString, so renaming a constant needs a matching bundle entry.
     */
    public enum ModbusValueFormat {
        
    	FLOAT_BIGENDIAN,
        SHORT_BIGENDIAN,
        SHORTUNSIGNED_BIGENDIAN,
        INTEGER_BIGENDIAN,
        INTEGERUNSIGNED_BIGENDIAN,
        CHAR_BIGENDIAN,
        BIT_BIGENDIAN,
        FLOAT_LITTLEENDIAN,
        SHORT_LITTLEENDIAN,
        SHORTUNSIGNED_LITTLEENDIAN,
        INTEGER_LITTLEENDIAN,
        INTEGERUNSIGNED_LITTLEENDIAN,
        CHAR_LITTLEENDIAN,
        BIT_LITTLEENDIAN;
        
        @Override
        public String toString() {
        	// For example, FLOAT_BIGENDIAN gives
        	// "ModbusMasterConfig.ModbusValueFormat.FLOAT_BIGENDIAN".
        	final String keyI18N = "ModbusMasterConfig.ModbusValueFormat." + this.name();
        	String retI18N;
        	try {
	        	// The key is looked up in the Bundle of this interface's package.
	        	retI18N = NbBundle.getMessage(IModbusMasterConfiguration.class, keyI18N);
        	}
        	catch(MissingResourceException e) {
        		// A missing key shows the raw key and logs a warning instead of throwing.
        		retI18N = keyI18N;
        		Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        	}
        	// This guard means the result is never null.
        	return (retI18N != null) ? retI18N : keyI18N;        	
        }
    }
    
}
