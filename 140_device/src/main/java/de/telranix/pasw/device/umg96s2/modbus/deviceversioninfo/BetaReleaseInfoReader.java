/*
 * Reads the firmware's beta release text from the device, but only for firmware releases that
 * provide it.
 */
package de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public final class BetaReleaseInfoReader
{
    private static final int MODBUS_REG_RELEASE_FW_BETA_INFO = 0x4b00;
    private static final int MAX_BYTES_FW_ADD_INFO = 64;



    private BetaReleaseInfoReader()
    {
    }

    public static String readBetaReleaseInfos( IModbusService _modbusService, ByteBuffer _bbuffer, int _fwRelease )
        throws IOException
    {
        // Releases below 0x6d, such as 0x6c, return null without any bus access.
        if( _fwRelease >= 0x6d )
        {

            String fwBetaInfo = ReaderTools.readStringFromDevice( _modbusService, _bbuffer,
                MODBUS_REG_RELEASE_FW_BETA_INFO,
                MAX_BYTES_FW_ADD_INFO );

            // An empty or whitespace-only string from the device becomes null, so callers get
            // either null or non-blank text.
            return Optional.of( fwBetaInfo ).filter( betaInfo -> StringUtils.isNotBlank( fwBetaInfo ) ).orElse( null );
        }

        return null;
    }

}
