/*
 * Maps the device's recording settings, an enabled flag and a recording interval, onto two
 * configuration elements and moves them over Modbus. setDefaults gives recording enabled and a
 * 15-minute time base. loadConfig fills the initial values from a 6-byte block at register 6000,
 * and saveConfig writes the same block back. Both transfers first check storage support. Without
 * it, loading sets recording off with the default time base and saving writes nothing.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.firmware.FirmwareSupport;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.umg20cm.modbus.storagesupport.StorageSupport;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

public class RecordConfiguration extends BaseSingleTimeBaseRecordingConfiguration implements IConfigModbus, IConfigUMG20CM {

    
    /**
     * Fallback time base, used in three places: as the default value, as the initial value when
     * the device lacks storage, and as the interval written when no time base is selected.
     */
    private static final TimeBaseValues DEFAULT_TIMEBASE = TimeBaseValues.TIMEBASE_15MIN;

    /**
     * Only bit 0 of the 16-bit flag word carries the enabled state; other bits are ignored on load
     * and written as zero on save.
     */
    private static final int FLAG_RECORD_ENABLED = 0x0001;
    
    
    
    public RecordConfiguration() {
        m_RecordingFunctionIsEnabled = new Element<>( "RECORD_ENABLED" );
        putElement( m_RecordingFunctionIsEnabled );

        m_TimeBaseValue = new Element<>( "RECORD_TIMEBASE" );
        putElement( m_TimeBaseValue );
    }


    @Override
    public String getDisplayName() {
        return Bundle.Device_Recording();
    }

    @Override
    public void setDefaults() {
        getRecordEnabled().setDefaultValue( true );
        getTimeBaseSettings().setDefaultValue( DEFAULT_TIMEBASE );
    }


    @Override
    public Optional<String> getOverAllHint() {
        // Empty when the firmware helper returns null, otherwise holds the helper's text.
        return Optional.ofNullable( FirmwareSupport.buildFirmwareReqString( 10.0f ) );
    }

    
    @Override
    public boolean validate() {
        // hier nur primäre validierung 
        // da elemente nur 'RO' -> kanpn hier nur dinge gemacht werden wo evtl später man 
        // die einstellungen doch auch gerne verändern werden wollen?
        // derzeit meiner meinung nach keine notwendig.
        return true;
    }


    @Override
    public void loadConfig( IModbusService modbusService, ByteBuffer inbuffer, Task taskBar ) throws IOException {
        // storagesupport check: die register adressen aus dem 6xxx bereich
        // sind ohne speicher auf dem gerät nicht belegt
        if( StorageSupport.checkForStorageSupport( modbusService ) ) {
            // gespeicherte config holen
            inbuffer.clear();
            // The limit bounds the read to the 2-byte flag plus the 4-byte interval that are
            // decoded next.
            inbuffer.limit( 6 );              // 6 byte
            modbusService.readData( (short) 6000, inbuffer, null );

            // -- enabled flag 2 bytes
            short      enableFlag  =       inbuffer.getShort(); 
            // Example: a flag word of 0x0003 masks to 0x0001 and counts as enabled; 0x0002 masks
            // to 0 and counts as disabled.
            boolean    isRecEnbld  =       ( enableFlag & FLAG_RECORD_ENABLED ) == FLAG_RECORD_ENABLED;
            getRecordEnabled().setInitialValue( isRecEnbld ) ;

            // -- time value 4bytes
            int         interval      = inbuffer.getInt();
            // passenden zeitwert finden bzgl des intervals
            TimeBaseValues tbValueSetting = getAvailTimeBases().stream()
                                        .filter( tbValue -> tbValue.getTimeBase() == interval )
                                        .findFirst()
                                        .orElse( null );

            // Null when the device interval matches no available time base, so an unknown interval
            // leaves the setting unselected rather than falling back to the default.
            getTimeBaseSettings().setInitialValue( tbValueSetting );
        } else {
            // Without storage nothing is read, and fixed values are set instead.
            getRecordEnabled().setInitialValue( false  ) ;
            getTimeBaseSettings().setInitialValue( DEFAULT_TIMEBASE );
        }
    }


    @Override
    public void saveConfig( IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState ) throws IOException {

        // With storage support the block is written on every save, whether or not either value
        // changed.
        if( StorageSupport.checkForStorageSupport( modbusService ) ) {
            // -- enable flag
            int flag = Boolean.TRUE.equals( getRecordEnabled().getValue() )  ? FLAG_RECORD_ENABLED : 0x0000;

            // -- intervall
            int interval = Optional.ofNullable( getTimeBaseSettings().getValue() )
                                .map( tbValue -> tbValue.getTimeBase() )
                                .orElse( DEFAULT_TIMEBASE.getTimeBase() );
            
            // Same layout as loadConfig, a short flag then an int interval; flip sets the limit to
            // the 6 bytes just put, so exactly those are sent.
            outbuffer.clear();
            outbuffer.putShort( (short) flag );
            outbuffer.putInt( interval );
            outbuffer.flip();
            modbusService.sendData( (short) 6000, outbuffer, null );

            // Records on the shared save state that settings must be saved, since a write took
            // place.
            configSaveState.acquireSaveSettings();
        }
    }

    
}
