/*
 * Supplies the inherited serial port loading logic with this device's baud rate codes, through one
 * shared instance.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item.serialport;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.SerialPortLoaderHelperUMG103PlusConfig;

import java.util.EnumMap;
import java.util.Map;

public final class SerialPortLoaderHelper extends SerialPortLoaderHelperUMG103PlusConfig
{
    private static final int BAUDRATE_DEFAULT_CODE = 0;
    /**
     * Only three rates have codes. The default code 0 is the same as the code for BAUD9600.
     */
    private static final Map<ComPortBaudRate, Integer> BAUDRATE2CODE;
    static
    {
        Map<ComPortBaudRate, Integer> map = new EnumMap<ComPortBaudRate, Integer>( ComPortBaudRate.class );
        map.put( ComPortBaudRate.BAUD9600, 0 );
        map.put( ComPortBaudRate.BAUD19200, 1 );
        map.put( ComPortBaudRate.BAUD38400, 2 );
        BAUDRATE2CODE = map;
    }

    /**
     * This field must stay below the static block that fills BAUDRATE2CODE. Otherwise the
     * constructor would pass a null map to the superclass during class initialisation.
     */
    private static final SerialPortLoaderHelper INSTANCE = new SerialPortLoaderHelper();

    /**
     *  default constructor
     */
    private SerialPortLoaderHelper()
    {
        super( BAUDRATE2CODE, BAUDRATE_DEFAULT_CODE );
    }

    public static SerialPortLoaderHelper getInstance()
    {
        return INSTANCE;
    }
}
