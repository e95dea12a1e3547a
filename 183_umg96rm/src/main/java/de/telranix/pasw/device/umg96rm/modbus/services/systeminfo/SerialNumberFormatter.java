package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import java.util.Optional;

/**
 * Formatter-Klasse für Bestandteile der Seriennummer.
 *
 */
public final class SerialNumberFormatter extends BaseFormatter
{

    private static final int SERENUMRADIX = 10000;

    private static final SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

    private SerialNumberFormatter()
    {
        // Use getInstance().
    }

    public static SerialNumberFormatter getInstance()
    {
        return INSTANCE;
    }

    @Override
    public String apply( Optional<DeviceInfoIntern> deviceInfo )
    {
        // The long is narrowed to int before it is split. A missing device info, info map or
        // serial number yields an empty string.
        return extractInfoMap( deviceInfo )
                .map( infoMap -> infoMap.get( ESystemInformation.SerialNumber ))
                .map( Long::intValue )
                .map( SerialNumberFormatter::getSerenumString )
                .orElse( "" );

    }

    /**
     * Formatiert eine gegebene Seriennummer im Format "dddd-dddd".
     *
     * @param serenum Anzuzeigende Seriennummer als int
     * @return Anzuzeigende Seriennummer als String
     */
    public static String getSerenumString( final int serenum )
    {
        // Splits at four decimal digits and zero-pads both halves: 12345678 becomes "1234-5678"
        // and 56789 becomes "0005-6789".
        return String.format( "%04d-%04d", //NOI18N
                serenum / SERENUMRADIX,
                serenum % SERENUMRADIX );
    }

}
