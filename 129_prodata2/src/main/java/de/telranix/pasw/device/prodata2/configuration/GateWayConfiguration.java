/*
 * Holds the settings of the one RS485 gateway as Elements: on/off state, baud rate, timeout, stop
 * bits and a disabled device ID. It moves these values to and from the device over Modbus. Several
 * per-gateway getters return null for any gateway other than RS485GATEWAY, and setDefaults,
 * validate and equals only loop over getGateWays, which holds just that gateway. A shared
 * ValidationListener receives property changes from four of the elements, but not from the device
 * ID. The device ID is filled from the connection's Modbus slave address, both as a default and on
 * load, and loadConfig and saveConfig exchange three 16-bit words at register 2 and one at
 * register 138.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialStopBits;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseGatewayConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.gatewayconfiguration.BaudRateHelper;
import de.telranix.pasw.device.prodata2.configuration.tools.ValidationListener;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public class GateWayConfiguration extends BaseGatewayConfiguration implements IConfigModbus, IConfigProData2 {
    
    //==================================================================================================================
    // Lokale Funkionen, Klassen und Konstanten
    //==================================================================================================================
    
    private static final GateWay           RS485GATEWAY    = GateWay.ETHERNET_RS485;
    /**
     * The only gateway this device offers. Because getGateWays wraps this set, every loop over
     * gateways runs exactly once, for ETHERNET_RS485.
     */
    private final static Set<GateWay> GATEWAYS = Collections.unmodifiableSet(EnumSet.of( RS485GATEWAY ) ); 
    
    /**
     * Baud rates accepted by checkSerialBaudRate. BAUDRATE_DEFAULT is a member of this set.
     */
    private final static Set<SerialBaudRate> BAUDRATES_RS485 = Collections.unmodifiableSet( EnumSet.of(
            SerialBaudRate.BAUD9600   ,
            SerialBaudRate.BAUD19200  ,
            SerialBaudRate.BAUD38400  ,
            SerialBaudRate.BAUD57600  ,
            SerialBaudRate.BAUD115200
    ) );     
    private static final SerialBaudRate              BAUDRATE_DEFAULT = SerialBaudRate.BAUD115200;
    
    /**
     * Stop-bit choices. On the device, ONESTOPBIT is written as 0 and TWOSTOPBITS as 1.
     */
    private static final Set<SerialStopBits> STOPBITS_RS485   = Collections.unmodifiableSet( EnumSet.of(
            SerialStopBits.ONESTOPBIT,
            SerialStopBits.TWOSTOPBITS
    ) );
    private static final SerialStopBits              STOPBITS_DEFAULT = SerialStopBits.ONESTOPBIT;
    
    /**
     * Bounds handed to CheckTools.validateIntegerRange, in milliseconds. saveConfig narrows the
     * value to a 16-bit word, and 5000 fits a short unchanged.
     */
    private static final int                   TIMEOUT_MINIMUM = 0;     // 0..5000 Millisekunden
    private static final int                   TIMEOUT_MAXIMUM = 5000;     // 0..5000 Millisekunden
    private static final int                   TIMEOUT_DEFAULT = 500;   // 0,5 Sekunden
    
    /**
     * Calls equals on the constant, so a null gateway yields false instead of throwing.
     */
    private boolean isRS485(GateWay gateway) {
        return RS485GATEWAY.equals( gateway );
    }
    
    //==================================================================================================================
    // Objekt Funktionen und Variablen
    //==================================================================================================================
    
    private final Element<Integer>      m_DeviceIDEle; 
    /**
     * Gateway on/off state. On the device, a nonzero word reads as true, and saveConfig writes
     * true as 1 and false or null as 0.
     */
    private final Element<Boolean>      m_GateWayMode; 
    private final Element<SerialBaudRate> m_SerialBaudRate; 
    private final Element<Integer>      m_SerialTimeOut; 
    private final Element<SerialStopBits> m_SerialStopBits; 
    
    /**
     * Connection source used to read the Modbus slave address for the device ID, in both
     * setDefaults and loadConfig.
     */
    private final IDevice m_Device;
    private final ValidationListener m_ValidationListener;

    /**
     * Each element name is a key prefix followed by the gateway enum name, so every key ends with
     * the RS485 gateway's name.
     */
    public GateWayConfiguration(IDevice device){

        m_Device = device;
        m_ValidationListener = new ValidationListener(this);
        
        m_GateWayMode = new Element<Boolean>( "GATEWAY_STATE" + RS485GATEWAY.name() );
        putElement( m_GateWayMode );
        m_SerialBaudRate = new Element<SerialBaudRate>( "SERIAL_BAUDRATE" + RS485GATEWAY.name() );
        putElement( m_SerialBaudRate );
        m_SerialTimeOut = new Element<Integer>( "SERIAL_TIMEOUT" + RS485GATEWAY.name() );
        putElement( m_SerialTimeOut );
        m_SerialStopBits = new Element<SerialStopBits>( "SERIAL_STOPBITS" + RS485GATEWAY.name() );
        putElement( m_SerialStopBits );
        m_DeviceIDEle = new Element<Integer>( "COMPORT_DEVICEID" + RS485GATEWAY.name() );
        // The device ID is disabled and gets no listener below. validate and equals also leave it
        // out; its value comes from fetchDeviceIDFromConnType.
        m_DeviceIDEle.setEnabled(false);
        putElement( m_DeviceIDEle );

        
        m_GateWayMode.addPropertyChangeListener( m_ValidationListener );
        m_SerialBaudRate.addPropertyChangeListener( m_ValidationListener );
        m_SerialTimeOut.addPropertyChangeListener( m_ValidationListener );
        m_SerialStopBits.addPropertyChangeListener( m_ValidationListener );
    }

    @Override
    public Set<GateWay> getGateWays() {
        // Wraps an already unmodifiable constant set once more, so callers cannot change it either
        // way.
        return Collections.unmodifiableSet(GATEWAYS);
    }

    @Override
    public Element<Boolean> getGatewayState( GateWay gateway ) {
        // Returns null for any gateway other than RS485. setEleDefault skips a null element.
        return isRS485( gateway ) ? m_GateWayMode : null;       
    }

    @Override
    public Set<SerialBaudRate> getSerialBaudRates( GateWay gateway ) {
        return isRS485( gateway ) ? BAUDRATES_RS485 : null;     
    }

    @Override
    public Element<SerialBaudRate> getSerialBaudRate( GateWay gateway ) {
        return isRS485( gateway ) ? m_SerialBaudRate : null;        
    }
    
    /**
     * Returns the timeout element whatever gateway is passed, unlike the state and baud-rate
     * getters.
     */
    @Override
    public Element<Integer> getSerialTimeOut( GateWay gateway ) {
        // return value are Millisecond, so no interpretation needed for user input
        return m_SerialTimeOut;        
    }

    
    /**
     * Unit text for the RS485 gateway and an empty string otherwise. The same bundle text is given
     * as the unit to the timeout range check.
     */
    @Override
    public String getSerialTimeOutUnit( GateWay gateway ) { 
        // store value as Millisecond, so no interpretation needed for user input
        return isRS485(gateway) ? Bundle.GateWayConfig_ProData2_TimeOutUnit() : "";
    }

    @Override
    public Set<SerialStopBits> getSerialStopBits( GateWay gateway ) {
        return isRS485( gateway ) ? STOPBITS_RS485 : null;      
    }

    /**
     * Returns the stop-bit element whatever gateway is passed.
     */
    @Override
    public Element<SerialStopBits> getSerialStopBit( GateWay gateway ) {
        return m_SerialStopBits;     
    }
    
    @Override
    public Element<Integer> getDeviceID( GateWay gateway ) {
        return m_DeviceIDEle; 
    }
    
    /**
     * With device ID 7, produces "<label> : 7  (<usage text>)". It returns null for a non-RS485
     * gateway or when the ID is null, for example on a connection that is not Modbus.
     */
    @Override
    public String getComment(GateWay gateway) {
        // Kommentar zur DeviceID
        return  isRS485( gateway ) && ( Objects.nonNull( m_DeviceIDEle.getValue() ) ) 
                ? String.format( "%s : %d  (%s)", 
                        Bundle.GateWayConfig_ProData2_DeviceID(), 
                        m_DeviceIDEle.getValue(), 
                        Bundle.GateWayConfig_ProData2_DeviceIDUse() )
                : null;
    }
    
    /**
     * Sets default values, not current values. Runs when Configuration registers this item. Null
     * elements are skipped, and the device ID default is null when the connection type is not
     * Modbus.
     */
    @Override
    public void setDefaults() {
        Set<GateWay> gateways = getGateWays();
        for ( GateWay gateway : gateways ) {
            setEleDefault( getGatewayState( gateway ), Boolean.FALSE );
            setEleDefault( getSerialBaudRate( gateway ), BAUDRATE_DEFAULT );
            setEleDefault( getSerialTimeOut( gateway ), TIMEOUT_DEFAULT );
            setEleDefault( getSerialStopBit( gateway ), STOPBITS_DEFAULT );
            setEleDefault( getDeviceID(gateway) , fetchDeviceIDFromConnType( m_Device ) ); 
        }
    }
    
    /**
     * Casts the slave address from the Modbus connection type to an Integer. Any other connection
     * type gives null.
     */
    private Integer fetchDeviceIDFromConnType( IDevice device ) {
        IConnectionType connType = device.getConnectionType();
        if (connType instanceof IConnectionTypeBaseModbus iConnectionTypeBaseModbus) {
            return (int) iConnectionTypeBaseModbus.getSlaveAddress();
        }
        return null;
    }
    
    /**
     * Null-tolerant helper, so setDefaults can call every getter without first checking which ones
     * apply to the gateway.
     */
    private <T> void setEleDefault(Element<T> ele, T defVal){
        if (ele!=null) {
            ele.setDefaultValue(defVal);
        }
    }
    

    /**
     * Uses &= rather than && so all four checks run even after one fails. With the single gateway,
     * the result is the AND of those four checks.
     */
    @Override
    public boolean validate() {
        // Gateways durchiterieren und prüfen
        boolean result = true;
        for (GateWay gateway : getGateWays()) {
            result &= checkGatewayState(gateway);
            result &= checkSerialBaudRate(gateway);
            result &= checkSerialTimeOut(gateway);
            result &= checkSerialStopBit(gateway);
        }
        return result;
    }

    /**
     * Requires the gateway state element to hold a value.
     */
    private boolean checkGatewayState(GateWay gateway) {
        return CheckTools.validateValuePresent(getGatewayState(gateway));
    }
    
    /**
     * The chosen baud rate must be one of BAUDRATES_RS485.
     */
    private boolean checkSerialBaudRate(GateWay gateway) {
        return CheckTools.validateOneFromSet(getSerialBaudRate(gateway), getSerialBaudRates(gateway));
    }
    
    /**
     * Checks the timeout against TIMEOUT_MINIMUM and TIMEOUT_MAXIMUM and passes the unit text
     * along.
     */
    private boolean checkSerialTimeOut(GateWay gateway) {
        return CheckTools.validateIntegerRange(getSerialTimeOut(gateway), TIMEOUT_MINIMUM, TIMEOUT_MAXIMUM, Bundle.GateWayConfig_ProData2_TimeOutUnit());
    } 
    
    private boolean checkSerialStopBit(GateWay gateway) {
        return CheckTools.validateOneFromSet(getSerialStopBit(gateway), getSerialStopBits(gateway));
    }
    
    /**
     * Two instances are equal when their gateway sets match and their state, baud rate, timeout
     * and stop-bit elements compare equal. The device ID is excluded, in line with hashCode, which
     * hashes those same four elements.
     */
    @Override
    public boolean equals( Object obj ) {
        if( obj == this ) {
            return true;
        }
        if( obj == null ) {
            return false;
        }
        if( getClass() != obj.getClass() ) {
            return false;
        }
        GateWayConfiguration other = (GateWayConfiguration) obj;
        
        boolean result =  Objects.equals( getGateWays(), other.getGateWays() );
        if ( result ) {
            for (GateWay gateway : getGateWays()) {
                result&= Objects.equals( getGatewayState( gateway ), other.getGatewayState( gateway ) );
                result&= Objects.equals( getSerialBaudRate( gateway ), other.getSerialBaudRate( gateway ) );
                result&= Objects.equals( getSerialTimeOut( gateway ), other.getSerialTimeOut( gateway ) );
                result&= Objects.equals( getSerialStopBit( gateway ), other.getSerialStopBit( gateway ) );
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash( m_GateWayMode, m_SerialBaudRate, m_SerialTimeOut, m_SerialStopBits );
    }
    
    
    /**
     * Reads in two Modbus transfers. Register 2, limited to 6 bytes, yields three words in order:
     * baud code, gateway state, stop bits. Register 138, limited to 2 bytes, yields the timeout.
     * Words are read in the buffer's current byte order, which the caller sets.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Gerätenummer vom Feld holen
        getDeviceID( RS485GATEWAY ).setInitialValue( fetchDeviceIDFromConnType( m_Device ) );
        
        // clear puts the position back to 0. The limit then caps the buffer at 6 bytes, the three
        // words consumed below.
        inbuffer.clear();
        inbuffer.limit( 6 );
        modbusService.readData( (short) 2, inbuffer, null );
        // A baud code that decodes to null falls back to BAUDRATE_DEFAULT, so the element's
        // initial value is never null from this read.
        SerialBaudRate baudrate = BaudRateHelper.decodeBaudRate( inbuffer.getShort() );
        getSerialBaudRate( RS485GATEWAY ).setInitialValue( baudrate == null ? BAUDRATE_DEFAULT: baudrate );
        
        // Any nonzero word counts as enabled; for example, 2 also gives true.
        getGatewayState( RS485GATEWAY ).setInitialValue( inbuffer.getShort() != 0 );
        
        // Only the value 1 maps to two stop bits. Both 0 and any other word give one stop bit.
        SerialStopBits stopbits = inbuffer.getShort() == 1 ? SerialStopBits.TWOSTOPBITS : SerialStopBits.ONESTOPBIT;
        getSerialStopBit( RS485GATEWAY ).setInitialValue( stopbits );
        
        inbuffer.clear();
        inbuffer.limit( 2 );
        // The word read here is then masked with 0xFFFF so it is taken as unsigned: 0x03E8 gives
        // 1000 ms, and 0xFFFF gives 65535 rather than -1.
        modbusService.readData( (short) 138, inbuffer, null );
        // Byterückgabe z.B. 0x03E8 = 1000 Millisekunden
        getSerialTimeOut( RS485GATEWAY ).setInitialValue( inbuffer.getShort() & 0xFFFF );
    }

    
    /**
     * Writes the same layout that loadConfig reads: three words to register 2, then the timeout
     * word to register 138. Each buffer is flipped so that the span from 0 to the limit covers
     * exactly what was put.
     */
    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        
        outbuffer.clear();
        // When encoding yields null, the code of BAUDRATE_DEFAULT is written instead.
        Integer baudratecode = BaudRateHelper.encodeBaudRate( getSerialBaudRate( RS485GATEWAY ).getValue() );
        outbuffer.putShort( baudratecode == null ? BaudRateHelper.encodeBaudRate( BAUDRATE_DEFAULT ).shortValue() : baudratecode.shortValue() ); 
        
        // A null state is written as 0, the same as false.
        outbuffer.putShort( Boolean.TRUE.equals( getGatewayState( RS485GATEWAY ).getValue() ) ? (short) 1 : (short) 0 ); 
        
        SerialStopBits stopbits = getSerialStopBit( RS485GATEWAY ).getValue();
        // Null stop bits are written as 0, meaning one stop bit.
        outbuffer.putShort( SerialStopBits.TWOSTOPBITS.equals( stopbits ) ? (short) 1 : (short) 0 ); 
        
        outbuffer.flip();
        modbusService.sendData( (short) 2, outbuffer, null );
        
        outbuffer.clear();
        // A null timeout writes TIMEOUT_DEFAULT, which is 500. Other values are narrowed to 16
        // bits, and anything within the validated 0 to 5000 range passes unchanged.
        Integer timeout = getSerialTimeOut( RS485GATEWAY ).getValue();
        outbuffer.putShort( timeout == null ? (short) TIMEOUT_DEFAULT : timeout.shortValue() ); 
        outbuffer.flip();
        modbusService.sendData( (short) 138, outbuffer, null );
    }

   
}
