/*
 * Measures the offset between the device clock and the PC clock and, when time setting is enabled,
 * sets the device clock to PC time. readTime reads the device time from register 701 and subtracts
 * the PC's current seconds. It stores the difference as the initial value of the offset element.
 * Loading only measures, while saving sets the clock through the device's ITimeSetService and then
 * measures again. Each measurement switches time setting off, so a save sets the clock only if
 * time setting was enabled again after the last read.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigModbus, IConfigUMG20CM {

    /** relative zeit: gerätezeit - pc utc in sec*/
    private final Element<Long> m_TimeDiffVsUTC;

    private final IDevice m_Device;


    public TimeSetConfiguration( IDevice device ) {
        m_Device = device;
        m_TimeDiffVsUTC = new Element<>( "TIMEDIFFVSPCUTC", getPropertyChangeSupport() );
        putElement( m_TimeDiffVsUTC );
        m_TimeDiffVsUTC.setDefaultValue( 0L );
        // Initial value equals default, so the offset reads zero before any device read.
        m_TimeDiffVsUTC.setInitialValue( m_TimeDiffVsUTC.getDefaultValue() );
    }

    @Override
    public boolean hasChanged() {
        // With time setting off, no change is reported, whatever the elements hold.
        return getTimeSetEnabled() ? super.hasChanged() : false;
    }


    @Override
    public void setDefaults() {
        super.setDefaults();
        m_TimeDiffVsUTC.setDefaultValue( 0L );
    }


    @Override
    public boolean validate() {
        // TODO ? setfailure true/false
        return true;
    }


    public Element<Long> getTimeDiffVsUTC() {
        return m_TimeDiffVsUTC;
    }


    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime() {
        // return null und die gui macht den relativen rest
        return null;
    }

    @Override
    public String getSpecialHint() {
        // TODO HW Version messen?
        return null;
    }

    @Override
    public void loadConfig( IModbusService modbusService, ByteBuffer inbuffer, Task taskBar ) throws IOException {

        readTime( modbusService, inbuffer );

        // zeitsetzen nach dem laden deaktivieren
        setTimeSetEnabled( false );

        taskBar.progress();
    }


    @Override
    public void saveConfig( IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState ) throws IOException {

        // Nothing is sent unless time setting was enabled after the last readTime.
        if( getTimeSetEnabled() ) {

            ITimeSetService timesetsrvc = m_Device.getService( ITimeSetService.class );
            // Without the service the clock is left alone, and the progress step still advances.
            if( timesetsrvc != null ) {
                try {
                    // gerätezeit auf pc-zeit setzen, ohne differenz
                    timesetsrvc.setTimeToPCTime( 0L );

                    // A fresh 20-byte buffer is used for the re-read, leaving the caller's output
                    // buffer untouched.
                    ByteBuffer inbuffer = ByteBuffer.allocate( 20 );
                    readTime( modbusService, inbuffer );
                } finally {
                    // The service is closed even when setting or re-reading the time throws.
                    timesetsrvc.closeService();
                }
            }
        }
        taskBar.progress();
    }

    private void readTime( IModbusService modbusService, ByteBuffer inbuffer ) throws IOException {

        // ein int mit der gerätezeit lesen
        inbuffer.clear();
        inbuffer.limit( 4 ); // 1 ints
        // The device time is then taken with an absolute getInt(0), so the first four bytes are
        // used whatever position this read leaves.
        modbusService.readData( (short)701, inbuffer, null );

        // gerätezeit in utc von geräteinterner rtc
        long devicetime = inbuffer.getInt( 0 );

        // pc - zeit
        long pctime = System.currentTimeMillis() / 1_000;

        /** differenz zwischen pczeit und gerätezeit beides utc*/
        long deltasec = devicetime - pctime;

        // Example: a device time of 1010 s against a PC time of 1000 s gives +10, the device
        // running ten seconds ahead; a negative value means the device lags.
        getTimeDiffVsUTC().setInitialValue( deltasec );
        // zeitsetzen nach dem lesen deaktivieren
        setTimeSetEnabled( false );
    }

}
