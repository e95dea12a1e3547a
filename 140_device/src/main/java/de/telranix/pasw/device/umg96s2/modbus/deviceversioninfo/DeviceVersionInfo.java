/*
 * Reads identity data from a device over Modbus and returns it as one DeviceFWAndHWInfo. It first
 * checks the serial number, then reads two release words, a hardware release word and, for new
 * enough firmware, the beta text. The Modbus service is taken from the device on each call and
 * closed afterwards, and one buffer is reused for all reads.
 */
package de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.SerialNumberHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of the interface {@link IDeviceVersionInfo}.
 */
public class DeviceVersionInfo implements IDeviceVersionInfo
{
    private static final int SERENUMRADIX = 10000;
    private static final int SERENUM_RADIX_FIRSTPART = 100;
    /**
     * Holds the accepted values of the serial number's leading digits. Zero is added only if
     * SerialNumberHelper allowed it when this class was initialised.
     */
    private static final Set<Integer> VALIDSERENUM;
    static
    {
        Set<Integer> set = new HashSet<>( 2 );

        set.add( 0x2e );
        if( SerialNumberHelper.isSerialNumberZeroAllowed())
        {
            set.add( 0x00 );
        }
        VALIDSERENUM = Collections.unmodifiableSet( set );
    }

    private final IDevice m_Device;

    public DeviceVersionInfo( IDevice _device )
    {
        this.m_Device = _device;
    }

    @Override
    public void readDeviceInfo() throws IOException
    {
        readDeviceVersionInfo();
    }

    public IDeviceFWAndHWInfo readDeviceVersionInfo() throws IOException
    {
        IModbusService modbusService = m_Device.getService( IModbusService.class );

        try
        {
            return readDeviceInfo( modbusService );
        }
        finally
        {
            // Closing in finally releases the service even when a read fails or the serial number
            // is rejected.
            modbusService.closeService();
        }
    }

    private IDeviceFWAndHWInfo readDeviceInfo( IModbusService modbusService ) throws IOException
    {
        ByteBuffer bbuffer = ByteBuffer.allocate( 0xc8 );


        bbuffer.limit( 4 );
        modbusService.readData( (short)0x0397, bbuffer, null );
        // This is an absolute read from index 0, so it does not depend on the buffer position.
        int sereNum = bbuffer
            .getInt( 0 );

        // The two divisions keep the digits above the sixth. For example, 46123456 / 10000 = 4612,
        // and 4612 / 100 = 46, which equals 0x2e and passes.
        if( !VALIDSERENUM.contains( sereNum / SERENUMRADIX / SERENUM_RADIX_FIRSTPART ))
        {
            throw new WrongSerialNumberException( formatSerialNumberString( sereNum ));
        }

        bbuffer.clear();
        bbuffer.limit( 4 );
        modbusService.readData( (short)0x4e23, bbuffer, null );
        // The relative reads take the bytes in order: the first two give blRelease and the next
        // two give fwRelease.
        int blRelease = fetchShortFromBuffer( bbuffer );
        int fwRelease = fetchShortFromBuffer( bbuffer );

        bbuffer.clear();
        bbuffer.limit( 2 );
        modbusService.readData( (short)0x4e45, bbuffer, null );
        int hwRelease = fetchShortFromBuffer( bbuffer );


        String fwBetaReleaseInfo = BetaReleaseInfoReader.readBetaReleaseInfos( modbusService, bbuffer, fwRelease );
        return DeviceFWAndHWInfo.builder()
            .bLRelease( blRelease )
            .fWRelease( fwRelease )
            .hWRelease( hwRelease )
            .serialNumber( sereNum )
            .fWBetaReleaseInfo( Optional.ofNullable( fwBetaReleaseInfo ) )
            .build();
    }


    private int fetchShortFromBuffer( ByteBuffer bBuffer )
    {
       // Masking keeps the 16-bit value unsigned, so a short of -1 becomes 65535.
       return bBuffer.getShort() & 0xffff;
    }

    public static String formatSerialNumberString( int _serenum )
    {
        // Splits the number into two zero-padded four-digit groups. For example, 46123456 gives
        // 4612-3456.
        return String.format( "%04d-%04d", _serenum / SERENUMRADIX, _serenum % SERENUMRADIX );
    }
}
