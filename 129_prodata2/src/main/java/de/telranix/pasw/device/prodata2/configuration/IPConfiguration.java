/*
 * Supplies the ProData2 network settings on top of the shared IP configuration base: address mode,
 * IPv4 address, subnet mask and gateway. These are exchanged with the device as one Modbus block.
 * supports limits the base to the four features in SUPPORTED_FEATURES, and getNumberNameServer
 * reports none. loadConfig reads the block into initial values. saveConfig writes the block only
 * when one of the four elements has changed and reports task progress either way.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.ipconfig.AddressModeHelper;
import de.telranix.pasw.device.prodata2.configuration.tools.IPAddressTools;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public class IPConfiguration extends AbstractIPConfiguration implements IConfigModbus, IConfigProData2  {

    //==================================================================================================================
    // Lokale Funkionen, Klassen und Konstanten
    //==================================================================================================================
    
    @Override
    protected boolean supports(Features feature) {
        // Any feature not listed in SUPPORTED_FEATURES is reported as unsupported to the base
        // class.
        return SUPPORTED_FEATURES.contains(feature);
    }
    
    private static final Set<Features> SUPPORTED_FEATURES = Collections.unmodifiableSet( EnumSet.of(
            Features.ADDRESS_MODE,
            Features.IP4_ADDRESS, 
            Features.IP4_SUBNET_MASK, 
            Features.IP4_GATEWAY
    ) );
    
    /**
     * Start register of the block, which holds address, gateway and mask followed by the mode
     * word.
     */
    private static final int MODBUS_REG_SETTINGS_IP   = 5;

    /**
     * Bytes per IPv4 address. Three addresses plus a 2-byte mode word give 4*3+2 = 14 bytes.
     */
    private static final int   BYTES_IP_ADDRESS           = 4;
    
    //==================================================================================================================
    // Objekt Funktionen und Variablen
    //==================================================================================================================
    
    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return AddressModeHelper.getAddressModes();
    }
    
    @Override
    public int getNumberNameServer() {
        // The device offers no name server entries.
        return 0;
    }
    
    
    @Override
    public void setDefaults() {
        getAddressMode().setDefaultValue( IIPConfiguration.AddressMode.FIXED );
        getIPAddress().setDefaultValue( IPAddress.checkaddress("10.10.10.200") );
        getSubnetMask().setDefaultValue( IPAddress.checkaddress("255.0.0.0") );
        getGateway().setDefaultValue( new IPAddress() );
    }
    
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // clear resets the position to 0 before the 14-byte limit is applied.
        inbuffer.clear();
        
        // 3 IP-Adressen (IP, Gateway, Maske) + 2 Bytes Modus
        inbuffer.limit( (BYTES_IP_ADDRESS * 3) + 2 );
        modbusService.readData( (short) MODBUS_REG_SETTINGS_IP, inbuffer, null );
        // createIPAddress is called three times on the same buffer, and each call takes the next 4
        // bytes. The order is address, then gateway, then subnet mask, and saveConfig writes them
        // in the same order.
        getIPAddress().setInitialValue( IPAddress.createIPAddress( inbuffer ) );
        getGateway().setInitialValue( IPAddress.createIPAddress( inbuffer ) );
        getSubnetMask().setInitialValue( IPAddress.createIPAddress( inbuffer ) );
        
        // Der folgende abschnitt ist für das DHCP EInstellungen verantwortlich
        int dhcpMode = inbuffer.getShort();
        // The mode word is sign-extended from short to int and handed to AddressModeHelper to map
        // to an AddressMode.
        IIPConfiguration.AddressMode addressMode = AddressModeHelper.convertIntValue2AddressMode( dhcpMode );
        getAddressMode().setInitialValue( addressMode ); 
    }

    @Override
    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // Skips the Modbus write entirely unless at least one of the four elements has changed, so
        // an unchanged configuration causes no traffic.
        if ( getIPAddress().hasChanged() || getGateway().hasChanged() || getSubnetMask().hasChanged() || getAddressMode().hasChanged() ) {
            outbuffer.clear();
            IPAddressTools.ipaddrtobuffer( outbuffer, getIPAddress().getValue() );
            IPAddressTools.ipaddrtobuffer( outbuffer, getGateway().getValue() );
            IPAddressTools.ipaddrtobuffer( outbuffer, getSubnetMask().getValue() );
            // A null address mode is written as FIXED.
            IIPConfiguration.AddressMode mode = Optional.ofNullable( getAddressMode().getValue() )
                                       .orElse( IIPConfiguration.AddressMode.FIXED );
            int dhcpMode = AddressModeHelper.convertAddressMode2IntValue( mode );
            outbuffer.putShort( (short) dhcpMode );
            outbuffer.flip();
            // Modbus Kommunikation soll nur stattfinden, wenn Werte geändert wurden
            modbusService.sendData( (short) MODBUS_REG_SETTINGS_IP, outbuffer, null );
        }
        // Progress advances whether or not a write took place.
        taskBar.progress();
    }
    
    
}
