/*
 * Singleton formatter that turns the MAC address entry of a device's system-information map into
 * display text, falling back to "-".
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;

import java.util.Optional;

/**
 * Liefert eine formatierte MAC-Adresse.
 *
 */
public class MacAddressFormatter extends BaseFormatter
{

    /**
     * Shared stateless instance; the private constructor makes getInstance the only way to obtain
     * one.
     */
    private static final MacAddressFormatter INSTANCE = new MacAddressFormatter();

    private MacAddressFormatter()
    {
        // Use getInstance()
    }

    public static MacAddressFormatter getInstance()
    {
        return INSTANCE;
    }

    @Override
    public String apply( Optional<DeviceInfoIntern> deviceInfo )
    {
        // Any of these gives "-": an empty Optional, a missing MAC entry, or a null result from
        // the formatting tool.
        return extractInfoMap( deviceInfo )
                .map( infoMap -> infoMap.get( ESystemInformation.MACAddress ))
                .map( MacAddressTools::formatMacAddressFromLong )
                .orElse( "-" ); //NOI18N
    }

}
