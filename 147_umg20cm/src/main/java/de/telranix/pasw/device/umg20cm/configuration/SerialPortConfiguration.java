/*
 * Exposes a single RS485 port in Modbus-slave mode, where only the device ID and baud rate can
 * change. Defaults are ID 1 and 19200 baud. loadConfig reads a 6-byte block at register 3800, a
 * short ID followed by an int baud-rate code that SerialPortHelper decodes. saveConfig writes the
 * same layout back only when something changed, and then requests both a settings save and a
 * restart. Mode and baud-rate queries for any port other than RS485 return null.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.serialport.SerialPortHelper;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;

/**
 * ' Comportmode wird nicht geändert, bleibt auf Modbus Slave
 * ' Deviceid und Baudrate sind änderbar
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigModbus, IConfigUMG20CM {


    /**
     * The only port offered; setDefaults iterates over this set, so defaults are applied to RS485
     * alone.
     */
    private static final Set<ISerialPortConfiguration.ComPort> COMPORTTYPES = Collections.singleton(ISerialPortConfiguration.ComPort.RS485);

    /**
     * Mode is fixed: it is both the default and the sole entry in the allowed set.
     */
    private static final ISerialPortConfiguration.ComPortMode COMPORTMODE = ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE;

    private static final Set<ISerialPortConfiguration.ComPortMode> COMPORTMODES_RS485 = Collections.singleton(COMPORTMODE);


    private static final int DEFAULT_DEVICEID = 1;

    /**
     * Numeric counterpart of DEFAULT_BAUDRATE, written when encoding the selected baud rate gives
     * null.
     */
    private static final int DEFAULT_BAUDRATECODE = 19200;

    private static final ISerialPortConfiguration.ComPortBaudRate DEFAULT_BAUDRATE = ISerialPortConfiguration.ComPortBaudRate.BAUD19200;

    /**
     * Single device-ID element, returned by getDeviceID for every port argument.
     */
    private final Element<Integer> m_DeviceID;


    public SerialPortConfiguration() {
        super( false );
        createElements();

        // The key is COMPORT_DEVICEID directly followed by RS485, with no separator.
        m_DeviceID = new Element<>( "COMPORT_DEVICEID" + ISerialPortConfiguration.ComPort.RS485.name() );
        putElement( m_DeviceID  );
    }

    @Override
    public void setDefaults() {
        Set<ISerialPortConfiguration.ComPort> comports = getComPorts();
        for( ISerialPortConfiguration.ComPort comport : comports ) {
            getComPortMode( comport ).setDefaultValue( COMPORTMODE );
            getComPortBaudRate( comport ).setDefaultValue( DEFAULT_BAUDRATE );
            getDeviceID( comport ).setDefaultValue( DEFAULT_DEVICEID );
        }

    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public Set<ISerialPortConfiguration.ComPort> getComPorts() {
        return COMPORTTYPES;
    }


    @Override
    public Set<ISerialPortConfiguration.ComPortMode> getComPortModes( ISerialPortConfiguration.ComPort comport ) {
        return ISerialPortConfiguration.ComPort.RS485.equals( comport )  ?   COMPORTMODES_RS485 : null;
    }


    @Override
    public Set<ISerialPortConfiguration.ComPortBaudRate> getComPortBaudRates( ISerialPortConfiguration.ComPort comport ) {

        return ISerialPortConfiguration.ComPort.RS485.equals( comport )  ?   SerialPortHelper.getBaudRates() : null;
    }


    @Override
    public Element<Integer> getDeviceID( ISerialPortConfiguration.ComPort comport ) {

        // Ignores the port argument, including null or a port other than RS485.
        return m_DeviceID;
    }


    @Override
    public void loadConfig( IModbusService modbusService, ByteBuffer inbuffer, Task taskBar ) throws IOException {
        inbuffer.clear();
        inbuffer.limit( 6 );   // 2 byte deviceid, 4 byte baudrate
        modbusService.readData( (short)3800, inbuffer, null );
        // getShort is signed, so a stored ID above 32767 would read as a negative int.
        int deviceId = inbuffer.getShort();
        getDeviceID( ISerialPortConfiguration.ComPort.RS485 ).setInitialValue( deviceId );

        // The 4-byte code follows the ID in the same read, so the two relative gets must run in
        // this order.
        ISerialPortConfiguration.ComPortBaudRate cpbaudrate = SerialPortHelper.decodeBaudRate( inbuffer.getInt() );
        getComPortBaudRate( ISerialPortConfiguration.ComPort.RS485 ).setInitialValue( cpbaudrate );
        taskBar.progress();
    }


    @Override
    public void saveConfig( IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState ) throws IOException {

        // Unchanged settings send nothing and request neither save nor restart; the progress step
        // still advances either way.
        if( hasChanged() ) {

            outbuffer.clear();
            // Put order must match what loadConfig expects: 2-byte ID first, then the 4-byte code.
            outbuffer.putShort( decodeDeviceID() );
            outbuffer.putInt( decodeBaudRate() );
            outbuffer.flip();

            modbusService.sendData( (short)3800, outbuffer, null );
            configSaveState.acquireSaveSettings();
            configSaveState.acquireRestart();
        }

        taskBar.progress();
    }



    /**
     *
     * @return ermittelt die deviceid aus dem comportrs485 comport
     */
    private short decodeDeviceID() {
        Element<Integer> deviceIdEle = getDeviceID( ISerialPortConfiguration.ComPort.RS485 );
        Integer result = deviceIdEle == null ?  null  :  deviceIdEle.getValue();

        // Falls back to ID 1 when the element or its value is null; shortValue keeps only the low
        // 16 bits, so 65537 would be sent as 1.
        return result == null
                    ?   (short)DEFAULT_DEVICEID  :  result.shortValue();

    }

    /**
     *
     * @return ermittelt den baudratecode aus dem comportrs485 comport
     */
    private int decodeBaudRate() {
        Element<ISerialPortConfiguration.ComPortBaudRate> baudrateEle = getComPortBaudRate( ISerialPortConfiguration.ComPort.RS485 );
        // A missing element falls back to 19200 baud; a present element with a null value is
        // passed on to the encoder as null.
        ISerialPortConfiguration.ComPortBaudRate cpbaudrate = baudrateEle == null ?  DEFAULT_BAUDRATE  :  baudrateEle.getValue();

        Integer result = SerialPortHelper.encodeBaudRate( cpbaudrate );

        // Example: when encoding yields null, the raw code 19200 is written.
        return result == null ?  DEFAULT_BAUDRATECODE : result.intValue();
    }


}
