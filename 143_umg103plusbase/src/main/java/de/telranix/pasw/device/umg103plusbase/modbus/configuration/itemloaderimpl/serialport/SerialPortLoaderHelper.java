/*
 * Gives each supported baud rate its device code and passes that table, with the
 * automatic-detection code 0 as default, to the shared superclass through one instance that
 * getInstance always returns.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.serialport;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport.SerialPortLoaderHelperUMG103PlusConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * Singleton that hands the baud rate codes of the UMG103plus based devices to the shared helper.
 */
public final class SerialPortLoaderHelper extends SerialPortLoaderHelperUMG103PlusConfig {

    /**
     * Code 0 is the code for the automatic baud rate detection.
     */
    private static final int BAUDRATE_DEFAULT_CODE = 0;
    private static final Map<ComPortBaudRate, Integer> BAUDRATE2CODE;

    static {
        Map<ComPortBaudRate, Integer> map = new EnumMap<>(ComPortBaudRate.class);
        map.put(ComPortBaudRate.AUTODETECT, BAUDRATE_DEFAULT_CODE);
        // Codes rise with the baud rate, from 1 for 9600 up to 7 for 921600.
        map.put(ComPortBaudRate.BAUD9600, 1);
        map.put(ComPortBaudRate.BAUD19200, 2);
        map.put(ComPortBaudRate.BAUD38400, 3);
        map.put(ComPortBaudRate.BAUD57600, 4);
        map.put(ComPortBaudRate.BAUD115200, 5);
        map.put(ComPortBaudRate.BAUD460800, 6);
        map.put(ComPortBaudRate.BAUD921600, 7);
        BAUDRATE2CODE = map;
    }

    /**
     * Must stay below the static block: static initializers run in textual order, so declared
     * earlier it would hand a null table to the constructor.
     */
    private static final SerialPortLoaderHelper INSTANCE = new SerialPortLoaderHelper();

    private SerialPortLoaderHelper() {
        super(BAUDRATE2CODE, BAUDRATE_DEFAULT_CODE);
    }

    public static SerialPortLoaderHelper getInstance() {
        return INSTANCE;
    }
}
